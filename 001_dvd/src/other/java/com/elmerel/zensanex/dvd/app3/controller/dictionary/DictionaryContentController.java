/*
 * Turns a dictionary word into HTML. It fetches the word's XML definition from the DAO and runs it
 * through a DictionaryView built on the resource transformer. Both collaborators come in through
 * setters and must be set before getDefinitionAsHtml is called. Otherwise the getters return null.
 */
package com.elmerel.zensanex.dvd.app3.controller.dictionary;

import com.elmerel.zensanex.dao.DictionaryDAO;
import com.elmerel.zensanex.dvd.app3.view.DictionaryView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

public class DictionaryContentController {
    public String getDefinitionAsHtml(String word) throws Exception {
        String xml = this.getDictionaryDAO().getDefinitionByWord(word);
        return this.transformXmlDefinitionToHtml(xml, this.getResourceTransformer());
    }

    /**
     * Can be called on its own with any transformer. A new view is built on each call, and null is
     * passed as the second transform argument.
     */
    public String transformXmlDefinitionToHtml(String xml, SimpleResourceTransformer resourceTransformer) throws Exception {
    	final DictionaryView dictionaryView = new DictionaryView(resourceTransformer);
    	TransformResult result = dictionaryView.transform(xml, null);
        return result.getResult();
    }

    public void setDictionaryDAO(DictionaryDAO DictionaryDAO) {
        _DictionaryDAO = DictionaryDAO;
    }

    public DictionaryDAO getDictionaryDAO() {
        return _DictionaryDAO;
    }

    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }

    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }

    /**
     * Set only through setDictionaryDAO. Until then it is null.
     */
    private DictionaryDAO _DictionaryDAO = null;

    private SimpleResourceTransformer _resourceTransformer;

}
