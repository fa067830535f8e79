/*
 * Handles thumbnails-list requests without returning a page body. It reads the "salle", "id" and
 * "item" parameters, stores the salle type in preferences and on the control panel, and loads
 * content or selects an item when those parameters are present. Finally it shows the URL's card
 * and closes the event with NO_CONTENT.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailslist;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ThumbnailsListControlPanel;

import org.apache.log4j.Category;

public class ThumbnailsListController extends EuProtocolListener {
	private ThumbnailsListControlPanel controlPanel = null;

	private static final Category _LOG = Category.getInstance(ThumbnailsListController.class);

	/**
	 * Constructor of the controller
	 */
	public ThumbnailsListController(ThumbnailsListControlPanel controlPanel) {
		this.controlPanel = controlPanel;
	}

	/**
	 * Updates the thumbnails list panel from the request parameters and shows its card
	 */
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			String salle = pe.getParameter("salle");
			String id = pe.getParameter("id");
			
			// salle may be null when the parameter is absent and is passed on as is to both the
			// preferences and the panel.
			PreferencesConfigurator.setSalleType(salle);
			controlPanel.setSalleType(salle);
			// id and item are optional and are applied only when present; content is loaded before
			// the item is selected.
			if (id != null) {
				controlPanel.setContent(id);
			}

			String item = pe.getParameter("item");
			if (item != null) {
				this.controlPanel.selectItem(item);
			}
			
			ApplicationFrame.getInstance().showCard(pe.getEuURL().getCard());
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e) {
			// Only logs: onStopRequest is not called here, so the event keeps whatever result it
			// had before, which is null if none was set.
			_LOG.error("on open thumbnail list", e);
		}
	}
	
	
}
