/*
 * Exposes user note operations over HTTP under /spring/note. Each handler hands its path variable,
 * query parameter or JSON body unchanged to the injected UserNotesService. The service result is
 * written back as JSON, and void handlers send an empty body. The controller checks nothing itself
 * and keeps no state beyond that one service reference.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteOrderDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteSearchInputDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNotesOutputDto;
import com.elmerel.zensanex.dvd.app3.service.UserNotesService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class UserNotesController {

    private static final Logger logger = LoggerFactory.getLogger(UserNotesController.class);

    /**
     * Field-injected, so the controller cannot serve a request until Spring has set this
     * reference.
     */
    @Autowired
    private UserNotesService userNotesService;

    /**
     * No user id is taken from the request, so the service alone decides whose notes are listed.
     */
    @ResponseBody
    @RequestMapping(value = "/note/list", method = RequestMethod.GET, produces = "application/json")
    public UserNotesOutputDto getCurrentUserNotes() {
        return userNotesService.getCurrentUserNotes();
    }


    /**
     * When the createNote query parameter is absent, Spring binds the default "true", so callers
     * must send createNote=false explicitly to pass false.
     */
    @ResponseBody
    @RequestMapping(value = "/note/article/{nref}", method = RequestMethod.GET, produces = "application/json")
    public UserNoteDto getUserNoteByNref(@PathVariable("nref") String nref,
                                         @RequestParam(required = false, defaultValue = "true") Boolean createNote) {
        return userNotesService.getUserNoteByNref(nref, createNote);
    }


    @ResponseBody
    @RequestMapping(value = "/note/{id}", method = RequestMethod.DELETE)
    public void deleteUserNote(@PathVariable("id") Integer id) {
        userNotesService.deleteUserNote(id);
    }


    /**
     * The note arrives as a JSON request body, and the DTO the service returns is echoed back.
     */
    @ResponseBody
    @RequestMapping(value = "/note", method = RequestMethod.POST)
    public UserNoteDto createUserNote(@RequestBody UserNoteDto userNote) {
        return userNotesService.createUserNote(userNote);
    }


    /**
     * Unlike create, update returns nothing, so the client gets no updated copy of the note.
     */
    @ResponseBody
    @RequestMapping(value = "/note", method = RequestMethod.PUT)
    public void updateUserNote(@RequestBody UserNoteDto userNote) {
        userNotesService.updateUserNote(userNote);
    }


    /**
     * Uses POST rather than GET so the search criteria can travel as a JSON body.
     */
    @ResponseBody
    @RequestMapping(value = "/note/search", method = RequestMethod.POST)
    public UserNotesOutputDto searchUserNote(@RequestBody UserNoteSearchInputDto userNoteSearchInput) {
        return userNotesService.searchUserNote(userNoteSearchInput);
    }

    /**
     * The whole ordering is sent in one DTO and passed to the service in a single call.
     */
    @ResponseBody
    @RequestMapping(value = "/note/order", method = RequestMethod.POST)
    public void saveNotesOrdering(@RequestBody UserNoteOrderDto userNoteOrderDto) {
        userNotesService.saveNotesOrdering(userNoteOrderDto);
    }
}
