/*
 * Builds the header strip above a control panel: a title image in a fixed-size box and,
 * optionally, a home button whose click loads a URL through MainBrowser. The three-argument
 * constructor uses one 81-pixel row whose cell holds either the button or the title. The
 * four-argument one uses rows of 81 and 20 pixels, with the button in the first and the image box
 * in the second. The shorter constructors only fill in nulls, and setTitleImage and
 * setHomeButtonIcon change the label and button after construction.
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
		// Gives an empty header: the border and one 81-pixel row, with no image or button.
		this(null, null, null);
	}
	
	public TitleHeader(boolean showTitle){
		// Delegates to the four-argument constructor, which gives the two-row layout with an empty
		// image box in row 1.
		this(null, null, null, showTitle);
	}
	
	public TitleHeader(String titleImage) {
		this(titleImage, null, null);
	}

	public TitleHeader(String titleImage, String homepageLinkImage) {
		this(titleImage, homepageLinkImage, null);
	}

	/**
	 * All arguments may be null. The button is added only when both a button image and a URL are
	 * given. The title image is added only when no button is added, so with both given only the
	 * button appears in the single 81-pixel row.
	 */
	public TitleHeader(String titleImage, String homepageLinkImage, final String homepageLinkUrl) {
		setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { 81 } });
		setLayout(layout);
		
		if (homepageLinkImage != null) 
		{
			homepageButton = new EuButton(homepageLinkImage);
			
			// The listener captures homepageLinkUrl. With a null URL the button is built and wired
			// but never added.
			homepageButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainBrowser.loadDocument(homepageLinkUrl);
				}
			});
					
			if(homepageLinkUrl != null){
	            setHomeButton(homepageButton);
			}
		}
		
		// image container
		EuPanel imageContainer = new EuPanel();
		// A 357 by 70 box inside the 81-pixel row, below the 3-pixel top border.
		LayoutUtilities.setFixedSize(imageContainer, 357, 70);
		imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.X_AXIS));
		
		image = new JLabel();
		
		imageContainer.add(image);
		if (titleImage != null) {
			setTitleImage(titleImage);
			if (homepageButton == null || homepageLinkUrl == null) {
				add(imageContainer, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
			}
		}	
		
	
	}

	public TitleHeader(String titleImage, String homepageLinkImage, final String homepageLinkUrl, boolean showPageTitle) {
		setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, {81, 20 } });
		setLayout(layout);
		
		if (homepageLinkImage != null) 
		{
			homepageButton = new EuButton(homepageLinkImage);
			
			// This 5-pixel bottom margin is replaced by the empty border that setHomeButton
			// applies.
			homepageButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
			
			homepageButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainBrowser.loadDocument (homepageLinkUrl);
				}
			});
			
			// Unlike the three-argument form, the button is added whenever its image is given,
			// with or without a URL.
			setHomeButton(homepageButton);
		}

		// image container
		JPanel imageContainer = new JPanel();
		LayoutUtilities.setFixedSize(imageContainer, 357, 44);
		imageContainer.setLayout(new BoxLayout(imageContainer, BoxLayout.X_AXIS));
		imageContainer.setBackground(Color.white);
		
		image = new JLabel();
		
		imageContainer.add(image);
		if (titleImage != null) {
			setTitleImage(titleImage);
		}	
		
	    // The image box goes in row 1 whether or not a title image was given.
	    add(imageContainer, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.TOP));
	}

	public void setTitleImage(String titleImage){
		image.setIcon(EuImage.getImage(titleImage));
	}
	/**
	 * Puts the button at the top-left of cell (0,0) with no margin. It does not set
	 * homepageButton, so setHomeButtonIcon leaves a button added this way unchanged.
	 */
	public void setHomeButton(EuButton button){
		button.setBorderPainted(true);
		button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		add(button, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
		
	}
	public void setHomeButtonIcon(String imageName){
		// Does nothing when no constructor built a button (no link image was given) or no name is
		// passed.
		if ((homepageButton == null)||(imageName == null)) 
		{
			return;
		}
		homepageButton.setIcons(imageName);
	}
	
	


}
