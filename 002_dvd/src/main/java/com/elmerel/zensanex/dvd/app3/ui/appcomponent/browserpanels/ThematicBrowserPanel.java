/*
 * Hosts the thematic browser component as the only card in a CardLayout and keeps the constructed
 * instance in a static field so other code can reach it or load URLs into it. Two load listeners
 * are registered. One resets the shared tab bar when a "thematichome" document loads, and the
 * other ignores "wrui" loads. updateTabs rebuilds the tab bar's title area with a single thematic
 * title label.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.TabControlsPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.Map;

import javax.swing.BorderFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("thematicBrowserPanel")
public class ThematicBrowserPanel extends BrowserPanel {

	/**
	 * Assigned in the constructor. getInstance returns null before then, and loadDocument
	 * dereferences it directly.
	 */
	private static ThematicBrowserPanel _browserPanel;

	@Autowired
	public ThematicBrowserPanel(EuBrowser thematicBrowser) {
		super(thematicBrowser);
		setLayout(new CardLayout());
		// The card key is the string form of ContentPanel.BROWSER.THEMATIC.
		add(browser.getComponent(),String.valueOf(ContentPanel.BROWSER.THEMATIC));
		_browserPanel = this;
		// Each listener reports the protocols it handles through getProtocolsUsed.
		addBrowserOnLoadListener(new ThematicHomeLoadedListener());
		addBrowserOnLoadListener(new WruiLoadedListener());
	}

	public static ThematicBrowserPanel getInstance() {
		return _browserPanel;
	}

	public static void loadDocument(String url) {
		_browserPanel.loadUrl(url);
	}

	class ThematicHomeLoadedListener implements BrowserOnLoadListener {

		@Override
		public String[] getProtocolsUsed() {
			return new String[]{"thematichome"};
		}

		@Override
		public void documentLoaded(String protocol, Map<String, String> parameters) {
			// Loading the thematic home puts the tabs back in their initial results-only state.
			TabbedBrowserPanel.getInstance().initTabsState();
		}

	}

	class WruiLoadedListener implements BrowserOnLoadListener {

		@Override
		public String[] getProtocolsUsed() {
			return new String[]{"wrui"};
		}

		@Override
		public void documentLoaded(String protocol, Map<String, String> parameters) {
		}

	}

	public void updateTabs() {
		// Clearing the holder first keeps repeated calls from stacking several title labels.
		TabbedBrowserPanel.getInstance().getTabControlsPanel().getTitleLabelHolder().removeAll();
		// The holder is 345 wide, enough for the 300-wide label plus its 15-pixel left border.
		// initTabsState and setSelectedButtonsState collapse it back to width 0.
		LayoutUtilities.setFixedSize(TabbedBrowserPanel.getInstance().getTabControlsPanel().getTitleLabelHolder(), 345, TabControlsPanel.TAB_PANEL_HEIGHT);
		EuLabel titleLabel = new EuLabel();
		LayoutUtilities.setFixedSize(titleLabel, 300, TabControlsPanel.TAB_PANEL_HEIGHT);
		titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 25));
		titleLabel.setForeground(new Color(0xffffff));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		titleLabel.setText(AppConstants.getValue("controlPanels.title.thematic"));
		TabbedBrowserPanel.getInstance().getTabControlsPanel().getTitleLabelHolder().add(titleLabel);
	}

}
