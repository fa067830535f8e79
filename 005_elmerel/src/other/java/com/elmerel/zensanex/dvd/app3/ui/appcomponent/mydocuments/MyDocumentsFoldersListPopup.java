/*
 * Shows a fixed-size frame that lets the user pick an existing folder from a list, or type the
 * name of a new one, and then files the current asset, or a note on it, into that folder.
 * showPopup must be called before OK is pressed: it records the asset id, the protocol and whether
 * a note is wanted, and it reloads the folders from the DAO into both the list and the data
 * vector. On OK, actionPerformed checks the choice and, when only a name was typed, calls
 * createNewFolder to add a folder. insertDocument then hides this frame and hands the work to the
 * shared MyDocumentsPopupFrame instance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class MyDocumentsFoldersListPopup extends EuFrame implements ActionListener
{
    private EuLabel titleAddNote;
    private EuTextField newFolderName;
    /**
     * Set by showPopup; insertDocument reads it to choose between adding a note and only filing
     * the asset.
     */
    private boolean addNote;
    private FoldersList list;
    private MyDocumentsDAO dao;
    /**
     * Entries from the last initData call; createNewFolder checks new names against them, so they
     * are only as current as the last showPopup or folder creation.
     */
    private Vector<EuListEntity> data;
    private String assetId;
    private String protocol;

    private EuButton helpButton,cancelButton, okButton;

    public MyDocumentsFoldersListPopup(MyDocumentsDAO dao)
    {
        super("MES DOCUMENTS");
        this.dao = dao;
        initGUI();
    }

    // ==========================================================================================
    // initGUI

    private void initGUI()
    {
        EuPanel container = new EuPanel(EuImage.getImage("mydocuments/background-popup.png"));
        // One column that fills the width; the rows are 50 px for the title, the remaining height
        // for the list, 30 px for the name field and 40 px for the buttons.
        container.setLayout(new TableLayout(new double[][]{{-1.0},
                {50.0,-1.0, 30.0,40.0}
                }));

        titleAddNote = new EuLabel(EuImage.getImage("mydocuments/popup-title-add-note.png"));
        // Hidden until showPopup turns it on for the add-note case; its row is a fixed 50 px, so
        // the layout does not shift either way.
        titleAddNote.setVisible(false);

        list = new FoldersList();
        LayoutUtilities.setFixedSize(list, 260,110);

        newFolderName = new EuTextField();
        newFolderName.setWidth(250);

        // Boutons
        EuPanel pButtons = new EuPanel();
        pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
        cancelButton = new EuButton("shared/cancel.png");
        cancelButton.addActionListener(this);
        okButton = new EuButton("shared/apply.png");
        okButton.addActionListener(this);
        // The 105 px strut pushes OK and Cancel toward the right of the row.
        pButtons.add(Box.createHorizontalStrut(105));
        pButtons.add(okButton);
        pButtons.add(Box.createHorizontalStrut(2));
        pButtons.add(cancelButton);
        pButtons.add(Box.createHorizontalStrut(2));

        // Assemblage
        container.add(titleAddNote, new TableLayoutConstraints(0,0));
        container.add(list, new TableLayoutConstraints(0,1,0,1,1,0));
        container.add(newFolderName, new TableLayoutConstraints(0,2,0,2,1,0));
        container.add(pButtons, new TableLayoutConstraints(0,3,0,3,1,0));
        setContentPane(container);

        setResizable(false);
        pack();
    }

    private void initData()
    {
        // Cherche tous les dossiers
        List<Map<String, Object>> folders = dao.getAllFolders();
        // The vector returned by setListData is kept so that createNewFolder can compare typed
        // names with the listed titles.
        data = list.setListData(folders, "id", null, "title");
    }

    // ==========================================================================================
    // public API

    public void showPopup(boolean addNote, String assetId, String protocol)
    {
        this.addNote=addNote;
        this.assetId = assetId;
        this.protocol = protocol;
        titleAddNote.setVisible(addNote);
        // The field is reset and the folders are reloaded on every call, so text from an earlier
        // use does not linger and folders created in the main frame since then appear.
        newFolderName.setText(null);
        initData();
        // Cleared after reloading, so pressing OK without a click and without a name is rejected
        // instead of reusing an earlier selection.
        list.clearSelection();
        setVisible(true);
        // Focus is requested after setVisible, once the frame is showing.
        newFolderName.setFocus();
    }

    // ==========================================================================================
    // handle event

    public void actionPerformed(ActionEvent e)
    {
        Object btn = e.getSource();
        if (btn == helpButton)
        {
            MainBrowser.loadDocument("/help/help.html");
        }
        else if (btn == cancelButton)
        {
            setVisible(false);
        }
        else if (btn == okButton)
        {
            // With no selection and no name, an error is shown; a selection wins even if a name
            // was also typed; otherwise a new folder is made from the name.
            if (list.getSelectedIndex()==-1 && newFolderName.getText().length()==0)
            {
                // With an empty list, a new name is the only way forward, so the message asks for
                // one and puts focus back in the field.
                if (list.getRowCount() == 0)
                {
                    EuMessageDialog.showDialog(this, "Vous devez donner le nom d'un nouveau dossier.");
                    newFolderName.setFocus();
                }
                else
                    EuMessageDialog.showDialog(this, "Vous devez sélectionner un dossier ou donner le nom d'un nouveau dossier.");
            }
            else if (list.getSelectedIndex()!=-1)
            {
                String folderId =((EuListEntity)list.getSelectedValue()).getId();
                insertDocument(folderId);
            }
            else
            {
                // createNewFolder returns null when the name is already taken; the popup then
                // stays open with focus on the field for another try.
                String folderId = createNewFolder();
                if (folderId != null)
                    insertDocument(folderId);
                else
                    newFolderName.setFocus();
            }
        }
    }

    private void insertDocument(String folderId)
    {
        // This popup is hidden before the work is handed on; getInstance returns the frame built
        // last, so one must exist by now.
        setVisible(false);

        if (addNote)
            MyDocumentsPopupFrame.getInstance().insertNote(folderId, assetId, protocol);
        else
            MyDocumentsPopupFrame.getInstance().insertAssetIntoFolder(folderId, assetId, protocol);

        MyDocumentsPopupFrame.getInstance().setVisible(true);
    }

    private String createNewFolder()
    {
        String folderName = newFolderName.getText().trim();

        // Names are compared without regard to case, so if a folder titled "Travail" exists, the
        // name "travail" is refused.
        for (EuListEntity r : data)
        {
            if (r.getTitle().equalsIgnoreCase(folderName))
            {
                EuMessageDialog.showDialog(this, "Le dossier existe déjà. Veuillez choisir un autre nom.");
                return null;
            }
        }
        // The id is the current time in milliseconds written as text; a time of 42 ms would give
        // the id "42".
        String folderId = String.valueOf(new Date().getTime());
        dao.addFolder(folderId, folderName);
        // Reloads this popup's list and data, so the new folder is shown and is counted by the
        // next duplicate check.
        initData();

        // Update
        MyDocumentsPopupFrame.getInstance().foldersPanel.loadFolders();

        return folderId;
    }
}
