/*
 * Read-side contract for article data keyed by an nref string: existence, titles, XML content,
 * media, audio, chronology countries and bulk listings. ArticleDaoImpl implements it, partly with
 * raw row maps and partly with DTOs.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAudioDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.ArticleTitleDto;

import java.util.List;
import java.util.Map;

public interface ArticleDao {

    boolean articleExist(String nref);

    List<String> articleChronoCountries(String nref);

    List<Map<String, Object>> getAllArticleEntries();

    List<Map<String, Object>> getAllArticleEntriesForAlpha();

    ArticleDto getArticleXml(String nref);

    Integer getArticleMediaCount(String nref);

    List<Map<String, Object>> getArticleMedias(String nref);

    List<String> getMissedMediasList(String nref);

    String getArticleTitle(String nref);

    String getArticleAffinity(String nref);

    /**
     * Takes a list of nrefs, so one query can serve many articles at once.
     */
    List<Map<String, Object>> getArticleInfoByNrefs(List<String> nrefs);

    List<ArticleTitleDto> getArticleTitlesByNrefs(List<String> nrefs);

    ArticleAudioDto getArticleAudio(String nref);

}
