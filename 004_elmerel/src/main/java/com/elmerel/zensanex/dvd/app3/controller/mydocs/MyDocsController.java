/*
 * Handles the documents protocol by showing the shared documents popup. When the URL has an id
 * parameter, the popup also selects the matching folder, document and note. The request is closed
 * with REQUEST_OK in the finally block, even when a lookup fails and only a log entry is written.
 */
package com.elmerel.zensanex.dvd.app3.controller.mydocs;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class MyDocsController extends BaseController {

	private MyDocumentsDAO dao = null;

	private static final Category _LOG = Category
			.getInstance(MyDocsController.class);

	public MyDocsController(String protocolName, EventDispatcher eventDispatcher, MyDocumentsDAO dao) {
		super(eventDispatcher);
		this.dao = dao;
		eventDispatcher.registerProtocolListener(protocolName, this);
	}

	public void onOpen(ProtocolEvent e) {
		try {
			UriHelper uriHelper = new UriHelper(e.getURL());
			String noteId = uriHelper.getParam("id");
			if (noteId == null) {
				MyDocumentsPopupFrame.getInstance().setVisible(true);
			} else {
				// The note id resolves to a document id, which in turn resolves to its folder, so
				// these lookups must run in this order before the popup lists are selected.
				String documentId = dao.getDocumentFromNoteId(noteId);
				String folderId = dao.getFolderFromDocumentId(documentId);
				MyDocumentsPopupFrame.getInstance().setVisible(true);
				MyDocumentsPopupFrame.getInstance().selectLists(folderId, documentId, noteId);
			}

		} catch (Exception ex) {
			_LOG.error("On open mydocs", ex);
		} finally {
			e.onStopRequest(ProtocolEvent.REQUEST_OK);
		}
	}
}
