/*
 * Builds a 50-pixel tab bar with a title holder followed by result, article and complement
 * buttons. Every instance joins a static set, so a selection made in one bar is copied to all of
 * them. A click is handled later on the event queue: the handler updates the selection states,
 * then passes the button's command, a ContentPanel.BROWSER key, to the ShowTabPanelHandler.
 * setVisible attaches or detaches the button holder instead of toggling the component's
 * visibility.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TabControlsPanel extends EuPanel {

	public final static int TAB_PANEL_HEIGHT = 50;

	/**
	 * Holds every constructed panel. Nothing in this class removes entries, so synchronizeTabs
	 * reaches every bar ever created.
	 */
	private static Set<TabControlsPanel> tabControlsPanelSet = new HashSet<TabControlsPanel>();

	private EuButton articleTab;
	private EuButton resultTab;
	private EuButton complementTab;

	private EuPanel titleLabelHolder = new EuPanel();

	private ShowTabPanelHandler showTabPanelHandler;

	private JPanel tabButtonsHolder = new JPanel();

	public TabControlsPanel(ShowTabPanelHandler showTabPanelHandler) {
		this.showTabPanelHandler = showTabPanelHandler;
		tabControlsPanelSet.add(this);
		// One full-width row exactly TAB_PANEL_HEIGHT tall.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TAB_PANEL_HEIGHT } }));
		LayoutUtilities.setFixedHeight(this, TAB_PANEL_HEIGHT);
		createTabButtonPanel();
		setBackgroundColor(Constants.COLOR_TAB_PANEL_BG, BackgroundType.FILL);
		setBackground(Constants.COLOR_TAB_PANEL_BG);
	}

	public void initTabsState() {
		// Width 0 hides the title holder so only the buttons show. ThematicBrowserPanel.updateTabs
		// widens it again.
		LayoutUtilities.setFixedWidth(titleLabelHolder, 0);
		resultTab.setEnabled(true);
		resultTab.setSelected(true);
		articleTab.setEnabled(false);
		complementTab.setEnabled(false);

		// Other bars receive only the selection change. Their article and complement buttons are
		// not disabled here.
		synchronizeTabs(true, false, false);
	}

	@Override
	public void setVisible(boolean visible) {
		// Shown adds the holder back into cell (0,0). Hidden removes all children but keeps the
		// panel itself displayed.
		if (visible) {
			add(tabButtonsHolder, new TableLayoutConstraints(0, 0));
		} else {
			removeAll();
		}
	}

	private void createTabButtonPanel() {
		tabButtonsHolder.setOpaque(false);
		tabButtonsHolder.setLayout(new BoxLayout(tabButtonsHolder, BoxLayout.X_AXIS));

		TabsClickListener tabListener = new TabsClickListener();
		// These string keys are the ContentPanel.BROWSER values that the click listener's switch
		// maps back to tabs.
		resultTab = new EuButton("tabs/tab-results.png", String.valueOf(ContentPanel.BROWSER.ALL_CONTENT_CARDS), "", tabListener);
		articleTab = new EuButton("tabs/tab-article.png", String.valueOf(ContentPanel.BROWSER.ARTICLE), "", tabListener);
		complementTab = new EuButton("tabs/tab-complements.png", String.valueOf(ContentPanel.BROWSER.COMPLEMENT), "", tabListener);
		titleLabelHolder.setLayout(new BoxLayout(titleLabelHolder, BoxLayout.X_AXIS));
		// Added first, so the title area sits to the left of the buttons.
		tabButtonsHolder.add(titleLabelHolder);
		tabButtonsHolder.add(resultTab);
		tabButtonsHolder.add(articleTab);
		tabButtonsHolder.add(complementTab);

		add(tabButtonsHolder, new TableLayoutConstraints(0, 0));
	}

	public void setSelectedButtonsState(boolean resultState, boolean articleState, boolean complementState) {
		LayoutUtilities.setFixedWidth(titleLabelHolder, 0);
		// Enabling only goes one way. Selecting the article enables article and complement, but
		// only initTabsState disables them again.
		if (articleState) {
			articleTab.setEnabled(true);
			complementTab.setEnabled(true);
		}
		resultTab.setSelected(resultState);
		articleTab.setSelected(articleState);
		complementTab.setSelected(complementState);
	}

	public void synchronizeTabs(boolean resultState, boolean articleState, boolean complementState) {
		// The loop includes this panel too, so a caller's own setSelectedButtonsState runs a
		// second time here.
		for (TabControlsPanel tabControlsPanel : tabControlsPanelSet) {
			tabControlsPanel.setSelectedButtonsState(resultState, articleState, complementState);
		}
	}

	public EuPanel getTitleLabelHolder() {
		return titleLabelHolder;
	}

	class TabsClickListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e) {
			final String command = e.getActionCommand();

			// Deferred to the AWT event queue. The command is copied into a final local so the
			// Runnable can use it.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					ContentPanel.BROWSER tab = ContentPanel.BROWSER.getByValue(command);

					switch (tab) {
					case COMPLEMENT:
						setSelectedButtonsState(false, false, true);
						synchronizeTabs(false, false, true);
						break;
					case ALL_CONTENT_CARDS:
						setSelectedButtonsState(true, false, false);
						synchronizeTabs(true, false, false);
						break;
					case ARTICLE:
						setSelectedButtonsState(false, true, false);
						synchronizeTabs(false, true, false);
						break;
					// Any other BROWSER value only shows a message. The handler below is still
					// called.
					default:
						EuMessageDialog.showDialog("This Command is not supported." + command);
						break;
					}

					// Runs after every branch, including the default one, once the button states
					// are updated.
					showTabPanelHandler.showTabPanel(command);
				}
			});
		}
	}

}
