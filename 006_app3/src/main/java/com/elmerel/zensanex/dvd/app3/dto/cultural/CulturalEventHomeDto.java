/*
 * Holds an nref and an idmed string with value equality, so two instances holding the same pair,
 * nulls included, are equal and hash alike.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import java.util.Objects;

public class CulturalEventHomeDto {
	
	private String nref;
	private String idmed;
	
	public String getNref() {
		return nref;
	}
	public void setNref(String nref) {
		this.nref = nref;
	}
	public String getIdmed() {
		return idmed;
	}
	public void setIdmed(String idmed) {
		this.idmed = idmed;
	}
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// Comparing getClass() instead of using instanceof keeps a subclass instance from ever
		// equaling this class.
		if (o == null || getClass() != o.getClass()) return false;
		final CulturalEventHomeDto that = (CulturalEventHomeDto) o;
		return Objects.equals(nref, that.nref) && Objects.equals(idmed, that.idmed);
	}
	@Override
	public int hashCode() {
		return Objects.hash(nref, idmed);
	}
	
	
}
