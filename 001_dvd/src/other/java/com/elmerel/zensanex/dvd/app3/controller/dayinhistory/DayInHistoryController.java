/*
 * Loads the day-in-history entries for the requested day and month through the DAO. It hands them,
 * with those values and the id parameter, to the control panel, then replies with no content. Any
 * exception is logged and the request marked failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory.DayInHistoryControlPanel;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class DayInHistoryController extends EuProtocolListener  {

	private DayInHistoryControlPanel _controlPanel = null;
	private static final Category _LOG = Category.getInstance(DayInHistoryController.class);

	public DayInHistoryController(DayInHistoryControlPanel controlPanel, DayInHistoryDAO dayInHistoryDAO) {
		_controlPanel = controlPanel;
		_dayInHistoryDAO = dayInHistoryDAO;
	}

	/*
	 * dispatch msg
	 */
	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			// jour is the day and mois the month. The DAO takes them in day, month order, but
			// initData takes month, day.
			int jour = pe.getIntParameter("day");
			int mois = pe.getIntParameter("month");

			int id = pe.getIntParameter("id");
			// The DAO is reached through its getter, so one given later to setDayInHistoryDAO
			// replaces the constructor's.
			List<Map<String, Object>> historylist = getDayInHistoryDAO().getDayInHistory(jour, mois);
			_controlPanel.initData(historylist, mois, jour, id);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e) {
			_LOG.error("DayInHistoryController.onOpen: ", e);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}	

	public DayInHistoryDAO getDayInHistoryDAO() {
		return _dayInHistoryDAO;
	}

	public void setDayInHistoryDAO(DayInHistoryDAO dayInHistoryDAO) {
		_dayInHistoryDAO = dayInHistoryDAO;
	}

	/**
	 * Holds the DAO passed to the constructor or to the setter.
	 */
	private DayInHistoryDAO _dayInHistoryDAO = null;
}
