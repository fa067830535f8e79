/*
 * Shows the alphabetical article list, and opening a clicked entry loads that article by id and
 * type. The list is filled either from the DAO's row maps or from a pre-serialized entity vector,
 * chosen by a system property, and the load time is logged at info level. reinitDisplay resets
 * only the selection and scroll position, not the data.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dao.AlphaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class AlphaBrowseResultPanel extends EuPanel {

	// Log
	private static Category _LOG = Category.getInstance(AlphaBrowseResultPanel.class);
	private EuListPanel _alphaList;
	private AlphaBrowseDAO _alphaBrowseDAO;

	public AlphaBrowseResultPanel(AlphaBrowseDAO alphaDAO) {
		_alphaBrowseDAO = alphaDAO;
		initComponents();
	}

	/** Initialize all the GUI elements */
	private void initComponents() {
		EuPanel container = new EuPanel();
		container.setLayout(new BorderLayout());

		EuPanel AlphaSearchPanel = new EuPanel();
		AlphaSearchPanel.setLayout(new BorderLayout());
		
		
		AlphaSearchPanel.add(new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-2.png")), BorderLayout.BEFORE_LINE_BEGINS);

		_alphaList = new EuListPanel(true, true);
		_alphaList.setCellRenderer(new ResultListTextIconCellRenderer());

		// Open the clicked article
		_alphaList.addClickListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				// Each clicked entry is cast to EuListEntity, and its id and type select the
				// article to load.
				EuListEntity r = (EuListEntity) selection;
				ArticleBrowser.loadArticle(r.getId(),  r.getType());
			}
		});

		container.add(_alphaList, BorderLayout.CENTER);

		add(container);
	}
	
	public void reinitDisplay()
	{
		_alphaList.clearSelection();
		_alphaList.reinitPosition();
	}
	
	/**
	 * Load Alpha list
	 */
	public Vector<EuListEntity> loadAlphaList() {
		List<Map<String, Object>> alphaMapList =  _alphaBrowseDAO.getArticlesByAlpha();
		// The key names tell the list which map entries hold each entity's id, type and display
		// title. The entity vector built from them is returned.
		return _alphaList.setListData(alphaMapList,"id","type","display_title");
	}
	
	/** Load the AlphaList */
	public void loadDataLater() {
		String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
		// Advances the splash progress bar by 17 with the article-list loading message.
		ProgressBar.instance().incrementProgress("Chargement de la liste des articles", 17);

		long start = new Date().getTime(); // GET THE START TIME

		// The DAO is used only when the property is set to something other than "true", e.g.
		// "false". When it is unset (null) or "true", the serialized file is read instead.
		if (useSerialized != null && !useSerialized.equals("true")) {
			loadAlphaList();
		} else {
			// Runs the deserialization through Slow, with the LOADING wait-cursor message shown.
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					// The file path is relative, so it resolves against the process's working
					// directory.
					Vector<EuListEntity> entityVector = (Vector<EuListEntity>) Deserializer.deserialize("data/serialized/alphabrowse.ser");
					_alphaList.setListData(entityVector);
				}
			}, WaitCursor.MESSAGE_TYPE.LOADING);
		}

		// The end time and the elapsed milliseconds are computed only when info logging is
		// enabled.
		if (_LOG.isInfoEnabled()) {
			long end = new Date().getTime(); // GET THE END TIME

			_LOG.info((end - start) + " milliseconds");
		}
	}

}
