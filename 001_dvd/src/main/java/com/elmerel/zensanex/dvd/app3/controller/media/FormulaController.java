/*
 * Serves a formula image as PNG bytes taken from the formula DAO, using the "formula_id" and
 * "size" request parameters. Any exception from parsing or from the DAO is logged, and the request
 * is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.media;

import com.elmerel.zensanex.dao.FormuleDAO;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;

import org.apache.log4j.Category;

public class FormulaController extends EuProtocolListener {
    private static final Category _LOG = Category.getInstance(FormulaController.class.getName());

    public FormulaController (FormuleDAO formulaDAO){
        dao = formulaDAO;
    }

    public void onOpen(EuProtocolEvent e) {
        try
        {
            String formulaId = e.getParameter("formula_id");
            if (formulaId != null) {
                // Ids are uppercased before lookup, so "ab12" and "AB12" fetch the same image.
                formulaId = formulaId.toUpperCase();
            }
            
            // When the id is missing or empty, no start, data or stop call is made on the event.
            if (formulaId!=null && !formulaId.equalsIgnoreCase("")) {
                String size = e.getParameter("size");

                // The size must parse as an integer ("64" gives 64). A missing or non-numeric size
                // throws NumberFormatException, which ends in the failed branch.
                byte[] bytes = dao.getImage(formulaId, Integer.parseInt(size));
                e.onStartRequest(Constants.MIME_PNG);
                e.onDataAvailable(bytes);
                e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
            }
        }
        catch (Exception ex)
        {
            _LOG.error("FormulaController onOpen error",ex);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    private FormuleDAO dao = null;
}
