package com.elmerel.zensanex.dvd.app3.controller.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;

import java.awt.EventQueue;

import org.apache.log4j.Category;

public class MyDocsController extends EuProtocolListener {

	/** MyDocuments settings dao */
	private MyDocumentsDAO dao;
	
	private static final Category _LOG = Category.getInstance(MyDocsController.class);

	public MyDocsController(MyDocumentsDAO dao) {
		this.dao = dao;
	}

	/**
	 * Opens the my documents popup; when a note id is given, selects its folder, document and note
	 */
	@Override
	public void onOpen(EuProtocolEvent e) {
		// A missing note id, a failed lookup or any other exception stops the request as failed
		// and logs it; in that case the popup is not shown.
		try{
			String noteId = e.getParameter("id");
			if( noteId != null ){
				String documentId = dao.getDocumentFromNoteId(noteId);
				String folderId = dao.getFolderFromDocumentId(documentId);
				MyDocumentsPopupFrame.getInstance().selectLists(folderId, documentId, noteId);
			}
			// The popup is made visible later on the AWT event thread, so the list selection above
			// is already made when it appears.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					MyDocumentsPopupFrame.getInstance().setVisible(true);
				}
			});
			// The popup shows the result, so the request ends with no content.
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		}
		catch(Exception ex){
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
			_LOG.error("On open mydocuments", ex);
		}
	}

}
