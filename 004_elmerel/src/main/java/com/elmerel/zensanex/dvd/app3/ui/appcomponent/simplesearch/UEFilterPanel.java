/*
 * Builds the white option bar shown above a search result list: a first row of sort buttons and,
 * unless it is sort-only, a second row of document-type filter buttons, all placed in a
 * TableLayout grid. The constructor stores both flags, then initComponents builds the grid and row
 * labels and initButtons puts the buttons into it, so the flags must be set first. Callers read
 * the public button fields to attach actions. disableFilters and enableFilter set the type
 * buttons' enabled state to match the types found in a result set.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Allows controlling the search result display :
 * 
 * - Choice of a sort order (`Sort A-Z` or `Sort by meaning`)
 * - Choice of a type of content among results (all, media, maps, music,
 * text documents, figures and tables, videos)
 *
 */
public class UEFilterPanel extends JPanel {

	JPanel buttonsContainer;
	/**
	 * When true only the sort row is built and the filter fields stay null, so disableFilters,
	 * setFilterAll and enableFilter must not be called on such a panel.
	 */
	boolean sortOnly = false;
	/**
	 * When false the media filter button is never created and filterMedia stays null.
	 */
	boolean mediaIcon = true;

	// SORT
	public EuOptionButton sortAZ;
	public EuOptionButton sortMeaning;

	// FILTER
	public JButton filterAll;
	public EuOptionButton filterMedia;
	public EuOptionButton filterMap;
	public EuOptionButton filterMusic;
	public EuOptionButton filterText;
	public EuOptionButton filterTable;
	public EuOptionButton filterVideo;

	/**
	 * sortOnly and mediaIcon must both be set before initComponents and initButtons read them.
	 */
	UEFilterPanel(boolean sortOnly, boolean mediaIcon) {

		this.sortOnly = sortOnly;
		this.mediaIcon = mediaIcon;
		initComponents();
		initButtons();
		// The outer empty border adds 5 pixels below the panel, outside the inner EuBorder.
		setBorder(new CompoundBorder(new EmptyBorder(0, 0, 5, 0), new EuBorder()));
	}

	/**
	 * Change the filter panel size
	 * 
	 * @param w
	 *            width
	 */
	void setWidth(int w) {

		// Only the width changes; position and the height set in initComponents are kept from the
		// current bounds.
		final Rectangle r = getBounds();
		r.width = w;
		setBounds(r);
	}

	/**
	 * Init JPanel content
	 */
	void initComponents() {

		setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonsContainer = new JPanel();
		buttonsContainer.setBackground(Color.white);
		buttonsContainer.setBorder(null);
		if (sortOnly) {
			// Columns are a 50 px row label, a 12 px icon, then 22 px button columns 2 and 3 for
			// the two sort buttons, in a single 20 px row.
			buttonsContainer.setLayout(new TableLayout(new double[][] { { 50, 12, 22, 22 }, { 20 } }));// col/line
		}
		else {
			// Button columns 2 to 8 fit the All button plus six type filters, and the second 20 px
			// row holds them.
			buttonsContainer.setLayout(new TableLayout(new double[][] { { 50, 12, 22, 22, 22, 22, 22, 22, 22 }, { 20, 20 } }));// col/line
		}
		((TableLayout) buttonsContainer.getLayout()).setHGap(0);
		((TableLayout) buttonsContainer.getLayout()).setVGap(0);

		// Each row starts with its label image in column 0 and an icon in column 1, so buttons
		// begin at column 2.
		JLabel l = new JLabel(EuImage.getImage("simplesearch/classer.gif"));
		buttonsContainer.add(l, new TableLayoutConstraints(0, 0));
		JLabel ic = new JLabel(EuImage.getImage("shared/toc-activated.gif"));
		buttonsContainer.add(ic, new TableLayoutConstraints(1, 0));
		if (!sortOnly) {
			l = new JLabel(EuImage.getImage("simplesearch/filtrer.gif"));
			buttonsContainer.add(l, new TableLayoutConstraints(0, 1));
			ic = new JLabel(EuImage.getImage("shared/toc-activated.gif"));
			buttonsContainer.add(ic, new TableLayoutConstraints(1, 1));
		}

		add(buttonsContainer);

		final Rectangle r = getBounds();
		// Height follows the row count: 33 for the sort row alone, 60 when the filter row is
		// added.
		r.height = (sortOnly ? 33 : 60);
		setBounds(r);
	}

	/**
	 * Init JButton content
	 */
	void initButtons() {

		// Each row gets its own group, so the sort choice and the filter choice are tracked
		// independently.
		final ButtonGroup sortGroup = new ButtonGroup();
		final ButtonGroup filterGroup = new ButtonGroup();

		// Relevance sits in column 2 and A-Z in column 3, so relevance comes first and is the
		// initial selection below.
		buttonsContainer.add(sortAZ = new EuOptionButton("filtreAZ", StringConstants.SORT_AZ , sortGroup), new TableLayoutConstraints(3, 0));
		buttonsContainer.add(sortMeaning = new EuOptionButton("filtrePertinence", StringConstants.SORT_PERTINENCE , sortGroup), new TableLayoutConstraints(2, 0));
		sortMeaning.setSelected(true);

		// i walks the filter row from column 2; with mediaIcon the seven buttons fill columns 2 to
		// 8, without it video lands in column 7 and column 8 stays empty.
		int i = 2;
		if (!sortOnly) {
			buttonsContainer.add(filterAll = new EuOptionButton("filtreAll", StringConstants.FILTER_SHOW_ALL , filterGroup), new TableLayoutConstraints(i++, 1));
			if (mediaIcon) {
				buttonsContainer.add(filterMedia = new EuOptionButton("filtrePhoto", StringConstants.FILTER_SHOW_MEDIA , filterGroup), new TableLayoutConstraints(i++, 1));
			}
			buttonsContainer.add(filterMap = new EuOptionButton("filtreCarte", StringConstants.FILTER_SHOW_MAP , filterGroup), new TableLayoutConstraints(i++, 1));
			buttonsContainer.add(filterMusic = new EuOptionButton("filtreMusique", StringConstants.FILTER_SHOW_MUSIC , filterGroup), new TableLayoutConstraints(i++, 1));
			buttonsContainer.add(filterText = new EuOptionButton("filtreText", StringConstants.FILTER_TEXT , filterGroup), new TableLayoutConstraints(i++, 1));
			buttonsContainer.add(filterTable = new EuOptionButton("filtreTab", StringConstants.FILTER_TABLE , filterGroup), new TableLayoutConstraints(i++, 1));
			// The last button uses i without incrementing because no further column follows.
			buttonsContainer.add(filterVideo = new EuOptionButton("filtreVideo", StringConstants.FILTER_VIDEO , filterGroup), new TableLayoutConstraints(i, 1));
			filterAll.setSelected(true);
		}
	}

	/**
	 * disable all filters
	 */
	public void disableFilters() {

		// Guard needed because filterMedia is null when mediaIcon is false.
		if (mediaIcon) {
			filterMedia.setEnabled(false);
		}
		filterMap.setEnabled(false);
		filterMusic.setEnabled(false);
		filterText.setEnabled(false);
		filterTable.setEnabled(false);
		filterVideo.setEnabled(false);
		// All is disabled too; setFilterAll re-enables it once the caller knows whether any type
		// matched.
		filterAll.setEnabled(false);
	}

	/**
	 * all filter button method
	 * 
	 * @param b
	 *            true or false (non active)
	 */
	public void setFilterAll(boolean b) {

		filterAll.setEnabled(b);
	}

	/**
	 * Active the filters matching a document type
	 * 
	 * @param type
	 *            document type
	 * @return true if at least one filter was enabled
	 */
	public boolean enableFilter(String type) {

		// This method only enables, never disables, so callers first call disableFilters and then
		// call it once per result type, combining the returned flags.
		boolean oneFilter = false;
		// if type is null switch to article
		if (type == null || type.trim().length() == 0) {
			// A null or blank type is checked as an article, e.g. " " is tested as "ARTICLE"
			// against each filter category.
			type = "ARTICLE";
		}

		// The mediaIcon test keeps the null filterMedia untouched, and a media match then is not
		// counted.
		if (FiltersTypes.getFilterType(FiltersTypes.FILTER.MEDIA, type) && mediaIcon) {
			filterMedia.setEnabled(true);
			oneFilter = true;
		}
		if (FiltersTypes.getFilterType(FiltersTypes.FILTER.MAP, type)) {
			filterMap.setEnabled(true);
			oneFilter = true;
		}
		if (FiltersTypes.getFilterType(FiltersTypes.FILTER.MUSIC, type)) {
			filterMusic.setEnabled(true);
			oneFilter = true;
		}
		if (FiltersTypes.getFilterType(FiltersTypes.FILTER.TABLE, type)) {
			filterTable.setEnabled(true);
			oneFilter = true;
		}
		if (FiltersTypes.getFilterType(FiltersTypes.FILTER.TEXT, type)) {
			filterText.setEnabled(true);
			oneFilter = true;
		}
		if (FiltersTypes.getFilterType(FiltersTypes.FILTER.VIDEO, type)) {
			filterVideo.setEnabled(true);
			oneFilter = true;
		}
		return oneFilter;
	}
}
