/*
 * A titled panel that holds one highlightable HTML editor pane styled by a CSS resource.
 * initContent replaces two macron letters with plain letters, sets the text and shows the panel,
 * and clearContent empties and hides it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.CardLayout;
import java.util.HashMap;

/**
 * Ce panel contient le titre d'un article.
 */
public class TitlePanel extends EuPanel {
	/**
	 * Titre
	 */
	protected EuEditorPane _title;
	
	/**
	 * Crée le panel
	 */
    public  TitlePanel() {
        setBorder(new EuGraphicBorder(false,
        		Constants.COLOR_EU_BACKGROUND_ARTICLE_TITLE,
        		Constants.COLOR_EU_PANEL_BORDER));
        // Uses a CardLayout with the single card "title", so the pane fills the panel.
        setLayout(new CardLayout());
        _title = new EuEditorPane();
        _title.setHighlightable(true);
        _title.setCssFile("/files/HTMLEditorKit.css");
        add(_title, "title"); //$NON-NLS-1$
    }

    /**
     * Supprime le contenu du panel
     */
    public void clearContent() {
    	_title.setText("");
    	// The panel stays hidden until initContent is called again.
    	setVisible(false);
    }

    /**
     * Affiche le titre de l'article
     */
    public void initContent(String content){
    	_title.setText(specialConversion(content));
    	setVisible(true);
    }
    
    /**
     * Maps each key to its replacement, for example "Ū" to "U" and "ū" to "u". It is filled once
     * when the class loads.
     */
    private static HashMap<String, String> _specialConversionMap;
	
    static
    {
    	_specialConversionMap = new HashMap<String, String>();
    	_specialConversionMap.put("Ū", "U"); //$NON-NLS-1$ //$NON-NLS-2$
    	_specialConversionMap.put("ū", "u"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private String specialConversion(String content) {
		for (String key:_specialConversionMap.keySet()) {
			// replaceAll treats the key as a regular expression, and these keys contain no special
			// characters, so they match literally. The order of keys does not matter because no
			// replacement creates another key.
			content = content.replaceAll(key, _specialConversionMap.get(key));
		}
    	return content;
    }
}
