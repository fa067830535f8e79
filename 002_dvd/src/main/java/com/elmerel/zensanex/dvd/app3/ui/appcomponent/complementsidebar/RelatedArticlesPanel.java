/*
 * Sidebar section for related articles: its header shows how many related articles the current
 * article has, and a centered toggle button opens them in the complement browser.
 * ComplementSidebar calls setArticlesCount with the size of the DAO result, sets the button state
 * through setSelection, and calls showRelatedArticles when this section is the one chosen first.
 * The loaded URL is built from the article number held by ArticleBrowserPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ArticleListToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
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

import org.apache.log4j.Logger;

public class RelatedArticlesPanel extends EuSidebarPanel {
	private static final Logger logger = Logger.getLogger(RelatedArticlesPanel.class);

	private EuPanel bottomPaddingPanel = new EuPanel();

	private EuPanel container = new EuPanel();
	private EuPanel controlsHolder = new EuPanel();

	private ArticleListToggleButton showArticlesButton = new ArticleListToggleButton();

	public RelatedArticlesPanel() {
		super(AppConstants.getValue("complementsPage.controlPanel.title.otherArticles"), 25, 40, 100.0, 10);
		container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 35 } }));
		controlsHolder.setLayout(new BoxLayout(controlsHolder, BoxLayout.X_AXIS));
		LayoutUtilities.setFixedSize(showArticlesButton, 154, 32);
		showArticlesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showRelatedArticles();
			}
		});

		controlsHolder.add(Box.createHorizontalGlue());
		controlsHolder.add(showArticlesButton);
		controlsHolder.add(Box.createHorizontalGlue());
		container.add(controlsHolder, new TableLayoutConstraints(0, 0));
		addContent(container);
		// Added directly to this panel after addContent, outside the content container.
		this.add(bottomPaddingPanel);
	}

	/**
	 * The AppConstants template receives the count as a String, so its placeholder must accept a
	 * String (such as %s); a %d would throw IllegalFormatConversionException. For example, a count
	 * of 7 fills the template with "7".
	 */
	public void setArticlesCount(int count) {
		String info = AppConstants.getValue("complementsPage.controlPanel.articlesCount");
		info = String.format(info, String.valueOf(count));

		// The header is cleared before the 5-pixel strut and the new count label are added.
		this.getHeader().clean();

		EuLabel countLabel = new EuLabel();
		countLabel.setText(info);
		countLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
		countLabel.setForeground(new Color(0xbababa));

		this.getHeader().add(Box.createHorizontalStrut(5));
		this.getHeader().add(countLabel);

	}

	public void setSelection(boolean state) {
		showArticlesButton.setSelected(state);
	}

	/**
	 * Shared by the button's action and ComplementSidebar.updateSelection. For article number X it
	 * drops the other complement selections, then loads "/complement/" + CARD_NOCHANGE +
	 * "/?nref=X&pagetype=ARTICLES".
	 */
	public void showRelatedArticles() {
		ComplementBrowserPanel.getInstance().dropSelections(false, true, true);
		ComplementBrowserPanel.getInstance()
				.loadUrl("/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + ArticleBrowserPanel.getInstance().getNREF() + "&pagetype=ARTICLES");

	}
}
