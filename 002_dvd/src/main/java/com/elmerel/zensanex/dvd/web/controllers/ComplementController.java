/*
 * Fills the complement panel for the article nref and chooses the mode from pagetype. ARTICLES
 * lists related articles and falls back to the first theme if there are none. THEME lists articles
 * for a theme id in napp. The default mode shows the article's bibliography-style complements.
 * Each branch also sets the panel title, and the resulting HTML is flattened into the "page" model
 * of the htmlTemplate view.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.ArticleContentProvider;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ComplementController extends EUBaseController {

    @Autowired
    private ArticleContentProvider articleContentProvider;

    /**
     * Looked up with valueOf, so any other pagetype throws IllegalArgumentException.
     */
    private enum COMPLEMENT_TYPE {ARTICLES, THEME, DEFAULT};

    @RequestMapping("/complement/{controlPanel}")
    public ModelAndView getComplement(@PathVariable String controlPanel,
                                      @RequestParam String nref,
                                      @RequestParam(required = false) String pagetype,
                                      @RequestParam(required = false) String napp,
                                      @RequestParam(required = false) String mode,
                                      @RequestParam(required = false) String resultmodetype,
                                      @RequestParam(required = false) String page
                                     ) throws Exception {
        ComplementBrowserPanel complementPanel = ComplementBrowserPanel.getInstance();

        String type = "";
        if ((pagetype!= null) && (!pagetype.isEmpty())) {
            type = pagetype;
        } else {
            type = "DEFAULT";
        }
        COMPLEMENT_TYPE searchType = COMPLEMENT_TYPE.valueOf(type);
        byte[] utf8Bytes = null;
        switch (searchType) {
            case ARTICLES:
                // Defaults: first page, mode "2" and result mode type "0".
                page = page == null ? "1" : page;
                mode = mode == null ? "2": mode;
                resultmodetype = resultmodetype == null ? "0" : resultmodetype;

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("currentPage", page);
                params.put("napp", napp);
                params.put("nref", nref);
                params.put("mode", mode);
                params.put("resulttype", "INDEXEDRESULTS");
                params.put("resultmodetype", resultmodetype);
                params.put("protocolName", "complement");
                params.put("pagetype", type);

                // The article title's div tags become spans so the title fits inline inside the
                // heading span. Opening and closing tags need separate replacements because
                // "</div" does not contain "<div".
                complementPanel.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Articles liés au document : </span>"+
                        ArticleBrowserPanel.getInstance().getTitle().replaceAll("<div", "<span").replaceAll("</div", "</span")+"</div>");

                String completeArticle = articleContentProvider
                        .getRelatedArticle(nref, params);

                // An empty result leaves utf8Bytes null, so this response renders empty while any
                // fallback loads separately.
                if ((completeArticle != null) && (!completeArticle.equals(""))) {
                    utf8Bytes = completeArticle.getBytes("UTF8");

                }else {
                	// With themes available, the first one is selected and the panel reloads
                	// itself as a THEME request for the current article.
                	if(ComplementBrowserPanel.getInstance().getLengthThemList()>0){
                			String themeNapp = ComplementBrowserPanel.getInstance().getThemListFirstIndexId();
                            ComplementBrowserPanel.getInstance().setSelectIndexThemList();
                    ComplementBrowserPanel.getInstance().loadUrl("/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref="+ ArticleBrowserPanel.getInstance().getNREF()+	"&napp="+themeNapp+"&pagetype=THEME");
                    } else {
                		complementPanel.setTitle("");
                        utf8Bytes = "".getBytes("UTF8");                		
                    }
                }
                break;
            case THEME:
            	// napp must be numeric: a missing or non-numeric value throws
            	// NumberFormatException here.
            	String breadcrumb =articleContentProvider.getArticleBreadCrumb(Integer.parseInt(napp));
            	
            	complementPanel.setTitle("<span class=\"smalltitle\">Articles liés au thème :</span><br/><span class=\"breadcrumb\">"+breadcrumb+"</span>");

                String article = articleContentProvider.getArticles(Integer.parseInt(napp));
                utf8Bytes = article.getBytes( "UTF8" );
                
                break;
            default:
                complementPanel.setTitle("<div class=\"titlebottomborder\"><span class=\"smalltitle\">Autres compléments pour l'article : </span>"+
                        ArticleBrowserPanel.getInstance().getTitle().replaceAll("<div", "<span").replaceAll("</div", "</span") +"</div>");
                String completeBibliography = articleContentProvider
                        .getComplementXml(nref);
                // A bibliography consisting only of the empty biblio container counts as no
                // content and leaves the page empty.
                if ((completeBibliography != null) && (!completeBibliography.equals(""))&& (!completeBibliography.contains("<div id=\"biblio\"></div>"))) {
                    utf8Bytes = completeBibliography.getBytes("UTF8");
                }

        }

        // The bytes are decoded straight back to a String, so a null result becomes an empty page.
        String complementContent = utf8Bytes != null ? new String(utf8Bytes, "UTF8") : "";
        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        // Carriage returns, newlines and tabs are stripped before the HTML is passed to the
        // template as "page".
        complementContent = complementContent.replaceAll("\r", "");
        complementContent = complementContent.replaceAll("\n", "");
        complementContent = complementContent.replaceAll("\t", "");
        mav.addObject("page", complementContent);
        return mav;
    }
}
