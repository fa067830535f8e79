/*
 * Turns dictionary entries into HTML. getDefinitionAsHtml looks up the definition XML for a word
 * and passes it to transformXmlDefinitionToHtml, which callers that already hold the XML can call
 * directly. Both run the dictionary view with null parameters, and getWords returns the DAO's word
 * list unchanged.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.DictionaryDAO;
import com.elmerel.zensanex.dvd.web.dataProviders.view.DictionaryView;
import com.elmerel.xml.transform.TransformResult;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

@Component
public class DictionaryContentProvider {

	@Inject
	private DictionaryView dictionaryView;

	@Inject
	private DictionaryDAO dictionaryDAO;

	public String getDefinitionAsHtml(String word) throws Exception {

		String xml = dictionaryDAO.getDefinitionByWord(word);

		return transformXmlDefinitionToHtml(xml);

	}

	public String transformXmlDefinitionToHtml(String xml) throws Exception {

		TransformResult result = dictionaryView.transform(xml, null);

		return result.getResult();
	}

	public List<Map<String, Object>> getWords() {

		return dictionaryDAO.getWords();
	}

}
