/*
 * Controls the world-data side panel: a subheader over a list of countries. loadDataLater builds
 * the list entries from AtlasDAO.getCountries, and picking an entry loads that country's page in
 * the main browser. The title header comes from getTitlePanel, and resizeContent later swaps its
 * image, so getTitlePanel has to be called first.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Contrôleur de l'application Atlas/Worlddata
 */
public class WorldDataControlPanel extends AbstractControlPanel {

	private AtlasDAO dao;
	private EuListPanel countriesList;

	private String _imageName;
	private TitleHeader _titleHeader;
	private JLabel _subHeader;

	public WorldDataControlPanel(AtlasDAO dao) {
		super();
		
		this.dao = dao;

        initGUI();
	}

	/**
	 * Rows from top to bottom: subheader 20, country list fills the rest, 5 bottom margin.
	 */
	private void initGUI(){
		EuPanel container = new EuPanel();
		container.setLayout(new TableLayout(new double[][] {
				// cols
				{ TableLayout.FILL },
				// rows
				{ 20, TableLayout.FILL, 5 } }));
		// liste des pays
		countriesList = new EuListPanel(true, false);
		countriesList.setCellRenderer(new ResultListTextCellRenderer());
		countriesList.addSelectionListener(new IEuListListener() {
			// The entry id is already a page path with its query, built in loadDataLater, for
			// example page_name "a.html" and map_media_id "M1" give "a.html?id=M1". It is appended
			// under /worlddata/.../atlas/.
			public void onSelectionChanged(Object subSelection) {
				EuListEntity r = (EuListEntity) subSelection;
				
				// On lance le chargement de la page demandée
				String countryPage = r.getId();
				MainBrowser.loadDocument("/worlddata/" + AbstractControlPanel.CARD_NOCHANGE + "/atlas/" + countryPage);
			}
		});
		
		_subHeader = new JLabel(EuImage.getImage("atlas/atlas-subheader-worlddata.png"));
		container.add(_subHeader, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.CENTER));
		container.add(countriesList, new TableLayoutConstraints(0, 1));
		add(container);
	}
	
	public void setTitleImage(String imageName) {
		_subHeader.setIcon(EuImage.getImage(imageName));
	}
	
    /**
     * The constructor does not fill the list. It stays empty until this runs, and each call
     * replaces the whole list with a new query result.
     */
    public void loadDataLater(){
        List<Map<String,Object>> list = dao.getCountries();
        Vector<EuListEntity> v = new Vector<EuListEntity>();
        EuListEntity r;
        
        for(Map<String,Object> map : list){
        	String media_id = (String) map.get("map_media_id");
        	String page = (String) map.get("page_name");
        	String title = (String)map.get("country_name");

            page = page + "?id=" + media_id;
            // Entries get a null type and are identified only by the page path they load.
            r = new EuListEntity(page, null, title);
            v.add(r);
        }

        countriesList.setListData(v);
    }

	/**
	 * A l'ouverture (restauration) de la pane du contrôleur,
	 * on met à jour l'agencement des éléments graphiques
	 */
	public void resizeContent(ResizeButton.STATE state) {
	    super.resizeContent(state);
        // A closed pane keeps its current title image.
        if(state == ResizeButton.STATE.CLOSED)return;

        if (state == ResizeButton.STATE.EXPANDED)
            _imageName = "atlas/expanded-title-atlas.png";
        else
            _imageName = "atlas/title-atlas.png";
        setResizedTitleImage(_imageName);
	}
	
	public void reinitDisplay() {
		countriesList.clearSelection();
		countriesList.reinitPosition();
	}

    public void setResizedTitleImage(String imageName){
        // Unlike AtlasControlPanel, the name is not null-checked, and _titleHeader must already
        // have been created by getTitlePanel.
        _titleHeader.setHomeButtonIcon(imageName);
    }

    public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("atlas/TITLE-Atlas-small.png");
	}

    /**
     * Each call creates a new header with a 7-pixel empty bottom border and replaces the stored
     * one.
     */
    public EuPanel getTitlePanel() {
		_titleHeader = new TitleHeader("atlas/title-atlas.png",
				"atlas/title-atlas.png",
				"/salles/" + AbstractControlPanel.CARD_SALLES + "/?salle=atlas");
		_titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
		return _titleHeader;
    }

	public EuButton getCollapsedTitleButton() {
		// No collapsed title button is provided. Callers get null.
		return null;
	}

}
