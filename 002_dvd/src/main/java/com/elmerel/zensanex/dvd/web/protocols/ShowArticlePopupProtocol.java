/*
 * Turns an article popup URL into its nref and looks up that reference's title through an
 * ArticleDAO taken from the application context. The entry has the td_article.gif icon, no
 * browser, and every display flag off.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

public class ShowArticlePopupProtocol extends ProtocolObject {
  private ArticleDAO articleDAO = WebAppInitializer.applicationContext.getBean(ArticleDAO.class);

  public ShowArticlePopupProtocol() {
    super("showarticlepopup", "td_article.gif", null, false, false, false);
  }

  @Override
  public String getTitle(String id) {
    return articleDAO.getArticleTitleByNRef(id);
  }

  @Override
  public String getId(EuURL uriHelper) {
    String nref = uriHelper.getParameter("nref");
    // Anything from the first # onward is dropped: nref=4521#p3 gives 4521, and a#b#c gives a.
    // Without a #, the parameter is returned unchanged, or null when it is absent.
    if (nref != null && nref.contains("#")) {
      String[] arrUrl = nref.split("#");
      return arrUrl[0];
    }
    else {
      return uriHelper.getParameter("nref");
    }

  }
}
