/*
 * Contract for the home-page pools: image ids, plus cultural event and bibliography articles
 * listed in full or found by nref.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioHomeDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventHomeDto;

import java.util.List;

public interface HomeDataDao {
    List<String> getAllImages();

    List<CulturalEventHomeDto> getAllCulturalEventHome();

    List<BiblioHomeDto> getAllBiblioHomeRecords();

    BiblioHomeDto findBiblioHomeByArticle(String nref);

    CulturalEventHomeDto findCulturalEventHomeByArticle(String nref);
}
