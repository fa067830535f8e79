/*
 * Header strip for a control panel: a title image shown in a label and, optionally, a home button
 * that loads a link through MainBrowserPanel.loadDocument. The three-argument constructor builds a
 * single 43-pixel row, and the shorter no-flag constructors pass nulls into it. The four-argument
 * constructor builds an 81-pixel button row above a 20-pixel row with a white image strip. Both
 * forms keep the label in a field so setTitleImage can swap the icon later, and setHomeButtonIcon
 * acts only on a button a constructor created.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class
TitleHeader
    extends EuPanel
{
    private JLabel image;
    private EuButton homepageButton;
    
    /**
     * With no image and no button, the header is an empty 43-pixel row.
     */
    public TitleHeader()
    {
        this(null, null, null);
    }
    
    /**
     * Uses the two-row layout with no image and no button.
     */
    public TitleHeader(boolean showTitle)
    {
        this(null, null, null, showTitle);
    }
    
    public TitleHeader(String titleImage)
    {
        this(titleImage, null, null);
    }
    
    public TitleHeader(String titleImage, String homepageLinkImage)
    {
        this(titleImage, homepageLinkImage, null);
    }
    
    /**
     * Layout has one 43-pixel row. If a home button is added, the image container is never added,
     * so only the button shows.
     */
    public TitleHeader(String titleImage, String homepageLinkImage, final String homepageLinkUrl)
    {
        super();

        setLayout(new TableLayout( new double[][] { { TableLayout.FILL }, { 43 } }));

        // The button is built whenever an image name is given, but it is placed only when a link
        // is also given. Without a link it stays off screen, although setHomeButtonIcon can still
        // change it.
        if (homepageLinkImage != null)
        {
            homepageButton = new EuButton(homepageLinkImage);
            homepageButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Loads the link captured when the header was built.
                        MainBrowserPanel.loadDocument(homepageLinkUrl);
                    }
                }
            );
            if (homepageLinkUrl != null)
                setHomeButton(homepageButton);
        }

        EuPanel imageContainer = new EuPanel();
        // Fixed at 345 wide, the same as the open width in ControlPanelsContainer, and 43 high,
        // the same as the row.
        LayoutUtilities.setFixedSize(imageContainer, 345, 43);

        imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.X_AXIS));

        image = new JLabel();
        imageContainer.add(image);
       
        // With no title image the label container is never added, so the header shows only the
        // button or nothing at all.
        if (titleImage != null)
        {
            setTitleImage(titleImage);
            if(homepageButton == null || homepageLinkUrl == null)
                add(imageContainer, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
        }
    }
    
    public TitleHeader(String titleImage, String homepageLinkImage, final String homepageLinkUrl, boolean showPageTitle)
    {
        super();

        setBorder(BorderFactory.createEmptyBorder(3,0,0,0));
        
        // Row 0 holds the home button and row 1 the image strip.
        setLayout(new TableLayout( new double[][] { { TableLayout.FILL }, { 81, 20 } }));

        // In this form the button is placed whenever an image name is given, whether or not a link
        // is given.
        if (homepageLinkImage != null)
        {
            homepageButton = new EuButton(homepageLinkImage);
            homepageButton.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
            homepageButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        MainBrowserPanel.loadDocument(homepageLinkUrl);
                    }
                }
            );
            setHomeButton(homepageButton);
        }

        JPanel imageContainer = new JPanel();
        LayoutUtilities.setFixedSize(imageContainer, 357, 44);

        imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.X_AXIS));
        imageContainer.setBackground(Color.white);

        image = new JLabel();
        imageContainer.add(image);
       
        if (titleImage != null)
            setTitleImage(titleImage);

        // Always added in this form, so a white strip shows even when there is no title image.
        add(imageContainer, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
        
        
    }

    public void setTitleImage(String titleImage)
    {
        image.setIcon(EuImage.getImage(titleImage));
    }
    
    /**
     * Places the button in the top-left of cell (0,0) with an empty border. In the one-row form
     * that cell is also where the image container would go, which is why the constructor leaves
     * the image out when the button is placed.
     */
    public void setHomeButton(EuButton button)
    {
        button.setBorderPainted(true);
        button.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        add(button, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
    }

    /**
     * Does nothing when no constructor made a button or when the name is null.
     */
    public void setHomeButtonIcon(String imageName)
    {
        if (homepageButton == null || imageName == null)
            return;
        homepageButton.setIcons(imageName);
    }
}
