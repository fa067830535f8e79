/*
 * Lists the documents tied to an index id in a see-also dialog, showing their id, type and
 * display_title columns.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuSeeAlsoDialog;

import java.util.List;
import java.util.Map;

public class AtlasIndexPopup extends EuSeeAlsoDialog {
	private DocumentListDAO dao;
	
	public AtlasIndexPopup(DocumentListDAO dao) {
		super();
		this.dao = dao;
	}

	public void init(String id){
		List<Map<String,Object>> results = dao.getDocumentsByIndex(id);
		// An empty result leaves the dialog hidden.
		if(results.size() == 0) return;
		
	    list.setListData(results, "id", "type", "display_title");
	    setVisible(true);
	}
}
