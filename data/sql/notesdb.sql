-- The user's folders, documents and notes (data/NOTES_DATA/notesdb): the tables, empty; the
-- program fills them as the user works.
CREATE TABLE user_folders (user_folder_id VARCHAR, title VARCHAR);
CREATE TABLE user_documents (user_doc_id VARCHAR, user_folder_id VARCHAR, asset_title VARCHAR, asset_id VARCHAR, asset_type VARCHAR);
CREATE TABLE user_notes (user_note_id VARCHAR, user_doc_id VARCHAR, asset_id VARCHAR, note_title VARCHAR, note_desc VARCHAR);
CREATE TABLE saved_notes (doc_id VARCHAR, doc_html VARCHAR);
