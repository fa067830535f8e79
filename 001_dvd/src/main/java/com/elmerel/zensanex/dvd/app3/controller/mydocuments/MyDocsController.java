/*
 * Opens the my-documents popup in answer to an open request. When the request carries an id, the
 * DAO resolves the document for that note and then the folder for that document, and the popup is
 * preselected on those three. The frame is then made visible on the Swing event thread. The
 * request ends with no content on success, or is marked failed and logged if any step throws.
 */
package com.elmerel.zensanex.dvd.app3.controller.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

public class MyDocsController extends EuProtocolListener {

    private MyDocumentsDAO dao;
    
    private static final Category _LOG = Category.getInstance(MyDocsController.class);
    
    public MyDocsController(MyDocumentsDAO dao) {
        this.dao = dao;
    }
	
	@Override
	public void onOpen(EuProtocolEvent e){
	    
		try {
		  String noteId = e.getParameter("id");
		  // a note id selects its folder, document and note in the popup
		  if ( noteId != null) {			
			  String documentId = dao.getDocumentFromNoteId(noteId);
			  String folderId = dao.getFolderFromDocumentId(documentId);
			  MyDocumentsPopupFrame.getInstance().selectLists(folderId, documentId, noteId);
		  }
		  // Only showing the frame is queued onto the event thread; selectLists above has already
		  // run on the calling thread, so the selection is in place before the frame appears.
		  SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    MyDocumentsPopupFrame.getInstance().setVisible( true );
                }
            });
		  // The popup shows the result, so the request ends with no content.
		  e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		  
		} catch ( Exception ex ){
			// Any failure ends the request as failed, whether from the two DAO lookups, the popup
			// or queuing the task.
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED); 
			_LOG.error("On open mydocuments", ex);
		}
		
	}

}
