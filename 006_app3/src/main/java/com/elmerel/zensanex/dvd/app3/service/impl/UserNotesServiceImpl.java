/*
 * Serves note operations for the active profile, asking UserCustomizationService for the user id
 * on each call and storing through UserNoteDao. Listing and search read the user's saved note
 * order, falling back to ascending on target "1" when none is stored, then load the notes. They
 * attach article titles from ArticleDao matched by nref and number the notes. saveNotesOrdering
 * replaces the stored order and then either resets or rewrites the per-note indexes.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.UserNoteDao;
import com.elmerel.zensanex.dvd.app3.dto.notes.ArticleTitleDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.OrderDirection;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteOrderDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNoteSearchInputDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.UserNotesOutputDto;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.service.UserNotesService;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * UserNotesService implementation.
 */
@Service
public class UserNotesServiceImpl implements UserNotesService {

    @Autowired
    private UserNoteDao userNoteDao;

    @Autowired
    private ArticleDao articleDao;

    @Autowired
    private UserCustomizationService userCustomizationService;

    @Override
    public UserNotesOutputDto getCurrentUserNotes(){
        final Integer userId = userCustomizationService.getCurrentUserId();
        UserNotesOutputDto userNotesOutputDto = new UserNotesOutputDto();
        UserNoteOrderDto userNoteOrderDto = userNoteDao.findUserNoteOrder(userId);
        // The fallback order is returned but not stored.
        if(userNoteOrderDto == null){
            userNoteOrderDto = new UserNoteOrderDto();
            userNoteOrderDto.setOrderDirection(OrderDirection.ASC);
            userNoteOrderDto.setOrderTarget("1");
        }
        userNotesOutputDto.setOrder(userNoteOrderDto);
        final List<UserNoteDto> userNoteDtoList = userNoteDao.findByUserId(userId);
        // Titles for all notes are fetched in one query; null or repeated nrefs are passed through
        // as they are.
        final List<String> nrefs = userNoteDtoList.stream().map(UserNoteDto::getArticleNref).collect(Collectors.toList());
        final List<ArticleTitleDto> articleTitleDtoList = articleDao.getArticleTitlesByNrefs(nrefs);
        final AtomicInteger counter = new AtomicInteger(0);
        // Each note searches the title list for the first entry with its nref, so notes whose
        // article has no title keep none. Sequences start at 0 and follow list order: three notes
        // get 0, 1 and 2. The counter is an AtomicInteger because the lambda cannot change a local
        // int.
        userNoteDtoList.forEach(userNoteDto -> {
            if(StringUtils.isNotEmpty(userNoteDto.getArticleNref()) && !articleTitleDtoList.isEmpty()){
                final Optional<ArticleTitleDto> articleTitleDto = articleTitleDtoList.stream().filter(v -> v.getNref().equals(userNoteDto.getArticleNref())).findFirst();
                articleTitleDto.ifPresent(userNoteDto::setTitle);
            }
            userNoteDto.setSequence(counter.getAndIncrement());
        });
        userNotesOutputDto.setNotes(userNoteDtoList);
        return userNotesOutputDto;
    }

    @Override
    public UserNoteDto getUserNoteByNref(final String nref, final Boolean createNote) {
        final Integer userId = userCustomizationService.getCurrentUserId();
        UserNoteDto userNoteDto = userNoteDao.findByNrefAndUserId(nref, userId);
        // A missing note is created only when createNote is true; otherwise null may be returned.
        if(userNoteDto == null && createNote){
            userNoteDto = new UserNoteDto();
            userNoteDto.setProfileId(userId);
            userNoteDto.setArticleNref(nref);
            userNoteDto = createUserNote(userNoteDto);
        }
        // Titles are attached only when no note was to be created, and only to an existing note.
        if(!createNote) {
            final ArticleTitleDto articleTitleDto = new ArticleTitleDto();
            articleTitleDto.setTitle(articleDao.getArticleTitle(nref));
            if(userNoteDto != null) {
                userNoteDto.setTitle(articleTitleDto);
            }
        }
        return userNoteDto;
    }

    @Override
    public void deleteUserNote(final Integer id) {
        userNoteDao.delete(id);
    }

    @Override
    public void deleteNotesByUser(final Integer userId) {
        userNoteDao.deleteNotesByUser(userId);
    }

    @Override
    public UserNoteDto createUserNote(final UserNoteDto userNote){
        final Integer userId = userCustomizationService.getCurrentUserId();
        // Any profile id set by the caller is replaced with the current user's id.
        userNote.setProfileId(userId);
       return userNoteDao.createUserNote(userNote);
    }

    @Override
    public void updateUserNote(final UserNoteDto userNote){
        // A note without an id is ignored.
        if(userNote.getId() != null){
            final Integer userId = userCustomizationService.getCurrentUserId();
            userNote.setProfileId(userId);
            userNoteDao.updateUserNote(userNote);
        }
    }

    @Override
    public UserNotesOutputDto searchUserNote(final UserNoteSearchInputDto userNoteSearchInput){
        final Integer userId = userCustomizationService.getCurrentUserId();
        UserNotesOutputDto userNotesOutputDto = new UserNotesOutputDto();
        UserNoteOrderDto userNoteOrderDto = userNoteDao.findUserNoteOrder(userId);
        if(userNoteOrderDto == null){
            userNoteOrderDto = new UserNoteOrderDto();
            userNoteOrderDto.setOrderDirection(OrderDirection.ASC);
            userNoteOrderDto.setOrderTarget("1");
        }
        userNotesOutputDto.setOrder(userNoteOrderDto);
        final List<UserNoteDto> userNoteDtoList = userNoteDao.searchUserNote(userId, userNoteSearchInput.getQuery());
        final List<String> nrefs = userNoteDtoList.stream().map(UserNoteDto::getArticleNref).collect(Collectors.toList());
        final List<ArticleTitleDto> articleTitleDtoList = articleDao.getArticleTitlesByNrefs(nrefs);
        // Search numbers its results from 1 into displayId, so two hits get 1 and 2; the listing
        // above uses sequence from 0. A note with a null nref matches no title, since equals with
        // null is false.
        final AtomicInteger counter = new AtomicInteger(1);
        userNoteDtoList.forEach(userNoteDto -> {
            final Optional<ArticleTitleDto> articleTitleDto = articleTitleDtoList.stream().filter(v -> v.getNref().equals(userNoteDto.getArticleNref())).findFirst();
            articleTitleDto.ifPresent(userNoteDto::setTitle);
            userNoteDto.setDisplayId(counter.getAndIncrement());
        });
        userNotesOutputDto.setNotes(userNoteDtoList);
        return userNotesOutputDto;
    }

    private void resetNotesOrdering(final Integer userId){
        userNoteDao.resetNotesOrdering(userId);
    }

    @Override
    public void saveNotesOrdering(final UserNoteOrderDto userNoteOrderDto){
        final Integer userId = userCustomizationService.getCurrentUserId();
        // The old order is removed before the new one is written.
        userNoteDao.deleteNoteOrderByUser(userId);
        userNoteDao.createUserNoteOrder(userNoteOrderDto, userId);

        // A null or empty index list resets the ordering; otherwise each note id gets its given
        // order index.
        if(userNoteOrderDto.getNotesIndexes() == null || userNoteOrderDto.getNotesIndexes().isEmpty()){
            resetNotesOrdering(userId);
        } else{
            userNoteOrderDto.getNotesIndexes().forEach(index -> {
                userNoteDao.updateNotesOrdering(index.getId(),index.getOrderIndex());
            });
        }
    }
}
