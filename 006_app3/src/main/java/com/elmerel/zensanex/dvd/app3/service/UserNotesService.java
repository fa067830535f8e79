/*
 * Declares operations on user notes: listing the current user's notes, fetching one by nref with
 * an option to create it, and creating, updating, searching and reordering notes. It can delete a
 * single note or every note of a user.
 */
package com.elmerel.zensanex.dvd.app3.service;

import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteOrderDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteSearchInputDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNotesOutputDto;

public interface UserNotesService {
    UserNotesOutputDto getCurrentUserNotes();

    UserNoteDto getUserNoteByNref(String nref, Boolean createNote);

    void deleteUserNote(Integer id);

    void deleteNotesByUser(Integer userId);

    UserNoteDto createUserNote(UserNoteDto userNoteDto);

    void updateUserNote(UserNoteDto userNoteDto);

    UserNotesOutputDto searchUserNote(UserNoteSearchInputDto search);

    void saveNotesOrdering(UserNoteOrderDto orderDto);
}
