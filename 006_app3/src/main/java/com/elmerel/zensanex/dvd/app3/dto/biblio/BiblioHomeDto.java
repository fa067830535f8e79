/*
 * Pairs a reference with an idmed value and defines equality on both. equals uses getClass, so a
 * subclass instance never equals a BiblioHomeDto; two instances with both fields null are equal,
 * and hashCode follows the same two fields.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import java.util.Objects;

public class BiblioHomeDto {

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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BiblioHomeDto that = (BiblioHomeDto) o;
        return Objects.equals(nref, that.nref) && Objects.equals(idmed, that.idmed);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nref, idmed);
    }
}
