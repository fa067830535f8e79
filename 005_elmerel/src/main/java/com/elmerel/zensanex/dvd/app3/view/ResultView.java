package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * 
 *         Vue de résultats de la requête.
 */
public class ResultView extends AbstractZensanexTransformView {

    /**
	 * Crée une nouvelle instance.
	 * @param transformer un {@link com.elmerel.zensanex.util.xml.SimpleResourceTransformer}
	 */
	public ResultView(SimpleResourceTransformer transformer) {
        super(transformer, "/ArticleSnippets.xsl");
	}

    /**
     * Constructeur.
     * @param transformer transformeur XSLT
     * @param xslName nom de fichier XSL
     */
    public ResultView(SimpleResourceTransformer transformer, String xslName) {
        // A leading slash is added when missing, so "Foo.xsl" becomes "/Foo.xsl" and an already
        // rooted "/Foo.xsl" is kept. A null name throws.
        super(transformer, xslName.startsWith("/") ? xslName : "/" + xslName);
    }

}
