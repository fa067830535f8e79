/*
 * Provides a three-item context menu for the current asset: file it in a folder, add a note to it,
 * or open the document-management frame. show records the asset id and protocol before the menu
 * appears, and actionPerformed passes them to one folder-choice popup that the constructor builds.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class MyDocumentsPopupMenu extends EuPopupMenu implements ActionListener
{
    /**
     * Built once and reused for every menu action; showPopup resets its fields on each use.
     */
    private MyDocumentsFoldersListPopup _myDocumentsFoldersList;
    private String currentAssetId;
    private String currentProtocol;

    private enum ACTION
    {
        ADD_DOCUMENT_TO_FOLDER,
        ADD_NOTE_IN_DOCUMENT,
        DISPLAY_MY_DOCUMENTS
    }

    public MyDocumentsPopupMenu(MyDocumentsDAO dao)
    {
        // The menu's width is the pixel width of the add-in-folder image, and its height is fixed
        // at 63.
        super(EuImage.getImage("mydocuments/item-add-in-folder.png").getImage().getWidth(null), 63);
        setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Fenetre qui permet d'ajouter l'article dans un dossier
        _myDocumentsFoldersList = new MyDocumentsFoldersListPopup(dao);

        // Each item's action command is its ACTION name, which actionPerformed turns back into the
        // enum.
        add(new MyDocumentsPopupMenuItem("ajouter le document dans un dossier", ACTION.ADD_DOCUMENT_TO_FOLDER, false, this, "mydocuments/item-add-in-folder"));
        add(new MyDocumentsPopupMenuItem("ajouter une note dans le document",   ACTION.ADD_NOTE_IN_DOCUMENT, false, this, "mydocuments/item-add-note"));
        add(new MyDocumentsPopupMenuItem("consulter / gérer mes dossiers",      ACTION.DISPLAY_MY_DOCUMENTS, false, this, "mydocuments/item-view-folders"));
    }

    public void actionPerformed(ActionEvent e)
    {
        String actionCmd = e.getActionCommand();
        // valueOf throws IllegalArgumentException for any command that is not an ACTION name.
        ACTION action = MyDocumentsPopupMenu.ACTION.valueOf(actionCmd);
        switch (action)
        {
            case ADD_DOCUMENT_TO_FOLDER:
                // Both folder actions only open the chooser; the insertion happens later, when OK
                // is pressed there.
                _myDocumentsFoldersList.showPopup(false, currentAssetId, currentProtocol);
                // On attend que l'utilisateur fasse son choix dans la liste
                break;

            case ADD_NOTE_IN_DOCUMENT:
                _myDocumentsFoldersList.showPopup(true, currentAssetId, currentProtocol);
                break;

            case DISPLAY_MY_DOCUMENTS:
                // This needs a MyDocumentsPopupFrame to have been built already, because
                // getInstance returns null before then.
                MyDocumentsPopupFrame.getInstance().setVisible(true);
                break;
        }
    }

    public void show(Component invoker, int x, int y, String assetId, String protocol)
    {
        // Stored before the menu is shown, so the item the user clicks acts on this asset; the
        // values stay set until the next call to show.
        currentAssetId = assetId;
        currentProtocol = protocol;
        super.show(invoker, x, y);
    }

    // Item du menu
    // ===================================================================================================================
    class MyDocumentsPopupMenuItem extends EuMenuItem
    {
        public MyDocumentsPopupMenuItem(String txt, ACTION action, boolean drawBorder, ActionListener listener, String imageName)
        {
            // Three images come from one base name: "mydocuments/item-add-note" gives
            // "mydocuments/item-add-note.png", "mydocuments/item-add-note-clicked.png" and
            // "mydocuments/item-add-note-over.png".
            super(EuImage.getImage(imageName+".png").getImage(),
                  EuImage.getImage(imageName+"-clicked.png").getImage(),
                  EuImage.getImage(imageName + "-over.png").getImage());
            setActionCommand(action.toString());
            addActionListener(listener);
        }
    }
}
