/*
 * Shows the full-text result counts for articles and media above two toggle buttons, with a row of
 * media thumbnails below. The buttons share one ButtonGroup, so at most one stays selected and
 * clearSelections unselects both. SearchControlPanel attaches the button actions and calls
 * setResults and initMediaPanel after each full search. The thumbnail row collapses to zero height
 * when a search finds no media.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ArticleListToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.MediaListToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import org.springframework.stereotype.Component;

@Component
public class UEPanelWithoutIndex extends EuPanel {

    private EuPanel mainPanel;
    /**
     * Row 0 (69 px) holds the counts and buttons, row 1 (174 px) the thumbnails; initMediaPanel
     * switches row 1 between 0 and 174.
     */
    private TableLayout mainLayout;
    public EuLabel articlesCountLabel;
    private EuLabel mediasCountLabel;
    /**
     * Public so SearchControlPanel can attach listeners and select the buttons directly.
     */
    public MediaListToggleButton showAllMediaButton;
    public ArticleListToggleButton showAllArticlesButton;
    private ButtonGroup controlsGroup;

    private MediaSearchResultsPanel mediasThumbnails;


    public UEPanelWithoutIndex() {


        controlsGroup = new ButtonGroup();

        mainLayout = new TableLayout(new double[][]{ //constraints
                {TableLayout.FILL},
                {69, 174}
        });
        setLayout(mainLayout);

        if (mainPanel != null)
            mainPanel.removeAll();

        mainPanel = new EuPanel();


        // Columns 15, 154, 1, 154 give two 154-px slots that match the fixed button width, with a
        // 1-px gap between them. Rows 8, 15, 4, 32, 10 place the labels in row 1 and the 32-px
        // buttons in row 3.
        TableLayout layout = new TableLayout(new double[][]{ //constraints
                {15, 154, 1, 154},
                {8, 15, 4, 32, 10}
        });
        mainPanel.setLayout(layout);

        mediasThumbnails = new MediaSearchResultsPanel();
        mediasThumbnails.setLayout(new BoxLayout(mediasThumbnails, BoxLayout.X_AXIS));

        articlesCountLabel = new EuLabel();
        articlesCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
        articlesCountLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
        articlesCountLabel.setForeground(Color.WHITE);

        mediasCountLabel = new EuLabel();
        mediasCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mediasCountLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
        mediasCountLabel.setForeground(Color.WHITE);

        showAllArticlesButton = new ArticleListToggleButton();
        LayoutUtilities.setFixedSize(showAllArticlesButton, 154, 32);
        controlsGroup.add(showAllArticlesButton);

        showAllMediaButton = new MediaListToggleButton();
        LayoutUtilities.setFixedSize(showAllMediaButton, 154, 32);
        controlsGroup.add(showAllMediaButton);

        mainPanel.add(articlesCountLabel, new TableLayoutConstraints(1, 1));
        mainPanel.add(mediasCountLabel, new TableLayoutConstraints(3, 1));
        mainPanel.add(showAllArticlesButton, new TableLayoutConstraints(1, 3));
        mainPanel.add(showAllMediaButton, new TableLayoutConstraints(3, 3));


        add(mainPanel, new TableLayoutConstraints(0, 0));
        add(mediasThumbnails, new TableLayoutConstraints(0, 1));

    }

    public void initMediaPanel(Vector<ExResultSnippetListEntity> medias) {
        // An empty list only hides the row; the old thumbnails are left in place, so a later
        // non-empty call must refill them through initContent.
        if (medias.isEmpty()) {
            mainLayout.setRow(1, 0);
        } else {
            mainLayout.setRow(1, 174);
            mediasThumbnails.initContent(medias);
        }
    }

    public void clearSelections() {
        controlsGroup.clearSelection();
    }

    public void setResults(Vector<ExResultSnippetListEntity> articles, Vector<ExResultSnippetListEntity> medias) {
        // The article label changes only when there is at least one article, so after a search
        // with none it keeps its earlier text.
        if (articles.size() > 0) {
            articlesCountLabel.setText(articles.size() + " " + ((articles.size() > 1) ? "articles" : "article"));
        }
        // Always rewritten: 1 gives "1  média" and 3 gives "3  médias"; the media button is
        // disabled at zero, while the article button stays enabled.
        mediasCountLabel.setText(medias.size() + "  " + ((medias.size() > 1) ? "médias" : "média"));
        showAllMediaButton.setEnabled(medias.size() > 0);
    }

    public void clearResults() {
    }
}
