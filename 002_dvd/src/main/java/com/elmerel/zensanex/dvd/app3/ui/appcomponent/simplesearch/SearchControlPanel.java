package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.web.dataProviders.ResultContentProvider;
import com.elmerel.zensanex.dvd.web.dataProviders.SearchContentProvider;
import com.elmerel.zensanex.search.EuFullTextIdentifier;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * SearchControlPanel is control panel related to the standard search.
 * It is the panel where the filtered indexes entry that match the search term are displayed.
 * The results are displayed using a layout that splits the panel in two rows :
 * <ul>
 *     <li>1 panel containing the index results</li>
 *     <li>1 panel containing the full text results</li>
 * </ul>
 *
 */

@Component
public class SearchControlPanel extends AbstractControlPanel {


    private UEPanelWithoutIndex withoutIndexPanel;
    private UEPanelWithIndex withIndexPanel;
    @Autowired
    private SearchContentProvider searchContentProvider;
    @Autowired
    private ResultContentProvider resultContentProvider;
    @Autowired
    private PreferencesConfigurator prefConf;
    private EuLabel labelCountResult;
    private TableLayout mainLayout;

    @Autowired
    public SearchControlPanel(UEPanelWithIndex uePanelWithIndex, UEPanelWithoutIndex uePanelWithoutIndex) {

        //TableLayout constraints

        EuPanel mainPanel = new EuPanel();

        // One column filling the width; row 0 holds the index results and row 1 the full-text
        // results. Row 1 is preferred-size here; doProgressiveSearch sets it to 0 and doSearch
        // restores TableLayout.PREFERRED.
        mainLayout = new TableLayout(new double[][]{ //constraints
                {TableLayout.FILL},
                {TableLayout.FILL, TableLayout.PREFERRED}
        });
        mainPanel.setLayout(mainLayout);

        labelCountResult = new EuLabel();
        labelCountResult.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
        // 12237498 is the RGB value 0xBABABA, a light grey shared with both section titles.
        labelCountResult.setForeground(new Color(12237498));

        // panel with the full text results
        withoutIndexPanel = uePanelWithoutIndex;
        // The panel is a Spring singleton shared with UEPanelWithIndex, so it must be the same
        // instance wired on line 92.
        withoutIndexPanel.clearResults();

        // left panel with index
        EuPanel leftPanelWithIndex = new EuPanel();
        withIndexPanel = uePanelWithIndex;
        // UEPanelWithIndex clears the full-text toggle buttons when an index entry is selected;
        // this link must exist before any list selection fires.
        withIndexPanel.setUePanelWithoutIndex(withoutIndexPanel);


        // panel title when there is index
        EuLabel withIndexLabel = new EuLabel();
        withIndexLabel.setText(AppConstants.getValue("simpleSearch.label.withIndex"));
        withIndexLabel.setBorder(BorderFactory.createEmptyBorder(0,12,0,0));
        withIndexLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 21));
        withIndexLabel.setForeground(new Color(12237498));

        EuPanel panelWithIndexTitle = new EuPanel();
        panelWithIndexTitle.add(withIndexLabel);
        panelWithIndexTitle.setLayout(new BoxLayout(panelWithIndexTitle, BoxLayout.X_AXIS));
        panelWithIndexTitle.setBackgroundColor(new Color(0x414A51), BackgroundType.FILL_SHADOW);
        panelWithIndexTitle.add(Box.createHorizontalStrut(5));
        panelWithIndexTitle.add(labelCountResult);
        leftPanelWithIndex.setLayout(new TableLayout(new double[][]{ //constraints
                {TableLayout.FILL},
                {40, -1.0}
        }));

        leftPanelWithIndex.add(panelWithIndexTitle, new TableLayoutConstraints(0, 0));
        leftPanelWithIndex.add(withIndexPanel, new TableLayoutConstraints(0, 1));

        // panel without index

        EuPanel leftPanelWithoutIndex = new EuPanel();

        // panel title when there are no index results
        EuLabel withoutIndexLabel = new EuLabel();
        withoutIndexLabel.setText(AppConstants.getValue("simpleSearch.label.withoutIndex"));
        withoutIndexLabel.setBorder(BorderFactory.createEmptyBorder(0,12,0,0));
        withoutIndexLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 21));
        withoutIndexLabel.setForeground(new Color(12237498));

        EuPanel panelWithoutIndexTitle = new EuPanel();
        panelWithoutIndexTitle.setLayout(new BoxLayout(panelWithoutIndexTitle,BoxLayout.X_AXIS));
        panelWithoutIndexTitle.setBackgroundColor(new Color(0x414A51), BackgroundType.FILL_SHADOW);
        panelWithoutIndexTitle.add(withoutIndexLabel);
        
        // The 243 pixel content row equals the 69 plus 174 rows of UEPanelWithoutIndex when its
        // media strip is shown.
        leftPanelWithoutIndex.setLayout(new TableLayout(new double[][]{ //constraints
                {TableLayout.FILL},
                {40, 243}
        }));
        leftPanelWithoutIndex.add(panelWithoutIndexTitle, new TableLayoutConstraints(0, 0));
        leftPanelWithoutIndex.add(withoutIndexPanel, new TableLayoutConstraints(0, 1));

        // main panel layout
        mainPanel.add(leftPanelWithIndex, new TableLayoutConstraints(0, 0));

        //panel when no index
        mainPanel.add(leftPanelWithoutIndex, new TableLayoutConstraints(0, 1));
        add(mainPanel);

        // Selecting an index entry clears the full-text toggles so only one source appears
        // selected.
        withIndexPanel.changedSelectionListener = new UESearchResultChangedSelectionListener() {
            @Override
            public void selectionChanged() {
                withoutIndexPanel.clearSelections();
            }
        };
        withoutIndexPanel.showAllArticlesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadAllArticles();
            }
        });
        withoutIndexPanel.showAllMediaButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadAllMedias();
            }

        });

    }


    /**
     * Medias load synchronously on the calling thread, while articles are deferred with
     * invokeLater.
     */
    private void loadAllMedias() {
        withIndexPanel.deSelectListIndex();
        ResultBrowserPanel.getInstance().loadUrl("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTMEDIAS&mode=1");
    }

    /**
     * Deferred to the event queue so the deselection and URL load run after the current event
     * handling finishes.
     */
    private void loadAllArticles() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                withIndexPanel.deSelectListIndex();
                ResultBrowserPanel.getInstance().loadUrl("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTARTICLES");
            }
        });
    }


    /**
     * Method to obtain the results of the progressive search
     *
     * @param searchTerm string that searches in the index of the encyclopaedia
     */
    public List<IndexEntry> getProgressiveResults(String searchTerm) {

        // Capped at 15 entries, unlike doProgressiveSearch which asks for the uncapped result
        // list.
        return searchContentProvider.getSearchEngineProgressiveSearchResults(searchTerm, 15);
    }


    /**
     * Method in charge of progressive searches
     *
     * @param searchTerm string that searches in the index of the encyclopaedia
     */
    public void doProgressiveSearch(String searchTerm, IndexEntry selectedIndexEntry) {

        // progressive search results are only from the index base
        Vector<IndexEntry> resultIndexed = new Vector<IndexEntry>(searchContentProvider.getSearchEngineProgressiveSearchResults(searchTerm));

        // On no match, nothing on screen changes: the previous results and layout stay as they
        // were.
        if (resultIndexed.size() == 0) {
            EuMessageDialog.showDialog(StringConstants.NO_DOCUMENT_FOUND);
            return;
        }

        // reset article browser panel
        ArticleBrowserPanel.getInstance().clearDisplay();
        // Selects the entry whose napp matches selectedEntry; selectedEntry must not be null since
        // its napp is read for each result.
        this.withIndexPanel.setIndexResults(resultIndexed, selectedIndexEntry);

        // Zero and one both take the singular form, e.g. "(0 mot clé)", "(1 mot clé)", "(3 mots
        // clés)".
        if (resultIndexed.size() <= 1) {
            labelCountResult.setText("(" + resultIndexed.size() + " " + "mot clé" + ")");
        } else {
            labelCountResult.setText("(" + resultIndexed.size() + " " + "mots clés" + ")");
        }

        // show the index results row and hide the full text results row
        mainLayout.setRow(0, TableLayout.FILL);
        mainLayout.setRow(1, 0);
        // Row 1 has just been collapsed to 0, so only the index list is visible in this mode.
        ApplicationFrame.getInstance().showControlPanel(AbstractControlPanel.CARD_SEARCH_PANEL);

    }


    /**
     * Method in charge of searches
     *
     * @param searchTerm string that searches in the index database of the encyclopaedia
     */
    public void doSearch(String searchTerm) {

        // Restores the full-text row that a previous progressive search may have collapsed to 0.
        mainLayout.setRow(1, TableLayout.PREFERRED);
        Vector<IndexEntry> resultIndexed = loadIndexedResults(searchTerm);
        Vector<ExResultSnippetListEntity> resultFullTextArticles = new Vector<ExResultSnippetListEntity>();
        Vector<ExResultSnippetListEntity> resultFullTextMedias = new Vector<ExResultSnippetListEntity>();
        loadFullTextResultsWithSnippets(searchTerm, resultFullTextArticles, resultFullTextMedias);


        // Stops the slow-operation indicator only on this early return; the dialog then reports
        // the empty search.
        if (resultIndexed.size() == 0 && resultFullTextArticles.size() == 0 && resultFullTextMedias.size() == 0) {
            Slow.stopSomethingSlow();
            EuMessageDialog.showDialog(StringConstants.NO_DOCUMENT_FOUND);
            return;
        }
        // reset article browser panel
        ArticleBrowserPanel.getInstance().clearDisplay();
        // With an empty list this loads the full-text articles URL in the result browser instead
        // of filling the list.
        this.withIndexPanel.setIndexResults(resultIndexed);

        if (resultIndexed.size() <= 1) {
            labelCountResult.setText("(" + resultIndexed.size() + " " + "mot clé" + ")");
        } else {
            labelCountResult.setText("(" + resultIndexed.size() + " " + "mots clés" + ")");
        }

        // Update count for full text articles and medias
        this.withoutIndexPanel.setResults(resultFullTextArticles, resultFullTextMedias);


        // keep everything in the resource contentProvider for the resultant Panel
        this.resultContentProvider.setFullTextSearchArticles(resultFullTextArticles);
        // Stored before any loadAllArticles or loadAllMedias call below, since those pages read
        // the provider.
        this.resultContentProvider.setFullTextSearchMedias(resultFullTextMedias);
        this.resultContentProvider.setSearchTerm(searchTerm);

        // Without index results the index row collapses and, when the first-document preference is
        // on, the only non-empty full-text category is opened automatically. When both categories
        // have hits, neither is opened.
        if (resultIndexed.size() == 0) {
            mainLayout.setRow(0, 0);
            if ((resultFullTextArticles.size() > 0 || resultFullTextMedias.size() > 0)) {
                if (prefConf.getFirstDoc()) {
                    if (resultFullTextArticles.size() > 0 || resultFullTextMedias.size() > 0) {
                        if (resultFullTextArticles.size() == 0 && resultFullTextMedias.size() > 0) {
                            this.withoutIndexPanel.showAllMediaButton.setSelected(true);
                            loadAllMedias();
                        }
                        if (resultFullTextMedias.size() == 0 && resultFullTextArticles.size() > 0) {
                            this.withoutIndexPanel.showAllArticlesButton.setSelected(true);
                            loadAllArticles();
                        }
                    }
                }
            }
        } else {
            // Restores the index row that an earlier search with no index hits collapsed.
            mainLayout.setRow(0, TableLayout.FILL);
        }

        // Runs on every search, so an empty media list also collapses the thumbnail row.
        initMediaPanel(resultFullTextMedias);
        ApplicationFrame.getInstance().showControlPanel(AbstractControlPanel.CARD_SEARCH_PANEL);

    }


    /**
     * Method to fill in the media panel
     *
     * @param medias Vector of medias
     */
    public void initMediaPanel(Vector<ExResultSnippetListEntity> medias) {
        this.withoutIndexPanel.initMediaPanel(medias);

    }

    /**
     * Method that collects the results of the search in the index base
     *
     * @param searchTerm query string
     * @return the index entries matching the query
     */
    public Vector<IndexEntry> loadIndexedResults(String searchTerm) {
        // Copied into a Vector because the list panels take Vectors.
        return new Vector<IndexEntry>(searchContentProvider.getSearchEngineIndexResults(searchTerm));
    }

    /**
     * Method that collects the results of the search in the full text bases
     *
     * @param searchTerm        query string
     * @param fullTextArticles  the vector of list entries that will receive the articles
     * @param fullTextMedias    the vector of list entries that will receive medias
     */
    public void loadFullTextResultsWithSnippets(String searchTerm, Vector<ExResultSnippetListEntity> fullTextArticles, Vector<ExResultSnippetListEntity> fullTextMedias) {

        // Article hits with a null, blank or "ARTICLE" resource type are kept; any other type is
        // dropped from the article list.
        List<EuFullTextIdentifier> articlesFullTextList = searchContentProvider.getSearchEngineFullTextResults(searchTerm, SearchContentProvider.ResourceType.ARTICLE);
        for (EuFullTextIdentifier identifier : articlesFullTextList) {
            ExResultSnippetListEntity resultSnippet = new ExResultSnippetListEntity(identifier.getGenericId(), identifier.getType(), identifier.getTitle(), "", identifier.getSnippet(), identifier.getAuthors());
            String resourceType = identifier.getResourceType();
            if (resourceType == null || resourceType.trim().equalsIgnoreCase("ARTICLE") || resourceType.trim().equalsIgnoreCase("")) {
                fullTextArticles.add(resultSnippet);
            }
        }
        List<EuFullTextIdentifier> mediaFullTextList = searchContentProvider.getSearchEngineFullTextResults(searchTerm, SearchContentProvider.ResourceType.MEDIA);
        for (EuFullTextIdentifier identifier : mediaFullTextList) {
            // Media entries take the resource type as their type, whereas articles use getType().
            ExResultSnippetListEntity resultSnippet = new ExResultSnippetListEntity(identifier.getGenericId(), identifier.getResourceType(), identifier.getTitle(), "", identifier.getSnippet(), identifier.getAuthors());
            identifier.getResourceType();
            fullTextMedias.add(resultSnippet);
        }
    }


    @Override
    public void resizeContent(ResizeControl.STATE state) {
        super.resizeContent(state);
    }

    /**
     * All the methods below are not used for this control panel
     */
    @Override
    public EuPanel getTitlePanel() {
        return null;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

    @Override
    public int topPadding() {
        return 0;
    }


}
