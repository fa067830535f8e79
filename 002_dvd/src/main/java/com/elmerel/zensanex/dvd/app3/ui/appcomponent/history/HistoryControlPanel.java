/*
 * Provides the history side panel, whose only content is a centred erase button. Clicking the
 * button empties the HistoryManager's list and then asks the HistoryBrowserPanel singleton to
 * reload, so the browser shows the now empty history. loadDataLater delegates to that same browser
 * panel, and the title, collapsed-icon and collapsed-button hooks return null.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.history;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.HistoryBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EraseHistoryButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

import org.springframework.stereotype.Component;

@Component
public class HistoryControlPanel extends AbstractControlPanel {

	private EraseHistoryButton eraseHistoryButton = new EraseHistoryButton();

	public HistoryControlPanel() {
		initComponents();
	}

	private void initComponents() {

		EuPanel container = new EuPanel();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		//eraseHistoryButton
		LayoutUtilities.setFixedSize(eraseHistoryButton, 205, 32);

		EuPanel buttonHolder = new EuPanel();

		buttonHolder.setLayout(new BoxLayout(buttonHolder, BoxLayout.X_AXIS));

		buttonHolder.add(Box.createHorizontalGlue());
		buttonHolder.add(eraseHistoryButton);
		buttonHolder.add(Box.createHorizontalGlue());

		container.add(buttonHolder);

		add(container);

		//add listeners

		eraseHistoryButton.addActionListener(
						new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {

								// The history is cleared before the reload is requested, so the
								// reload reads the empty list.
								HistoryManager.getInstance().clearHistoryList();

								//loadDataLater

								HistoryBrowserPanel.getInstance().loadDataLater();

							}
						});


	}

	@Override
	public void resizeContent(ResizeControl.STATE state) {
		super.resizeContent(state);
	}

	@Override
	public void loadDataLater() {

		HistoryBrowserPanel.getInstance().loadDataLater();

	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return null;
	}

	@Override
	public EuPanel getTitlePanel() {
		return null;
	}

	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}

	@Override
	public int topPadding() {
		// Leaves 20 pixels above the content.
		return 20;
	}
}
