package com.elmerel.zensanex.dvd.app3.controller.dictionary;

import com.elmerel.zensanex.dao.DictionaryDAO;
import com.elmerel.zensanex.dvd.app3.view.DictionaryView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

public class DictionaryContentController {

    public DictionaryContentController() {
        super();
    }

    /**
     * @param word the word to find definitions of
     * @return the xml document as html
     */
    public String getDefinitionAsHtml(String word) throws Exception {
        // With no dependency injection the DAO is null and this throws; a word without an entry
        // gives whatever the DAO returns, passed straight to the transform.
        String xml = getDictionaryDAO().getDefinitionByWord(word);
        return transformXmlDefinitionToHtml(xml, getResourceTransformer());
    }



    /**
     * Transforms the definition xml document read from the database into html
     * @param xml the definition xml document
     * @param resourceTransformer the transformer used by the view
     * @return the definition as html
     */
    public String transformXmlDefinitionToHtml(String xml, SimpleResourceTransformer resourceTransformer)
    throws Exception {
        // The transformer is a parameter so callers can render stored definition XML with a
        // transformer other than the injected one.
        DictionaryView dictionaryView = new DictionaryView(resourceTransformer);
        // The null second argument means no transform parameters are supplied.
        TransformResult result = dictionaryView.transform(xml, null);
        return result.getResult();
    }


    public void setDictionaryDAO(DictionaryDAO dictionaryDAO) {
        _dictionaryDAO = dictionaryDAO;
    }

    /** Gets DAO for dictionary */
    public DictionaryDAO getDictionaryDAO() {
        return _dictionaryDAO;
    }


    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }


    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }



    private DictionaryDAO _dictionaryDAO = null;
    private SimpleResourceTransformer _resourceTransformer;

}
