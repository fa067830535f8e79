/*
 * Stores a user's folders, the documents filed in them, notes on those documents, and saved HTML
 * per document id. It works by building literal SQL text and passing it to the inherited
 * getListMap and executeStatement helpers. Each query fills a MessageFormat pattern whose quoted
 * placeholders receive values with single quotes doubled, so the text lands inside a SQL string
 * literal. Folders own documents through user_folder_id, and documents own notes through
 * user_doc_id; the delete methods walk that chain. updateDocHtml reads before it writes, so one
 * call covers both the first save and later saves.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class MyDocumentsDAOImplAxion extends BaseAxionDAO implements MyDocumentsDAO
{
	/**
	 * Stores the data source through the inherited setDataSource at construction time.
	 */
	public MyDocumentsDAOImplAxion(DataSource dataSource){
		setDataSource(dataSource);
	}

	/**
	 * Doubles each single quote so the value stays one SQL string literal, e.g. it's becomes
	 * it''s; null passes through, and MessageFormat then prints it as the text null.
	 */
	private static String escape(String value){
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * In a MessageFormat pattern a doubled quote is one literal quote, so ''{0}'' renders as
	 * '{0}'; with id abc this query ends doc_id = 'abc'.
	 */
	private static final String SQL_GET_DOCUMENT_HTML = "SELECT doc_html FROM saved_notes WHERE doc_id = ''{0}''";
	private static final String SQL_INSERT_DOCUMENT_HTML = "INSERT INTO saved_notes(doc_html, doc_id) VALUES (''{0}'', ''{1}'')";
	private static final String SQL_UPDATE_DOCUMENT_HTML = "UPDATE saved_notes SET doc_html = ''{0}'' WHERE doc_id = ''{1}''";
	private static final String SQL_GET_ALL_FOLDERS = "SELECT user_folder_id, title FROM user_folders ORDER BY title";
	private static final String SQL_GET_NOTES_FROM_FOLDER = "SELECT user_note_id, asset_id FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM user_documents WHERE user_folder_id=''{0}'')";
	private static final String SQL_ADD_FOLDER = "INSERT INTO user_folders (user_folder_id, title) VALUES (''{0}'',''{1}'')";
	private static final String SQL_RENAME_FOLDER = "UPDATE user_folders SET title = ''{0}'' WHERE user_folder_id=''{1}''";
	private static final String SQL_DELETE_FOLDER = "DELETE FROM user_folders WHERE user_folder_id=''{0}''";
	private static final String SQL_DELETE_FOLDER_DOCUMENTS = "DELETE FROM user_documents WHERE user_folder_id=''{0}''";
	private static final String SQL_DELETE_FOLDER_NOTES =	"DELETE FROM user_notes WHERE user_doc_id IN (SELECT user_doc_id FROM user_documents WHERE user_folder_id=''{0}'')";
	private static final String SQL_GET_DOCUMENTS = "SELECT user_doc_id, asset_title, asset_type, asset_id  FROM user_documents WHERE user_folder_id = ''{0}'' ORDER BY asset_title";
	private static final String SQL_DELETE_DOCUMENT = "DELETE FROM user_documents WHERE user_doc_id=''{0}''";
	private static final String SQL_DELETE_DOCUMENT_NOTES = "DELETE FROM user_notes WHERE user_doc_id=''{0}''";
	private static final String SQL_ADD_DOCUMENT = "INSERT INTO user_documents (user_doc_id, user_folder_id, asset_title, asset_id, asset_type) VALUES (''{0}'', ''{1}'', ''{2}'', ''{3}'', ''{4}'')";
	private static final String SQL_GET_FOLDER_FROM_DOCID = "SELECT user_folder_id from user_documents where user_doc_id=''{0}''";
	private static final String SQL_GET_NOTES = "SELECT user_note_id, user_doc_id, asset_id, note_desc FROM user_notes WHERE user_doc_id = ''{0}'' ORDER BY user_note_id ASC";
	private static final String SQL_DELETE_NOTE = "DELETE FROM user_notes WHERE user_note_id=''{0}''";
	private static final String SQL_ADD_NOTE = "INSERT INTO user_notes(user_note_id, user_doc_id, asset_id, note_desc) VALUES( ''{0}'' , ''{1}'' , ''{2}'', ''{3}'')";
	private static final String SQL_UPDATE_NOTE = "UPDATE user_notes SET note_desc = ''{0}'' WHERE user_note_id=''{1}''";
	private static final String SQL_GET_DOCUMENT_FROM_DOCID = "SELECT user_doc_id from user_notes WHERE user_note_id=''{0}''";

	/**
	 * List<Struct({id:uuId, title:title})>
	 */
	public List<Map<String,Object>> getAllFolders(){
		// The two key names go to getListMap with the query, which has no placeholders and so is
		// used without formatting.
		String[] cols = {"id", "title"};
		return getListMap(SQL_GET_ALL_FOLDERS,cols);
	}
	
	/**
	 * List<Struct{user_note_id:noteId, asset_id:assetId}>	
	 */
	public List<Map<String,Object>> getNotesFromFolder(String folderId){
		String[] cols = {"user_note_id","asset_id"};
		String sql = MessageFormat.format(SQL_GET_NOTES_FROM_FOLDER, new Object[]{escape(folderId)});
		return getListMap(sql,cols);
	}
	
	public void addFolder(String id, String folderName){
		// folderName must be non-null, because replaceAll on null throws NullPointerException,
		// whereas escape passes null through.
		String sql = MessageFormat.format(SQL_ADD_FOLDER, new Object[]{escape(id), folderName.replaceAll("'", "''")});
		executeStatement(sql);
	}
	
	public void renameFolder(String folderId, String folderNewName){
		// The new name fills {0} (title) and the id fills {1}, matching the placeholder order in
		// SQL_RENAME_FOLDER.
		String sql = MessageFormat.format(SQL_RENAME_FOLDER, new Object[]{folderNewName.replaceAll("'", "''"), escape(folderId)});
		executeStatement(sql);
	}
	
	public void deleteFolder(String folderId){
		String sql = MessageFormat.format(SQL_DELETE_FOLDER, new Object[]{escape(folderId)});
		executeStatement(sql);
		// Notes must be deleted before documents because their subquery finds user_doc_id values
		// through the folder's user_documents rows; if those rows were deleted first, the notes
		// would be left behind.
		sql = MessageFormat.format(SQL_DELETE_FOLDER_NOTES, new Object[]{escape(folderId)});
		executeStatement(sql);
		sql = MessageFormat.format(SQL_DELETE_FOLDER_DOCUMENTS, new Object[]{escape(folderId)});
		executeStatement(sql);
	}
	
	public List<Map<String,Object>> getDocuments(String folderId){
		String[] cols = {"id","title","type","nref"};
		String sql = MessageFormat.format(SQL_GET_DOCUMENTS, new Object[]{escape(folderId)});
		return getListMap(sql,cols);
	}
	
	public void deleteDocument(String assetId){
		String sql = MessageFormat.format(SQL_DELETE_DOCUMENT, new Object[]{escape(assetId)});
		executeStatement(sql);
		// The argument is matched against user_doc_id in both statements, so notes can be removed
		// after the document row: their delete needs no join back to user_documents.
		sql = MessageFormat.format(SQL_DELETE_DOCUMENT_NOTES, new Object[]{escape(assetId)});
		executeStatement(sql);
	}
	
	public String addDocument(String folderId, String assetTitle, String assetId, String assetType){
		// The new id is the current time in milliseconds as decimal text; it holds only digits, so
		// it is inserted unescaped, and it is returned so callers can file notes under it.
		String documentId = String.valueOf(new java.util.Date().getTime());
		// Values follow the column order of SQL_ADD_DOCUMENT (id, folder, title, asset id, type);
		// assetTitle must be non-null since replaceAll is called on it.
		String sql = MessageFormat.format(SQL_ADD_DOCUMENT, 
				new Object[]{documentId, escape(folderId), assetTitle.replaceAll("'", "''"), escape(assetId), escape(assetType)});
		executeStatement(sql);
		return documentId;
	}
	
	public String getFolderFromDocumentId(String documentId){
		String sql = MessageFormat.format(SQL_GET_FOLDER_FROM_DOCID, new Object[]{escape(documentId)});
		List<Map<String,Object>> l = getListMap(sql);
		// Reads the first row only, so a document id with no row throws IndexOutOfBoundsException
		// rather than returning null.
		return (String) l.get(0).get("user_folder_id");
	}
	
	public List<Map<String,Object>> getNotes(String documentId){
		String sql = MessageFormat.format(SQL_GET_NOTES, new Object[]{escape(documentId)});
		return getListMap(sql);
	}
	
	public void deleteNote(String noteId){
		String sql = MessageFormat.format(SQL_DELETE_NOTE, new Object[]{escape(noteId)});
		executeStatement(sql);
	}
	
	public String addNote(String documentId, String noteId, String assetId, String noteDesc){
		// The caller supplies the note id, which is returned unchanged; noteDesc must be non-null.
		String sql = MessageFormat.format(SQL_ADD_NOTE, new Object[]{escape(noteId), escape(documentId), escape(assetId), noteDesc.replaceAll("'", "''")});
		executeStatement(sql);
		return noteId;
	}
	
	public void updateNoteDesc(String noteId, String desc){
		String sql = MessageFormat.format(SQL_UPDATE_NOTE, 
				new Object[]{desc.replaceAll("'", "''"), escape(noteId)});
		executeStatement(sql);
	}
	
	public String getDocumentFromNoteId(String noteId){
		String sql = MessageFormat.format(SQL_GET_DOCUMENT_FROM_DOCID, new Object[]{escape(noteId)});
		List<Map<String,Object>> l = getListMap(sql);
		// As with getFolderFromDocumentId, a note id with no row throws IndexOutOfBoundsException.
		return (String) l.get(0).get("user_doc_id");
	}
	
	public void updateDocHtml(String id, String content){
		// A non-null result picks UPDATE; null, returned when no row exists, picks INSERT.
		String s = getDocHtml(id);
		//need to escape single quotes for Axion
		content = content.replaceAll("'", "''");
		// Both templates put the HTML in {0} and the id in {1}, so one argument array serves
		// either statement.
		String sql = MessageFormat.format((s == null ? SQL_INSERT_DOCUMENT_HTML : SQL_UPDATE_DOCUMENT_HTML) , new Object[]{content, escape(id)});
		executeStatement(sql);
	}
	
	public String getDocHtml(String id){
		String sql = MessageFormat.format(SQL_GET_DOCUMENT_HTML, new Object[]{escape(id)});
		List<Map<String,Object>> l = getListMap(sql);
		String ret = null;
		// With no row the method returns null, which updateDocHtml uses to choose INSERT.
		if (l.size() > 0)
			ret = (String) l.get(0).get("doc_html");
		return ret;
	}
}
