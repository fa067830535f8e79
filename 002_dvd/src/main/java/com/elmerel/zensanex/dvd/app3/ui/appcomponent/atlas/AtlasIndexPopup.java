/*
 * Shows a see-also dialog listing the documents for an index id: init fills the inherited list
 * with each row's id, type and display_title columns and opens the dialog, but stays hidden when
 * the query returns no rows.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuSeeAlsoDialog;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

@Component
public class AtlasIndexPopup extends EuSeeAlsoDialog {
    @Inject
    private DocumentListDAO dao;

    public void init(String id) {
        // If no result found, don't even show the popup.
        List<Map<String, Object>> results = dao.getDocumentsByIndex(id);
        if (results.size() == 0)
            return;

        list.setListData(results, "id", "type", "display_title");

        setVisible(true);
    }
}
