/*
 * Serves the dictionary home page and word definitions as JSON, and opens and closes the
 * dictionary popup dialog through PrimeFaces during a JSF request. The popup gets the term request
 * parameter, URL-encoded, as its word parameter. It is closed by a script run in the parent window
 * with the dialog id taken from the request.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dto.dictionary.DictionaryInputDto;
import com.elmerel.zensanex.dvd.app3.dto.dictionary.DictionaryOutputDto;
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
public class DictionaryBean extends EuBaseController {

    private static final Logger logger = LoggerFactory.getLogger(DictionaryBean.class);

    @Autowired
    private DictionaryContentProvider dictionaryContentProvider;

    @ResponseBody
    @RequestMapping(value = "/dictionary/home", method = RequestMethod.GET)
    public DictionaryOutputDto loadHomeContent() {
        var dictionaryOutputDto = new DictionaryOutputDto();
        // The home content is the static HTML returned by getStaticView, and no word is set.
        dictionaryOutputDto.setContent(getStaticView("/homepages/dictionaryHome.html"));
        return dictionaryOutputDto;
    }

    @ResponseBody
    @RequestMapping(value = "/dictionary/definition", method = RequestMethod.POST, produces = "application/json")
    public DictionaryOutputDto loadDefinition(@RequestBody DictionaryInputDto dictionaryRequest) {

        var dictionaryOutputDto = new DictionaryOutputDto();
        // A null or empty word returns a DTO with neither word nor content. The trimmed word is
        // kept for display, while the lookup uses it with each U+009C character replaced by U+0153
        // and the result lowercased.
        if (dictionaryRequest.getWord() != null && !dictionaryRequest.getWord().isEmpty()) {
            dictionaryOutputDto.setWord(dictionaryRequest.getWord().trim());
            String def;
            try {
                def = dictionaryContentProvider.getDefinitionAsHtml(dictionaryOutputDto.getWord().replaceAll("\\\u009c", "\u0153").toLowerCase());
                dictionaryOutputDto.setContent(def);
            } catch (Exception e) {
                logger.error("error", e);
            }
        }
        return dictionaryOutputDto;

    }

    public void showDictionaryPopup() throws UnsupportedEncodingException {
        FacesContext current = FacesContext.getCurrentInstance();
        String word = current.getExternalContext().getRequestParameterMap().get("term");
        // When no term parameter is sent, the word list holds a single null.
        if (word != null) {
            word = URLEncoder.encode(word.trim(), StandardCharsets.UTF_8);
        }
        // Opens a modal, non-resizable dialog 360 by 480 with the content filling it.
        Map<String, Object> options = new HashMap<>();
        options.put("resizable", false);
        options.put("modal", true);
        options.put("width", 360);
        options.put("height", 480);
        options.put("contentWidth", "100%");
        options.put("contentHeight", "100%");
        Map<String, List<String>> params = new HashMap<>();
        List<String> wordParam = new ArrayList<>();
        wordParam.add(word);
        params.put("word", wordParam);
        PrimeFaces.current().dialog().openDynamic("/dictionary/dictionaryPopup", options, params);
    }

    @SuppressWarnings("unused")
    public void closeDictionaryPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Map<String, String> params = facesContext.getExternalContext().getRequestParameterMap();
        String pfdlgcid = params.get("pfdlgcid");
        // The dialog id is escaped for JavaScript before it goes inside the quoted script string.
        PrimeFaces.current().executeScript("window.parent.PrimeFaces.closeDialog({pfdlgcid:'" + EscapeUtils.forJavaScript(pfdlgcid) + "'});");
    }
}
