/*
 * Shows the user's folders as a selectable list with a bar of create, delete and rename buttons
 * beneath it, all backed by the MyDocumentsDAO. Each button goes through ButtonsAction, which puts
 * either the shared RenamePanel or the DeleteFolderConfirmation into one popup held on the desktop
 * pane's modal layer and opens it over the pressed button. Confirming in those panels writes to
 * the DAO and then either reloads the list or edits the loaded entries in place. The data vector
 * from the last load is the shared state that both the duplicate check and in-place renames read.
 * Selecting a row enables delete and rename and forwards the entity to the IPanelSelectItem
 * listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.IPanelSelectItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.TextPrompt;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.NoButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ValidationButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.YesButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.FolderCreateButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.FolderDeleteButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.folders.FolderRenameButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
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
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The folder panel. Contains a list of folders and buttons to create, delete
 * or rename a folder.
 */
public class FolderPanel extends JDesktopPane {
  private MyDocumentsDAO dao;
  private IPanelSelectItem selectionListener;
  private Frame parent;
  /**
   * Entries returned by setListData in the last loadFolders call; null until loadFolders has run,
   * and read by the duplicate-name check and by in-place renames.
   */
  private Vector<EuListEntity> data;
  private DeleteFolderConfirmation deleteFolderConfirmation;
  /**
   * One instance serves both creating and renaming; its create flag and currentId hold the mode
   * set by the last show call.
   */
  private RenamePanel crPanel;
  private FolderDeleteButton deleteFolderBtn;
  private FolderRenameButton renameFolderBtn;
  private MyDocumentsFoldersList foldersList;

  private enum ACTION {
    CREATE, DELETE, RENAME
  }

  /**
   * One popup is reused for every action: each action hides it, swaps its content and shows it
   * again.
   */
  private FolderActionPopup folderActionPopup = new FolderActionPopup();

  public FolderPanel(Frame parent, MyDocumentsDAO dao, IPanelSelectItem listener) {
    super();
    setBackground(Color.white);
    setOpaque(true);
    this.dao = dao;
    this.parent = parent;
    this.selectionListener = listener;
    // The content frame below gets the same 272 by 452 bounds explicitly, because a JDesktopPane
    // has no layout manager and does not size its children.
    LayoutUtilities.setFixedSize(this, 272, 452);

    EuPanel pButtons = new EuPanel();
    pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
    pButtons.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
        new Color(11320260)));
    // One listener serves all three buttons and tells them apart by action command, which must
    // equal an ACTION constant name or ACTION.valueOf throws IllegalArgumentException.
    ButtonsAction actionsListener = new ButtonsAction();
    FolderCreateButton createFolderBtn = new FolderCreateButton(ACTION.CREATE.toString(), actionsListener);
    LayoutUtilities.setFixedSize(createFolderBtn, 75, 39);
    createFolderBtn.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1,
        new Color(11320260)));

    deleteFolderBtn = new FolderDeleteButton(ACTION.DELETE.toString(), actionsListener);
    LayoutUtilities.setFixedSize(deleteFolderBtn, 96, 39);
    deleteFolderBtn.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1,
        new Color(11320260)));

    renameFolderBtn = new FolderRenameButton(ACTION.RENAME.toString(), actionsListener);
    LayoutUtilities.setFixedSize(renameFolderBtn, 100, 39);
    pButtons.add(createFolderBtn);
    pButtons.add(deleteFolderBtn);
    pButtons.add(renameFolderBtn);

    deleteFolderConfirmation = new DeleteFolderConfirmation();
    crPanel = new RenamePanel();
    crPanel.setVisible(false);
    foldersList = new MyDocumentsFoldersList();
    // Selecting a row is the only thing here that enables delete and rename, so their actions can
    // count on a selected entity.
    foldersList.addSelectionListener(new IEuListListener() {
      public void onSelectionChanged(Object selection) {
        EuListEntity r = (EuListEntity) selection;
        deleteFolderBtn.setEnabled(true);
        renameFolderBtn.setEnabled(true);
        FolderPanel.this.selectionListener.selectedItem(r);
      }
    });

    EuPanel contentFrame = new EuPanel();
    contentFrame.setBounds(0, 0, 272, 452);
    // One full-width column; the rows of 412 for the list and 40 for the button bar add up to the
    // panel's 452 height.
    contentFrame.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
        { 412.0, 40.0 } }));
    contentFrame.add(foldersList, new TableLayoutConstraints(0, 0));
    contentFrame.add(pButtons, new TableLayoutConstraints(0, 1));
    contentFrame.setVisible(true);
    add(contentFrame);
    // Put on MODAL_LAYER so the popup is drawn above the content frame on the default layer.
    add(folderActionPopup, MODAL_LAYER, -1);
  }

  /**
   * Delete and rename are disabled before the reload and stay off until the selection listener
   * sees a row picked again. Rows are built from the DAO maps using the "id" and "title" keys, and
   * the returned vector replaces data.
   */
  public void loadFolders() {
    renameFolderBtn.setEnabled(false);
    deleteFolderBtn.setEnabled(false);
    List<Map<String, Object>> folders = dao.getAllFolders();
    data = foldersList.setListData(folders, "id", null, "title");
  }
  
  /**
   * Linear scan that selects the first row whose id equals folderId; if no row matches, nothing
   * changes.
   */
  public void selectFolderById(String folderId) {
    for (int i = 0; i < foldersList.getRowCount(); ++i) {
      if (((EuListEntity) foldersList.getItem(i)).getId().equals(folderId)) {
        foldersList.setSelectedIndex(i, true);
        break;
      }
    }
  }

  class ButtonsAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Every case hides the popup, sets its content and reopens it anchored to the pressed
      // button, cast from the event source.
      ACTION action = ACTION.valueOf(e.getActionCommand());
      switch (action) {
        case CREATE:
          folderActionPopup.setVisible(false);
          crPanel.showCreate();
          folderActionPopup.setContentPane(crPanel);
          folderActionPopup.showPopup((JButton) e.getSource());
          break;
        case RENAME:
          folderActionPopup.setVisible(false);
          // Reads the current selection; rename is only enabled after a row was selected, so r is
          // expected to be non-null here.
          EuListEntity r = (EuListEntity) foldersList.getSelectedValue();
          crPanel.showRename(r.getId(), r.getTitle());
          folderActionPopup.setContentPane(crPanel);
          folderActionPopup.showPopup((JButton) e.getSource());
          break;
        case DELETE:
          folderActionPopup.setVisible(false);
          folderActionPopup.setContentPane(deleteFolderConfirmation);
          folderActionPopup.showPopup((JButton) e.getSource());
          break;
      }
    }
  }

  /* Panel used to create a folder or to rename the selected one */
  class RenamePanel extends EuPanel {
    private EuTextField createRenameField;
    /**
     * True after showCreate and false after showRename; doCreateRename branches on it.
     */
    private boolean create;
    /**
     * Id of the folder being renamed, captured when the popup opened; null in create mode.
     */
    private String currentId;
    private TextPrompt textPrompt;

    public RenamePanel() {
      super();
      setBorder(null);
      LayoutUtilities.setFixedSize(this, 254, 77);
      setLayout(new TableLayout(new double[][] { { 254.0 }, { TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED } }));
      EuPanel pButtons = new EuPanel();
      pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
      ValidationButton okBtn = new ValidationButton();
      LayoutUtilities.setFixedSize(okBtn, 126, 32);
      okBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doCreateRename();
        }
      });
      CancelButton cancelBtn = new CancelButton();
      LayoutUtilities.setFixedSize(cancelBtn, 126, 32);
      cancelBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          folderActionPopup.setVisible(false);
        }
      });

      pButtons.add(okBtn);
      pButtons.add(Box.createHorizontalStrut(1));
      pButtons.add(cancelBtn);
      createRenameField = new EuTextField(254);
      // Enter, on key release, clicks OK, so typing a name and pressing Enter runs doCreateRename
      // just as a click would.
      createRenameField.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            okBtn.doClick();
          }
        }
      });
      add(createRenameField, new TableLayoutConstraints(0, 0));
      add(pButtons, new TableLayoutConstraints(0, 2));
      textPrompt = new TextPrompt("", createRenameField);
      textPrompt.setForeground(new Color(12237498));
      textPrompt.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 13));
    }

    /**
     * Clears the field and resets the mode to create with no id, so an earlier rename cannot leak
     * into this create.
     */
    public void showCreate() {
      createRenameField.setText("");
      textPrompt.setText(AppConstants.getValue("personalFolders.createFolder.defaultText"));
      setVisible(true);
      create = true;
      currentId = null;
    }

    /**
     * Stores id so the confirm renames this folder even if the list selection changes while the
     * popup is open.
     */
    public void showRename(String id, String txt) {
      createRenameField.setText(txt);
      setVisible(true);
      create = false;
      currentId = id;
    }

    /**
     * Overridden so each time the panel is shown, keyboard focus goes to the name field.
     */
    public void setVisible(boolean aFlag) {
      super.setVisible(aFlag);
      if (aFlag)
        createRenameField.setFocus();
    }

    /**
     * Blank or whitespace-only names stop with a message and refocus the field, and nothing is
     * written; accepted names are stored untrimmed.
     */
    private void doCreateRename() {
      String name = createRenameField.getText();
      if (name.trim().length() == 0) {
        EuMessageDialog.showDialog(parent, "Vous devez entrer un nom pour le dossier.");
        createRenameField.setFocus();
        return;
      }
      if (create) {
        if (folderExists(name, null)) {
          return;
        }
        // The new id is the current time in milliseconds as a decimal string; the list is reloaded
        // from the DAO and the new folder selected by that id.
        String folderId = String.valueOf(new Date().getTime());
        dao.addFolder(folderId, name);
        loadFolders();
        selectFolderById(folderId);
      } else {
        // Passing currentId skips the folder's own entry, so it may be renamed to its own name in
        // another case.
        if (folderExists(name, currentId))
          return;
        dao.renameFolder(currentId, name);
        // The stored entity is edited in place instead of reloading, so the selection and scroll
        // position stay as they are. It is found by id, as the selection may have changed while
        // the popup was open.
        int idx = 0;
        while (!data.get(idx).getId().equals(currentId))
          idx++;
        EuListEntity r = data.get(idx);
        r.setTitle(name);
        data.setElementAt(r, idx);
      }
      // Reached only on success; the failed checks above return early and leave the popup open for
      // another try.
      folderActionPopup.setVisible(false);
    }

    /**
     * Case-insensitive title match against data, ignoring the entry whose id equals id; on a clash
     * it shows a message, refocuses the field and returns true. Example: with Notes (id 1) and
     * Work (id 2), creating "notes" clashes, while renaming id 1 to "NOTES" skips entry 1 and
     * returns false.
     */
    private boolean folderExists(String name, String id) {
      for (EuListEntity r : data) {
        if (r.getTitle().equalsIgnoreCase(name) && (id == null || !r.getId().equals(id))) {
          EuMessageDialog.showDialog(parent, "Le dossier existe déjà. Veuillez choisir un autre nom.");
          createRenameField.setFocus();
          return true;
        }
      }
      return false;
    }
  }

  class DeleteFolderConfirmation extends EuPanel {
    private JTextPane confirmLabel;

    public DeleteFolderConfirmation() {
      super();
      confirmLabel = new JTextPane();
      setBorder(null);
      LayoutUtilities.setFixedSize(this, 254, 77);
      setLayout(new TableLayout(new double[][] { { 254.0 }, { TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED } }));
      EuPanel pButtons = new EuPanel();
      pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
      YesButton okBtn = new YesButton();
      LayoutUtilities.setFixedSize(okBtn, 126, 32);
      okBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The folder comes from the selection at confirm time. Its notes are looked up by folder
          // id and each is removed through NotesPanel.deleteNoteFromArticle with its asset_id and
          // user_note_id, so this lookup has to run before the folder itself is deleted.
          EuListEntity r = (EuListEntity) foldersList.getSelectedValue();
          List<Map<String, Object>> notes = dao.getNotesFromFolder(r.getId());
          for (Map<String, Object> note : notes) {
            NotesPanel.deleteNoteFromArticle(dao, note.get("asset_id").toString(), note.get("user_note_id").toString());
          }
          dao.deleteFolder(r.getId());
          loadFolders();
          // The listener gets null instead of an entity, as the deleted folder no longer exists.
          selectionListener.selectedItem(null);
          folderActionPopup.setVisible(false);
        }
      });

      NoButton cancelBtn = new NoButton();
      LayoutUtilities.setFixedSize(cancelBtn, 126, 32);
      cancelBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          folderActionPopup.setVisible(false);
        }
      });
      pButtons.add(okBtn);
      pButtons.add(Box.createHorizontalStrut(1));
      pButtons.add(cancelBtn);
      confirmLabel.setOpaque(false);
      confirmLabel.setEditable(false);
      LayoutUtilities.setFixedSize(confirmLabel, 254, 40);
      StyledDocument doc = confirmLabel.getStyledDocument();
      SimpleAttributeSet center = new SimpleAttributeSet();
      StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
      // Center alignment is applied to the document's paragraphs so the confirmation text is
      // centered in the pane.
      doc.setParagraphAttributes(0, doc.getLength(), center, false);
      confirmLabel.setText(AppConstants.getValue("personalFolders.deleteFolder"));
      confirmLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
      confirmLabel.setForeground(new Color(16777215));
      add(confirmLabel, new TableLayoutConstraints(0, 0));
      add(pButtons, new TableLayoutConstraints(0, 2));
    }
  }
}
