/*
 * Handles the "showarticlepopup" protocol with an article icon name and no browser card; the id is
 * the nref parameter, and ArticleDAO gives the title for that reference.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;

public class ShowArticlePopupProtocol extends ProtocolObject
{

  public ShowArticlePopupProtocol()
  {
    super(Protocols.PROTOCOL_SHOW_ARTICLE_POPUP, "td_article.gif", null, false, false, false);
  }

  @Override
  public String getTitle(String id)
  {
    ArticleDAO dao = (ArticleDAO) daoMap.get("articleDAO");
    return dao.getArticleTitleByNRef(id);
  }

  @Override
  public String getId(EuURL uriHelper)
  {
    String id = uriHelper.getParameter("nref");
    // Drops anything from the first '#' on: "1234#s2" gives "1234", and a value that starts with
    // '#' gives an empty id.
    if (id != null && id.contains("#"))
    {
      String[] arrUrl = id.split("#");
      return arrUrl[0];
    }
    else
    {
      return uriHelper.getParameter("nref");
    }
  }
}
