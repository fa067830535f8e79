/*
 * Draws a narrow panel beside the article view that switches between a 6-pixel collapsed strip and
 * a 60-pixel expanded column holding a resize button and three icon labels. setCollapsed is the
 * single switch: it swaps the background image, shows or hides the children and fixes the width,
 * and paintComponent draws whichever image it chose. The resize button collapses the panel and
 * passes true to the shared ArticleBrowser's showHideSidebar. Nothing in this class calls
 * setCollapsed(false), so expanding is left to outside callers. setButtons only toggles the three
 * labels, which stay hidden anyway while their container is hidden.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mainrightpanel;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GUI component for the main right panel.
 */
public class MainRightPanel extends JPanel
{

    /**
     * Starts false so that the constructor's setCollapsed(true) passes the no-change guard and
     * actually applies the collapsed state.
     */
    private boolean isCollapsed = false;
    
    private Image backgroundCollapsed;  
    private Image backgroundExpanded;  
    private Image currentBackground;  
    
    private EuButton btResize;
    
    private JLabel btSommaire;
    private JLabel btMedias;
    private JLabel btDocLies;
    private JPanel pButtons;
    

    /**
	 * Default constructor for a MainRightPanel.
     */
    public MainRightPanel()
    {
        super();
        
        setOpaque(false);
        
        backgroundCollapsed = EuImage.getImage("rightPanel/bck-collapsed.gif").getImage();
        backgroundExpanded = EuImage.getImage("rightPanel/bck-expanded.gif").getImage();
        
        // One filling column over two rows: a 20-pixel row for the resize button, anchored to its
        // bottom, and a filling row for the icon labels, anchored to their top.
        setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {20, TableLayout.FILL} }));
        
        btResize = new EuButton("rightPanel/button-afficher-left.png");
        btResize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                // Collapses this panel first, then calls showHideSidebar(true) on the article
                // browser taken from GlobalResources.
                setCollapsed(true);
                ArticleBrowser articleBrowser = GlobalResources.getArticleBrowserPanel();
                articleBrowser.showHideSidebar(true);
             }
        });

        pButtons = new JPanel();
        pButtons.setOpaque(false);
        pButtons.setLayout(new EuBoxLayout(pButtons, BoxLayout.Y_AXIS));
        btSommaire = new JLabel(EuImage.getImage("rightPanel/sommaire.png"));
        // Each label gets a 2-pixel empty top border, spacing the stacked icons below the 15-pixel
        // strut.
        btSommaire.setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
        btMedias = new JLabel(EuImage.getImage("rightPanel/medias.png"));
        btMedias.setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
        btDocLies = new JLabel(EuImage.getImage("rightPanel/docslies.png"));
        btDocLies.setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
        pButtons.add(Box.createVerticalStrut(15));
        pButtons.add(btSommaire);
        pButtons.add(btMedias);
        pButtons.add(btDocLies);

        add(btResize, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.CENTER, TableLayout.BOTTOM));
        add(pButtons, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.TOP));

        setCollapsed(true);
    }
    

    public void setButtons(boolean displayToc, boolean displayMedias, boolean displayDocs)
    {
        btSommaire.setVisible(displayToc);
        btMedias.setVisible(displayMedias);
        btDocLies.setVisible(displayDocs);
    }
    
    public void setCollapsed(boolean collapsed)
    {
        // Calls that repeat the current state return here, skipping the resize and repaint.
        if (isCollapsed == collapsed)
            return;
        
        isCollapsed = collapsed;        
        
        if (isCollapsed)
        {
            btResize.setVisible(false);
            currentBackground = backgroundCollapsed;
            pButtons.setVisible(false);
            // Fixes the width at 6 pixels; the expanded branch uses 60.
            LayoutUtilities.setFixedWidth(this, 6);
            repaint();
        }
        else
        {            
            // Makes the panel itself visible as well, whereas the collapsed branch never calls
            // setVisible.
            setVisible(true);
            btResize.setVisible(true);
            currentBackground = backgroundExpanded;
            pButtons.setVisible(true);
            LayoutUtilities.setFixedWidth(this, 60);
            repaint();
        }
    }
    
    
    /** 
     * Paints the current background image before the children.
     * @param g
     */
    protected void paintComponent(Graphics g)
    {
        // The image is drawn unscaled at the top-left corner; because the panel is not opaque,
        // super.paintComponent does not fill over it, and the children then paint on top.
        g.drawImage(currentBackground, 0, 0, null);
        super.paintComponent(g);
    }
    

}
