/*
 * Shows the documents of one folder in a table, with buttons to display or delete the selected
 * one. Choosing a row turns both buttons on and passes the row to the IPanelSelectItem listener.
 * loadAssets remembers the folder, reads its rows from the DAO and turns them into DocumentEntity
 * rows. Display sends a URL built from the document's type to ArticleBrowser or MainBrowser.
 * Delete asks for confirmation, removes the document's notes and then the document, and reloads
 * the same folder.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class DocumentsPanel extends JPanel {

    //components:
    private MyDocumentsDAO dao;
    private Frame parent;
    private EuButton displayBtn;
    private EuButton deleteBtn;
    private EuHtmlTable documentsList;
    private JLabel listTitle;
    //constants
    private static final String ACTION_DISPLAY = "DISPLAY";
    private static final String ACTION_DELETE = "DELETE";
    //listeners:
    private IPanelSelectItem selectionListener;
    /**
     * Last non-null folder id given to loadAssets; loadAssets(null) reloads this folder, and the
     * delete path relies on that.
     */
    private String folderId;

    public DocumentsPanel(Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener) {
        this.selectionListener = listener;
        this.dao = dao;
        this.parent = parent;

        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Same fixed 212 x 380 size as FolderPanel, so the panels line up side by side.
        LayoutUtilities.setFixedSize(this, 212, 380);

        JPanel pButtons = new JPanel();
        pButtons.setOpaque(false);
        pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
        pButtons.setAlignmentX(0.5f);
        ButtonsAction action = new ButtonsAction();
        displayBtn = new EuButton("mydocuments/bouton-afficher-articles.png", ACTION_DISPLAY, null, action);
        deleteBtn = new EuButton("mydocuments/bouton-supprimer-articles.png", ACTION_DELETE, null, action);

        pButtons.add(displayBtn);
        pButtons.add(deleteBtn);

        JPanel pList = new JPanel();
        pList.setOpaque(false);
        pList.setBorder(new EuBorder());
        pList.setLayout(new BoxLayout(pList, BoxLayout.Y_AXIS));
        pList.setAlignmentX(0.5f);

        listTitle = new JLabel();
        listTitle.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
        listTitle.setForeground(Constants.COLOR_BLUE);
        LayoutUtilities.setFixedSize(listTitle, 200, 35);
        // Rows are painted by the inner renderer below, which picks the icon and background from
        // each row's type.
        documentsList = new EuHtmlTable(new AssetListCellRenderer());
        documentsList.setBorder(null);
        documentsList.addSelectionListener(new IEuListListener() {

            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // Both buttons are turned off again by every loadAssets and clearAll, so they are
                // on only after a row has been chosen since the last reload.
                displayBtn.setEnabled(true);
                deleteBtn.setEnabled(true);
                DocumentsPanel.this.selectionListener.selectedItem(r);
            }
        });

        pList.add(listTitle);
        pList.add(documentsList);

        add(pButtons);
        add(Box.createVerticalStrut(6));
        add(pList);
    }

    /**
     * Rows of type "media" get the photo icon and the media background; every other type gets the
     * article icon and a white background.
     */
    class AssetListCellRenderer extends SearchResultHtmlCellRenderer {

        protected String initContent(String value, boolean isSelected) {
            // Selected text is orange and other text black; the HTML content itself comes from the
            // parent renderer.
            setForeground(isSelected ? Constants.COLOR_ORANGE : Color.black);
            return super.initContent(value, isSelected);
        }

        protected ImageIcon getCellIcon(Object o) {
            String assetType = ((DocumentEntity) o).getType();
            return assetType.equals("media") ? DocTypes.getTypeIcon("PHOTO") : DocTypes.getTypeIcon("ARTICLE");
        }

        protected Color getCellBackground(Object o) {
            String assetType = ((DocumentEntity) o).getType();
            return assetType.equals("media") ? Constants.COLOR_MEDIA_BACKGROUND : Color.white;
        }
    }

    class ButtonsAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();
            // The buttons only turn on after a selection, so a click normally finds a row here.
            DocumentEntity r = (DocumentEntity) documentsList.getSelectedValue();
            if (action.equals(ACTION_DISPLAY)) {
                String assetType = r.getType();
                if (assetType.equals("article")) {
                    ArticleBrowser.loadArticleUrl("article://" + AbstractControlPanel.CARD_BLANK + "/?nref=" + r.nref);
                } else if (assetType.equals("media")) {
                    // Media opens as a popup through the ArticleBrowser and passes CARD_NOCHANGE
                    // where the other types pass CARD_BLANK.
                    ArticleBrowser.loadArticleUrl("showmediapopup://" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + r.nref);
                } else if (assetType.equals("almanac")) {
                    // Almanac and tfcp documents go to MainBrowser.loadDocument rather than the
                    // ArticleBrowser.
                    MainBrowser.loadDocument("almanac://" + AbstractControlPanel.CARD_BLANK + "/?id=" + r.nref);
                } else if (assetType.equals("tfcp")) {
                    MainBrowser.loadDocument("tfcp://" + AbstractControlPanel.CARD_BLANK + "/?nref=" + r.nref);
                }
            } else {//DELETE
                // If the user does not confirm, nothing is deleted.
                if (!EuConfirmDialog.showDialog(parent, "Supprimer le document du dossier", "Êtes-vous sûr de vouloir supprimer ce document du dossier ?", JOptionPane.YES_NO_OPTION)) {
                    return;
                }
                //delete all notes of this document
                List<Map<String, Object>> notes = dao.getNotes(r.getId());
                for (Map<String, Object> note : notes) {
                    // Each note is removed through NotesPanel, using the document's asset
                    // reference (nref) and the note's user_note_id.
                    NotesPanel.deleteNoteFromArticle(dao, r.nref, note.get("user_note_id").toString());
                }


                // The document row is deleted only after all of its notes are gone.
                dao.deleteDocument(r.getId());
                // A null folder id reloads the folder remembered in folderId, which also turns
                // both buttons off.
                loadAssets(null);
                // A null selection tells the listener that no document is chosen any more.
                selectionListener.selectedItem(null);
            }
        }
    }

    //****************************public API***************************************************// 
    public DocumentEntity getDocument(String assetId) {
        // The search compares nref, the asset reference, not the document id, and returns the
        // first match or null when none matches.
        if (assetId == null) {
            return null;
        }
        for (int i = 0; i < documentsList.getRowCount(); i++) {
            DocumentEntity r = (DocumentEntity) documentsList.getItem(i);
            if (r.nref.equals(assetId)) {
                return r;
            }
        }
        return null;
    }

    public DocumentEntity createNewDocument(String folderId, String assetId, String assetTitle, String assetType) {
        // The DAO returns the new document's id, which is then used to select the new row after
        // the reload.
        String newDocumentId = dao.addDocument(folderId, assetTitle, assetId, assetType);
        loadAssets(folderId);
        selectDocumentById(newDocumentId);
        // The returned entity is built from the arguments and is a separate object from the row
        // now in the table.
        return new DocumentEntity(newDocumentId, assetType, assetTitle, assetId);
    }

    /**
     * Selects the first row whose document id matches; if none matches, the selection stays as it
     * is.
     */
    public void selectDocumentById(String documentId) {
        for (int i = 0; i < documentsList.getRowCount(); i++) {
            if (((DocumentEntity) documentsList.getItem(i)).getId().equals(documentId)) {
                documentsList.setSelectedIndex(i, true);
                break;
            }
        }
    }

    public void loadAssets(String folderId) {
        // A null argument keeps the folder from the last call.
        if (folderId != null) {
            this.folderId = folderId;
        }
        List<Map<String, Object>> rows = dao.getDocuments(this.folderId);
        Vector<DocumentEntity> docs = new Vector<DocumentEntity>();
        for (Map<String, Object> row : rows) {

            // Each row must hold id, type, title and nref columns; each value is converted to text
            // with toString.
            String id = row.get("id").toString();
            String type = row.get("type").toString();
            String title = row.get("title").toString();
            String nref = row.get("nref").toString();
            DocumentEntity entity = new DocumentEntity(id, type, title, nref);
            docs.add(entity);
        }
        documentsList.setListData(docs);
        // The heading reports an empty folder when no rows came back and introduces the list
        // otherwise.
        listTitle.setText("<html>" + (docs.size() == 0 ? "Ce dossier ne contient aucun document" : "Ce dossier contient les documents suivants :") + "</html>");
        // A reload leaves no row chosen, so both buttons go off until the user picks one.
        displayBtn.setEnabled(false);
        deleteBtn.setEnabled(false);
    }

    /**
     * Empties the table and heading but keeps folderId, so a later loadAssets(null) still reloads
     * the last folder.
     */
    public void clearAll() {
        documentsList.clearData();
        listTitle.setText("");
        displayBtn.setEnabled(false);
        deleteBtn.setEnabled(false);
    }
}
