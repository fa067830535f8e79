/*
 * Serves the bilingual dictionary home page and definitions as JSON, and opens and closes its
 * popup through PrimeFaces. It follows the same flow as DictionaryBean, but it normalizes the word
 * inside the input DTO and passes the whole DTO to getBilingualDefinitionAsHtml. Its popup is also
 * wider. Closing works the same way, with a script in the parent window that uses the escaped
 * dialog id from the request.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dto.dictionary.EnglishDictionaryInputDto;
import com.elmerel.zensanex.dvd.app3.dto.dictionary.EnglishDictionaryOutputDto;
import com.elmerel.zensanex.dvd.app3.service.impl.DictionaryContentProvider;

import javax.faces.context.FacesContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.primefaces.PrimeFaces;
import org.primefaces.util.EscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
@RequestMapping("/spring")
public class EnglishDictionaryBean extends EuBaseController {

    private static final Logger logger = LoggerFactory.getLogger(EnglishDictionaryBean.class);

    @Autowired
    private DictionaryContentProvider dictionaryContentProvider;

    @Autowired
    private ChromeBrowser chromeBrowser;

    @ResponseBody
    @RequestMapping(value = "/englishdictionary/home", method = RequestMethod.GET)
    public EnglishDictionaryOutputDto loadHomeContent() throws UnsupportedEncodingException {
        var dictionaryOutputDto = new EnglishDictionaryOutputDto();
        // Returns the static home page HTML with no word set.
        dictionaryOutputDto.setContent(getStaticView("/homepages/englishdictionaryHome.html"));
        return dictionaryOutputDto;
    }

    @ResponseBody
    @RequestMapping(value = "/english/dictionary/definition", method = RequestMethod.POST, produces = "application/json")
    public EnglishDictionaryOutputDto loadDefinition(@RequestBody EnglishDictionaryInputDto englishDictionaryInputDto) {

        var dictionaryOutputDto = new EnglishDictionaryOutputDto();
        if (englishDictionaryInputDto.getWord() != null && !englishDictionaryInputDto.getWord().isEmpty()) {
            // The output keeps the trimmed word as typed. The input DTO's word is then overwritten
            // with the trimmed form, with U+009C replaced by U+0153 and lowercased, so the
            // provider gets the normalized word together with the rest of the request DTO.
            dictionaryOutputDto.setWord(englishDictionaryInputDto.getWord().trim());
            englishDictionaryInputDto.setWord(dictionaryOutputDto.getWord().replaceAll("\\\u009c", "\u0153").toLowerCase());
            String def = null;
            try {
                def = dictionaryContentProvider.getBilingualDefinitionAsHtml(englishDictionaryInputDto);
                dictionaryOutputDto.setContent(def);
            } catch (Exception e) {
                logger.error("error", e);
            }
        }
        return dictionaryOutputDto;

    }

    public void showEnglishDictionaryPopup() throws UnsupportedEncodingException {
        FacesContext current = FacesContext.getCurrentInstance();
        String word = current.getExternalContext().getRequestParameterMap().get("term");
        // Only a term that is present is trimmed and URL-encoded; otherwise the single word value
        // is null.
        if (word != null) {
            word = URLEncoder.encode(word.trim(), StandardCharsets.UTF_8);
        }
        Map<String, Object> options = new HashMap<>();
        options.put("resizable", false);
        options.put("modal", true);
        // At 720 by 480, this dialog is twice as wide as the monolingual popup and is also modal
        // with a fixed size.
        options.put("width", 720);
        options.put("height", 480);
        options.put("contentWidth", "100%");
        options.put("contentHeight", "100%");
        Map<String, List<String>> params = new HashMap<>();
        List<String> wordParam = new ArrayList<>();
        wordParam.add(word);
        params.put("word", wordParam);
        PrimeFaces.current().dialog().openDynamic("/dictionary/englishDictionaryPopup", options, params);
    }

    public void closeDictionaryPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Map<String, String> params = facesContext.getExternalContext().getRequestParameterMap();
        String pfdlgcid = params.get("pfdlgcid");
        // Closes the dialog in the parent window by its pfdlgcid, which is escaped for JavaScript
        // before it is placed inside the quoted script.
        PrimeFaces.current().executeScript("window.parent.PrimeFaces.closeDialog({pfdlgcid:'" + EscapeUtils.forJavaScript(pfdlgcid) + "'});");
    }
}
