package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.search.EuFullTextIdentifier;

import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * 
 * Panneau des résultats de recherche : 
 *  contient les 2 panels imbriqués avec bouton de réduction
 * 
 */
public class SearchControlPanel extends AbstractControlPanel {
	
    private EuAccordion _euAccordion;
    private UEPanelWithIndex _euWithIndexPan;
    private UEPanelWithoutIndex _euWithoutIndexPan;
    private SearchContentController _searchContentController;
    private PreferencesConfigurator _prefConf;

    /**
     * Places the index results in the first accordion panel and the full-text results in the
     * second, and links the two so that selecting in one clears the other.
     */
    public SearchControlPanel( 
    			ArticleDAO articleDAO,
    			DocumentListDAO documentListDAO,
    			SearchContentController searchContentController,
    			PreferencesConfigurator prefConf,
    			EuAccordion euAccordion) {
    	_prefConf = prefConf;
        _searchContentController = searchContentController;
        _euAccordion = euAccordion;
        
        _euWithoutIndexPan = new UEPanelWithoutIndex();
        _euWithIndexPan = new UEPanelWithIndex( 
        								documentListDAO,
        								prefConf );

        _euAccordion.panel1.addContent(_euWithIndexPan);
        _euAccordion.panel2.addContent(_euWithoutIndexPan);
        
        add( _euAccordion );

        // listeners entre les panneaux pour qu'ils ne laissent pas d'items en "selectionner";
        // 1er panneau
        (( UEPanelWithIndex) _euWithIndexPan).changedSelectionListener = 
        	new UESearchResultChangedSelectionListener() {
				// Selecting in the index panel clears the full-text panel's selection, so only one
				// panel keeps a selected item.
				public void selectionChanged() {
					_euWithoutIndexPan.clearSelections();
				}
			};
        // 2eme panneau
    	(( UEPanelWithoutIndex) _euWithoutIndexPan).changedSelectionListener = 
    		new UESearchResultChangedSelectionListener() {
				public void selectionChanged() {
					_euWithIndexPan.clearDocumentsSelection();
				}
			};
    }

    /**
     * Runs both searches. When both come back empty, only a dialog is shown and the current
     * display stays as it is. Otherwise the previous results are cleared and replaced, and the
     * search card is shown.
     */
    public void doSearch( String searchTerm ) {
        
        // Appel du moteur d'IndexSearch
        Vector<IndexEntry> aResultIndexed = this.loadIndexedResults(searchTerm);
        
        Vector<ExResultListEntity> aResultFullTextArticles = new Vector<ExResultListEntity>();
        Vector<ExResultListEntity> aResultFullTextMedias = new Vector<ExResultListEntity>();
        
        // Appel du moteur FullTextSearch
        this.loadFullTextResults( searchTerm, aResultFullTextArticles, aResultFullTextMedias );
        
        // This check comes before anything is cleared, so an empty search leaves the previous
        // results in place.
        if(aResultIndexed.size() == 0 && aResultFullTextArticles.size() == 0 && aResultFullTextMedias.size() == 0)
        {
        	EuMessageDialog.showDialog("Aucun r\u00e9sultat n'a \u00e9t\u00e9 trouv\u00e9 dans l'encyclop\u00e9die.\nNous vous invitons \u00e0 reformuler votre requ\u00eate");
        	return;
        }
        
        // on vide l'affichage du navigateur d'articles
    	ArticleBrowser.getInstance().clearDisplay();
        
        // on affiche le panel1 par défaut
    	selectPanel1(true);

     	// RESULTATS avec INDEX
        // on vide les resultats d'une précédente recherche avant d'effectuer une nouvelle recherche 
    	_euWithIndexPan.documents.clearResults();
        // on affiche le nombre de resultats trouves en header du panel
     	String s = (aResultIndexed.size() > 1) ? "mots cl\u00e9s" : "mot cl\u00e9";
        _euAccordion.panel1.setHeaderText( aResultIndexed.size() + " " + s);
        // on place les résultats d'index sur la liste
     	_euWithIndexPan.setIndexResults(aResultIndexed);
     	
        // RESULTATS SANS INDEX
        // on vide les resultats d'une précédente recherche avant d'effectuer une nouvelle recherche 
        _euWithoutIndexPan.clearResults(); 
        // on affiche le nombre de resultats trouves en header du panel
        int n = aResultFullTextArticles.size() + aResultFullTextMedias.size();
        _euAccordion.panel2.setHeaderText( n + " " + ((n > 1) ? "r\u00e9sultats" : "r\u00e9sultat"));
        // on place les résultats full-text sur la liste
        _euWithoutIndexPan.setResults( aResultFullTextArticles, aResultFullTextMedias );

        // s'il n'y a pas de resultats dans l'index, mais qu'il y en a dans le fulltext
        if( aResultIndexed.size() == 0 && (aResultFullTextArticles.size() > 0 || aResultFullTextMedias.size() > 0) ) {
	        // on passe sur le panel2
        	selectPanel1(false);
	        // The first article is opened automatically only when the preference asks for it and
	        // there is at least one article, since get(0) needs one.
	        if(_prefConf.getFirstDoc() && aResultFullTextArticles.size() > 0) {
	        	// on selectionne le 1er item de la liste gauche si la préférence est à true
	        	_euWithoutIndexPan.articles.selectItem(0);
	        	_euWithoutIndexPan.articles.loadArticle(aResultFullTextArticles.get(0)); // ouvre la premiere page de l'article
	        }
        }

        _euAccordion.enablePanel1( aResultIndexed.size() > 0 );
        // Panel 2 is enabled when it holds any full-text result, articles or media.
        _euAccordion.enablePanel2( aResultFullTextArticles.size() > 0 || aResultFullTextMedias.size() > 0 );
                
        ApplicationFrame.getInstance().showCard(AbstractControlPanel.CARD_SEARCH_PANEL);
    }
    
    private void selectPanel1 (boolean b) {
		_euAccordion.panel1.setSelected(b);
		_euAccordion.panel2.setSelected(!b);
    }
    
    public Vector<IndexEntry> loadIndexedResults( String searchTerm ) {
        
        List<IndexEntry> euIndexList =
        		_searchContentController
                    .getSearchEngineIndexResults( searchTerm );
        // Copied into a Vector because the result panel takes a Vector.
        return( new Vector<IndexEntry>(euIndexList) );
    }

    public void loadFullTextResults( String searchTerm, 
    								Vector<ExResultListEntity> fullTextArticles, 
    								Vector<ExResultListEntity> fullTextMedias ) {
        List<EuFullTextIdentifier> euFullTextList =
        		_searchContentController
                    .getSearchEngineFullTextResults( searchTerm );
        
        for(EuFullTextIdentifier identifier : euFullTextList) {
            ExResultListEntity resultBean = new ExResultListEntity (
                    identifier.getGenericId(),
                    identifier.getType(), 
                    identifier.getTitle(), 
                    identifier.getSortTitle()
                    );
             String resourceType = identifier.getResourceType(); 
             // A null, blank or "ARTICLE" type, in any case, goes to the article list; every other
             // type counts as media.
             if ((resourceType == null) || (resourceType.trim().equalsIgnoreCase("ARTICLE")) ||  (resourceType.trim().equalsIgnoreCase("")))
             	fullTextArticles.add( resultBean );
             else
             	fullTextMedias.add( resultBean );
             
        }
    }

    public void resizeContent(ResizeButton.STATE size){
        _euAccordion.setWidth(size);
        // Only the index panel is told the width; the expanded state selects the wide layout.
        _euWithIndexPan.reinitWidth(size == ResizeButton.STATE.EXPANDED);
    }

    public EuPanel getTitlePanel(){
        EuLabel imgl = new EuLabel(EuImage.getImage("simplesearch/search-results-title.png"));
        EuPanel panel = new EuPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(8, 5, 8, 5));
        panel.add(imgl);
        return panel;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("simplesearch/reduced-header.png");
    } 

    @Override
    public EuButton getCollapsedTitleButton() {
        return new EuButton("simplesearch/reduced-title.png");
    }
}
