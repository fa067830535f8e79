/*
 * Serves the home page's day-in-history panel for one protocol. On each open request it gets HTML
 * from the injected DayInHistoryContentController, restores ampersands, and passes the result
 * through the inherited insertBase. It then streams the page as UTF-8. The content controller must
 * be set before the first request. Any failure is logged and the request is still closed as OK, so
 * the page gets no body instead of an error.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class HomeDayInHistoryController extends BaseController {

    /**
     * Registers this controller with the dispatcher for the given protocol, so requests on that
     * protocol reach onOpen.
     */
    public HomeDayInHistoryController(String protocol, EventDispatcher dispatcher) {
        super(dispatcher);
        dispatcher.registerProtocolListener(protocol, this);
    }
    @Override
    public void onOpen(ProtocolEvent e) {

        try {
            String dayInhistoryHtml = _dayInHistoryContentController.getDayInHistAsHtml();
            // Entities left escaped by the transform are turned back into a plain ampersand, so
            // "&amp;nbsp;" becomes "&nbsp;".
            dayInhistoryHtml = dayInhistoryHtml.replace("&amp;","&");

            dayInhistoryHtml = insertBase(dayInhistoryHtml);
                // Just for verification
                Debug.saveIntoFile("C:\\working\\bcom\\universalis\\universalis-dvd-app3\\html\\dih.htm", dayInhistoryHtml);

            // The content type is announced only after the HTML is fully built; if building
            // throws, no start is sent, but the finally block still stops the request.
            e.onStartRequest("text/html");

            // Format data to utf8
            byte[] utf8Bytes;
            // "UTF8" is Java's alias for the UTF-8 charset, so characters outside ASCII become
            // multi-byte sequences; for example, é becomes two bytes.
            utf8Bytes = dayInhistoryHtml.getBytes("UTF8");

            e.onDataAvailable(utf8Bytes);
        }
        catch (Exception ue) {
            _LOG.error("HomeDayInHistoryController.onOpen: ", ue);
        }
        finally {
            // Runs on success and on failure alike, so the request is always ended with
            // REQUEST_OK.
            e.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }




    public void setDayInHistoryContentController(
            DayInHistoryContentController dayInHistoryContentController) {
        _dayInHistoryContentController = dayInHistoryContentController;
    }

    public DayInHistoryContentController getDayInHistoryContentController() {
        return _dayInHistoryContentController;
    }


    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }


    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }


    private DayInHistoryContentController _dayInHistoryContentController = null;

    private SimpleResourceTransformer _resourceTransformer = null;

    private static final Category _LOG = Category.getInstance(HomeDayInHistoryController.class);
}
