/*
 * Holds the message texts of a quiz info response. Jackson fills it from JSON, and the values are
 * read back through plain getters and setters that have no other logic. Every field carries
 * @JsonProperty, so Jackson binds it by its own field name even though the field is private.
 */
package com.elmerel.zensanex.dvd.app3.dto.superquiz;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InfoMessageOutputDto
{
    @JsonProperty
    private String ferme;

    @JsonProperty
    private String info1;

    @JsonProperty
    private String info2;

    @JsonProperty
    private String introduction;

    @JsonProperty
    private String pbtech1;

    @JsonProperty
    private String pbtech2;

    @JsonProperty
    private String perdu;

    @JsonProperty
    private String refus;

    @JsonProperty
    private String reglement;

    @JsonProperty
    private String rgpd;

    /**
     * Starts as an empty string rather than null, so the getter still returns "" when the JSON has
     * no "gagne" property. An explicit JSON null replaces it with null. Every other field here
     * stays null when its property is absent.
     */
    @JsonProperty
    private String gagne = "";

    public String getFerme()
    {
        return ferme;
    }

    public void setFerme ( String ferme )
    {
        this.ferme = ferme;
    }

    public String getInfo1()
    {
        return info1;
    }

    public void setInfo1 ( String info1 )
    {
        this.info1 = info1;
    }

    public String getInfo2()
    {
        return info2;
    }

    public void setInfo2 ( String info2 )
    {
        this.info2 = info2;
    }

    public String getIntroduction()
    {
        return introduction;
    }

    public void setIntroduction ( String introduction )
    {
        this.introduction = introduction;
    }

    public String getPbtech1()
    {
        return pbtech1;
    }

    public void setPbtech1 ( String pbtech1 )
    {
        this.pbtech1 = pbtech1;
    }

    public String getPerdu()
    {
        return perdu;
    }

    public void setPerdu ( String perdu )
    {
        this.perdu = perdu;
    }

    public String getRefus()
    {
        return refus;
    }

    public void setRefus ( String refus )
    {
        this.refus = refus;
    }

    public String getReglement()
    {
        return reglement;
    }

    public void setReglement ( String reglement )
    {
        this.reglement = reglement;
    }

    public String getRgpd()
    {
        return rgpd;
    }

    public void setRgpd ( String rgpd )
    {
        this.rgpd = rgpd;
    }

    /**
     * The order of the accessors has no effect on binding, because Jackson matches by property
     * name.
     */
    public String getPbtech2()
    {
        return pbtech2;
    }

    public void setPbtech2 ( String pbtech2 )
    {
        this.pbtech2 = pbtech2;
    }

    /**
     * Returns "" unless a setter or Jackson has assigned another value, null included.
     */
    public String getGagne ()
    {
        return gagne;
    }

    public void setGagne ( String gagne )
    {
        this.gagne = gagne;
    }

}
