/*
 * Renders dictionary definitions as HTML by passing XML from a DAO through an XML-to-HTML view.
 * One path serves a single word's definition from the main dictionary. The other collects several
 * XML fragments from the English dictionary DAO for a query object and joins their rendered
 * output.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.DictionaryDao;
import com.elmerel.zensanex.dvd.app3.dao.EnglishDictionaryDao;
import com.elmerel.zensanex.dvd.app3.dto.dictionary.EnglishDictionaryInputDto;
import com.elmerel.zensanex.dvd.app3.service.view.DictionaryView;
import com.elmerel.zensanex.dvd.app3.service.view.EnglishDictionaryView;
import com.elmerel.xml.transform.TransformResult;

import java.util.List;

import javax.xml.transform.TransformerException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class DictionaryContentProvider {

    private final DictionaryView dictionaryView;
    private final EnglishDictionaryView englishDictionaryView;
    private final DictionaryDao dictionaryDao;
    private final EnglishDictionaryDao englishDictionaryDao;

    @Autowired
    public DictionaryContentProvider(DictionaryView dictionaryView,
                                     EnglishDictionaryView englishDictionaryView,
                                     DictionaryDao dictionaryDao,
                                     EnglishDictionaryDao englishDictionaryDao) {
        this.dictionaryView = dictionaryView;
        this.englishDictionaryView = englishDictionaryView;
        this.dictionaryDao = dictionaryDao;
        this.englishDictionaryDao = englishDictionaryDao;
    }

    /**
     * Fetches the word's definition XML and transforms it with no parameters; exceptions from the
     * DAO or the view reach the caller.
     */
    public String getDefinitionAsHtml(String word) throws Exception {
        String xml = dictionaryDao.getDefinitionByWord(word);
        TransformResult result = dictionaryView.transform(xml, null);
        return result.getResult();
    }

    /**
     * Transforms each returned XML fragment in list order and appends the results. A fragment that
     * fails to transform is printed and skipped, so the result can be partial. An empty list
     * yields an empty string.
     */
    public String getBilingualDefinitionAsHtml(EnglishDictionaryInputDto dictionaryInputDto) {
        List<String> xmlList = englishDictionaryDao.getDefinition(dictionaryInputDto);
        StringBuilder stringBuilder = new StringBuilder();
        if (!xmlList.isEmpty()) {
            xmlList.forEach(xml -> {
                try {
                    stringBuilder.append(englishDictionaryView.transform(xml, null).getResult());
                } catch (TransformerException e) {
                    e.printStackTrace();
                }
            });
        }
        return stringBuilder.toString();
    }

}
