/*
 * Contract for a per-user log of what the home page showed: today's and the last recorded image,
 * cultural event article and bibliography article, plus saving each new choice.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioHomeDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventHomeDto;

public interface HomeDataLogDao {
    /**
     * userId scopes every lookup and every save to one user profile.
     */
    String findHomeImageOfTheDay(Integer userId);

    String findHomeLastImageOfTheDay(Integer userId);

    void saveHomeImageOfTheDay(String imageOfTheDayId, Integer userId);

    CulturalEventHomeDto findLastCulturalEventArticleOfTheDay(Integer userId);

    CulturalEventHomeDto findCulturalEventArticleOfTheDay(Integer userId);

    void saveCulturalEventArticleOfTheDay(CulturalEventHomeDto articleOfTheDay, Integer userId);

    BiblioHomeDto findBiblioArticleOfTheDay(Integer userId);

    BiblioHomeDto findLastBiblioArticleOfTheDay(Integer userId);

    void saveBiblioArticleOfTheDay(BiblioHomeDto articleOfTheDay, Integer userId);
}
