package com.elmerel.zensanex.dvd.app3.controller.authorpopup;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

/**
 * Handles the author description protocol by opening the author popup
 * for the requested author id.
 */
public class AuthorDescController extends BaseController {

	private AuthorPopup authorDescFrame = null;
	private static final Category _LOG = Category.getInstance(AuthorDescController.class);

	public AuthorDescController(String protocol, EventDispatcher dispatcher, AuthorPopup authorDescFrame){
		super(dispatcher);
		dispatcher.registerProtocolListener(protocol, this);
		this.authorDescFrame = authorDescFrame;
	}

	/**
	 * Called whenever a navigation occurences registered. Note that the navigation
	 * is a load request and the load request is in the process of being handled. 
	 */
	@Override
	public void onOpen(ProtocolEvent e){
		try{
			// A URL without authorId passes null to the popup.
			UriHelper uriHelper = new UriHelper(e.getURL());
			String authorId = uriHelper.getParam("authorId");
			// The popup is filled and shown here; this request writes no data of its own.
			authorDescFrame.init(authorId);
			
		}
		catch(Exception e1){
			_LOG.error("authordescController ",e1);
		}finally{
			// Closed as OK even if the popup failed to open, so the browser never waits on the
			// load.
			e.onStopRequest(ProtocolEvent.REQUEST_OK);
		}
	}
}
