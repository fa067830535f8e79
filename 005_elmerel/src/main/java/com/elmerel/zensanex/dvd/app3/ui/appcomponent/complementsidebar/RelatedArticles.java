/*
 * Sidebar section that lists related articles in an HTML table drawn by
 * SearchResultHtmlCellRenderer. When the user selects a row, the listener compares that row's id
 * with the NREF open in ArticleBrowser. If they match while ContentPanel shows the complement
 * card, the application frame is brought to the front. Only docList is passed to addContent; the
 * label and horizontal box panel are built next to it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import info.clearthought.layout.TableLayout;
import java.awt.Font;

import javax.swing.BoxLayout;

import org.apache.log4j.Category;

public class RelatedArticles extends EuSidebarPanel
{
	public EuHtmlTable docList;

	private EuPanel	  _container;

	private EuLabel		  _articleList;

	private EuButton	  _articleButton;

	private static final Category _LOG = Category.getInstance( ApplicationFrame.class );

	public RelatedArticles()
	{


		super(  "complementsidebar/related-articles-header.png",
				"complementsidebar/related-articles-header.png",
				"",
				"complementsidebar/related-articles-header.png", TableLayout.FILL,	10 );

		docList = new EuHtmlTable( new SearchResultHtmlCellRenderer() ) ;
		docList.setBorder( null ) ;
				
		docList.addSelectionListener (
				new IEuListListener()
				{
					public void onSelectionChanged( Object selection )
					{
						// The listener expects a non-null EuListEntity: another type fails the
						// cast, and null fails at getId.
						EuListEntity r = (EuListEntity)selection;
						// The comparison ignores case, so a row id "a12" matches an open NREF
						// "A12".
						if ( r.getId().equalsIgnoreCase( ArticleBrowser.getInstance().getNREF() ) &&
							ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.COMPLEMENT )
						{
						    ApplicationFrame.getInstance().toFront();
						}
					}
				}
				);

		_container = new EuPanel() ;
		_container.setLayout( new BoxLayout(_container, BoxLayout.X_AXIS) );
		_articleList = new EuLabel();
		_articleList.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));

		// Of the components built above, only the table is placed in the section's content area.
		addContent(docList);

	}

}
