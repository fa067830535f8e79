/*
 * Declares the article operations used by the application. It loads an article's content, table of
 * contents, title, similarity text and media list by nref. It keeps a read-later list that can be
 * read, added to, removed from, queried and cleared. It also checks whether an article has a note,
 * and fetches carousel entries: all of them, one group by id, or the current group with optional
 * reinitialization.
 */
package com.elmerel.zensanex.dvd.app3.service;

import com.elmerel.zensanex.dvd.app3.dto.ArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleMediaDto;
import com.elmerel.zensanex.dvd.app3.dto.CarouselOutputDto;
import com.elmerel.zensanex.dvd.app3.dto.ReadLaterStateDto;

import java.util.List;

public interface ArticleContentService {

    public ArticleDto getContent(String nref)
            throws Exception;

    public String getToc(String nref)
            throws Exception;

    public String getArticleTitle(String nref);

    public String getArticleSimilarity(String nref);

    List<ArticleMediaDto> getArticleMedias(String nref);

    ReadLaterStateDto getReadLater();

    ReadLaterStateDto saveIntoReadLaterList(String nref, String title);

    ReadLaterStateDto deleteArticleFromReadLater(String nref);

    Boolean isArticleInReadLater(String nref);

    void clearReadLater();

    CarouselOutputDto getCarousel(Boolean reinit);

    Boolean isArticleHasNote(String nref);

    CarouselOutputDto getAllCarousel();

    CarouselOutputDto getCarouselByGroupId(int groupId);

    List<Integer> getCarouselAllGroupIds();
}
