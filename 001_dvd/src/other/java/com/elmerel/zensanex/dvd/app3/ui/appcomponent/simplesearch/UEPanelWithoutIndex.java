/*
 * Stacks two result panels in a two-row TableLayout, articles above and media below. Selecting in
 * one panel clears the selection in the other, so at most one row is selected across both, and
 * then notifies changedSelectionListener. setResults fills both panels with no anchor index and
 * collapses the media row when there are no media.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.Vector;

@SuppressWarnings("serial")
public class UEPanelWithoutIndex extends EuPanel
{

	public SearchResultPanel					articles;
	public SearchResultPanel					medias;
	private TableLayout							layout	= new TableLayout(new double[][] {
			{ TableLayout.FILL }, { TableLayout.FILL, TableLayout.FILL } });
	public UESearchResultChangedSelectionListener changedSelectionListener;

	public UEPanelWithoutIndex()
	{
		super();

		this.setLayout(layout);

		// Articles panel: sort only, no arrow, no media icon, jump to the first occurrence on.
		articles = new SearchResultPanel(true, false, false, true);
		// Media panel: filters on with the media icon, no jump.
		medias = new SearchResultPanel(false, false, true, false);

		this.add(articles, new TableLayoutConstraints(0, 0));
		this.add(medias, new TableLayoutConstraints(0, 1));

		articles.initSize(false);
		medias.initSize(false);

		articles.setListener(new UESearchResultChangedSelectionListener()
		{
			@Override
			public void selectionChanged()
			{
				medias.clearSelection();
				if (changedSelectionListener != null) changedSelectionListener.selectionChanged();
			}
		});

		medias.setListener(new UESearchResultChangedSelectionListener()
		{
			@Override
			public void selectionChanged()
			{
				articles.clearSelection();
				if (changedSelectionListener != null) changedSelectionListener.selectionChanged();
			}
		});

	}

	public void clearSelections()
	{
		articles.clearSelection();
		medias.clearSelection();
	}

	public void setResults(Vector<ExResultListEntity> articles, Vector<ExResultListEntity> medias)
	{

		this.articles.setData(articles, false, -1);
		// Example: 1 gives "1 article", 0 gives "0 article", 5 gives "5 articles".
		this.articles.setHeaderText(articles.size() + " " + ((articles.size() > 1) ? StringConstants.SEVERAL_ARTICLES : StringConstants.ONE_ARTICLE));
		// Resets the sort button to pertinence, the order that setData just restored.
		this.articles.initButton();
		// A row size of 0 collapses the media row; -1 (FILL) gives it the remaining space.
		if (medias.size() == 0)
			layout.setRow(1, 0);
		else
			layout.setRow(1, -1);
		this.medias.setData(medias, false, -1);
		this.medias.setHeaderText(medias.size() + " " + ((medias.size() > 1) ? StringConstants.SEVERAL_MEDIAS : StringConstants.ONE_MEDIA));
	}

	public void clearResults()
	{
		articles.clearResults();
		medias.clearResults();
	}
}
