/*
 * Builds the chronology sidebar as an accordion with the theme drill-down in its first pane and
 * the keyword search in its second, both reading from the same ChronologyDAO. The two panes are
 * linked through selection listeners, so picking an event in one clears the event selection in the
 * other. Picking an event also asks this panel to show the chronology card and put the toolbar out
 * of its default state. The constructor stores itself in a static field for getInstance.
 * getTitlePanel must run before resizeContent or setTitleImage, because those write to the header
 * it creates.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.components.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class ChronologyControlPanel extends AbstractControlPanel {
	/**
	 * Width per resize state: 31 when closed and 280 for the other mapped states; SEXPANDED has no
	 * entry.
	 */
	private static HashMap<ResizeControl.STATE, Integer> panelWidths;
	static {
		panelWidths = new HashMap<ResizeControl.STATE, Integer>();
		panelWidths.put(ResizeControl.STATE.CLOSED, 31);
		panelWidths.put(ResizeControl.STATE.NORMAL, 280);
		panelWidths.put(ResizeControl.STATE.EXPANDED, 280);
		panelWidths.put(ResizeControl.STATE.SNORMAL, 280);
	}

	private EuAccordion results;

	private ChronologyDAO dao;
	private ChronologyKeywords chronoKeywords;
	private ChronologyThemes chronoThemes;

	/**
	 * Holds the last constructed panel; getInstance returns null until a constructor has finished
	 * initGUI.
	 */
	private static ChronologyControlPanel _this;

	private String _imageName;
	private TitleHeader _titleHeader;

	public ChronologyControlPanel(ChronologyDAO dao) {
		this.dao = dao;
		initGUI();
		_this = this;
	}

	public static ChronologyControlPanel getInstance() {
		return _this;
	}

	private void initGUI() {
		EuPanel container = new EuPanel();
		container.setLayout(new BorderLayout());

		results = new EuAccordion("chrono/topics-header", "chrono/keyword-header");

		chronoThemes = new ChronologyThemes(this, dao);
		results.panel1.addContent(chronoThemes);
		chronoKeywords = new ChronologyKeywords(this, dao);
		results.panel2.addContent(chronoKeywords);

		// Each pane calls its listener just before scrolling to a picked event, so clearing the
		// other pane's event list keeps at most one event highlighted across both panes.
		chronoThemes.setSelectionListener(new IChronoSelectionListener() {
			public void itemSelected() {
				chronoKeywords.clearSelection();
			}
		});
		chronoKeywords.setSelectionListener(new IChronoSelectionListener() {
			public void itemSelected() {
				chronoThemes.clearSelection();
			}
		});

		container.add(results);

		// Matches the 280 px column that both panes use in their table layouts.
		LayoutUtilities.setFixedWidth(container, 280);
		this.add(container);
	}

	@Override
	public void reinitDisplay() {
		chronoThemes.reinitDisplay();
		chronoKeywords.reinitDisplay();
	}

	public void switchToChrono() {
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.CHRONO);
		Toolbar.getInstance().disableDefault();
	}

	@Override
	public void resizeContent(ResizeControl.STATE size) {
		// A closed panel keeps its current title image and accordion width.
		if (size == ResizeControl.STATE.CLOSED) {
			return;
		} else if (size == ResizeControl.STATE.SEXPANDED) {
			_imageName = "chrono/sidebar-title.png";
		} else {
			_imageName = "chrono/sidebar-title.png";
		}
		setTitleImage(_imageName);
		// The width is null for a state missing from the map, such as
		// SEXPANDED.
		Integer w = getPanelWidths().get(size);

		results.setWidth(size);
	}

	private HashMap<ResizeControl.STATE, Integer> getPanelWidths() {
		return panelWidths;
	}

	@Override
	public EuPanel getTitlePanel() {
		// Each call creates a new header, and setTitleImage then writes to that latest one.
		_titleHeader = new TitleHeader("chrono/sidebar-title.png");
		return _titleHeader;
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("chrono/reduced-title.png");
	}

	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}

	public void setTitleImage(String imageName) {
		_titleHeader.setTitleImage(imageName);
	}

	@Override
	public int topPadding() {
		return 0;
	}
}
