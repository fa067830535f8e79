/*
 * Builds article pages and answers side requests from article pages. loadArticle takes the article
 * from the content provider. In normal mode it moves the title and associated subjects out of the
 * page into the article and complement panels; in print mode it inlines the table of contents and
 * the print stylesheet instead. Both modes then rewrite links so articles open in popups and make
 * sure jQuery and printUtils.js are loaded. The other handlers serve formula images, pass
 * table-of-contents and media clicks to Swing panels with 204 answers, and either open the
 * explorer popup or return article affinity text.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dao.FormuleDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.explorer.ExplorerPopup;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.web.dataProviders.ArticleContentProvider;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ArticleController extends EUBaseController {

    private static final Logger logger = Logger.getLogger(ArticleController.class);
    @Autowired
    private FormuleDAO dao;
    @Autowired
    private ArticleContentProvider articleContentProvider;
    @Autowired
    private ArticleSidebar articleSidebar;

    @RequestMapping(value = "/article/{controlPanel}")
    public ModelAndView loadArticle(@PathVariable String controlPanel, @RequestParam String nref,
                                    @RequestParam(required = false) String print) throws Exception {

        String relatedThemes = "";
        // Stores nref in a static field of ArticleBrowserPanel, so it is shared across requests
        // and holds the last article loaded.
        ArticleBrowserPanel.nref = nref;
        // Print mode is chosen only by print=ok, with case ignored; any other value, or none,
        // gives the normal view.
        final boolean shouldPrint = (print != null) && print.equalsIgnoreCase("ok");
        String articleWithNotes = articleContentProvider.getContentWithNotes(nref);
        String completeArticle = articleContentProvider.getContent(nref);
        if ((articleWithNotes != null) && !articleWithNotes.isEmpty()) {
            completeArticle = articleWithNotes;
        }

        if (!shouldPrint) {
            // Both header markers must be present: if either is missing, indexOf gives -1 and
            // substring throws. The extracted fragment keeps the opening marker but not the
            // closing one.
            int st = completeArticle.indexOf("<!--HEADER-->");
            int en = completeArticle.indexOf("<!--!HEADER-->");

            String title = completeArticle.substring(st, en);
            // Rewriting the markers as "<!--HEADER" and "!HEADER-->" turns the whole header block
            // into one HTML comment, so it is hidden in the body while the title goes to the
            // panel.
            completeArticle = completeArticle.replace("<!--HEADER-->", "<!--HEADER").replace("<!--!HEADER-->", "!HEADER-->");
            if (completeArticle.contains("<ul>") && completeArticle.contains("<div class=\"associated-subjects\">")) {
                // Looks for the closing tag of the <ul> inside the associated-subjects div.
                int openingAssociatedIndex = completeArticle.indexOf("<ul>", completeArticle.indexOf("<div class=\"associated-subjects\">"));
                // Example: for <div class="associated-subjects"><ul><li>A</li></ul></div>, the +4
                // skips the "<ul>" tag, so relatedThemes becomes "<li>A</li>", which is later
                // passed to the complement panel.
                int closingAssociatedIndex = completeArticle.indexOf("</ul>", openingAssociatedIndex);
                relatedThemes = completeArticle.substring(openingAssociatedIndex + 4, closingAssociatedIndex);

                // Takes the text from the div start to the first "</div>" after its "<ul>", adding
                // 6 for that tag's length. It is then wrapped in an HTML comment, so the subjects
                // appear only in the complement panel.
                String completeRelatedThemes = completeArticle.substring(completeArticle.indexOf("<div class=\"associated-subjects\">"),
                        completeArticle.indexOf("</div>", completeArticle.indexOf("<ul>", completeArticle.indexOf("<div class=\"associated-subjects\">"))) + 6);
                completeArticle = completeArticle.replace(completeRelatedThemes, "<!--" + completeRelatedThemes + "-->");
            } else {
                relatedThemes = "";
            }

            ArticleBrowserPanel articlePanel = ArticleBrowserPanel.getInstance();

            // Narrows the header fragment to the title div, from its opening tag through the first
            // "</div>" after it.
            title = title.substring(title.indexOf("<div class=\"title\">"), title.indexOf("</div>", title.indexOf("<div class=\"title\">")) + 6);
            articlePanel.setTitle(title, nref);

            articlePanel.initSidebar(nref);

            /* Load compléments Panel */
            ComplementBrowserPanel complementPanel = ComplementBrowserPanel.getInstance();
            // The title div becomes a span because the first "<div" and every "</div" are swapped,
            // so it sits inline after the heading label.
            complementPanel.setTitle("<div class=\"titlebottomborder\">" +
                    "<span class=\"smalltitle\">Autres compléments pour l'article : </span>" +
                    title.replaceFirst("<div", "<span").replaceAll("</div", "</span") + "</div>");

            ComplementBrowserPanel.getInstance().initSidebar(nref, relatedThemes);
        } else {
            // In print mode the table of contents, with image paths made absolute under
            // /docroot/images/, replaces an empty printTOC placeholder written as "></div>",
            // "/></div>" or "/>". A null toc leaves the placeholder as it is. The first PRINT CSS
            // marker then becomes the print stylesheet link.
            String toc = articleContentProvider.getToc(nref);
            if (toc != null) {
                toc = toc.replaceAll("images/", "/docroot/images/");
                completeArticle = completeArticle.replaceFirst("<div id=\"printTOC\"(/?></div>|/>)", "<div id=\"printTOC\">" + toc + "</div>");
            }
            completeArticle = completeArticle.replaceFirst("<!--PRINT CSS-->",
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />");
        }
        // In both modes, article links are rerouted to the popup handler, author links gain
        // isArticlePopup=no, and a body onclick that calls click is renamed to doClick. These are
        // regexes, hence the escaped question mark.
        completeArticle = completeArticle.replaceAll("/article/nochangeControlPanel", "/showarticlepopup/nochangeControlPanel");
        completeArticle = completeArticle.replaceAll("/authordesc/nochangeControlPanel/\\?authorId=", "/authordesc/nochangeControlPanel/\\?isArticlePopup=no&authorId=");
        completeArticle = completeArticle.replaceAll("<body onclick=\"click", "<body onclick=\"doClick");

        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        completeArticle = completeArticle.replaceAll("\r", "");
        completeArticle = completeArticle.replaceAll("\n", "");
        completeArticle = completeArticle.replaceAll("\t", "");
        // Script checks run on the raw string so existing references are not added twice. jQuery
        // is prepended last, so when both are added it comes first in the head and loads before
        // printUtils.js.
        Document articleDocument =  Jsoup.parse(completeArticle);
        if (!completeArticle.contains("docroot/js/printUtils.js")) {
            articleDocument.head().prepend("<script type=\"text/javascript\" src=\"/docroot/js/printUtils.js\"></script>");
        }
        if (!completeArticle.contains("docroot/js/jquery-1.8.3.min.js")) {
            articleDocument.head().prepend("<script type=\"text/javascript\" src=\"/docroot/js/jquery-1.8.3.min.js\"></script>");
        }
        mav.addObject("page", articleDocument.html());
        return mav;
    }

    @ResponseBody
    @RequestMapping(value = "/formule/{controlPanel}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> loadFormula(@RequestParam("formula_id") String idFormule,
                                              @RequestParam Integer size) throws IOException {

        // A missing or empty formula_id gives 404. Otherwise the id is upper-cased and the image
        // bytes for the requested size are returned as PNG with status 201.
        if ((idFormule == null) || idFormule.isEmpty()) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        } else {
            byte[] bytes = dao.getImage(idFormule.toUpperCase(), size);
            final HttpHeaders responseHeaders = new HttpHeaders();
            responseHeaders.setContentType(MediaType.IMAGE_PNG);
            return new ResponseEntity<>(bytes, responseHeaders, HttpStatus.CREATED);
        }
    }

    @RequestMapping(value = "/articleTOC", method = RequestMethod.GET)
    public void processToc(@RequestParam Integer section, HttpServletResponse response) {
        logger.debug("current section: [" + section + "]");
        // Sections of 99999 or more are not scrolled; the answer is 204 either way.
        if (section < 99999) {
            articleSidebar.scrollToc(section);
        }

        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

    @RequestMapping(value = "/articlemediapanel", method = RequestMethod.GET)
    public void processOnMediaClick(@RequestParam("id") String mediaId, @RequestParam(required = false) Boolean popup,
                                    HttpServletResponse response) {
        ArticleBrowserPanel articlePanel = ArticleBrowserPanel.getInstance();

        if ((mediaId != null) && !mediaId.isEmpty()) {
            // Any popup value, true or false, sends the scroll to the popup dialog; only an absent
            // parameter targets the main article panel. An empty or missing id does nothing.
            if (popup != null) {
                ArticlePopupDialog.getInstance().scrollToMedia(mediaId);
            } else {
                articlePanel.scrollToMedia(mediaId);
            }

        }

        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

    @ResponseBody
    @RequestMapping("/articleExplorer/{controlPanel}")
    public ResponseEntity<byte[]> getResults(@PathVariable String controlPanel,
                                             @RequestParam(required = false) String nref, @RequestParam(required = false) String type, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	logger.info(request.getRequestURI() + "|" + request.getQueryString());
    	// Without a type, the explorer popup is shown for nref through a bean taken from the
    	// static application context, and the answer is 204. With any type, the article affinity
    	// text is returned.
    	if (type == null) {
            ApplicationContext ctx = WebAppInitializer.applicationContext;
    		ExplorerPopup pop = ctx.getBean(ExplorerPopup.class);
    		pop.showPopup(nref);
    		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    	} else {
    		// The affinity string is encoded as UTF-8, decoded back and passed through Jsoup,
    		// whose text() keeps only the text content. The result goes out as UTF-8 bytes with a
    		// JSON content type.
    		String articleSimilarity = articleContentProvider.getArticleAffinity(nref);
    		byte[] data = articleSimilarity.getBytes("UTF8");
    		final HttpHeaders responseHeaders = new HttpHeaders();
    		responseHeaders.setContentType(MediaType.APPLICATION_JSON);
    		List<Charset> charsetList = new ArrayList<Charset>();
    		charsetList.add(Charset.forName("UTF8"));
    		responseHeaders.setAcceptCharset(charsetList);
    		// strip html tags
    		return new ResponseEntity<>(Jsoup.parse(new String(data, "UTF8")).text().getBytes("UTF-8"), responseHeaders, HttpStatus.OK);
    	}
    }
}
