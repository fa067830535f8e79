/*
 * Turns a vector of hotspot links into list entries and shows them in the inherited see-also
 * dialog. Media links take their title and type from the first row returned by the media DAO.
 * Other links get their title from the article DAO and the fixed type "ARTICLE". The built entries
 * replace the dialog list's data, and then the dialog is made visible.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuSeeAlsoDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.web.model.HotspotLink;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HotspotPopup extends EuSeeAlsoDialog {
	
	@Autowired
	private ArticleDAO articleDao;
	
	@Autowired
	private MediaDAO mediaDao;
	

	public void init(Vector<HotspotLink> hotspots) {
		Vector<EuListEntity> entities = new Vector<EuListEntity>();
		for (HotspotLink link : hotspots) {
			EuListEntity entity;
			String linkId = link.id;		
			if (link.isMedia) {
				List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(linkId);
				// Only the first info row is read, so each media id is expected to yield at least
				// one row with title and type.
				String title = (String)mediaInfos.get(0).get("title");
				String type = (String)mediaInfos.get(0).get("type");
				entity = new EuListEntity(link.id, type, title);
			} else {
				String title = articleDao.getArticleTitle(linkId);
				entity = new EuListEntity(link.id, "ARTICLE", title);
			}
			entities.add(entity);
		}
		list.setListData(entities);
		setVisible(true);
	}
		
}
