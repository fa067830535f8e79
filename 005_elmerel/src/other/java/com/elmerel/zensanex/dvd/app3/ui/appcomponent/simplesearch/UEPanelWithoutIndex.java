/*
 * Builds a compact summary of search results: one row with the article count and one with the
 * media count, each with a list button. A fixed-width TableLayout stacks these rows, with a
 * media-list row that stays zero high until initMediaPanel puts a panel into it and gives it 120
 * pixels. setResults writes the counts in French, singular or plural, and collapses the media row
 * when there are no media. clearResults takes the inserted media panel back out of the layout.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class UEPanelWithoutIndex extends EuPanel {
	public EuPanel _articlesPanel;
	private EuPanel _mainPanel;
	private EuPanel _mediasPanel;

	private TableLayout layout;

	public EuLabel _aritlcleresult;
	private EuLabel _mediaresults;
	public EuButton _showMediaList;
	public EuButton _showArticleList;

	private EuPanel _imageListMainPanel;

	public UESearchResultChangedSelectionListener changedSelectionListener;

	public UEPanelWithoutIndex() {
		if (_mainPanel != null)
			_mainPanel.removeAll();
		_mainPanel = new EuPanel();

		// One 355-pixel column; rows are articles (18), a 12-pixel gap, medias (18), the media
		// list (0 until initMediaPanel) and a 5-pixel bottom margin.
		layout = new TableLayout(new double[][] { { 355 }, { 18, 12, 18, 0, 5 } });

		_mainPanel.setLayout(layout);
		_imageListMainPanel = new EuPanel();
		_imageListMainPanel.setLayout(new BoxLayout(_imageListMainPanel,
				BoxLayout.X_AXIS));

		_articlesPanel = new EuPanel();
		_articlesPanel.setLayout(new BorderLayout());

		_aritlcleresult = new EuLabel();
		_showArticleList = new EuButton(
				"simplesearch/display-list-button.png");

		// Both summary rows use the same padding, font and black text so that they line up with
		// each other.
		_articlesPanel.setBorder(BorderFactory
				.createEmptyBorder(0, 8, 0, 10));
		_aritlcleresult.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
		_aritlcleresult.setForeground(new Color(0));

		_articlesPanel.add(_aritlcleresult, BorderLayout.WEST);
		_articlesPanel.add(_showArticleList, BorderLayout.EAST);

		_mediasPanel = new EuPanel();
		_mediasPanel.setLayout(new BorderLayout());
		_mediaresults = new EuLabel();
		_showMediaList = new EuButton(
				"simplesearch/display-list-button.png");
		_mediasPanel.setBorder(BorderFactory
				.createEmptyBorder(0, 8, 0, 10));
		_mediaresults.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
		_mediaresults.setForeground(new Color(0));

		_mediasPanel.add(_mediaresults, BorderLayout.WEST);
		_mediasPanel.add(_showMediaList, BorderLayout.EAST);

		// Only rows 0 and 2 get components here; row 3 is filled by initMediaPanel.
		_mainPanel.add(_articlesPanel, new TableLayoutConstraints(0, 0));
		_mainPanel.add(_mediasPanel, new TableLayoutConstraints(0, 2));
		add(_mainPanel);
	}

	/**
	 * Replaces whatever the image holder contains with the given panel, re-adds the holder to row
	 * 3 and opens that row to 120 pixels. Removing the holder first keeps repeated calls from
	 * adding it to the main panel twice.
	 */
	public void initMediaPanel(EuPanel panel){
		if (_imageListMainPanel.getComponentCount() > 0)
			_imageListMainPanel.removeAll();
		_mainPanel.remove(_imageListMainPanel);
		_imageListMainPanel.add(panel);
		layout.setRow(3, 120);
		_mainPanel.add(_imageListMainPanel, new TableLayoutConstraints(0, 3));
	}
	
	public void clearSelections() {
	}

	public void setResults(Vector<ExResultSnippetListEntity> articlesList,
			Vector<ExResultSnippetListEntity> mediasList) {

		// The plural is used only above one, so 0 gives "0 article", 1 gives "1 article" and 3
		// gives "3 articles".
		_aritlcleresult.setText(articlesList.size() + " "
				+ (articlesList.size() > 1 ? "articles" : "article"));
		// No media collapses row 2 to zero height, which hides the media summary; otherwise the
		// row takes the remaining space.
		if (mediasList.size() == 0) {
			layout.setRow(2, 0);
		} else {
			layout.setRow(2, TableLayout.FILL);			
		}
		_mediaresults.setText(mediasList.size() + "  "
				+ (mediasList.size() > 1 ? "médias, dont :" : "média, dont :"));
	}

	/**
	 * Takes the media list holder out of the main panel; initMediaPanel adds it again.
	 */
	public void clearResults() {
		_mainPanel.remove(_imageListMainPanel);

	}
}
