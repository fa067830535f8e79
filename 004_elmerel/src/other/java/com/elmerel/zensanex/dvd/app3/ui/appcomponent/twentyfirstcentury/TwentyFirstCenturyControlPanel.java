/*
 * Control panel holding a single TFCPanel, built from the search controller and DAO passed in, and
 * passing its lifecycle calls on to it. loadDataLater starts a search through doSearch(false),
 * while reinitDisplay and resizeContent go straight to the inner panel. The title image comes from
 * a fixed resource path.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class TwentyFirstCenturyControlPanel extends AbstractControlPanel {

	private TFCPanel _tfcPanel = null;

	private List<Map<String, Object>> _yearList = null;

	private List<Map<String, Object>> _locationList = null;

	private TwentyFirstFullTextSearchController _controller = null;

	private TwentyFirstCenturyDAO _tfcDAO = null;

	public TwentyFirstCenturyControlPanel(
			TwentyFirstFullTextSearchController controller,
			TwentyFirstCenturyDAO tfcDAO) {
		_controller = controller;
		_tfcDAO = tfcDAO;

		_tfcPanel = new TFCPanel(_controller, _tfcDAO);
		add(_tfcPanel);
	}

	@Override
	public void loadDataLater() {
		_tfcPanel.doSearch(false);
	}

	public List<Map<String, Object>> getYearList() {
		return _yearList;
	}

	public List<Map<String, Object>> getLocationList() {
		return _locationList;
	}

	@Override
	public void reinitDisplay() {
		_tfcPanel.reinitDisplay();
	}

	@Override
	public void resizeContent(int size) {
		// The size given by the container becomes the inner panel's width.
		_tfcPanel.setWidth(size);
	}

	@Override
	public ImageIcon getTitleImage() {
		return EuImage.getImage("twentyfirstcentury/TITLE-cles-XXIe-siecle.png");
	}

	/**
	 * Returns null, so this panel supplies no image for its collapsed state.
	 */
	@Override
	public ImageIcon getCollapsedPanelContent() {
		return null;
	}
}
