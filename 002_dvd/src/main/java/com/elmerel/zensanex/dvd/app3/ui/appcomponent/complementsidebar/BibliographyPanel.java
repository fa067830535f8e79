/*
 * Sidebar section holding one centered toggle button that loads the bibliography view for the
 * current article into the complement browser, plus a check that decides whether the section is
 * shown at all. ComplementSidebar passes the author complement rows to setAuthorComplement, uses
 * the returned boolean to show or hide this panel, and sets the button state through setSelection.
 * A click first drops the other selections in ComplementBrowserPanel, then loads the bibliography
 * for the article number held by ArticleBrowserPanel with the "DEFAULT" argument.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuOtherComplementsToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class BibliographyPanel extends EuSidebarPanel {
	private EuPanel container = new EuPanel();
	private EuPanel controlsHolder = new EuPanel();
	private EuOtherComplementsToggleButton showBibliographyButton = new EuOtherComplementsToggleButton();

	public BibliographyPanel() {
		super(AppConstants.getValue("complementsPage.controlPanel.title.otherComplements"), 25, 40, TableLayout.PREFERRED, 0);
		// One fill-width column with rows of 10, preferred and 20 pixels, so the button row (row
		// 1) gets a 10-pixel gap above it and 20 pixels below.
		container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 10, TableLayout.PREFERRED, 20 } }));
		controlsHolder.setLayout(new BoxLayout(controlsHolder, BoxLayout.X_AXIS));
		showBibliographyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ComplementBrowserPanel.getInstance().dropSelections(true, true, false);
				ComplementBrowserPanel.getInstance()
						.loadBibliography(ArticleBrowserPanel.getInstance().getNREF(), "DEFAULT");
			}
		});
		LayoutUtilities.setFixedSize(showBibliographyButton, 300, 32);
		showBibliographyButton.setAlignmentY(BOTTOM_ALIGNMENT);
		// Glue on both sides of the fixed 300x32 button keeps it centered horizontally in the box
		// layout.
		controlsHolder.add(Box.createHorizontalGlue());
		controlsHolder.add(showBibliographyButton);
		controlsHolder.add(Box.createHorizontalGlue());

		container.add(controlsHolder, new TableLayoutConstraints(0, 1));
		addContent(container);
	}

	/**
	 * Returns true when any entry's title equals, ignoring case, one of the listed bibliography,
	 * discography, filmography or "pistes" headings; an empty list gives false. Every map must
	 * hold a non-null "title", otherwise toString throws NullPointerException.
	 */
	public boolean setAuthorComplement(List<Map<String, Object>> authorComplement) {
		boolean check = false;
		int count = 0;
		String content = "<div>";
		for (Map<String, Object> map : authorComplement) {
			if (map.get("title").toString().equalsIgnoreCase("Bibliographie")
					|| map.get("title").toString().equalsIgnoreCase("Bibliographie sélective")
					|| map.get("title").toString().equalsIgnoreCase("Discographie")
					|| map.get("title").toString().equalsIgnoreCase("Discographie sélective")
					|| map.get("title").toString().equalsIgnoreCase("Filmographie")
					|| map.get("title").toString().equalsIgnoreCase("Filmographie sélective")
					|| map.get("title").toString().equalsIgnoreCase("pistes")) {
				// check is never reset inside the loop, so from the first matching entry on, that
				// entry and every later one are counted and appended.
				check = true;
			}

			if (check) {
				count++;
				content = content + "<div style=\"font-family:'Arial Unicode MS', Tahoma, Arial, sans-serif;"
						+ "font-size:10px;color:#363C41;line-height:18px;width:200px;\">" + map.get("title").toString()
						+ "</div>";
			}
		}
		content = content + "</div>";
		controlsHolder.revalidate();
		return check;
	}

	public void setSelection(boolean state) {
		showBibliographyButton.setSelected(state);
	}

}
