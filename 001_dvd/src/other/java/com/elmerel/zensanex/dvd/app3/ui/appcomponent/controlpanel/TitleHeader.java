/*
 * Builds the header placed at the top of a control panel: a title image in a fixed-size white
 * container and, optionally, a home button whose click loads the given URL into the main browser.
 * The three-argument constructor uses a single 81 px row, where the home button (when both its
 * image and URL are given) takes the place of the title image. The four-argument constructor adds
 * a 20 px second row that always holds the title container, with the button above it. The shorter
 * constructors delegate, passing null for whatever they omit.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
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

@SuppressWarnings("serial")
public class TitleHeader extends EuPanel {
   
   private JLabel image;
   private EuButton homepageButton;

   public TitleHeader() {
      // With no title, button or URL, nothing is added, leaving an empty 81 px row.
      this(null, null, null);
   }

   public TitleHeader(boolean showTitle) {
      // Picks the two-row variant with no images, so only an empty title container is added in row
      // 1.
      this(null, null, null, showTitle);
   }
   
   public TitleHeader(String titleImage) {
      this(titleImage, null, null);
   }

   public TitleHeader(String titleImage, String homepageLinkImage) {
      this(titleImage, homepageLinkImage, null);
   }

   public TitleHeader(String titleImage, String homepageLinkImage, final String homepageLinkUrl) {
      setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
      // A single filling column and one 81 px row.
      TableLayout layout = new TableLayout(new double[][] { { -1.0 },
            { 81.0 } });
      setLayout(layout);
      
      // The listener captures homepageLinkUrl, so a click loads whatever URL was passed here.
      if (homepageLinkImage != null) {
         homepageButton = new EuButton(homepageLinkImage);
         homepageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MainBrowser.loadDocument(homepageLinkUrl);
            }
         });
         // Without a URL the button is still created and kept, so setHomeButtonIcon can change its
         // icon even though it is never added.
         if (homepageLinkUrl != null) {
             setHomeButton(homepageButton);
         }
      }

      // set image
      JPanel imageContainer = new JPanel();
      // The container matches the 81 px row height and is 400 px wide.
      LayoutUtilities.setFixedSize(imageContainer, 400, 81);
      imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.X_AXIS));
      imageContainer.setBackground(Color.white);
      image = new JLabel();
      imageContainer.add(image);
      
      // set title
      if (titleImage != null) {
         setTitleImage(titleImage);
         // The image is added only when there is a title and no added home button, so the button
         // takes the place of the title.
         if (homepageButton == null || homepageLinkUrl == null) {
            add(imageContainer, new TableLayoutConstraints(0, 0,
                  0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
         }
      }
   }

   public TitleHeader(String titleImage, String homepageLinkImage, final String homepageLinkUrl, boolean showPageTitle) {
      setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
      // Row 0 (81 px) holds the home button and row 1 (20 px) holds the title container.
      TableLayout layout = new TableLayout(new double[][] { { -1.0 },
            { 81.0, 20.0 } });
      setLayout(layout);

      
      if (homepageLinkImage != null) {
         homepageButton = new EuButton(homepageLinkImage);
         homepageButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
         homepageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MainBrowser.loadDocument(homepageLinkUrl);
            }
         });
         // Unlike the three-argument constructor, the button is added even when homepageLinkUrl is
         // null.
         setHomeButton(homepageButton);
      }

      // set image
      JPanel imageContainer = new JPanel();
      LayoutUtilities.setFixedSize(imageContainer, 400, 44);
      imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.X_AXIS));
      imageContainer.setBackground(Color.white);
      image = new JLabel();
      imageContainer.add(image);
      
      // set title
      if (titleImage != null) {
         setTitleImage(titleImage);
      }
      
      // The title container is always added here, even when no title image was given.
      add(imageContainer, new TableLayoutConstraints(0, 1,
            0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));

   }
   
   /**
    * Can be called after construction to swap the title; it only replaces the label's icon.
    */
   public void setTitleImage(String titleImage) {
      image.setIcon(EuImage.getImage(titleImage));
   }
   
   public void setHomeButton(EuButton button) {
	   button.setBorderPainted(true);
	   // This empty border replaces any border set earlier, including the 5 px bottom inset from
	   // the four-argument constructor.
	   button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	   // The button goes into row 0, the same cell the three-argument constructor uses for the
	   // title container.
	   add(button, new TableLayoutConstraints(0, 0, 0, 0,
		         TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
   }
   
   public void setHomeButtonIcon(String imageName) {
       // Does nothing if no home button was created (no link image given) or if no image name is
       // passed.
       if (homepageButton == null || imageName == null) {
           return;
       }
       homepageButton.setIcons(imageName);
   }
}
