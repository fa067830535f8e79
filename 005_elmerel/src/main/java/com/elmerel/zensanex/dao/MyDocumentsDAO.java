/*
 * Declares operations on a user's folders, the documents saved in each folder, the notes attached
 * to each document, and one stored HTML string per id. Folder and note ids are passed in by
 * callers, while addDocument returns the new document id.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface MyDocumentsDAO {

  public List<Map<String, Object>> getAllFolders();

  public List<Map<String, Object>> getNotesFromFolder(String folderId);

  public void addFolder(String folderId, String folderName);

  public void renameFolder(String folderId, String folderNewName);

  public void deleteFolder(String folderId);

  public String getFolderFromDocumentId(String documentId);

  /**
   * The implementation matches this argument against user_folder_id, so it takes a folder id.
   */
  public List<Map<String, Object>> getDocuments(String nref);

  public String addDocument(String folderId, String mediaTitle, String mediaId, String mediaType);

  public void deleteDocument(String documentId);

  public String getDocumentFromNoteId(String noteId);

  public String getDocumentFromAssetId(String folderId, String assetId);

  public List<Map<String, Object>> getNotes(String nref);

  public String addNote(String documentId, String assetId, String mediaId, String title, String desc);

  public void deleteNote(String noteId);

  public void updateNoteDesc(String noteId, String title, String desc);

  public void updateDocHtml(String id, String content);

  public String getDocHtml(String id);

}
