/*
 * Lays out a vertical column of up to three lists separated by down arrows in a one-column
 * TableLayout and leaves the filling to subclasses. setListsLayout picks which parts are shown and
 * sizes the list rows through getListHeight, which subclasses may override; getHeaderTitle is left
 * to them. The header and home button only exist after getTitlePanel runs, and setSalleType then
 * points the home button at the salle's homepage from SallesInfo.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public abstract class BaseControlPanel extends AbstractControlPanel {

	protected EuPanel container = new EuPanel();
	protected TableLayout containerLayout;

	protected TitleHeader header;

	protected EuListPanel list1;
	protected JLabel arrow1;
	protected JLabel arrow2;
	protected EuListPanel list2;
	protected EuHtmlTable list3;

	protected EuButton linkHomepage;
	protected String linkHomepageUrl;

	protected String salleType;

	protected static final int HEIGHT_ROW_ARROW = 20;
	protected static final int LIST_ROW_HEIGHT = 25;
	/**
	 * getListHeight stops growing once a list has this many rows.
	 */
	protected static final int DISPLAYED_LINES = 5;

	public BaseControlPanel() {
		containerLayout = new TableLayout();
		setDefaultLayout();

		container.setLayout(containerLayout);

		// 1st list
		list1 = new EuListPanel(true, false);
		list1.setCellRenderer(new ResultListTextCellRenderer());

		// 1st Arrow
		arrow1 = new JLabel(EuImage.getImage("shared/arrow-down.gif"));

		// 2nd list
		list2 = new EuListPanel(true, false);
		list2.setCellRenderer(new ResultListTextCellRenderer());

		// 2nd Arrow
		arrow2 = new JLabel(EuImage.getImage("shared/arrow-down.gif"));

		// html list
		list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		// 230 is also the width resizeContent uses for the normal state.
		list3.initWidth(230);


		// These fill rows 1 to 5 of the layout; row 0 is zero high and row 6 is a 5-pixel bottom
		// margin.
		container.add(list1, new TableLayoutConstraints(0, 1));
		container.add(arrow1, new TableLayoutConstraints(0, 2));
		container.add(list2, new TableLayoutConstraints(0, 3));
		container.add(arrow2, new TableLayoutConstraints(0, 4));
		container.add(list3, new TableLayoutConstraints(0, 5));

		add(container);

		hideAll();
	}


	protected void setDefaultLayout() {
		containerLayout.setColumn(new double[] {TableLayout.FILL});
		// The two 125 rows match the five-line list cap (5 x 25) and are resized by
		// setListsLayout; the list3 row fills the rest.
		containerLayout.setRow(new double[] {0, 125, HEIGHT_ROW_ARROW, 125, HEIGHT_ROW_ARROW, TableLayout.FILL, 5});
	}


	public void hideAll() {
		header.setVisible(false);
		setListsLayout(false, false, false);
	}


	protected void setListsLayout(boolean show1st, boolean show2nd, boolean show3rd) {
		// The container is hidden while the rows change and shown again at the end.
		container.setVisible(false);
		// 1st list
		list1.setVisible(show1st);
		// 1st arrow
		arrow1.setVisible(show2nd);
		// 2nd list
		list2.setVisible(show2nd);
		// 2nd arrow
		arrow2.setVisible(show3rd);
		// 3rd list
		list3.setVisible(show3rd);

		// set row heights
		containerLayout.setRow(1, getListHeight(list1));
		// Only rows 1 to 3 are resized. Row 1 always takes list1's height, even when list1 is
		// hidden, and the list3 row keeps filling whatever space is left.
		containerLayout.setRow(2, (show2nd?HEIGHT_ROW_ARROW:0));
		containerLayout.setRow(3, (show2nd?getListHeight(list2):0));

		container.setVisible(true);
	}


	protected double getListHeight(EuListPanel list) {
		int s = list.getRowCount();
		if (s ==0) return 0;
		// Short lists get 25 pixels a row plus 8, so 3 rows give 83, while five or more rows give
		// 125.
		return ((s < DISPLAYED_LINES)?(s* LIST_ROW_HEIGHT + 8):((DISPLAYED_LINES*25 ) ));
	}


	public void setHeaderTitle(String key) {
		// Subclasses work through side effects such as setting the header image, so the returned
		// string is dropped.
		getHeaderTitle(key);
	}


	protected abstract String getHeaderTitle(String key);


	public void setSalleType(String key) {
		salleType = key;
		// A null key is stored but changes nothing else. Otherwise the salle is looked up, and the
		// icon is replaced only when it has a homepage URL; linkHomepage must already exist from
		// getTitlePanel.
		if (key == null) return;
		String iconName = SallesInfo.getSalle(key).imageTitle;
		linkHomepageUrl = SallesInfo.getSalle(key).homepageUrl;
		if (linkHomepageUrl != null) linkHomepage.setIcons("salle/title-"+iconName);
	}


	@Override
	public void resizeContent(ResizeButton.STATE size) {
		// Every state other than NORMAL, CLOSED included, gets 380.
		list3.initWidth((size == ResizeButton.STATE.NORMAL)?230:380);
	}


	@Override
	public EuPanel getTitlePanel() {
		// Each call builds a new header and home button and replaces the fields.
		header = new TitleHeader(true);

		// home button in the header
		linkHomepage = new EuButton();

		linkHomepage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The URL is read on each click, so a later setSalleType takes effect without
				// wiring the button again.
				MainBrowser.loadDocument(linkHomepageUrl);
			}
		});
		header.setHomeButton(linkHomepage);

		return header;
	}


	@Override
	public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("salle/reduced-salle-title.png");
	}


	@Override
	public EuButton getCollapsedTitleButton() {
		// No collapsed title button is provided.
		return null;
	}


} // BaseControlPanel
