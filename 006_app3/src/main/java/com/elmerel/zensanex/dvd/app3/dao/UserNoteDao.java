/*
 * Declares storage operations for notes keyed by user id: lookup by user or by article reference,
 * full-text search, create, update and delete, plus a per-user sort preference and per-note order
 * indexes.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteOrderDto;

import java.util.List;

public interface UserNoteDao {

	List<UserNoteDto> findByUserId(Integer userId);

	UserNoteDto findByNrefAndUserId(String nref,Integer userId);

	void delete(Integer id);

	UserNoteDto createUserNote(UserNoteDto userNote);

	void updateUserNote(UserNoteDto userNote);

	List<UserNoteDto> searchUserNote(Integer userId, String query);

	void deleteNotesByUser(Integer userId);

    void createUserNoteOrder(UserNoteOrderDto userNoteOrder, Integer userId);

	UserNoteOrderDto findUserNoteOrder(Integer userId);

    void deleteNoteOrderByUser(Integer userId);

	void resetNotesOrdering(Integer userId);

	void updateNotesOrdering(Integer id, Integer orderIndex);
}
