/*
 * Builds the article sidebar from three panels (table of contents, media slideshow and author
 * list) and fills them from the DAOs for one article reference. loadSidebarContent runs initData,
 * logs how long it took, passes the per-panel display flags to initIcons and returns how many
 * panels are shown. initData hides or fills each panel in turn and returns the flags in the same
 * order as the panels given to init. initContent refreshes only the author list.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

public class ArticleSidebar extends EuSidebar {

    private static final Category _LOG = Category.getInstance(ArticleSidebar.class);

    /**
     * Slideshow sizes its container to this width and its image to 10 pixels less, 347.
     */
    public static final int WIDTH_SIDEBAR = 357;

    public static final int WIDTH_COLLAPSED_SIDEBAR = 30;

    private Toc _toc;

    private Slideshow _slideshow;

    private AuthorList _authorList;

    private ArticleTocDAO _articleTocDAO;

    private ArticleDAO _articleDAO;

    private MediaDAO _mediaDAO;

    private AuthorBrowseDAO _authorBrowseDAO;

    public ArticleSidebar(ArticleTocDAO articleTocDAO,
                          ArticleDAO articleDAO,
                          MediaDAO mediaDAO,
                          AuthorPopup authorPopup,
                          AuthorBrowseDAO authorBrowseDAO) {

        _articleDAO = articleDAO;
        _articleTocDAO = articleTocDAO;
        _mediaDAO = mediaDAO;
        _authorBrowseDAO = authorBrowseDAO;

        _toc = new Toc();
        _slideshow = new Slideshow();
        _authorList = new AuthorList(authorPopup);

        // The array order (TOC, media, authors) matches the order of the flags that initData
        // returns.
        init(new EuSidebarPanel[] { _toc, _slideshow, _authorList });
        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    }

    public int loadSidebarContent(String nref) {
        Date startTime = new Date();
        boolean[] panelsState = initData(nref);
        Date endTime = new Date();
        // Logs the elapsed milliseconds. For example, start 1000 and end 1250 logs 250.
        _LOG.error("<<<<< ArticleSidebar.loadSidebarContent initData - "
                + (endTime.getTime() - startTime.getTime()));
        initIcons(panelsState);
        // Counts the true flags. For example, {true, false, true} returns 2.
        int i = 0;
        for (boolean b : panelsState) {
            i += (b) ? 1 : 0;
        }
        return i;
    }

    /**
     * Rebuilds only the author list. Each name is "first last" joined by one space; by Java string
     * concatenation a missing part shows as the text "null".
     */
    public void initContent(String nref) {
        List<Map<String, Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);

        Vector<EuListEntity> v = new Vector<EuListEntity>();
        for (Map<String, Object> m : authors) {
            String id = (String) m.get("id");
            String firstName = (String) m.get("first_name");
            String lastName = (String) m.get("last_name");

            EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
            v.add(author);
        }
        _authorList.initContent(v);
    }

    public void scrollToc(int sequence) {
        _toc.scrollTo(sequence);
    }

    public boolean[] initData(String nref) {
        boolean displayToc = true, displayMedias = true, displayAuthors = true;

        List<Map<String, Object>> tocList = _articleTocDAO.getArticleToc(nref);
        // TOC
        if (tocList.size() < 2) {
            hidePanel(_toc);
            displayToc = false;
        } else {
            initPanel(_toc);
            _toc.initToc(tocList);
        }
        // MEDIAS
        _slideshow.stopSlideshow();
        List<Map<String, Object>> mediaList = _articleDAO.getArticleMedias(nref);
        if (mediaList.size() == 0) {
            hidePanel(_slideshow);
            displayMedias = false;
        } else {
            initPanel(_slideshow);
            for (Map<String, Object> map : mediaList) {
                // The id is upper-cased. The same string is what Slideshow later passes to the
                // article's scroll script when the image is clicked.
                String mediaId = map.get("id").toString().toUpperCase();
                byte[] bytes = _mediaDAO.getMediaMiniThumbBinary(mediaId);
                _slideshow.addImage(mediaId, bytes);
            }
            int n = mediaList.size();
            // For example, 3 items give "3 documents" and 1 gives "1 document".
            _slideshow.setInfo(n + " " + (n > 1 ? "documents" : "document"));
            // Started only after every image is added, because startSlideshow reads the image
            // count to decide whether to show one image or cycle.
            _slideshow.startSlideshow();
        }
        // AUTHORS
        List<Map<String, Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
        if (authors.size() == 0) {
            hidePanel(_authorList);
            displayAuthors = false;
        } else {
            initPanel(_authorList);
            int n = authors.size();
            _authorList.setInfo(n + " " + (n > 1 ? "documents" : "document"));
            Vector<EuListEntity> v = new Vector<EuListEntity>();
            for (Map<String, Object> m : authors) {
                String id = (String) m.get("id");
                String firstName = (String) m.get("first_name");
                String lastName = (String) m.get("last_name");

                EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
                v.add(author);
            }
            _authorList.initContent(v);
        }
        // The flag order matches the panel order given to init in the constructor.
        return new boolean[] { displayToc, displayMedias, displayAuthors };
    }
}
