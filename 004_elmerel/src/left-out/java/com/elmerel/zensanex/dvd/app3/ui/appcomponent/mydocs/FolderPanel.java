/*
 * Lists all saved folders with create, delete and rename buttons, plus an inline form for typing a
 * folder name. The form stays hidden until create or rename is clicked; its OK button or the Enter
 * key then adds or renames the folder through the DAO. Choosing a folder turns delete and rename
 * on and passes it to the IPanelSelectItem listener. loadFolders keeps the entity vector returned
 * by the list in data, and a rename edits that vector in place instead of reloading. New folder
 * ids are the current time in milliseconds, written as text.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class FolderPanel extends JPanel {

    //constants
    private static final String ACTION_CREATE = "CREATE";
    private static final String ACTION_DELETE = "DELETE";
    private static final String ACTION_RENAME = "RENAME";
    //components:
    private MyDocumentsDAO dao;
    private Frame parent;
    private EuButton deleteFolderBtn;
    private EuButton renameFolderBtn;
    /**
     * One form is shared by create and rename; showCreate and showRename set which of the two the
     * OK button will do.
     */
    private CreateRenamePanel crPanel;
    private EuListPanel folderList;
    //listeners:
    private IPanelSelectItem selectionListener;
    //data:
    private Vector<EuListEntity> data;

    public FolderPanel(Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener) {
        this.dao = dao;
        this.parent = parent;
        this.selectionListener = listener;

        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        LayoutUtilities.setFixedSize(this, 212, 380);

        JPanel pButtons = new JPanel();
        pButtons.setOpaque(false);
        pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
        ButtonsAction actionsListener = new ButtonsAction();
        // The create button is a local variable because it stays on at all times; only delete and
        // rename are switched on and off.
        EuButton createFolderBtn = new EuButton("mydocuments/bouton-creer-dossier.png", ACTION_CREATE, null, actionsListener);
        deleteFolderBtn = new EuButton("mydocuments/bouton-supprimer-dossier.png", ACTION_DELETE, null, actionsListener);
        renameFolderBtn = new EuButton("mydocuments/bouton-renommer-dossier.png", ACTION_RENAME, null, actionsListener);
        pButtons.add(createFolderBtn);
        pButtons.add(deleteFolderBtn);
        pButtons.add(renameFolderBtn);

        crPanel = new CreateRenamePanel();
        // Hidden until create or rename is clicked; it sits between the buttons and the folder
        // list.
        crPanel.setVisible(false);

        folderList = new EuListPanel(new FolderListCellRenderer());

        folderList.addSelectionListener(new IEuListListener() {

            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // Delete and rename need a chosen folder, so they turn on only here and go off on
                // each loadFolders.
                deleteFolderBtn.setEnabled(true);
                renameFolderBtn.setEnabled(true);
                FolderPanel.this.selectionListener.selectedItem(r);
            }
        });

        add(pButtons);
        add(Box.createVerticalStrut(6));
        add(crPanel);
        add(folderList);
    }

    public void loadFolders() {
        // A reload leaves no folder chosen, so the buttons that act on one are turned off first.
        renameFolderBtn.setEnabled(false);
        deleteFolderBtn.setEnabled(false);
        List<Map<String, Object>> folders = dao.getAllFolders();
        // Maps the "id" and "title" columns into list entities; the returned vector is kept so the
        // rename path can find and edit entities by id.
        data = folderList.setListData(folders, "id", null, "title");
    }

    public String getCurrentFolderId() {
        Object o = folderList.getSelectedValue();
        // Null means no folder is chosen.
        if (o == null) {
            return null;
        } else {
            return ((EuListEntity) o).getId();
        }
    }

    public String createNewFolder() {
        // Creates a folder named "Nouveau dossier" without opening the form, reloads the list,
        // selects the new folder and returns its id.
        String newFolderId = String.valueOf(new Date().getTime());
        dao.addFolder(newFolderId, "Nouveau dossier");
        loadFolders();
        selectFolderById(newFolderId);
        return newFolderId;
    }

    /**
     * Selects the first folder whose id matches; if none matches, the selection stays as it is.
     */
    public void selectFolderById(String folderId) {
        for (int i = 0; i < folderList.getRowCount(); i++) {
            if (((EuListEntity) folderList.getItem(i)).getId().equals(folderId)) {
                folderList.setSelectedIndex(i, true);
                break;
            }
        }
    }

    class ButtonsAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();
            if (action.equals(ACTION_CREATE)) {
                // Create only opens the blank form; the folder is added when the form is
                // confirmed.
                crPanel.showCreate();
            } else if (action.equals(ACTION_RENAME)) {
                EuListEntity r = (EuListEntity) folderList.getSelectedValue();
                // The form is filled with the current title, and the folder id is kept for the
                // later rename.
                crPanel.showRename(r.getId(), r.getTitle());
            } else if (action.equals(ACTION_DELETE)) {
                if (!EuConfirmDialog.showDialog(parent, "Supprimer le dossier", "Êtes-vous sûr de vouloir supprimer ce dossier ?", JOptionPane.YES_NO_OPTION)) {
                    return;
                }
                EuListEntity r = (EuListEntity) folderList.getSelectedValue();
                //delete all notes for all documents
                List<Map<String, Object>> notes = dao.getNotesFromFolder(r.getId());
                for (Map<String, Object> note : notes) {
                    NotesPanel.deleteNoteFromArticle(dao, note.get("asset_id").toString(), note.get("user_note_id").toString());
                }

                // The folder goes after its notes; the reload turns delete and rename off, and a
                // null selection tells the listener that nothing is chosen.
                dao.deleteFolder(r.getId());
                loadFolders();
                selectionListener.selectedItem(null);
            }
        }
    }

    class CreateRenamePanel extends JPanel {

        private EuTextField createRenameField;
        private JLabel title;
        /**
         * True after showCreate and false after showRename; doCreateRename reads it to pick its
         * branch.
         */
        private boolean create;
        /**
         * Id of the folder being renamed; null in create mode.
         */
        private String currentId;

        public CreateRenamePanel() {
            LayoutUtilities.setFixedSize(this, 210, 96);
            // The CardLayout holds a single card, "c", so it acts only as a holder with 8-pixel
            // margins around the form.
            setLayout(new CardLayout(8, 8));
            setOpaque(false);
            // The empty 6-pixel bottom border leaves a gap between the form's frame and the folder
            // list below it.
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0), new EuBorder()));

            title = new JLabel();
            title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 12));
            title.setForeground(Constants.COLOR_BLUE);
            LayoutUtilities.setFixedSize(title, 210, 18);
            title.setAlignmentX(0f);

            JPanel pButtons = new JPanel();
            pButtons.setOpaque(false);
            pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
            final EuButton okBtn = new EuButton("mydocuments/bouton-valider-renommer.png");
            okBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    doCreateRename();
                }
            });
            EuButton cancelBtn = new EuButton("mydocuments/bouton-annuler-renommer.png");
            cancelBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });

            pButtons.add(okBtn);
            pButtons.add(Box.createHorizontalStrut(10));
            pButtons.add(cancelBtn);
            pButtons.setAlignmentX(0f);

            createRenameField = new EuTextField();
            createRenameField.setWidth(194);
            createRenameField.setAlignmentX(0f);
            createRenameField.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Enter in the field runs the same path as clicking OK.
                        okBtn.doClick();
                    }
                }
            });

            JPanel container = new JPanel();
            container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
            container.setOpaque(false);
            container.add(title);
            container.add(Box.createVerticalStrut(4));
            container.add(createRenameField);
            container.add(Box.createVerticalStrut(4));
            container.add(pButtons);
            add(container, "c");
        }

        public void showCreate() {
            // The field is cleared for a new name; setVisible below puts focus in the field.
            title.setText("Nom du nouveau dossier :");
            createRenameField.setText("");
            setVisible(true);
            create = true;
            currentId = null;
        }

        public void showRename(String id, String txt) {
            title.setText("Nouveau nom du dossier :");
            createRenameField.setText(txt);
            setVisible(true);
            create = false;
            currentId = id;
        }

        /**
         * Showing the form also moves keyboard focus into the name field, so the user can type at
         * once.
         */
        public void setVisible(boolean aFlag) {
            super.setVisible(aFlag);
            if (aFlag) {
                createRenameField.requestFocusInWindow();
                createRenameField.requestFocus();
            }
        }

        private void doCreateRename() {
            String name = createRenameField.getText();
            // A blank or spaces-only name, such as "   ", trims to length 0; nothing is saved and
            // the form stays open.
            if (name.trim().length() == 0) {
                return;
            }
            if (create) {
                // Same steps as createNewFolder, but with the typed name instead of the default
                // one.
                String folderId = String.valueOf(new Date().getTime());
                dao.addFolder(folderId, name);
                loadFolders();
                selectFolderById(folderId);
            } else {
                // The renamed folder is found by its id, since the selection may have changed or
                // the folder may have been deleted while the form was open.
                int idx = -1;
                // Scans the vector kept by the last loadFolders.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId().equals(currentId)) {
                        idx = i;
                        break;
                    }
                }
                if (idx < 0) {
                    setVisible(false);
                    return;
                }
                dao.renameFolder(currentId, name);
                // The rename updates the entity in place instead of reloading.
                EuListEntity r = data.get(idx);
                r.setTitle(name);
                data.setElementAt(r, idx);
            }
            // The form closes after a create or a rename.
            setVisible(false);
        }
    }

    class FolderListCellRenderer extends ResultListTextCellRenderer {

        public FolderListCellRenderer() {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            EuListEntity r = (EuListEntity) value;
            // Every row except the last gets a gray bottom line; the last gets a white one of the
            // same width, so all rows keep the same height. With three folders, rows 0 and 1 are
            // gray and row 2 is white.
            if (index < list.getModel().getSize() - 1) {
                setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_GRAYLINE));
            } else {
                setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white));
            }

            setText(r.getTitle());
            // Selected rows use the selection background with orange text; other rows are black on
            // white.
            if (isSelected) {
                setBackground(Constants.COLOR_SELECTED_ITEM);
                setForeground(Constants.COLOR_ORANGE);
            } else {
                setBackground(Color.white);
                setForeground(Color.black);
            }
            return this;
        }
    }
}
