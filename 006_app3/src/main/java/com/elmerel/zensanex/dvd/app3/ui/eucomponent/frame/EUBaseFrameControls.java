/*
 * Builds the control strip in the right of the EUBaseFrame header, holding only a close button
 * laid out left to right. Clicking the button posts a WINDOW_CLOSING event for the owning frame
 * onto the system event queue. The frame's default close operation and its window listeners then
 * react as they would to a normal close request.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;

/**
 * Base frame controls.
 */
public class EUBaseFrameControls extends EuPanel {

  private EuButton closeButton = new EuButton( "popup/close-button.png" );

  private JFrame parentFrame;
  
  public EUBaseFrameControls(JFrame parent) {
    parentFrame = parent;
    this.setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
    // The empty border leaves 5 pixels below the button and 10 to its right.
    this.setBorder( BorderFactory.createEmptyBorder( 0, 0, 5, 10 ) );
    this.setOpaque( false );
    initListeners( );

    this.add( closeButton );

  }

  private void initListeners() {
    closeButton.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // A posted closing event goes through the normal window-closing handling instead of hiding
        // or disposing the frame directly.
        WindowEvent closingEvent = new WindowEvent( parentFrame,
            WindowEvent.WINDOW_CLOSING );
        Toolkit.getDefaultToolkit( ).getSystemEventQueue( ).postEvent(
            closingEvent );
      }
    } );
  }  
  
}
