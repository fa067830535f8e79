/*
 * Serves the day-in-history home page. It asks a content controller for its HTML, turns each &amp;
 * entity back into a bare ampersand, and streams the result as UTF-8 text/html. The content
 * controller and a resource transformer are injected through setters.
 * setDayInHistoryContentController must be called before onOpen, because onOpen dereferences that
 * controller.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

import org.apache.log4j.Category;

/**
 * Controleur de la home page 
 * des evenements du jour dans l'histoire
 */
public class HomeDayInHistoryController extends EuProtocolListener {

   
    private static final Category _LOG = Category.getInstance(HomeDayInHistoryController.class);

    
    @Override
    public void onOpen(EuProtocolEvent e) {
        try {

            // If the content controller was never set, this line throws, the catch runs, and the
            // request is reported as REQUEST_FAILED.
            String dayInhistoryHtml = _dayInHistoryContentController.getDayInHistAsHtml();
            // String.replace swaps every literal &amp; occurrence, so a&amp;b becomes a&b. Other
            // entities are left as they are.
            dayInhistoryHtml = dayInhistoryHtml.replace("&amp;", "&");
            e.onStartRequest("text/html");
            byte[] utf8Bytes;
            // The checked UnsupportedEncodingException that getBytes can declare is handled by the
            // catch below, like any other failure.
            utf8Bytes = dayInhistoryHtml.getBytes("UTF8");
            e.onDataAvailable(utf8Bytes);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } catch (Exception e1) {
            _LOG.error("HomeDayInHistoryController.onOpen: ", e1);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    /**
     * @param dayInHistoryContentController The _dayInHistoryContentController to set.
     */
    public void setDayInHistoryContentController(DayInHistoryContentController dayInHistoryContentController) {
        this._dayInHistoryContentController = dayInHistoryContentController;
    }

    /**
     * @return Returns the _dayInHistoryContentController.
     */
    public DayInHistoryContentController getDayInHistoryContentController() {
        return _dayInHistoryContentController;
    }

    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }

    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }

    /**
     * Assigned only through its setter and null until then.
     */
    private DayInHistoryContentController _dayInHistoryContentController = null;
    private SimpleResourceTransformer _resourceTransformer = null;
}
