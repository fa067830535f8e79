/*
 * Carries an nref and an article title; @JsonProperty lets Jackson read and write both private
 * fields under their own names.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TestingModeCulturalEventArticleOfTheDay {

	@JsonProperty
	private String nref;
	
	@JsonProperty
	private String articleTitle;

	
	
	public String getNref() {
		return nref;
	}

	public void setNref(String nref) {
		this.nref = nref;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	
	
	
	
}
