package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.DiscoverActionListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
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

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class WorldDataControlPanel extends AbstractControlPanel {
	private AtlasDAO dao;
	private EuListPanel countriesList;

	public WorldDataControlPanel(AtlasDAO dao) {
		this.dao = dao;
		initGUI();
	}

	private void initGUI() {
		JPanel container = new JPanel();
		container.setOpaque(false);
		// A 20-pixel row for the home button; the list fills the rest.
		container.setLayout(new TableLayout(new double[][] { { -1.0 }, { 20.0, -1 } }));

		EuButton atlasHomePage = new EuButton("atlas/link-home-atlas.png"); //$NON-NLS-1$
		atlasHomePage.setActionCommand("goto_discover_atlas"); //$NON-NLS-1$
		atlasHomePage.addActionListener(new DiscoverActionListener());

		countriesList = new EuListPanel(new ResultListTextCellRenderer());
		countriesList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				EuListEntity r = (EuListEntity) selection;
				// The row id already holds both page name and query string, built in
				// loadDataLater.
				String countryPage = r.getId();

				MainBrowser.loadDocument("worlddata://" + AbstractControlPanel.CARD_NOCHANGE + "/atlas/" + countryPage); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});

		container.add(atlasHomePage, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
		container.add(countriesList, new TableLayoutConstraints(0, 1));

		add(container);
	}

	@Override
	public void loadDataLater() {
		List<Map<String, Object>> list = dao.getCountries();
		Vector<EuListEntity> v = new Vector<EuListEntity>();
		for (Map<String, Object> map : list) {
			String media_id = (String) map.get("map_media_id"); //$NON-NLS-1$
			String page = (String) map.get("page_name"); //$NON-NLS-1$
			String title = (String) map.get("country_name"); //$NON-NLS-1$
			// For example, page "fr.html" with media id "M1" becomes "fr.html?id=M1".
			page += "?id=" + media_id; //$NON-NLS-1$
			// The type is left null, and the title shown is the country name.
			EuListEntity r = new EuListEntity(page, null, title);
			v.add(r);
		}
		countriesList.setListData(v);
	}

	@Override
	public void reinitDisplay() {
		countriesList.clearSelection();
		countriesList.reinitPosition();
	}

	@Override
	public ImageIcon getCollapsedPanelContent() {
		return EuImage.getImage("atlas/TITLE-monde-en-chiffre-small.png"); //$NON-NLS-1$
	}

	@Override
	public ImageIcon getTitleImage() {
		return EuImage.getImage("atlas/TITLE-monde-en-chiffre.png"); //$NON-NLS-1$
	}
}
