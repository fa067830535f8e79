package com.elmerel.zensanex.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class MyDocumentsDAOImpl implements MyDocumentsDAO {

	private SimpleJdbcTemplate _simpleJdbcTemplate = null;
	
	private DataSource _dataSource = null;
	
	private static final String SQL_GET_ALL_FOLDERS = 
		"SELECT user_folder_id as id, title FROM user_folders ORDER BY title";
	
	private static final String SQL_GET_NOTES_FROM_FOLDER = 
		"SELECT user_note_id, asset_id FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM " +
		"user_documents WHERE user_folder_id=?)";
	
	private static final String SQL_ADD_FOLDER = "INSERT INTO user_folders " +
		"(user_folder_id, title) VALUES ( ? , ?)";
	
	private static final String SQL_RENAME_FOLDER = 
		"UPDATE user_folders SET title = ? WHERE user_folder_id=?";
	
	private static final String SQL_DELETE_FOLDER = "DELETE FROM user_folders WHERE user_folder_id=?";
	
	private static final String SQL_DELETE_FOLDER_DOCUMENTS = 
		"DELETE FROM user_documents WHERE user_folder_id=?";
	
	private static final String SQL_DELETE_FOLDER_NOTES = 
		"DELETE FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM " +
		"user_documents WHERE user_folder_id=?)";
		
	private static final String SQL_GET_DOCUMENTS = 
		"SELECT user_doc_id as id, asset_title as title, asset_type as type, " +
		"asset_id as nref FROM user_documents WHERE user_folder_id = ? ORDER BY title";
		
	private static final String SQL_DELETE_DOCUMENT = 
		"DELETE FROM user_documents WHERE user_doc_id=?";
	
	private static final String SQL_DELETE_DOCUMENT_NOTES = 
		"DELETE FROM user_notes WHERE user_doc_id=?";
	
	//
	// id=[user_doc_id], folderId=[user_folder_id]
	//
	private static final String SQL_ADD_DOCUMENT =
		"INSERT INTO user_documents (user_doc_id, user_folder_id, asset_title, asset_id, asset_type) " + 
		"VALUES (?, ?, ?, ?, ?)";
		
	private static final String SQL_GET_FOLDER_FROM_DOCID = 
		"SELECT user_folder_id from user_documents where user_doc_id=?";
	
	//
	// id=[user_doc_id]
	//
	private static final String SQL_GET_NOTES =
		"SELECT user_note_id, user_doc_id, asset_id, note_desc FROM " +
		"user_notes WHERE user_doc_id = ? ORDER BY user_note_id ASC";
	
	//
	// id=[user_note_id]
	//
	private static final String SQL_DELETE_NOTE =
		"DELETE FROM user_notes WHERE user_note_id=?";
		
	//
	// id=[user_note_id], docId=[user_doc_id]
	//
	private static final String SQL_ADD_NOTE =
		"INSERT INTO user_notes(user_note_id, user_doc_id, asset_id, note_desc) " +
		"VALUES( ? , ? , ?, ?)";
		
	//
	// id=[user_note_id]
	//
	private static final String SQL_UPDATE_NOTE =
		"UPDATE user_notes SET note_desc = ? WHERE user_note_id=?";
		
	//
	// id=[user_note_id]
	//
	private static final String SQL_GET_DOCUMENT_FROM_DOCID =	
		"SELECT user_doc_id from user_notes WHERE user_note_id=?";
	
	//
	// doc_id = ?
	//
	private static final String SQL_GET_DOCUMENT_HTML =
		"SELECT doc_html FROM saved_notes WHERE doc_id = ?";
	
	//
	// <doc_html> = ?, <doc_id> = ?
	//
	private static final String SQL_INSERT_DOCUMENT_HTML =
		"INSERT INTO saved_notes(doc_html, doc_id) VALUES (?, ?)";
		
		
	private static final String SQL_UPDATE_DOCUMENT_HTML =
		"UPDATE saved_notes SET doc_html = ? WHERE doc_id = ?";
		

    /**
     * Method to get all folders 
     * return List of Maps of whatever ma-folders found.
     * {id=folderId,title=folderTitle}
     * 
     */
    public List<Map<String,Object>> getAllFolders() {
		Object [] params = new Object[0];
		return (List<Map<String,Object>>)_simpleJdbcTemplate.queryForList(SQL_GET_ALL_FOLDERS, params);
	}
	
	/**
	 * Method to get all notes within a given folder
	 * @param id - folder id to return all notes for.
	 * return List of Maps of the notes found.
	 * {user_note_id=noteId,asset_id=noteAssetId}
	 * 
	 */
	public List<Map<String,Object>> getNotesFromFolder (String id) {
		Object [] params = {id};
		return (List<Map<String,Object>>)_simpleJdbcTemplate.queryForList(SQL_GET_NOTES_FROM_FOLDER, params);
	}
	
	/**
	 * Method to add a new folder
	 * @param id - id of the new folder
	 * @param title - title of the new folder
	 * 
	 */
	public void addFolder( String id, String title) {
		Object [] params = {id, title};
		_simpleJdbcTemplate.update(SQL_ADD_FOLDER, params);
	}
	
	/**
	 * Method to rename an existing folder.
	 * if that folder does not exist, nothing will
	 * happen. (no exceptions will be thrown.)
	 * 
	 * @param id
	 * @param title
	 * 
	 */
	public void renameFolder( String id, String title) {
		Object [] params = {title, id};
		_simpleJdbcTemplate.update(SQL_RENAME_FOLDER, params);
	}

	/**
	 * Method to delete an existing folder.
	 * 
	 * @param id - Id of folder to delete
	 * 
	 */
	public void deleteFolder( String id) {
		Object [] params = {id};
		// The folder row is deleted first. Notes must be deleted before documents, because the
		// notes delete finds its rows through user_documents. If the documents went first, that
		// subquery would match nothing and the notes would be left orphaned. These updates run
		// with no transaction shown, so a failure partway through leaves a partial delete.
		_simpleJdbcTemplate.update(SQL_DELETE_FOLDER, params);
		_simpleJdbcTemplate.update(SQL_DELETE_FOLDER_NOTES, params);
		_simpleJdbcTemplate.update(SQL_DELETE_FOLDER_DOCUMENTS, params);
	}
	
	/**
	 * Method to get all documents for a given folder
	 * @param id - folder id to return all documents for
	 * return List of Maps of all matching documents within the given folder.
	 * 
	 */
	public List<Map<String,Object>> getDocuments (String id){
		Object [] params = {id};
		return (List<Map<String,Object>>)_simpleJdbcTemplate.queryForList(SQL_GET_DOCUMENTS, params);
	}
	
	/**
	 * Method to delete a document from a folder
	 * @param id - document id to remove
	 * 
	 */
	public void deleteDocument(String id) {
		Object [] params = {id};
		_simpleJdbcTemplate.update(SQL_DELETE_DOCUMENT, params);
		// Deleting the document row does not affect this statement, because notes are matched
		// directly on user_doc_id.
		_simpleJdbcTemplate.update(SQL_DELETE_DOCUMENT_NOTES, params);
	}
	
	/**
	 * Method to add a document to a folder
	 * @param id - folder to add doc to
	 * @param title - title of new document
	 * @param nref - asset id of the document
	 * @param type - type of document
	 */
	public String addDocument(String id, String title, 
							 String nref, String type) {
		// The new id is the current time in milliseconds. Two documents added in the same
		// millisecond get the same id, and the insert fails if user_doc_id is unique.
		String documentId = String.valueOf((new Date()).getTime());
		Object [] params = {documentId, id, title, nref, type};
		_simpleJdbcTemplate.update(SQL_ADD_DOCUMENT, params);
		return documentId;
	}
	
	public String getFolderFromDocumentId(String id){
		Object [] params = {id};
		// queryForObject expects exactly one row. Spring throws if the document id is unknown or
		// matches more than one row.
		return _simpleJdbcTemplate.queryForObject(SQL_GET_FOLDER_FROM_DOCID, String.class, params);
	}
	
	/**
	 * Method to get every note for a given document
	 * @param id - document id to get notes for
	 * @return List of Maps of Notes for passed in document id
	 */
	public List<Map<String,Object>> getNotes(String id) {
		Object [] params = {id};
		return (List<Map<String,Object>>)_simpleJdbcTemplate.queryForList(SQL_GET_NOTES, params);
	}
	
	/**
	 * Method to delete a note from a document
	 * @param id - note id to remove
	 */
	public void deleteNote(String id) {
		Object [] params = {id};
		_simpleJdbcTemplate.update(SQL_DELETE_NOTE, params);
	}
	
	/**
	 * Method to add a note to a document
	 * @param id - document id of HTML doc to add note to
	 * @param idForNote - id of the new note
	 * @param noteAssetId - asset_id / nref of note item
	 * @param noteTitle - description of the note
	 * @return id - returns note id in the database of new note
	 */
	public String addNote(String id, String idForNote, String noteAssetId, String noteTitle) {
		Object [] params = {idForNote, id, noteAssetId, noteTitle};
		_simpleJdbcTemplate.update(SQL_ADD_NOTE, params);
		return idForNote;
	}

	/**
	 * Method to update the description of a note
	 * @param id - note id to update
     * @param desc - description of the note.  
	 * 
	 */
	public void updateNoteDesc(String id, String desc) {
		Object [] params = {desc, id};
		_simpleJdbcTemplate.update(SQL_UPDATE_NOTE, params);		
	}
	
	public String getDocumentFromNoteId(String id) {
		Object [] params = {id};
		// This fails in the same way as getFolderFromDocumentId if the note id matches no row or
		// several rows.
		return (String)_simpleJdbcTemplate.queryForObject(SQL_GET_DOCUMENT_FROM_DOCID, String.class, params);

	}
	

	/**
	 * Method to update the html of a document
	 * @param id - document id to save
     * @param content - content of the document.  
	 * 
	 */
	public void updateDocHtml(String id, String content) {
		// This read-then-write is not atomic. Two concurrent first saves can both see null and
		// both insert. A row whose stored HTML is null also takes the insert path.
		String html = getDocHtml(id);
		// The parameter order is html, then id, which suits both the INSERT and the UPDATE column
		// order.
		Object [] params = {content, id};
		if(html == null) {
			_simpleJdbcTemplate.update(SQL_INSERT_DOCUMENT_HTML, params);		
		} else {
			_simpleJdbcTemplate.update(SQL_UPDATE_DOCUMENT_HTML, params);			
		}
	}

	/**
	 * Method to get the html of a document
	 * @param id - document id to look up
	 * 
	 */
	public String getDocHtml(String id) {
		Object [] params = {id};
		String html = null;
		try {
			// Every exception maps to null, including no row, multiple rows and SQL errors, so
			// null does not only mean "never saved".
			html = _simpleJdbcTemplate.queryForObject(SQL_GET_DOCUMENT_HTML, String.class, params);
			return html;
		} catch(Exception e) {
			return null;
		}
	}
	
	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		// The template is rebuilt on every call, so this setter must run before any other method.
		// Until it does, _simpleJdbcTemplate is null.
		_simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}

	public DataSource getDataSource() {
		return _dataSource;
	}



}
