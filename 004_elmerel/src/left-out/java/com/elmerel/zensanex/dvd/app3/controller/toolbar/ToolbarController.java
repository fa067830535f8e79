/*
 * Handles a browser protocol request by reading the URL's parameters and switching toolbar buttons
 * on to match the page being shown. The constructor registers the controller with the dispatcher
 * for the given protocol, so onOpen runs for each matching URL. When typeToolbar is article, the
 * article buttons are enabled, and the highlight buttons are added if an nbqb count is present.
 */
package com.elmerel.zensanex.dvd.app3.controller.toolbar;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ToolbarController extends BaseController {

	private Toolbar	  _toolbar	  = null;

	private final static Category _LOG = Category.getInstance(ToolbarController.class);

	public ToolbarController(String protocol, Toolbar toolbar,
			EventDispatcher dispatcher) {
		super(dispatcher);
		_toolbar = toolbar;
		dispatcher.registerProtocolListener(protocol, this);
	}

	@Override
	public void onOpen(ProtocolEvent pe) {
		try {
			String url = pe.getURL();

			UriHelper urlHelper = new UriHelper(url);
			// we get the param typeToolbar
			String type = urlHelper.getParam("typeToolbar");

			if (type.equals("article")) {
				_toolbar.enableButtons(new int[]{Toolbar.MY_FOLDERS_BUTTON,
						Toolbar.MY_NOTES_BUTTON, Toolbar.PRINT_BUTTON,
						Toolbar.SEARCH_BUTTON, Toolbar.DECREASE_TEXT_SIZE_BUTTON,
						Toolbar.INCREASE_TEXT_SIZE_BUTTON});
				String nbQueryBoldings = urlHelper.getParam("nbqb");
				if (nbQueryBoldings != null) {
					_toolbar.enableButton(Toolbar.HIGHLIGHT_BUTTON);
					_toolbar.selectButton(Toolbar.HIGHLIGHT_BUTTON);
					int nb = Integer.parseInt(nbQueryBoldings);
					// Previous and next are enabled only when there is more than one highlight:
					// nbqb=1 enables and selects highlight alone, while nbqb=3 also enables
					// previous and next.
					if (nb > 1) {
						_toolbar.enableButton(Toolbar.PREVIOUS_HIGHLIGHT_BUTTON);
						_toolbar.enableButton(Toolbar.NEXT_HIGHLIGHT_BUTTON);
					}
				}
			}
		} catch (Exception ex) {
			_LOG.error("on open toolbar", ex);
		} finally {
			// Runs on success and on failure, so every request is closed with REQUEST_OK.
			pe.onStopRequest(ProtocolEvent.REQUEST_OK);
		}

	}
}
