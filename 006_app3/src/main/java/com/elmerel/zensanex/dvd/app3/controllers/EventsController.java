/*
 * Exposes a JSON POST endpoint that runs an events search through SearchContentService and copies
 * the request's search term onto the result. It also builds a fixed list of years after injection,
 * which getYearsList returns.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dto.events.EventsSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.events.EventsSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.service.impl.SearchContentService;
import com.elmerel.zensanex.dvd.app3.ui.waitcursor.WaitCursor;

import javax.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class EventsController extends EuBaseController {

    @Autowired
    private SearchContentService searchContentService;

    private List<Integer> yearsList;

    @PostConstruct
    public void init() {
        // Built once after dependency injection, it holds 1981 through 2024 inclusive, 44 values,
        // because the loop stops before 2025.
        yearsList = new ArrayList<>();
        for (int i=1981; i<2025; i++) {
            yearsList.add(i);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/events/search", method = RequestMethod.POST, produces = "application/json", consumes = {"application/json"})
    public EventsSearchResponseDto searchEvents(@RequestBody EventsSearchRequestDto searchRequestDto) {
        // Shows the search wait cursor before the search runs; this method does not hide it again.
        WaitCursor.getInstance().setVisible(true, WaitCursor.MESSAGE_TYPE.SEARCH);
        EventsSearchResponseDto eventsSearchResponseDto = searchContentService.searchByEvents(searchRequestDto);
        // Copies the term from the request so the caller gets back what it searched for alongside
        // the results.
        eventsSearchResponseDto.setSearchTerm(searchRequestDto.getSearchTerm());
        return eventsSearchResponseDto;
    }

    public List<Integer> getYearsList() {
        return yearsList;
    }
}
