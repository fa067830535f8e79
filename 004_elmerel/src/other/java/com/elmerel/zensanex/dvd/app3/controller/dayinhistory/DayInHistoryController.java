/*
 * Handles a day-in-history protocol request by reading the day, month and entry id from the URL.
 * It loads the entries for that date from the DAO and hands them to the control panel. Nothing is
 * written to the response; the request is only closed, so the visible effect is the panel update.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory.DayInHistoryControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class DayInHistoryController extends BaseController {

    public DayInHistoryController(String protocol, AbstractControlPanel controlPanel, EventDispatcher listener,
            DayInHistoryDAO dayInHistoryDAO) {
        super(listener);
        // The constructor accepts any AbstractControlPanel but casts it here, so passing another
        // panel type throws ClassCastException during construction.
        _controlPanel = (DayInHistoryControlPanel) controlPanel;
        _dayInHistoryDAO = dayInHistoryDAO;
        listener.registerProtocolListener(protocol, this);
    }

    @Override
    public void onOpen(ProtocolEvent pe) {
        try {
            // URI parameters: day, month, id

            UriHelper uriHelper = new UriHelper(pe.getURL());

            int day = uriHelper.getIntParam("day");
            int month = uriHelper.getIntParam("month");
            int id = uriHelper.getIntParam("id");

            // For example, a URL with day=14&month=7&id=3 queries getListForDate(14, 7) and then
            // calls initData(list, 7, 14, 3). Note that initData takes the month before the day,
            // while the DAO takes the day first.
            List<Map<String, Object>> historylist = getDayInHistoryDAO().getListForDate(day, month);
            _controlPanel.initData(historylist, month, day, id);

        } catch (Exception ue) {
            _LOG.error("DayInHistoryController.onOpen: ", ue);
        }
        finally {
            // Ends the request with REQUEST_OK even when parsing or loading failed; the error is
            // only logged.
            pe.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }




    /* @return the _dayInHistoryDAO */
    public DayInHistoryDAO getDayInHistoryDAO() {
    	return _dayInHistoryDAO;
    }



    /*
     * @param dayInHistoryDAO the _dayInHistoryDAO to set
     */
    public void setDayInHistoryDAO(DayInHistoryDAO dayInHistoryDAO) {
    	_dayInHistoryDAO = dayInHistoryDAO;
    }



    private DayInHistoryControlPanel _controlPanel = null;

    private static final Category _LOG = Category.getInstance(DayInHistoryController.class);


    private DayInHistoryDAO _dayInHistoryDAO = null;
}
