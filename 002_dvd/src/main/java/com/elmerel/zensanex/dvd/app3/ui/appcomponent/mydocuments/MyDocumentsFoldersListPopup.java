/*
 * An undecorated window that lets the user pick an existing document folder or type a name for a
 * new one. It then hands the asset, or a note about it, to MyDocumentsPopupFrame for insertion.
 * showPopup sets the mode, clears the name field, reloads folders from the DAO and shows the
 * window. The OK button checks that a folder or a name was given, creates the folder when needed
 * and inserts; Cancel only hides the window. data holds the entities from the latest folder load
 * and is what createNewFolder checks names against.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ValidationButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentMover;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;

public class MyDocumentsFoldersListPopup extends EuFrame implements ActionListener {

    private EuTextField newFolderName;
    /**
     * Chooses between inserting a note (true) and inserting the asset itself (false) once a folder
     * is known.
     */
    private boolean addNote;
    private FoldersList list;
    private MyDocumentsDAO dao;
    /**
     * Entities from the latest setListData call, refreshed by each initData, so duplicate-name
     * checks see the folders currently listed.
     */
    private Vector<EuListEntity> data;
    private String assetId;
    private String protocol;
    private EuLabel titleLabel;
    private CancelButton cancelButton;
    private ValidationButton okButton;

    public MyDocumentsFoldersListPopup(MyDocumentsDAO dao) {
        this.dao = dao;
        setUndecorated(true);
        // Initial size only; pack() at the end of initGUI resizes the window to the preferred
        // sizes of its contents.
        setSize(273, 299);
        // Turns off macOS dragging by the window background, so the window moves only through the
        // ComponentMover on the title bar.
        getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);
        initGUI();
    }

    private void initGUI() {
        EuPanel topContainer = new EuPanel();
        // Two rows: a 35 px title bar, then the content filling the rest.
        topContainer.setLayout(new TableLayout(new double[][]{
            {TableLayout.FILL},
            {35, TableLayout.FILL}
        }));
        topContainer.setBackgroundColor(new Color(6120809), BackgroundType.FILL);

        EuPanel container = new EuPanel();
        container.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // 256 + 17 = 273 matches the window width, and 35 + 264 = 299 matches the window height
        // set in the constructor.
        LayoutUtilities.setFixedSize(container, 256 + 17, 264);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        EuPanel titleHolder = new EuPanel();
        titleHolder.setBackgroundColor(Color.white, BackgroundType.FILL);
        titleHolder.setLayout(new BoxLayout(titleHolder, BoxLayout.X_AXIS));
        LayoutUtilities.setFixedSize(titleHolder, 256 + 17, 35);

        titleLabel = new EuLabel();
        titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_LIGHT, 13));
        titleLabel.setForeground(new Color(4278865));
        titleLabel.setHorizontalTextPosition(EuLabel.CENTER);
        titleHolder.add(Box.createHorizontalGlue());
        titleHolder.add(titleLabel);
        titleHolder.add(Box.createHorizontalGlue());

        EuPanel instructionListHolder = new EuPanel();
        instructionListHolder.setLayout(new BoxLayout(instructionListHolder, BoxLayout.X_AXIS));
        EuLabel instructionList = new EuLabel();
        instructionList.setText(AppConstants.getValue("documents.dialog.selectFolder"));
        instructionList.setForeground(new Color(12237498));
        instructionList.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 13));
        LayoutUtilities.setFixedSize(instructionListHolder, 256 + 1, 20);
        instructionListHolder.add(instructionList);

        list = new FoldersList();
        LayoutUtilities.setFixedSize(list, 256 + 1, 100);
        list.setFixedHeight(110);
        list.setFixedWidth(256 + 1);


        EuPanel instructionFolderHolder = new EuPanel();
        instructionFolderHolder.setLayout(new BoxLayout(instructionFolderHolder, BoxLayout.X_AXIS));
        EuLabel instructionFolder = new EuLabel();
        instructionFolder.setText(AppConstants.getValue("documents.dialog.createFolder"));
        instructionFolder.setForeground(new Color(12237498));
        instructionFolder.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 13));
        LayoutUtilities.setFixedSize(instructionFolderHolder, 256 + 1, 20);

        instructionFolderHolder.add(instructionFolder);

        newFolderName = new EuTextField();
        newFolderName.setWidth(256 + 1);

        EuPanel pButtons = new EuPanel();
        pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
        cancelButton = new CancelButton();
        LayoutUtilities.setFixedSize(cancelButton, 128, 32);
        cancelButton.addActionListener(this);
        okButton = new ValidationButton();
        LayoutUtilities.setFixedSize(okButton, 128, 32);
        okButton.addActionListener(this);

        pButtons.add(Box.createHorizontalGlue());
        pButtons.add(okButton);
        pButtons.add(Box.createHorizontalStrut(1));
        pButtons.add(cancelButton);
        pButtons.add(Box.createHorizontalGlue());

        container.add(Box.createVerticalStrut(1));
        container.add(instructionListHolder);
        container.add(Box.createVerticalStrut(5));
        container.add(list);
        container.add(Box.createVerticalStrut(5));
        container.add(instructionFolderHolder);
        container.add(Box.createVerticalStrut(6));
        container.add(newFolderName);
        container.add(Box.createVerticalStrut(15));
        container.add(pButtons);

        topContainer.add(titleHolder, new TableLayoutConstraints(0, 0));
        topContainer.add(container, new TableLayoutConstraints(0, 1));
        setContentPane(topContainer);
        setResizable(false);
        pack();
        // Registers titleHolder as the drag handle for moving the enclosing frame, since an
        // undecorated window has no system title bar.
        new ComponentMover(JFrame.class, titleHolder);
    }

    private void initData() {
        List<Map<String, Object>> folders = dao.getAllFolders();
        // The list builds entities from the "id" and "title" columns and returns them, and they
        // are kept for the duplicate check.
        data = list.setListData(folders, "id", null, "title");
    }

    /**
     * The call order matters: the field and selection are cleared and folders reloaded before the
     * window appears, and focus is requested only after setVisible so the field can take it.
     */
    public void showPopup(boolean addNote, String assetId, String protocol) {
        this.addNote = addNote;
        this.assetId = assetId;
        this.protocol = protocol;
        if (addNote) {
            titleLabel.setText(AppConstants.getValue("documents.dialog.addInDocumentTitle"));
        } else {
            titleLabel.setText(AppConstants.getValue("documents.dialog.addInFolderTitle"));
        }
        newFolderName.setText("");
        initData();
        list.clearSelection();
        setVisible(true);
        newFolderName.setFocus();
    }

    public void actionPerformed(ActionEvent e) {
        Object btn = e.getSource();
        if (btn == cancelButton) {
            setVisible(false);
        } else if (btn == okButton) {
            // Rejected only when no folder is selected and the name field is empty.
            if (list.getSelectedIndex() == -1 && newFolderName.getText().length() == 0) {
                // With no folders listed, creating one is the only choice, so the message asks
                // only for a name and moves the cursor to the field.
                if (list.getRowCount() == 0) {
                    // aucun dossier, on place le curseur dans le champ
                    EuMessageDialog.showDialog(this, "Vous devez donner le nom d'un nouveau dossier.");
                    newFolderName.setFocus();
                } else {
                    EuMessageDialog.showDialog(this, "Vous devez sélectionner un dossier ou donner le nom d'un nouveau dossier.");
                }
            } else {
                // An existing selection wins: if a folder is selected and a name is also typed,
                // the typed name is ignored.
                if (list.getSelectedIndex() != -1) {
                    //sélection d'un dossier existant
                    String folderId = ((EuListEntity) list.getSelectedValue()).getId();
                    insertDocument(folderId);
                } else {
                    // création d' un nouveau dossier
                    String folderId = createNewFolder();
                    // Null means the name was refused as a duplicate; focus returns to the field
                    // so it can be edited.
                    if (folderId != null) {
                        insertDocument(folderId);
                    } else {
                        newFolderName.setFocus();
                    }
                }
            }
        }
    }

    /**
     * Hides this window before inserting, then shows MyDocumentsPopupFrame so the result is
     * visible there.
     */
    private void insertDocument(String folderId) {
        setVisible(false);
        if (addNote) {
            MyDocumentsPopupFrame.getInstance().insertNote(folderId, assetId, protocol);
        } else {
            MyDocumentsPopupFrame.getInstance().insertAssetIntoFolder(folderId, assetId, protocol);
        }
        MyDocumentsPopupFrame.getInstance().setVisible(true);
    }

    /**
     * Returns the new folder's id, or null after showing a message when the trimmed name matches
     * an existing title.
     */
    private String createNewFolder() {
        String folderName = newFolderName.getText().trim();
        // Case-insensitive match against the titles loaded at showPopup; for example "Notes" is
        // refused when "notes" already exists.
        for (EuListEntity r : data) {
            if (r.getTitle().equalsIgnoreCase(folderName)) {
                // Le dossier existe déjà
                EuMessageDialog.showDialog(this, "Le dossier existe déjà. Veuillez choisir un autre nom.");
                return null;
            }
        }
        // Sauvegarde du dossier
        String folderId = String.valueOf(new Date().getTime());
        dao.addFolder(folderId, folderName);
        // Recchargement de la liste des dossiers
        initData();
        // Actualisation de la liste des dossiers du popup
        MyDocumentsPopupFrame.getInstance().foldersPanel.loadFolders();
        return folderId;
    }
}
