/*
 * Serves formula thumbnail images to the embedded browser for one registered URL protocol: the
 * constructor subscribes to the dispatcher, and onOpen reads the formule_id query parameter,
 * fetches the image bytes and file extension from the DAO, and streams them back through the
 * protocol event.
 */
package com.elmerel.zensanex.dvd.app3.controller.media;

import com.elmerel.zensanex.dao.FormuleDAO;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;
import com.webrenderer.event.ProtocolListener;

import org.apache.log4j.Category;

public class FormuleThumbController extends BaseController implements ProtocolListener {

    public FormuleThumbController(FormuleDAO formuleDAO, String protocol, EventDispatcher eventDispatcher) {
        super(eventDispatcher);
        setFormuleDAO(formuleDAO);
        eventDispatcher.registerProtocolListener(protocol, this);
    }

    public void onOpen(ProtocolEvent e) {
        try {
            UriHelper urlHelper = new UriHelper(e.getURL());
            String formuleId = urlHelper.getParam("formule_id");

            // A missing or empty id gives an empty response; the id is upper-cased before lookup,
            // so formule_id=ab12 queries AB12.
            if (formuleId != null && !formuleId.equals("")) {
                formuleId = formuleId.toUpperCase();
                byte[] bytes = getFormuleDAO().getFormuleThumbnailBinary(formuleId);
                String fileExt = getFormuleDAO().getFormuleExt(formuleId);
                if (bytes != null) {
                    // Only gif and jpg set a content type; any other extension still sends the
                    // bytes without one, and a null extension throws here and is logged.
                    if (fileExt.equals("gif")) {
                        e.onStartRequest("image/gif");
                    } else if (fileExt.equals("jpg")) {
                        e.onStartRequest("image/jpg");
                    }
                    e.onDataAvailable(bytes);
                }
            }
        } catch (Exception ex) {
            _LOG.error("FormuleThumbController onOpen error", ex);

        } finally {
            // Runs on every path, so the request is always closed as OK, even after a logged
            // error.
            e.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }


    public void setFormuleDAO(FormuleDAO formuleDAO) {
        this._formuleDAO = formuleDAO;
    }

    public FormuleDAO getFormuleDAO() {
        return _formuleDAO;
    }


    private static final Category _LOG = Category.getInstance(FormuleThumbController.class.getName());
    private FormuleDAO _formuleDAO = null;

}
