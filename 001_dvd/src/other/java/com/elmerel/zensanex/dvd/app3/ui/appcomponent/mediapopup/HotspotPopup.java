/*
 * Turns a list of hotspot links into rows of the inherited see-also list and then shows the
 * dialog. For a media link, the title and type come from the first row that MediaDAO returns for
 * its id. Any other link becomes an ARTICLE row titled through ArticleDAO. Rows keep the order of
 * the links, and the dialog becomes visible only after the list is filled.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.controller.mediapopup.HotspotLink;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuSeeAlsoDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HotspotPopup extends EuSeeAlsoDialog
{
  private ArticleDAO articleDao;
  private MediaDAO mediaDao;

  public HotspotPopup(ArticleDAO articleDao, MediaDAO mediaDao)
  {
    this.mediaDao = mediaDao;
    this.articleDao = articleDao;
  }

  public void init(Vector<HotspotLink> links)
  {
    Vector<EuListEntity> entities = new Vector<EuListEntity>();
    EuListEntity entity;
    for(HotspotLink link : links)
    {
      if(link.isMedia)
      {
        List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(link.id);
        String title = (String) mediaInfos.get(0).get("title");
        String type = (String) mediaInfos.get(0).get("type");
        entity = new EuListEntity(link.id, type, title);
      }
      else
      {
        String title = articleDao.getArticleTitle(link.id);
        entity = new EuListEntity(link.id, "ARTICLE", title);
      }
      entities.add(entity);
    }
    list.setListData(entities);
    setVisible(true);
  }
}
