/*
 * Pairs an nref with a title; @JsonProperty exposes both private fields to Jackson under their
 * field names.
 */
package com.elmerel.zensanex.dvd.app3.dto.notes;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ArticleTitleDto {
	
	@JsonProperty
	private String nref;
	
	@JsonProperty
	private String title;

	public String getNref() {
		return nref;
	}

	public void setNref(String nref) {
		this.nref = nref;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	
}
