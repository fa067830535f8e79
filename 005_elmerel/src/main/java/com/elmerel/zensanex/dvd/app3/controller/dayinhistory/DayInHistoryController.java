/*
 * Answers requests for the day-in-history pages. It reads the page type and date values from the
 * protocol event, then either opens one article or renders the article list for a day and month as
 * HTML. The DAO comes from the constructor, while the result content provider must be set through
 * its setter before any list request. Only the default page refreshes the control panel. The
 * response goes back through the event in the order start, data, stop.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing.ResultContentProvider;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory.DayInHistoryControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class DayInHistoryController extends EuProtocolListener {
	private DayInHistoryControlPanel _controlPanel = null;
	
	/** LOG */
    private static final Category _LOG = Category
        .getInstance(DayInHistoryController.class);
    
    private ResultContentProvider _resultContentProvider;
    
    /**
     * Page types accepted in the pagetype parameter; valueOf is case-sensitive, so any other
     * spelling throws and the request is reported as failed.
     */
    private enum SEARCHTYPE {ARTICLESLIST, LOADARTICLES, DEFAULT };

	public DayInHistoryController(DayInHistoryControlPanel controlPanel, DayInHistoryDAO dayInHistoryDAO) {
    	_controlPanel = controlPanel;
    	_dayInHistoryDAO = dayInHistoryDAO;
	}

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
				String type="";
				UriHelper uriHelper = new UriHelper(pe.getURL());

				if (uriHelper.getParam("pagetype")==null) {
					type = "DEFAULT";
				} else {
					type = uriHelper.getParam("pagetype");
				}  
				
				  // A missing pagetype selects DEFAULT, while pagetype=LOADARTICLES selects the
				  // article branch.
				  SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
				  
				  byte [] data = null;
		          String spage = uriHelper.getParam("page");
		          // A missing page parameter means page 1; a non-numeric one throws
		          // NumberFormatException and takes the failure path.
		          int page = spage == null ? 1 : Integer.parseInt(spage);
				  
		          int day = pe.getIntParameter("day");
		          int month = pe.getIntParameter("month");
		          // The year is read from the parameter named id.
		          int year = pe.getIntParameter("id");
		          int selectedIndex = pe.getIntParameter("selectedIndex", 0);
		          int index = pe.getIntParameter("index");
		          
		        	// Passed to the content provider for rendering; each number is turned back
		        	// into a string, so day 14 becomes "14".
		        	HashMap<String, String> params = new HashMap<String, String>();
		        	params.put("currentPage", String.valueOf(page));
		        	params.put("protocolName", "tdih");
					params.put("pagetype", type);
		        	params.put("day", ""+day);
		        	params.put("month", ""+month);
		        	params.put("id", ""+year);
		        	params.put("selectedIndex", ""+selectedIndex);
		        	params.put("index", ""+index);
		          
		        List<Map<String, Object>> historylist = null;
		          
		        switch(searchType) {
				case LOADARTICLES: 
				{
	                // This branch returns before onStartRequest, so no body and no stop status are
	                // sent through the event.
	                MainBrowser.getInstance().stop();
					String nref = uriHelper.getParam("nref");
                    ArticleBrowser.loadArticle(nref);
					return;
				}
                case ARTICLESLIST: 
				{
			
					historylist = getDayInHistoryDAO().getDayInHistory(day, month);
					
					String articleList = _resultContentProvider.getArticleListByDayMonth(day, month, year, selectedIndex, index, params);
						
					data = articleList.getBytes("UTF8");
					break;	
				}
			    default:	{
		        	historylist = getDayInHistoryDAO().getDayInHistory(day, month);
		      
		        	// Only the default page refreshes the control panel with the history rows and
		        	// the selected date.
		        	_controlPanel.initData(historylist, month, day, year);
		          
		        String article = _resultContentProvider.getArticleListByDayMonth(day, month, year, selectedIndex, index, params);
					
					data = article.getBytes("UTF8");
					break;
			}
              }
			pe.onStartRequest(Constants.MIME_HTML);
			pe.onDataAvailable(data);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception e) {
			_LOG.error("DayInHistoryController.onOpen: ", e);
			// A failure, including a provider that was never set, is logged and closes the request
			// with a failed status.
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	public DayInHistoryDAO getDayInHistoryDAO() {
		return _dayInHistoryDAO;
	}

	public void setDayInHistoryDAO(DayInHistoryDAO dayInHistoryDAO) {
		_dayInHistoryDAO = dayInHistoryDAO;
	}

	public void setResultContentProvider(ResultContentProvider resultContentProvider) {
		_resultContentProvider = resultContentProvider;
	}

	public ResultContentProvider getResultContentProvider() {
		return _resultContentProvider;
	}

	/**
	 * Set by the constructor or the setter and read through getDayInHistoryDAO.
	 */
	private DayInHistoryDAO _dayInHistoryDAO = null;
}
