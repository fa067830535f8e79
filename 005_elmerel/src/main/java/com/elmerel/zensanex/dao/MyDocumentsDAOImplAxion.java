/*
 * Stores folders, the documents filed in them, the notes on those documents and per-document HTML
 * in the notesdb tables. Each statement is built by filling a MessageFormat template and run
 * through the inherited getListMap or executeStatement. Values go into quoted literals after their
 * single quotes are doubled, either by escapeLiteral or by an inline replaceAll. Folders own
 * documents through user_folder_id and documents own notes through user_doc_id, so deleteFolder
 * and deleteDocument also clear the dependent rows. Document ids are made here from the clock,
 * while note ids come from the caller.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Class that implements the MyDocumentsDAO interface using Axion 
 * as the particular database that stores the myDocs (Notes) data
 *
 */

public class MyDocumentsDAOImplAxion extends BaseAxionDAO implements MyDocumentsDAO {

	// The SQL statements used in this class
	private static final String SQL_GET_DOCUMENT_HTML = "SELECT doc_html FROM saved_notes WHERE doc_id = ''{0}''";
	/**
	 * In MessageFormat a pair of single quotes yields one literal quote, so ''{0}'' becomes the
	 * argument wrapped in SQL quotes. Arguments themselves are inserted exactly as given, which is
	 * why every caller doubles the quotes inside them first.
	 */
	private static final String SQL_INSERT_DOCUMENT_HTML = "INSERT INTO saved_notes(doc_html, doc_id) VALUES (''{0}'', ''{1}'')";
	private static final String SQL_UPDATE_DOCUMENT_HTML = "UPDATE saved_notes SET doc_html = ''{0}'' WHERE doc_id = ''{1}''";

	private static final String SQL_GET_ALL_FOLDERS = "SELECT user_folder_id, title FROM user_folders ORDER BY title";
	/**
	 * Notes are found through their document: any note whose user_doc_id belongs to a document
	 * filed in the folder matches.
	 */
	private static final String SQL_GET_NOTES_FROM_FOLDER = "SELECT user_note_id, asset_id FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM user_documents WHERE user_folder_id=''{0}'')";
	private static final String SQL_ADD_FOLDER = "INSERT INTO user_folders (user_folder_id, title) VALUES (''{0}'',''{1}'')";
	private static final String SQL_RENAME_FOLDER = "UPDATE user_folders SET title = ''{0}'' WHERE user_folder_id=''{1}''";
	private static final String SQL_DELETE_FOLDER = "DELETE FROM user_folders WHERE user_folder_id=''{0}''";
	private static final String SQL_DELETE_FOLDER_DOCUMENTS = "DELETE FROM user_documents WHERE user_folder_id=''{0}''";
	/**
	 * Reaches the notes through user_documents, so it only matches while the folder's document
	 * rows still exist.
	 */
	private static final String SQL_DELETE_FOLDER_NOTES = "DELETE FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM user_documents WHERE user_folder_id=''{0}'')";

	private static final String SQL_GET_DOCUMENTS = "SELECT user_doc_id, asset_title, asset_type, asset_id "
			+ " FROM user_documents WHERE user_folder_id = ''{0}'' ORDER BY asset_title";
	private static final String SQL_DELETE_DOCUMENT = "DELETE FROM user_documents WHERE user_doc_id=''{0}''";
	private static final String SQL_DELETE_DOCUMENT_NOTES = "DELETE FROM user_notes WHERE user_doc_id=''{0}''";

	private static final String SQL_ADD_DOCUMENT = "INSERT INTO user_documents (user_doc_id, user_folder_id, asset_title,"
			+ " asset_id, asset_type) VALUES (''{0}'', ''{1}'', ''{2}'', ''{3}'', ''{4}'')";
	private static final String SQL_GET_FOLDER_FROM_DOCID = "SELECT user_folder_id from user_documents where user_doc_id=''{0}''";
	private static final String SQL_GET_DOCUMENT_FROM_ASSETID = "SELECT user_doc_id from user_documents where user_folder_id=''{0}'' and asset_id=''{1}''";

	private static final String SQL_GET_NOTES = "SELECT user_note_id, user_doc_id, asset_id, note_title, note_desc"
			+ " FROM user_notes WHERE user_doc_id = ''{0}'' ORDER BY user_note_id ASC";
	private static final String SQL_DELETE_NOTE = "DELETE FROM user_notes WHERE user_note_id=''{0}''";
	private static final String SQL_ADD_NOTE = "INSERT INTO user_notes(user_note_id, user_doc_id, asset_id, note_title, note_desc)"
			+ " VALUES( ''{0}'' , ''{1}'' , ''{2}'', ''{3}'', ''{4}'')";
	private static final String SQL_UPDATE_NOTE = "UPDATE user_notes SET note_title = ''{0}'', note_desc = ''{1}'' WHERE user_note_id=''{2}''";
	private static final String SQL_GET_DOCUMENT_FROM_NOTEID = "SELECT user_doc_id from user_notes WHERE user_note_id=''{0}''";

	/**
	 * Public constructor
	 * 
	 * @param dataSource DataSource for notesdb
	 */
	public MyDocumentsDAOImplAxion(DataSource dataSource) {
		
		setDataSource(dataSource);
		
	}

    /**
	 * Public constructor
	 * 
	 * @param resourceSelector the dataSource selector
	 */
	public MyDocumentsDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
		
		// Uses the data source the selector returns for the name notesdb; any exception from the
		// selector propagates out of the constructor.
		setDataSource(resourceSelector.getDataSource("notesdb"));
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getAllFolders()
	 */
	public List<Map<String, Object>> getAllFolders() {
		// Each row map is keyed id and title, following the names in cols in the selected column
		// order.
		String[] cols = { "id", "title" };
		return getListMap(SQL_GET_ALL_FOLDERS, cols);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getNotesFromFolder(java.lang.String)
	 */
	public List<Map<String, Object>> getNotesFromFolder(String folderId) {
		String[] cols = { "user_note_id", "asset_id" };
		String sql = MessageFormat.format(SQL_GET_NOTES_FROM_FOLDER, escapeLiteral(folderId));
		return getListMap(sql, cols);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#addFolder(java.lang.String, java.lang.String)
	 */
	public void addFolder(String id, String folderName) {
		// Only the name goes through an inline replaceAll, which throws NullPointerException when
		// folderName is null; a null id comes back from escapeLiteral as null and MessageFormat
		// writes it as the text null.
		String sql = MessageFormat.format(SQL_ADD_FOLDER, escapeLiteral(id), folderName
				.replaceAll("'", "''"));
		executeStatement(sql);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#renameFolder(java.lang.String, java.lang.String)
	 */
	public void renameFolder(String folderId, String folderNewName) {
		// Arguments follow the template's order, with the new title first and the id second, which
		// is the reverse of the parameter order.
		String sql = MessageFormat.format(SQL_RENAME_FOLDER, folderNewName
				.replaceAll("'", "''"), escapeLiteral(folderId));
		executeStatement(sql);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#deleteFolder(java.lang.String)
	 */
	public void deleteFolder(String folderId) {
		String sql = MessageFormat.format(SQL_DELETE_FOLDER, escapeLiteral(folderId));
		executeStatement(sql);
		// Notes are removed before the documents because SQL_DELETE_FOLDER_NOTES finds them
		// through user_documents; deleting the documents first would leave those notes behind.
		sql = MessageFormat.format(SQL_DELETE_FOLDER_NOTES, escapeLiteral(folderId));
		executeStatement(sql);
		sql = MessageFormat.format(SQL_DELETE_FOLDER_DOCUMENTS, escapeLiteral(folderId));
		executeStatement(sql);
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getDocuments(java.lang.String)
	 */
	public List<Map<String, Object>> getDocuments(String folderId) {
		// The asset_id column comes back under the key nref.
		String[] cols = { "id", "title", "type", "nref" };
		String sql = MessageFormat.format(SQL_GET_DOCUMENTS, escapeLiteral(folderId));
		return getListMap(sql, cols);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#deleteDocument(java.lang.String)
	 */
	public void deleteDocument(String documentId) {
		// The value is matched against user_doc_id in both statements.
		String sql = MessageFormat.format(SQL_DELETE_DOCUMENT, escapeLiteral(documentId));
		executeStatement(sql);
		sql = MessageFormat.format(SQL_DELETE_DOCUMENT_NOTES, escapeLiteral(documentId));
		executeStatement(sql);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#addDocument(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String addDocument(String folderId, String assetTitle,
			String assetId, String assetType) {
		// The id is the current time in milliseconds written as decimal digits, so it needs no
		// escaping and is returned for later calls. Two documents added in the same millisecond
		// get the same id.
		String documentId = String.valueOf(new Date().getTime());
		String sql = MessageFormat.format(SQL_ADD_DOCUMENT, documentId,
				escapeLiteral(folderId), assetTitle.replaceAll("'", "''"),
				escapeLiteral(assetId), escapeLiteral(assetType));
		executeStatement(sql);
		return documentId;
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getDocumentFromAssetId(java.lang.String, java.lang.String)
	 */
	public String getDocumentFromAssetId(String folderId, String assetId) {
		String sql = MessageFormat.format(SQL_GET_DOCUMENT_FROM_ASSETID,
				escapeLiteral(folderId), escapeLiteral(assetId));
		List<Map<String, Object>> l = getListMap(sql);
		// Reads user_doc_id from the first matching row; when nothing matches, l.get(0) throws
		// IndexOutOfBoundsException, and when several documents in the folder share the asset only
		// the first returned is used.
		return (String) l.get(0).get("user_doc_id");
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getFolderFromDocumentId(java.lang.String)
	 */
	public String getFolderFromDocumentId(String documentId) {
		String sql = MessageFormat.format(SQL_GET_FOLDER_FROM_DOCID,
				escapeLiteral(documentId));
		List<Map<String, Object>> l = getListMap(sql);
		// An unknown document id makes l.get(0) throw IndexOutOfBoundsException rather than
		// returning null.
		return (String) l.get(0).get("user_folder_id");
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getNotes(java.lang.String)
	 */
	public List<Map<String, Object>> getNotes(String documentId) {
		String sql = MessageFormat.format(SQL_GET_NOTES, escapeLiteral(documentId));
		return getListMap(sql);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#deleteNote(java.lang.String)
	 */
	public void deleteNote(String noteId) {
		String sql = MessageFormat.format(SQL_DELETE_NOTE, escapeLiteral(noteId));
		executeStatement(sql);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#addNote(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String addNote(String documentId, String noteId, String assetId,
			String noteTitle, String noteDesc) {
		// The note id is chosen by the caller and returned unchanged; title and description are
		// escaped inline, so a null for either throws NullPointerException.
		String sql = MessageFormat.format(SQL_ADD_NOTE, escapeLiteral(noteId),
				escapeLiteral(documentId), escapeLiteral(assetId),
				noteTitle.replaceAll("'", "''"), noteDesc.replaceAll(
						"'", "''"));
		executeStatement(sql);
		return noteId;
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#updateNoteDesc(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void updateNoteDesc(String noteId, String title, String desc) {
		// Title and description are escaped inline and come first, matching the template; the note
		// id fills the third placeholder.
		String sql = MessageFormat.format(SQL_UPDATE_NOTE, title.replaceAll(
				"'", "''"), desc.replaceAll("'", "''"), escapeLiteral(noteId));
		executeStatement(sql);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getDocumentFromNoteId(java.lang.String)
	 */
	public String getDocumentFromNoteId(String noteId) {
		String sql = MessageFormat.format(SQL_GET_DOCUMENT_FROM_NOTEID, escapeLiteral(noteId));
		List<Map<String, Object>> l = getListMap(sql);
		// As in getFolderFromDocumentId, an unknown note id throws IndexOutOfBoundsException here.
		return (String) l.get(0).get("user_doc_id");
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#updateDocHtml(java.lang.String, java.lang.String)
	 */
	public synchronized void updateDocHtml(String id, String content) {
		// Updates first and inserts only when no row was changed, so a stored NULL html is updated
		// in place. Saves are serialized within this instance.
		// Content is escaped once here and used for both templates, whose first placeholder is the
		// HTML in both cases.
		content = content.replaceAll("'", "''");
		if (executeStatement(MessageFormat.format(SQL_UPDATE_DOCUMENT_HTML, content, escapeLiteral(id))) == 0) {
			executeStatement(MessageFormat.format(SQL_INSERT_DOCUMENT_HTML, content, escapeLiteral(id)));
		}
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.MyDocumentsDAO#getDocHtml(java.lang.String)
	 */
	public String getDocHtml(String id) {
		String sql = MessageFormat.format(SQL_GET_DOCUMENT_HTML, escapeLiteral(id));
		List<Map<String, Object>> l = getListMap(sql);
		// An unknown id returns null rather than throwing.
		if (l.size() > 0) {
			return (String) l.get(0).get("doc_html");
		} else {
			return null;
		}
	}

	/**
	 * Doubles single quotes so that the value can be placed inside a quoted SQL literal
	 */
	private static String escapeLiteral(String value) {
		// String.replace works on plain text, so it's becomes it''s. A null value is passed
		// through, and MessageFormat then writes null inside the quotes.
		return (value == null) ? null : value.replace("'", "''");
	}

}
