/*
 * Opens the personal documents window in response to a GET, optionally preselecting a note. A note
 * id is resolved to its document, and that document to its folder. The three ids are passed to the
 * injected frame before the window is shown on the Swing event thread. The request always answers
 * 204.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;

import javax.servlet.http.HttpServletResponse;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class MyDocsController extends EUBaseController {

    @Autowired
    private MyDocumentsDAO myDocumentsDAO;
    
    @Autowired
    private MyDocumentsPopupFrame myDocumentsPopupFrame;

    @RequestMapping(value = "/mydocs/{controlPanel}", method=RequestMethod.GET)
    public void onOpen(
            @PathVariable String controlPanel,
            @RequestParam(required=false, value="id") String noteId,
            HttpServletResponse response) {

        if (noteId != null) {
            // The folder is looked up from the document found for the note, so these two DAO calls
            // must run in this order.
            String documentId = myDocumentsDAO.getDocumentFromNoteId(noteId);
            String folderId = myDocumentsDAO.getFolderFromDocumentId(documentId);

            myDocumentsPopupFrame.selectLists(folderId, documentId, noteId);
        }
        // The window is shown through the static getInstance on the event thread, after the
        // selection has been made on the request thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MyDocumentsPopupFrame.getInstance().setVisible(true);
            }
        });
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);

    }
}
