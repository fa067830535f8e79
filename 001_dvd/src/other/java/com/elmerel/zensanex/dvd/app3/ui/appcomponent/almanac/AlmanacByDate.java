/*
 * Builds a two-step browser for almanac entries by date. A fixed list of century groups sits on
 * top, and an arrow and a year list sit below it, hidden at first. Picking a group calls
 * populateYearList with the group's id, which loads that group's years from AlmanacDAO and shows
 * the arrow and the list. Picking a year calls getArticle, which opens that entry in MainBrowser.
 * initDisplay hides the lower part again and clears the century selection.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Panel used to handle the search by date of the Almanac.
 *
 */
public class AlmanacByDate extends EuPanel {
	private AlmanacDAO _almDAO = null;
	private EuListPanel yearPanel;
	private EuLabel arrow;
	private EuListPanel centuryPanel;

	/**
	 * One century-list item. Its id is the value later passed to getYearValues, and toString
	 * supplies the text the list shows.
	 */
	class AlmanacEntity {
		public int id;
		public String title;

		public AlmanacEntity(int id, String title) {
			this.id = id;
			this.title = title;
		}

		@Override
		public String toString() {
			return title;
		}
	}

	public AlmanacByDate(AlmanacDAO almDAO) {
		_almDAO = almDAO;
		// One column filling the width, with three rows: 150 px for the centuries, 18 px for the
		// arrow, and the rest for the years.
		double[][] size = { { -1 }, { 150, 18, TableLayout.FILL } };
		TableLayout tl = new TableLayout(size);
		setLayout(tl);

		Vector<AlmanacEntity> centuries = new Vector<AlmanacEntity>();
		// The id is not always a single century: 10 covers the tenth to fifteenth centuries and 16
		// covers two. Whatever id is set here is what the DAO receives.
		centuries.add(new AlmanacEntity(10, "Xe au XVe si\u00e8cle"));
		centuries.add(new AlmanacEntity(16, "XVIe et XVIIe si\u00e8cles"));
		centuries.add(new AlmanacEntity(18, "XVIIIe " + StringConstants.CENTURY));
		centuries.add(new AlmanacEntity(19, "XIXe " + StringConstants.CENTURY));
		centuries.add(new AlmanacEntity(20, "XXe " + StringConstants.CENTURY));
		centuries.add(new AlmanacEntity(21, "XXIe " + StringConstants.CENTURY));
		
		centuryPanel = new EuListPanel(true, false);
		
		centuryPanel.setCellRenderer(new ResultListDefaultCellRenderer());
		centuryPanel.setListData(centuries);
		// This listener uses arrow and yearPanel, which are only assigned further down. It depends
		// on no selection event arriving before the constructor has set them.
		centuryPanel.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				populateYearList(((AlmanacEntity)selection).id);
				arrow.setVisible(true);
				yearPanel.setVisible(true);
			}
		});

		arrow = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
		arrow.setVisible(false);

		yearPanel = new EuListPanel(true,false);
		
		yearPanel.setCellRenderer(new ResultListDefaultCellRenderer());
		yearPanel.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				// Year rows were loaded with almanac_id as the id key and year_title as the text
				// key. The entity's id is sent straight to getArticle.
				EuListEntity r = (EuListEntity)selection;
				getArticle(r.getId());
			}});
		yearPanel.setVisible(false);

		add(centuryPanel, new TableLayoutConstraints(0,0));
		add(arrow, new TableLayoutConstraints(0,1,0,1, TableLayout.CENTER, TableLayout.CENTER));		
		add(yearPanel,new TableLayoutConstraints(0,2));		
	}

	/**
	 * Initialize the display of the panel.
	 */
	public void initDisplay() {
		arrow.setVisible(false);
		yearPanel.setVisible(false);
		// Clearing the selection and resetting the scroll position brings the century list back to
		// its starting state, as well as hiding the years.
		centuryPanel.clearSelection();
		centuryPanel.reinitPosition();
	}

	/**
	 * Populate the year list of a selected century.
	 * @param century century to see
	 */
	public void populateYearList(int century) {
		   // The century argument is an AlmanacEntity id, for example 16 for the sixteenth and
		   // seventeenth centuries.
		   List<Map<String,Object>> yearList = _almDAO.getYearValues(century);
		    yearPanel.setListData(yearList, "almanac_id",null,"year_title");
		    arrow.setVisible(true);
			yearPanel.setVisible(true);
	}
	
	/**
	 * Builds a path such as "/almanac/" + CARD_NOCHANGE + "/?id=" + id and hands it to
	 * MainBrowser.loadDocument.
	 */
	public void getArticle(String id) {		
		MainBrowser.loadDocument("/almanac/" +
				AbstractControlPanel.CARD_NOCHANGE+
				"/?id=" +
				id);


	}
}
