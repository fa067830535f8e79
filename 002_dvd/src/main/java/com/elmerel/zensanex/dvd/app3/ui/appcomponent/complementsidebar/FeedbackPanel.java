/*
 * Last sidebar section, always shown, with a centered, read-only italic message and a button that
 * opens the feedback email window through FeedbackFrame. The message text comes from AppConstants.
 * Both the message and the button sit in fixed-height rows below a filling row, which keeps them
 * at the bottom of the section.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback.FeedbackFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuFeedbackButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class FeedbackPanel extends EuSidebarPanel {
	private EuPanel container = new EuPanel();
	private JTextPane feedbackMessageLabel = new JTextPane();
	private EuFeedbackButton feedbackButton = new EuFeedbackButton();

	public FeedbackPanel() {
		super("", 20, 0, TableLayout.FILL, 0);
		// Rows: FILL takes the spare space, 80 fits the 80-pixel-high message in row 1, 4 is a
		// gap, 32 fits the 32-pixel button in row 3, and 40 leaves space below.
		container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 80, 4, 32, 40 } }));
		LayoutUtilities.setFixedSize(feedbackMessageLabel, 340, 80);
		LayoutUtilities.setFixedSize(feedbackButton, 166, 32);
		feedbackButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FeedbackFrame.getInstance().showEmailFrame();
				FeedbackFrame.display();
			}
		});
		// Centered paragraph alignment is set on the document before setText fills it.
		StyledDocument doc = feedbackMessageLabel.getStyledDocument();
		// Center text
		SimpleAttributeSet center = new SimpleAttributeSet();
		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		doc.setParagraphAttributes(0, doc.getLength(), center, false);
		// Not opaque and not editable, so the pane reads as a label drawn over the panel's
		// background.
		feedbackMessageLabel.setOpaque(false);
		feedbackMessageLabel.setEditable(false);
		feedbackMessageLabel.setText(AppConstants.getValue("complementsPage.controlPanel.feedback"));
		feedbackMessageLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		// 12237498 is 0xBABABA, the same color value used for the articles count label in
		// RelatedArticlesPanel.
		feedbackMessageLabel.setForeground(new Color(12237498));
		container.add(feedbackMessageLabel, new TableLayoutConstraints(0, 1));

		EuPanel buttonHolder = new EuPanel();
		buttonHolder.setLayout(new BoxLayout(buttonHolder, BoxLayout.X_AXIS));
		buttonHolder.add(Box.createHorizontalGlue());
		buttonHolder.add(feedbackButton);
		buttonHolder.add(Box.createHorizontalGlue());

		container.add(buttonHolder, new TableLayoutConstraints(0, 3));

		addContent(container);
	}
}
