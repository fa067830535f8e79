/*
 * Opens and closes a PrimeFaces dynamic dialog that shows an article's authors. It also serves two
 * JSON GET endpoints that list an author's articles and an article's authors from AuthorBrowseDao.
 * Before opening, it checks the page shown in the embedded browser and skips the dialog when the
 * article element is in reading mode. Closing runs from inside the dialog and tells the parent
 * window which dialog to close.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dao.AuthorBrowseDao;
import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.CommonDto;

import javax.faces.context.FacesContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.primefaces.PrimeFaces;
import org.primefaces.util.EscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller("authorDescBean")
@RequestMapping("/spring")
public class AuthorDescBean extends EuBaseController {

    @Autowired
    private AuthorBrowseDao authorBrowseDao;

    @Autowired
    private ChromeBrowser chromeBrowser;

    public void showAuthorsPopup(String nref, String id) {
        // The popup is suppressed while the article page is in reading mode
        boolean[] showPopup = new boolean[]{true};
        chromeBrowser.getDocument().findElementByClassName("page-article").ifPresent(documentElement -> {
            if (documentElement.attributeValue("class").contains("readingMode")) {
                showPopup[0] = false;
            }
        });
        if (showPopup[0]) {
            // These keys are PrimeFaces dialog options: a fixed 600 by 480 modal dialog that
            // cannot be resized, with content filling it.
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("resizable", false);
            options.put("modal", true);
            options.put("width", 600);
            options.put("height", 480);
            options.put("contentWidth", "100%");
            options.put("contentHeight", "100%");

            // openDynamic takes request parameters as lists of values, so nref and authorId each
            // go in as a one-item list and reach the /author/authorPopup view as request
            // parameters.
            Map<String, List<String>> params = new HashMap<>();
            List<String> nrefList = new ArrayList<>();
            nrefList.add(nref);
            params.put("nref", nrefList);
            List<String> authorIdList = new ArrayList<>();
            authorIdList.add(String.valueOf(id));
            params.put("authorId", authorIdList);
            PrimeFaces.current().dialog().openDynamic("/author/authorPopup", options, params);
        }
    }

    public void closeAuthorsPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Map<String, String> params = facesContext.getExternalContext().getRequestParameterMap();
        // pfdlgcid identifies the dialog this request came from; it is escaped for a JavaScript
        // string literal before being inserted into the script that runs in the parent window.
        String pfdlgcid = params.get("pfdlgcid");
        PrimeFaces.current().executeScript("window.parent.PrimeFaces.closeDialog({pfdlgcid:'" + EscapeUtils.forJavaScript(pfdlgcid) + "'});");
    }

    @ResponseBody
    @RequestMapping(value = "/authordesc/list/articles/{authorId}/", method = RequestMethod.GET)
    public List<CommonDto> getAuthorArticles(@PathVariable String authorId) {
        List<CommonDto> authorArticles = new ArrayList<CommonDto>();
        // A null or empty authorId returns an empty list without querying; otherwise each row's
        // id, type and display_title become a CommonDto, with the title trimmed.
        if (null != authorId && !authorId.isEmpty()) {
            List<Map<String, Object>> authorDocs = authorBrowseDao.getArticlesByAuthor(authorId);
            for (Map<String, Object> m : authorDocs) {
                String id = (String) m.get("id");
                String type = (String) m.get("type");
                String title = (String) m.get("display_title");
                CommonDto article = new CommonDto(id, type, title.trim());
                authorArticles.add(article);
            }
        }
        return authorArticles;
    }

    @ResponseBody
    @RequestMapping(value = "/authordesc/list/authors", method = RequestMethod.GET)    
    public List<ArticleAuthorDto> getArticleAuthors(@RequestParam String nref) {
        return authorBrowseDao.getArticleAuthors(nref);
    }

}
