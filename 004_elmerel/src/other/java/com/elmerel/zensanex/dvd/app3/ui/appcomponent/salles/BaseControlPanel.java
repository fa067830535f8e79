/*
 * Abstract summary panel for a room: one column stacks a home link, a header title, two lists
 * separated by an arrow, an arrow panel, and an HTML table that takes the remaining height.
 * Subclasses fill the lists and call setListsLayout to choose which are shown; row heights for the
 * two upper lists are recomputed from their row counts, so an empty list collapses to zero height.
 * setSalleType picks the home link command, its icons and the title image for each room type, and
 * getHeaderTitle is the subclass hook for the header text. The panel starts with everything
 * hidden.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.DiscoverActionListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBlueHeader;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Classe de base pour les panneaux de sommaires dans salles.
 *
 */
public abstract class BaseControlPanel extends AbstractControlPanel {
	
	/* components */
	protected TableLayout containerLayout;
	protected JPanel container;
	protected EuButton linkHomepage;
	protected EuBlueHeader headerTitle;
	protected EuListPanel list1;
	protected JLabel arrow2;
	protected EuListPanel list2;
	protected ArrowPanel resultCount;
	protected EuHtmlTable list3;
	
	// type de salle : biblio, cinema, dossiers ...
	protected String salleType;
	
	/* layout constants */
	protected static final int ROW_LIST1 = 2;
	/**
	 * Row indices into the container layout; they must match the order of the row array built in
	 * initComponents.
	 */
	protected static final int ROW_ARROW2 = 3;
	protected static final int HEIGHT_ROW_ARROW2 = 25;
	protected static final int ROW_LIST2 = 4;
	protected static final int LIST_ROW_HEIGHT = 25;
	/**
	 * Five rows of 25 px give the 125 px used as the default and maximum list height.
	 */
	protected static final int DISPLAYED_LINES = 5;
	
	public BaseControlPanel() {
		initComponents();
	}
	
	
	private void initComponents() {
		container = new JPanel();
		// Rows: 20 home link, 29 header, 125 first list, 25 arrow, 125 second list, 30 arrow
		// panel, and -1, TableLayout's fill, which gives the HTML table all remaining height.
		containerLayout = new TableLayout(new double[][] { { -1 }, { 20, 29, 125, 25, 125, 30, -1 } });
		container.setLayout(containerLayout);
		
		linkHomepage = new EuButton();
		linkHomepage.addActionListener(new linkHomepageActionListener());
		
		headerTitle = new EuBlueHeader();
		headerTitle.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		list1 = new EuListPanel(new ResultListTextCellRenderer());
		
		arrow2 = new JLabel(EuImage.getImage("shared/arrow_down.png"));
		
		list2 = new EuListPanel(new ResultListTextCellRenderer());
		
		// Built without a count label, so this panel shows only the arrow image.
		resultCount = new ArrowPanel(false);
		
		list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		list3.initWidth(230);
		
		// alignement : gauche horizontalement, centré verticalement
		container.add(linkHomepage, new TableLayoutConstraints(0, 0, 0, 0, 0, 1));
		container.add(headerTitle, new TableLayoutConstraints(0, 1));
		container.add(list1, new TableLayoutConstraints(0, 2));
		container.add(arrow2, new TableLayoutConstraints(0, 3));
		container.add(list2, new TableLayoutConstraints(0, 4));
		container.add(resultCount, new TableLayoutConstraints(0, 5));
		container.add(list3, new TableLayoutConstraints(0, 6));
		
		add(container);
		// Called last so a new panel shows nothing until a subclass loads content.
		hideAll();
	}
	
	
	// Remise à la valeur par défaut du layout
	protected void setDefaultLayout() {
		// Restores the same row heights that initComponents sets.
		containerLayout.setRow(new double[] { 20, 29, 125, 25, 125, 30, -1 });
	}
	
	
	public void hideAll() {
		headerTitle.setVisible(false);
		setListsLayout(false, false, false);
	}
	
	
	protected void setListsLayout(boolean show1st, boolean show2nd, boolean show3rd) {
		// The container is hidden while child visibility and row sizes change, then shown again
		// once all rows are set.
		container.setVisible(false);
		
		list1.setVisible(show1st);
		arrow2.setVisible(show2nd);
		list2.setVisible(show2nd);
		resultCount.setVisible(show3rd);
		list3.setVisible(show3rd);
		
		// The first list's row is always resized from its row count, even when it is hidden, so an
		// empty first list takes no height. Rows 5 and 6 keep their sizes.
		containerLayout.setRow(ROW_LIST1, getListHeight(list1));
		containerLayout.setRow(ROW_ARROW2, show2nd ? HEIGHT_ROW_ARROW2 : 0);
		containerLayout.setRow(ROW_LIST2, show2nd ? getListHeight(list2) : 0);
		container.setVisible(true);
	}
	
	
	protected double getListHeight(EuListPanel list) {
		int s = list.getRowCount();
		if (s == 0) return 0;
		// Short lists get an 8 px margin: 3 rows give 3 * 25 + 8 = 83. Five or more rows give 125,
		// the same as the default row.
		return s < DISPLAYED_LINES ? s * LIST_ROW_HEIGHT + 8 : 125;
	}
	
	
	/**
	 * Runs the normal discover navigation from the home link, then clears this panel.
	 */
	class linkHomepageActionListener extends DiscoverActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			super.actionPerformed(event);
			hideAll();
		}
	}
	
	
	/**
	 * The header is made visible before its title is set from the subclass lookup.
	 */
	public void setHeaderTitle(String id) {
		headerTitle.setVisible(true);
		headerTitle.setTitle(Lib.removeTags(getHeaderTitle(id)));
	}
	
	
	protected abstract String getHeaderTitle(String id);
	
	
	/**
	 * 
	 * Configure le lien d'accueil et l'image de titre selon le type de salle.
	 */
	public void setSalleType(String type) {
		// The type is stored even when null or unknown; in those cases the link and title image
		// keep their previous settings.
		salleType = type;
		if (type == null) {
			return;
		}
		
		if (type.equals("biblio")) {
			linkHomepage.setActionCommand("goto_discover_library");
			linkHomepage.setIcons("salle/link-home-biblio.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-bibliotheque.png"));
		} else if (type.equals("cinema")) {
			linkHomepage.setActionCommand("goto_discover_cinema");
			linkHomepage.setIcons("salle/link-home-cinematheque.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-cinematheque.png"));
		} else if (type.equals("dossiers")) {
			linkHomepage.setActionCommand("goto_discover_dossiers");
			linkHomepage.setIcons("salle/link-home-dossiers.png");
			setTitleImage(EuImage.getImage("salle/TITLE-dossiers-Zensanex.png"));
		} else if (type.equals("histoire")) {
			linkHomepage.setActionCommand("goto_discover_history");
			linkHomepage.setIcons("salle/link-home-histoire.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-histoire.png"));
		} else if (type.equals("musique")) {
			linkHomepage.setActionCommand("goto_discover_music");
			linkHomepage.setIcons("salle/link-home-musique.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-musique.png"));
		} else if (type.equals("sport")) {
			linkHomepage.setActionCommand("goto_discover_sport");
			linkHomepage.setIcons("salle/link-home-sport.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-sport.png"));
		} else if (type.equals("science")) {
			linkHomepage.setActionCommand("goto_discover_science");
			linkHomepage.setIcons("salle/link-home-sciences.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-sciences.png"));
		} else if (type.equals("art")) {
			linkHomepage.setActionCommand("goto_discover_art");
			linkHomepage.setIcons("salle/link-home-art.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-art.png"));
		} else if (type.equals("atlas")) {
			linkHomepage.setActionCommand("goto_discover_atlas");
			linkHomepage.setIcons("atlas/link-home-atlas.png");
			setTitleImage(EuImage.getImage("atlas/TITLE-salle-atlas.png"));
		} else if (type.equals("photo")) {
			linkHomepage.setActionCommand("goto_discover_photo");
			linkHomepage.setIcons("salle/link-home-photo.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-photo.png"));
		} else if (type.equals("mediatheque")) {
			linkHomepage.setActionCommand("goto_discover_medias");
			linkHomepage.setIcons("salle/link-home-mediatheque.png");
			setTitleImage(EuImage.getImage("salle/TITLE-salle-mediatheque.png"));
		}
	}
	
	
	@Override
	public void resizeContent(int size) {
		// Any size other than SIZE_NORMAL uses the wide width of 380.
		int w = size == ControlPanelContainer.SIZE_NORMAL ? 230 : 380;
		headerTitle.setWidth(w);
		list3.initWidth(w);
	}
	
	
	@Override
	public ImageIcon getTitleImage() {
		return null;
	}
	
	
	@Override
	public ImageIcon getCollapsedPanelContent() {
		return null;
	}
	
	
}
