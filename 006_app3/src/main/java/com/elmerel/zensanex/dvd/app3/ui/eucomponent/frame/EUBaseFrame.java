/*
 * Provides an undecorated window with a 35-pixel white header and a content area below it, stacked
 * in a two-row TableLayout. The header holds a centred title and a close control. Calls to
 * setContentPane are routed into the content area, so subclasses fill only that area and the
 * header stays in place. Outside macOS, a ShadowBorder is added around the root pane over a
 * transparent background. The first time the window is shown, it is centred over a parent, the
 * application frame or the screen.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame;

import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentMover;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentResizer;
import com.elmerel.zensanex.dvd.app3.util.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Base Frame usefull for all dialog frames.
 */
public class EUBaseFrame extends JFrame {
  

  /**
   * Receives this frame while it is still being built, so its close button can later post a
   * closing event to it.
   */
  protected EUBaseFrameControls frameControls = new EUBaseFrameControls( this);
  protected EuPanel headerPanel = new EuPanel( );
  protected EuPanel contentPanel = new EuPanel( );
  protected Component parent;
  /**
   * Stays true until the first setVisible(true), so centring happens only once and later showings
   * keep the last position.
   */
  protected boolean firstDisplay = true;
  protected ComponentResizer cr = new ComponentResizer( );
  
  public EUBaseFrame() {
    super( );

    this.setUndecorated( true );

    // External Container
    container.setLayout( new TableLayout( new double[][] { { TableLayout.FILL },
        { TableLayout.PREFERRED, TableLayout.FILL } } ) );
    
    // init layout header & content
    this.initHeader();
    // Field initialisers run before the constructor body whatever their place in the source, so
    // container and titleLabel, declared further down, are already created here.
    contentPanel.setLayout( new TableLayout( new double[][] { { TableLayout.FILL },
        { TableLayout.FILL } } ) );
    container.add( headerPanel, new TableLayoutConstraints(0,0));
    container.add( contentPanel, new TableLayoutConstraints(0,1));
    // allow the moving
    new ComponentMover( JFrame.class, headerPanel );

    // allow the resizing
    cr.setSnapSize( new Dimension( 10, 10 ) );
    cr.registerComponent( this );

    // Default frame properties
    if ( Platform.isMacOS ) {
      // A colour with alpha 0 leaves the frame background fully transparent.
      this.setBackground( new Color(0,true) );
    }
    else {
      // A gap of 7 matches the 7-pixel pieces that ShadowBorder draws.
      this.getRootPane( ).setBorder( new ShadowBorder( 7 ) );
      this.setBackground( new Color( 1f, 1f, 1f, 0f ) );
    }

    // The superclass method must be called here, because the override below would put container
    // inside contentPanel, which is its own child.
    super.setContentPane( container );
  }
  
  
  /**
   * Build content header.
   */
  protected  void initHeader(){
    // The first column is as wide as the controls in the right column, so the title in the middle
    // column stays centred across the header; the single row is 35 pixels high.
    headerPanel.setLayout(new TableLayout( new double[][] { { frameControls.getPreferredSize( ).getWidth(), TableLayout.FILL, TableLayout.PREFERRED },
      { 35 } }));
    
    headerPanel.setOpaque( true );
    LayoutUtilities.setFixedHeight( headerPanel, 35 );
    headerPanel.setBackground( Color.WHITE );
    headerPanel.setBackgroundColor( Color.WHITE, BackgroundType.FILL );
    
    titleLabel.setHorizontalAlignment(EuLabel.CENTER);
    titleLabel.setFont( EuFont.getFont( EuFont.Fira.FIRASANS_LIGHT, 22 ) );
    titleLabel.setText(AppConstants.getValue( "popupWindows.base.title"));
    titleLabel.setForeground( new Color( 0x1d222c ) );
    
    headerPanel.add( titleLabel, new TableLayoutConstraints(1,0));
    headerPanel.add( this.frameControls, new TableLayoutConstraints(2,0));
  }

  
  protected EuPanel container = new EuPanel( );
  protected EuLabel titleLabel = new EuLabel( );

  
  /**
   * @see javax.swing.JFrame#setContentPane(java.awt.Container)
   */
  @Override
  public void setContentPane(final Container contentPane) {
    // Whatever was shown before is removed, so each call leaves exactly one component in the
    // content area, filling its single cell.
    this.contentPanel.removeAll( );
    this.contentPanel.add(contentPane, new TableLayoutConstraints(0,0));
  }
  
  public void setParent(Component parent) {
    this.parent = parent;
  }

  @Override
  public void setVisible(final boolean v) {
    
    if(v && firstDisplay) {
      // Centres over the parent, or over the application frame when no parent is set, or on the
      // screen when there is no such frame either.
      Component c = parent != null ? parent : ApplicationFrame.getInstance();
      this.setLocationRelativeTo(c);
      firstDisplay=false;
    }
    
    super.setVisible( v );
  }
  
  
  /**
   * Shows or hides the frame without the first-display centring, and leaves firstDisplay
   * unchanged, so a later setVisible(true) still centres it.
   */
  public void setVisibleBasic(final boolean v) {
    super.setVisible( v );
  }
  
  

}
