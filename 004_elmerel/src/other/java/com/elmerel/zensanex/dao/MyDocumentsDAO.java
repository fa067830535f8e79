/*
 * Stores user folders, the documents filed in each folder, notes attached to each document, and
 * saved HTML per document, linked folder to document to note by id.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * Used with the "My Docs" functionality.
 * 
 */
public interface MyDocumentsDAO {

    // -------------------------------------------
    //
    // Folders
    //
    // -------------------------------------------
    public List<Map<String,Object>> getAllFolders();
    
    public List<Map<String,Object>> getNotesFromFolder(String folderId);

    public void addFolder(String id, String name);
    
    public void renameFolder(String id, String folderNewName);

    /**
     * The implementation shown deletes the folder row, then its notes, then its documents, because
     * notes are found through the document rows.
     */
    public void deleteFolder(String id);

    public String getFolderFromDocumentId(String id);

    
    // -------------------------------------------
    //
    // Documents
    //
    // -------------------------------------------
    public List<Map<String,Object>> getDocuments(String id);
    /**
     * In the implementation shown, the third argument becomes the asset id and the returned
     * document id is the current time in milliseconds.
     */
    public String addDocument(String folderId, String title, String id, String type);
    public void deleteDocument(String id);
    public String getDocumentFromNoteId(String id);

    
    // -------------------------------------------
    //
    // Notes
    //
    // -------------------------------------------
    public List<Map<String,Object>> getNotes(String id);
    public String addNote(String docId, String id, String docAssetId, String desc);
    public void deleteNote(String id);
    public void updateNoteDesc(String id, String desc);
    
    
    // -------------------------------------------
    //
    // Get/Add/Update Docs HTML
    //
    // -------------------------------------------
    public void updateDocHtml(String doc, String html);
    /**
     * Returns null when nothing is saved; updateDocHtml uses that to choose insert over update.
     */
    public String getDocHtml(String id);
}
