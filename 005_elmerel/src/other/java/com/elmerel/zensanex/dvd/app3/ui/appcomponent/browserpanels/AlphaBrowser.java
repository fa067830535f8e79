/*
 * Shows an alphabetical browse list under a title image. Clicking an entry passes its id and type
 * to ArticleBrowser.loadArticle, which opens it as an article or as a media popup. The constructor
 * registers the instance for getInstance and builds the layout. The list stays empty until
 * loadDataLater fills it from a serialized Vector of list entities, through Slow with a loading
 * wait cursor. Loading is skipped when the serialized-data system property is set to anything
 * other than "true".
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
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

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

public class AlphaBrowser extends BrowserPanel {

	private static Category _LOG = Category.getInstance(AlphaBrowser.class);
	private static AlphaBrowser _browserPanel;
	private EuListPanel _alphaList;
	private EuLabel _title;
	private TableLayout _layout;
	
    public AlphaBrowser(EuBrowser browser) {
    	super(browser);
		_browserPanel = this;	
		
		_title = new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-2.png"));
		EuPanel titlePanel = new EuPanel();
		titlePanel.add(_title);
		
		_alphaList = new EuListPanel(false, false);
		_alphaList.setCellRenderer(new ResultListTextIconCellRenderer());
		_alphaList.addClickListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				// The cast assumes every list item is an EuListEntity, as loadDataLater supplies.
				EuListEntity r = (EuListEntity)selection;	
				ArticleBrowser.loadArticle(r.getId(),r.getType());
			}
		});
		
		setLayout(new BorderLayout());
		// There is one filling column. The rows are 25 px of top space, 20 px for the title, a 2
		// px gap, and the list taking the rest, which is why rows 1 and 3 are used below.
		_layout = new TableLayout(new double[][] { 
				{ TableLayout.FILL }, 
				{ 25, 20, 2, TableLayout.FILL } });
		EuPanel container = new EuPanel();
		container.setBackground(Color.white);
		container.setBorder(BorderFactory.createEmptyBorder(0,-5,0,0));
		container.setLayout(_layout);
		container.add(titlePanel,new TableLayoutConstraints(0,1,0,1,TableLayoutConstraints.LEFT,TableLayoutConstraints.BOTTOM));
		container.add(_alphaList,new TableLayoutConstraints(0,3));	
		
    	this.add(container, BorderLayout.CENTER);
    }
   
	public static AlphaBrowser getInstance() {
		return _browserPanel;
	}
	
	public EuListPanel getAlphaList() {
		return _alphaList;
	}
	
	public void loadDataLater() {
		// An absent property counts as "true", so serialized data loads by default.
		String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
		long start = new Date().getTime();
		if (useSerialized == null || useSerialized.equals("true")) {			
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					@SuppressWarnings("unchecked")
					Vector<EuListEntity> entityVector = (Vector) Deserializer.deserialize("data/serialized/alphabrowse.ser");
					_alphaList.setListData(entityVector);
				}
				
			}, WaitCursor.MESSAGE_TYPE.LOADING);
		} 
		if (_LOG.isInfoEnabled()) {
			long end;
			end = new Date().getTime();
			_LOG.info(end - start + " milliseconds");
		}
	}
	
}
