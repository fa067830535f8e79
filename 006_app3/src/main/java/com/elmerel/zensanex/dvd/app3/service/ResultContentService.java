/*
 * Declares search-result operations: results for a search key, and article lists by author or by
 * calendar date, both taking extra string parameters and returning text, plus a get and set pair
 * for the current search status.
 */
package com.elmerel.zensanex.dvd.app3.service;

import com.elmerel.zensanex.dvd.app3.dto.SearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchStatusDto;

import java.util.HashMap;

public interface ResultContentService {

    public SearchResponseDto getResultContent(String searchKey)
            throws Exception;

    public String getArticleListAuthors(String authorId, HashMap<String, String> parametres)
            throws Exception;

    public String getArticleListByDayMonth(int day, int month, int year, HashMap<String, String> parametres)
            throws Exception;

    SearchStatusDto getSearchStatusDto();

    void setSearchStatusDto(SearchStatusDto searchStatusDto);
}
