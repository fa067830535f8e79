/*
 * Declares bibliography queries: lookup lists of periods, topics and authors, a search that takes
 * a request object and returns a response object, and detail retrieval for one id.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioDetailsDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioPeriodDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioTopicDto;

import java.util.List;

public interface BiblioDao
{
	public List<BiblioPeriodDto> getPeriods();

	public List<BiblioTopicDto> getTopics();

	public List<BiblioAuthorDto> getAuthors();

	public BiblioSearchResponseDto search(BiblioSearchRequestDto biblioSearchRequest);

	public BiblioDetailsDto getBiblioDetails(String id);
}
