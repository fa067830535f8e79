/*
 * Opens article, dossier and atlas content in Swing popup dialogs and renders the pages those
 * dialogs load. Request handlers only queue work on the AWT event thread and answer 204. The
 * queued code brings a visible dialog for the same key in ARTICLE_POPUP_MAP to the front, or
 * reuses an existing dialog through searchFrame, creating a new one only when none can be reused.
 * loadArticleInPopup serves the popup HTML: a static dossier or atlas page, or an article prepared
 * like the main article view but with popup-specific links and script.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.web.dataProviders.ArticlePopupContentProvider;

import java.awt.EventQueue;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ArticlePopupController extends EUBaseController {

    /**
     * Static map from the key a dialog shows (an nref, id or atlas URL) to that dialog. It is read
     * and changed inside invokeLater tasks, and searchFrame re-keys a dialog when it reuses it.
     */
    public static Map<String, ArticlePopupDialog> ARTICLE_POPUP_MAP = new HashMap<String, ArticlePopupDialog>();
    @Autowired
    private ArticlePopupContentProvider articleContentProvider;
    @Autowired
    private DossiersDAO dossiersDAO;
    @Autowired
    private AtlasDAO atlasDAO;

    @RequestMapping(value = "/showarticlepopup/{controlPanel}")
    public void showArticlePopup(@RequestParam(required = false) String id,
                                 @RequestParam(required = false) String nref,
                                 @RequestParam(required = false) String type,
                                 HttpServletResponse response) {
        // A missing type becomes empty. The id is used only when nref is absent and type is not
        // INI; otherwise nref is passed, even if it is null. Example: with no nref, id=7 and
        // type=worlddata, key 7 is opened as worlddata.
        if (type == null) type = "";
        if ((nref == null) && !type.equals("INI")) {
            if (id != null) {
                openArticlePopupFrame(id, type);
            }
        } else {
            openArticlePopupFrame(nref, type);

        }

        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

    @RequestMapping(value = "/showarticlepopup/atlas")
    public void showAtlasPopup(@RequestParam String id, HttpServletResponse response) throws UnsupportedEncodingException {
        // The country name from atlasDAO is URL-encoded before it goes into the query string; the
        // id is appended as given.
        String countryName = UriHelper.encode(atlasDAO.getCountryName(id));
        String url = "/docroot/maps/maps.html?isPopup=true&id=" + id + "&countryName=" + countryName;
        openAtlasPopup(url);
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

    @RequestMapping(value = "/articlepopup/{controlPanel}")
    public ModelAndView loadArticleInPopup(@PathVariable String controlPanel, @RequestParam(required = false) String nref,
                                           @RequestParam(required = false) String id,
                                           @RequestParam(required = false) String print,
                                           @RequestParam(required = false) String type) throws Exception {

        ModelAndView mav;
        String popupData = "";
        // Dossier, worlddata and salleworlddata types load static pages. Every other type is an
        // article looked up by nref. A null type that is not a dossier loads as an article.
        if (DocTypes.isDossier(type)) {
            // The dossier id resolves to a page path, which is loaded as a static view under
            // /dossiers/.
            String pageUrl = dossiersDAO.getUrlById(id);
            popupData = getStaticView("/dossiers/" + pageUrl);

        } else if ("worlddata".equals(type)) {
            // Both world data types load the same country page under /atlas/; they differ only in
            // which loader searchFrame uses for them.
            String url = "/atlas/" + atlasDAO.getCountryPage(id);
            popupData = getStaticView(url);

        } else if ("salleworlddata".equals(type)) {
            String url = "/atlas/" + atlasDAO.getCountryPage(id);
            popupData = getStaticView(url);
        } else {

            // The singleton popup dialog records this nref as its current article before the page
            // is built.
            ArticlePopupDialog.getInstance().setCurrentArticleId(nref);

            popupData = "";
            final boolean shouldPrint = (print != null) && print.equalsIgnoreCase("ok");
            String articleWithNotes = articleContentProvider.getContentWithNotes(nref);
            String completeArticle = articleContentProvider.getContent(nref);
            if (articleWithNotes != null && !articleWithNotes.isEmpty()) {
                completeArticle = articleWithNotes;
            }
            String title = null;
            if (!shouldPrint) {
                int st = completeArticle.indexOf("<!--HEADER-->");
                int en = completeArticle.indexOf("<!--!HEADER-->");

                title = completeArticle.substring(st, en);
                // As in the main article view, the header is commented out and the title goes to
                // the dialog. The associated subjects are commented out too, but here they are not
                // sent to any panel.
                completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER").replace("<!--!HEADER-->", "!HEADER-->");
                if (completeArticle.contains("<ul>") && completeArticle.contains("<div class=\"associated-subjects\">")) {
                    String completeRelatedThemes = completeArticle.substring(completeArticle.indexOf("<div class=\"associated-subjects\">"),
                            completeArticle.indexOf("</div>", completeArticle.indexOf("<ul>", completeArticle.indexOf("<div class=\"associated-subjects\">"))) + 6);
                    completeArticle = completeArticle.replace(completeRelatedThemes, "<!--" + completeRelatedThemes + "-->");
                }

                ArticlePopupDialog articlePanel = ArticlePopupDialog.getInstance();

                title = title.substring(title.indexOf("<div class=\"title\">"), title.indexOf("</div>", title.indexOf("<div class=\"title\">")) + 6);
                articlePanel.setTitle(title, nref);

                articlePanel.initSidebar(nref);
            } else {
                // Print mode inlines the table of contents, with absolute image paths, into an
                // empty printTOC placeholder and swaps the PRINT CSS marker for the print
                // stylesheet.
                String toc = articleContentProvider.getToc(nref);
                if (toc != null) {
                    toc = toc.replaceAll("images/", "/docroot/images/");
                    completeArticle = completeArticle.replaceFirst("<div id=\"printTOC\"(/?></div>|/>)", "<div id=\"printTOC\">" + toc + "</div>");
                }
                completeArticle = completeArticle.replaceFirst("<!--PRINT CSS-->",
                        "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />");
            }
            completeArticle = completeArticle.replaceAll("/article/nochangeControlPanel", "/showarticlepopup/nochangeControlPanel");
            // Only the first reference to article.js is replaced, so the popup loads its own
            // script. Author links get isArticlePopup=yes rather than no.
            completeArticle = completeArticle.replaceFirst("/article/article.js", "/articlepopup/articlePopup.js");
            completeArticle = completeArticle.replaceAll("/authordesc/nochangeControlPanel/\\?authorId=", "/authordesc/nochangeControlPanel/\\?isArticlePopup=yes&authorId=");
            completeArticle = completeArticle.replaceAll("<body onclick=\"click", "<body onclick=\"doClick");

            mav = new ModelAndView();
            mav.setViewName("htmlTemplate");
            completeArticle = completeArticle.replaceAll("\r", "");
            completeArticle = completeArticle.replaceAll("\n", "");
            completeArticle = completeArticle.replaceAll("\t", "");
            // jQuery is prepended after printUtils.js, so it ends up first in the head. Each is
            // skipped when the raw page already mentions it.
            Document articleDocument = Jsoup.parse(completeArticle);
            if (!completeArticle.contains("docroot/js/printUtils.js")) {
                articleDocument.head().prepend("<script type=\"text/javascript\" src=\"/docroot/js/printUtils.js\"></script>");
            }
            if (!completeArticle.contains("docroot/js/jquery-1.8.3.min.js")) {
                articleDocument.head().prepend("<script type=\"text/javascript\" src=\"/docroot/js/jquery-1.8.3.min.js\"></script>");
            }
            mav.addObject("page", articleDocument.html());

            return mav;
        }
        // Static pages reach this point. The page attribute set here is replaced below by the
        // parsed version under the same key.
        mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        mav.addObject("page", popupData);

        mav.setViewName("htmlTemplate");
        popupData = popupData.replaceAll("\r", "");
        popupData = popupData.replaceAll("\n", "");
        popupData = popupData.replaceAll("\t", "");
        Document articleDocument = Jsoup.parse(popupData);
        // Scripts are inserted before existing head script tags, so a head without any script gets
        // neither. The second call also selects printUtils.js, so jQuery is placed before it and
        // before every original script.
        articleDocument.head().getElementsByTag("script").before("<script type=\"text/javascript\" src=\"/docroot/js/printUtils.js\"></script>");
        articleDocument.head().getElementsByTag("script").before("<script type=\"text/javascript\" src=\"/docroot/js/jquery-1.8.3.min.js\"></script>");
        mav.addObject("page", articleDocument.html());
        return mav;
    }

    @RequestMapping(value = "/articlePopupTOC", method = RequestMethod.GET)
    public void handleArticlePopupToc(@RequestParam Integer section, HttpServletResponse response) {
        // Sections of 99999 or more are ignored. The sidebar comes from a static accessor on the
        // popup dialog.
        if (section < 99999) {
            ArticlePopupDialog.getSidebar().scrollToc(section);
        }

        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

    private void openArticlePopupFrame(String nref, String type) {
        openArticlePopupFrame(nref, type, null);
    }

    /**
     * Runs on the AWT event thread, so the map and the dialogs are touched only there and the
     * request returns at once. A visible dialog for the key is raised. Otherwise searchFrame runs
     * with false and then with true, and a new dialog is created and mapped only when both calls
     * return false.
     */
    private void openArticlePopupFrame(final String nref, final String type, final String keepArticle) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ArticlePopupDialog dialog = ARTICLE_POPUP_MAP.get(nref);

                if (dialog != null && dialog.isVisible()) {
                    dialog.toFront();
                } else if (!searchFrame(nref, type, keepArticle, false)) {
                    if (!searchFrame(nref, type, keepArticle, true)) {
                        dialog = new ArticlePopupDialog(nref, type);
                        ARTICLE_POPUP_MAP.put(nref, dialog);
                    }

                }
            }
        });

    }

    /**
     * Raising a visible dialog for the URL does not end the search here. searchFrame still loads
     * the atlas into the first dialog in the map, and a new dialog is made only if the map is
     * empty.
     */
    private void openAtlasPopup(final String url) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ArticlePopupDialog dialog = ARTICLE_POPUP_MAP.get(url);

                if (dialog != null && dialog.isVisible()) {
                    dialog.toFront();
                }

                if (!searchFrame(url, "atlas", null, false)) {
                    if (!searchFrame(url, "atlas", null, true)) {
                        dialog = new ArticlePopupDialog(url, "atlas");
                        ARTICLE_POPUP_MAP.put(url, dialog);
                    }
                }
            }
        });

    }

    // Reuses the first existing popup (other than keepArticle) to display the requested content
    private boolean searchFrame(String nref, String type, String keepArticle, boolean visibleFrames) {
        // Which dialog is reused depends on HashMap iteration order. The map is changed inside the
        // loop, but the method returns right after, before the iterator advances again.
        for (String key : ARTICLE_POPUP_MAP.keySet()) {
            ArticlePopupDialog pf = ARTICLE_POPUP_MAP.get(key);
            if (keepArticle != null && key.equals(keepArticle)) {
                continue;
            } else {
                ARTICLE_POPUP_MAP.remove(key);
                ARTICLE_POPUP_MAP.put(nref, pf);

                // A null or empty type, and any type not listed, loads an article; worlddata, INI,
                // salleworlddata and atlas each use their own loader.
                if (type != null && !type.equals("")) {
                    if (type.equals("worlddata")) {
                        pf.loadWorldData(nref);
                    } else if (type.equals("INI")) {
                        pf.loadDossiers(nref);
                    } else if (type.equals("salleworlddata")) {
                        pf.loadSalleWorldData(nref);
                    } else if (type.equals("atlas")) {
                        pf.loadAtlas(nref);
                    } else {
                        pf.loadArticle(nref, type);
                    }
                } else {
                    pf.loadArticle(nref, type);
                }

                pf.toFront();
                return true;
            }
        }
        return false;
    }
}
