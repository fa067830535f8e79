/*
 * Stores a user's folders, the documents filed in them and the notes on each document in the
 * user_folders, user_documents and user_notes tables, plus one HTML string per id in saved_notes.
 * Every method goes through one JdbcTemplate that setDataSource builds, so setDataSource must run
 * before any other call. Rows link by id only: a note points to its document through user_doc_id,
 * and a document points to its folder through user_folder_id. The delete methods remove the
 * dependent rows themselves.
 */
package com.elmerel.zensanex.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

public class MyDocumentsDAOImpl implements MyDocumentsDAO {

  /**
   * Stays null until setDataSource runs; every query method dereferences it.
   */
  private JdbcTemplate _simpleJdbcTemplate = null;
  private DataSource _dataSource = null;

  // user_folders etc.
  private static final String SQL_GET_ALL_FOLDERS = "SELECT user_folder_id as id, title FROM user_folders ORDER BY title";
  /**
   * The subquery finds the folder's documents, so this returns the note id and asset id of every
   * note in every document of that folder.
   */
  private static final String SQL_GET_NOTES_FROM_FOLDER = "SELECT user_note_id, asset_id FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM user_documents WHERE user_folder_id=?)";
  private static final String SQL_ADD_FOLDER = "INSERT INTO user_folders (user_folder_id, title) VALUES ( ? , ?)";
  private static final String SQL_RENAME_FOLDER = "UPDATE user_folders SET title = ? WHERE user_folder_id=?";
  private static final String SQL_DELETE_FOLDER = "DELETE FROM user_folders WHERE user_folder_id=?";

  // deletes all documents in the folder.
  private static final String SQL_DELETE_FOLDER_DOCUMENTS = "DELETE FROM user_documents WHERE user_folder_id=?";

  // deletes all notes in the given set of documents.
  private static final String SQL_DELETE_FOLDER_NOTES = "DELETE FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM user_documents "
      + "WHERE user_folder_id=?)";

  // user_documents stuff
  private static final String SQL_GET_DOCUMENTS = "SELECT user_doc_id as id, asset_title as title, asset_type as type, asset_id as nref FROM user_documents WHERE user_folder_id = ? ORDER BY title";
  private static final String SQL_DELETE_DOCUMENT = "DELETE FROM user_documents WHERE user_doc_id=?";
  private static final String SQL_DELETE_DOCUMENT_NOTES = "DELETE FROM user_notes WHERE user_doc_id=?";
  private static final String SQL_ADD_DOCUMENT = "INSERT INTO user_documents (user_doc_id, user_folder_id, asset_title,"
      + " asset_id, asset_type) VALUES (?, ?, ?, ?, ?)";
  private static final String SQL_GET_FOLDER_FROM_DOCID = "SELECT user_folder_id from user_documents where user_doc_id=?";
  private static final String SQL_GET_DOCUMENT_FROM_ASSETID = "SELECT user_doc_id from user_documents where "
      + "user_folder_id=? and asset_id=?";

  // user_notes stuff
  private static final String SQL_GET_NOTES = "SELECT user_note_id, user_doc_id, asset_id, note_title, note_desc FROM "
      + "user_notes WHERE user_doc_id = ? ORDER BY user_note_id ASC";
  private static final String SQL_DELETE_NOTE = "DELETE FROM user_notes WHERE user_note_id=?";
  private static final String SQL_ADD_NOTE = "INSERT INTO user_notes(user_note_id, user_doc_id, asset_id, note_title,"
      + " note_desc) VALUES( ? , ? , ?, ?, ?)";
  private static final String SQL_UPDATE_NOTE = "UPDATE user_notes SET note_title = ?, note_desc = ? WHERE "
      + "user_note_id=?";
  private static final String SQL_GET_DOCUMENT_FROM_NOTEID = "SELECT user_doc_id from user_notes WHERE user_note_id=?";

  private static final String SQL_GET_DOCUMENT_HTML = "SELECT doc_html FROM saved_notes WHERE doc_id = ?";

  private static final String SQL_INSERT_DOCUMENT_HTML = "INSERT INTO saved_notes(doc_html, doc_id) VALUES (?, ?)";

  private static final String SQL_UPDATE_DOCUMENT_HTML = "UPDATE saved_notes SET doc_html = ? WHERE doc_id = ?";

  public List<Map<String, Object>> getAllFolders() {
    // The query has no placeholders, so the parameter array is empty.
    Object[] params = new Object[] {};
    return _simpleJdbcTemplate.queryForList(SQL_GET_ALL_FOLDERS, params);
  }

  public List<Map<String, Object>> getNotesFromFolder(String folderId) {
    Object[] params = new Object[] { folderId };
    return _simpleJdbcTemplate.queryForList(SQL_GET_NOTES_FROM_FOLDER, params);
  }

  public void addFolder(String folderId, String folderName) {
    Object[] params = new Object[] { folderId, folderName };
    _simpleJdbcTemplate.update(SQL_ADD_FOLDER, params);
  }

  public void renameFolder(String folderId, String folderNewName) {
    // The parameters follow the placeholder order in the SQL: the new title fills SET and the id
    // fills WHERE.
    Object[] params = new Object[] { folderNewName, folderId };
    _simpleJdbcTemplate.update(SQL_RENAME_FOLDER, params);
  }

  /**
   * The notes are deleted before the documents because the notes subquery finds them through
   * user_documents rows for this folder. If the documents went first, it would match nothing and
   * leave orphaned notes. Deleting the folder row first does no harm, since neither later
   * statement reads user_folders.
   */
  public void deleteFolder(String folderId) {
    Object[] params = new Object[] { folderId };
    // delete the folder
    _simpleJdbcTemplate.update(SQL_DELETE_FOLDER, params);

    // delete the notes in all the folder documents.
    _simpleJdbcTemplate.update(SQL_DELETE_FOLDER_NOTES, params);

    // delete all documents in folder.
    _simpleJdbcTemplate.update(SQL_DELETE_FOLDER_DOCUMENTS, params);
  }

  /**
   * Asset columns are renamed to the keys callers read: asset_id comes back as nref. Rows are
   * sorted by the title alias, which is asset_title.
   */
  public List<Map<String, Object>> getDocuments(String folderId) {
    Object[] params = new Object[] { folderId };
    return _simpleJdbcTemplate.queryForList(SQL_GET_DOCUMENTS, params);
  }

  /**
   * Notes are keyed directly by user_doc_id, so they are still found after the document row is
   * gone.
   */
  public void deleteDocument(String documentId) {
    Object[] params = new Object[] { documentId };
    _simpleJdbcTemplate.update(SQL_DELETE_DOCUMENT, params);
    _simpleJdbcTemplate.update(SQL_DELETE_DOCUMENT_NOTES, params);
  }

  public String addDocument(String folderId, String assetTitle, String assetId, String assetType) {
    // The id is the current time in milliseconds as a decimal string, for example 1700000000000 ms
    // gives "1700000000000". This same value is inserted and returned.
    String documentId = String.valueOf(new java.util.Date().getTime());
    Object[] params = new Object[] { documentId, folderId, assetTitle, assetId, assetType };
    _simpleJdbcTemplate.update(SQL_ADD_DOCUMENT, params);
    return documentId;
  }

  /**
   * JdbcTemplate.queryForObject throws EmptyResultDataAccessException when no row matches and
   * IncorrectResultSizeDataAccessException when more than one does. It is not caught here, so an
   * unknown document id reaches the caller as an exception.
   */
  public String getFolderFromDocumentId(String documentId) {
    Object[] params = new Object[] { documentId };
    return _simpleJdbcTemplate.queryForObject(SQL_GET_FOLDER_FROM_DOCID, String.class, params);
  }

  /**
   * Filters on user_doc_id, so the argument is a document id. Notes come back in ascending
   * user_note_id order.
   */
  public List<Map<String, Object>> getNotes(String documentId) {
    Object[] params = new Object[] { documentId };
    return _simpleJdbcTemplate.queryForList(SQL_GET_NOTES, params);
  }

  public void deleteNote(String noteId) {
    Object[] params = new Object[] { noteId };
    _simpleJdbcTemplate.update(SQL_DELETE_NOTE, params);
  }

  /**
   * The caller supplies the note id and gets it back unchanged. The array reorders the arguments
   * to the column order of the insert, with noteId first and documentId second.
   */
  public String addNote(String documentId, String noteId, String assetId, String noteTitle, String noteDesc) {
    Object[] params = new Object[] { noteId, documentId, assetId, noteTitle, noteDesc };
    _simpleJdbcTemplate.update(SQL_ADD_NOTE, params);
    return noteId;
  }

  public void updateNoteDesc(String noteId, String title, String desc) {
    // The title and description fill SET and the note id fills WHERE, matching the placeholder
    // order.
    Object[] params = new Object[] { title, desc, noteId };
    _simpleJdbcTemplate.update(SQL_UPDATE_NOTE, params);
  }

  public String getDocumentFromNoteId(String noteId) {
    Object[] params = new Object[] { noteId };
    return _simpleJdbcTemplate.queryForObject(SQL_GET_DOCUMENT_FROM_NOTEID, String.class, params);
  }

  /**
   * This returns one user_doc_id. If the same asset is filed twice in a folder, queryForObject
   * finds two rows and throws.
   */
  public String getDocumentFromAssetId(String folderId, String assetId) {
    Object[] params = new Object[] { folderId, assetId };
    return _simpleJdbcTemplate.queryForObject(SQL_GET_DOCUMENT_FROM_ASSETID, String.class, params);
  }

  public synchronized void updateDocHtml(String id, String content) {
    // Updates first and inserts only when no row was changed, so a stored NULL html is updated in
    // place. Saves are serialized within this instance.
    Object[] params = new Object[] { content, id };

    // update returns the number of rows changed, and zero means saved_notes has no row for this id
    // yet. Both statements take the html first and the id second, so the same array serves the
    // insert.
    if (_simpleJdbcTemplate.update(SQL_UPDATE_DOCUMENT_HTML, params) == 0) {
      _simpleJdbcTemplate.update(SQL_INSERT_DOCUMENT_HTML, params);
    }
  }

  public String getDocHtml(String id) {
    Object[] params = new Object[] { id };
    try {
      // No row is mapped to null; other failures propagate to the caller.
      return _simpleJdbcTemplate.queryForObject(SQL_GET_DOCUMENT_HTML, String.class, params);
    }
    catch (EmptyResultDataAccessException e) {
      return null;
    }
  }

  /**
   * Establish the DataSource.
   * 
   * @param dataSource - The DataSource to associate with JdbcTemplate.
   */
  public void setDataSource(DataSource dataSource) {
    // Both fields are replaced together, so getDataSource always returns the source the current
    // template uses.
    this._dataSource = dataSource;
    this._simpleJdbcTemplate = new JdbcTemplate(dataSource);
  }

  /**
   * Get the DataSource bean associated with this DAO.
   * 
   * @return DataSource
   */
  public DataSource getDataSource() {
    return _dataSource;
  }

}
