/*
 * Stacks two result lists, articles above media, in a one-column table layout where both rows
 * start with equal shares of the height. Selecting in either list clears the other list's
 * selection, so the selection sits in only one list at a time. The change is then forwarded to
 * changedSelectionListener if one is set. setResults fills both lists and their count headers with
 * the same search string. It collapses the media row to zero height when there are no media
 * results.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.Vector;

import javax.swing.JPanel;

public class UEPanelWithoutIndex extends JPanel {

	public SearchResultPanel articles;
	public SearchResultPanel medias;
	
	/**
	 * Row 1 holds the media list; setResults switches its height between 0 and FILL.
	 */
	private TableLayout layout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL,TableLayout.FILL}});
	
	public UESearchResultChangedSelectionListener changedSelectionListener;

	public UEPanelWithoutIndex () {

        setLayout(layout);
        setOpaque(false);

        articles = new SearchResultPanel(true, false, false, true);
        medias = new SearchResultPanel(false, false, true, false);
        
        add(articles, new TableLayoutConstraints(0,0));
        add(medias, new TableLayoutConstraints(0,1));

        articles.initSize(false);
        medias.initSize(false);

      articles.setListener(new UESearchResultChangedSelectionListener() {
          public void selectionChanged() {
          	medias.clearSelection();
              if (changedSelectionListener!=null)
                  changedSelectionListener.selectionChanged();
          }
      });

      medias.setListener(new UESearchResultChangedSelectionListener() {
          public void selectionChanged() {
          	articles.clearSelection();
              if (changedSelectionListener!=null)
                  changedSelectionListener.selectionChanged();
          }
      });
	}
	
	public void clearSelections(){
		articles.clearSelection();
      medias.clearSelection();
	}
	
	public void setResults(Vector<ExResultListEntity> articles, Vector<ExResultListEntity> medias, String nap){
		this.articles.setData(articles, false, nap);
		// Header reads e.g. "0 article", "1 article" or "5 articles"; the media header below
		// follows the same rule.
		this.articles.setHeaderText(articles.size() + " " + (articles.size()>1?"articles":"article")); 
		
	       // hide the media row when there are no media results
	       if(medias.size() == 0)
	           layout.setRow(1, 0);
	       else
	           layout.setRow(1, TableLayout.FILL);
	       
		this.medias.setData(medias, false, nap);
		this.medias.setHeaderText(medias.size() + " " + (medias.size()>1?"médias":"média")); 
	}

	public void clearResults() {
        articles.clearResults();
        medias.clearResults();
	}
}
