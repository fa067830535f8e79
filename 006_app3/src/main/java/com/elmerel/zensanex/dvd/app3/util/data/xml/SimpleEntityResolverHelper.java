/*
 * Maps an external entity reference from a document's declarations to the file name of a
 * character-entity set, through findEntityLocation, which the superclass's resolver machinery
 * consults. Two kinds of key are recognized: one fixed system id and twenty-four public ids held
 * in the constants below. Each public id maps to exactly one file name, and anything unrecognized
 * yields null. The class keeps no state, so one instance can serve any number of lookups.
 */
package com.elmerel.zensanex.dvd.app3.util.data.xml;

import com.elmerel.entities.DefaultEntityResolverHelper;

/**
 * 
 * This class obtains the entity definitions needed for the parsing of character entities.
 *
 */
public class SimpleEntityResolverHelper extends DefaultEntityResolverHelper {

    /**
     * Each constant must match a document's public identifier character for character, since the
     * lookup below uses String.equals with no trimming or case folding. The first five map to
     * EU-prefixed files and the rest map to iso-prefixed files.
     */
    public static final String EU_PHONETICS =           "-//EU 1995//ENTITIES Phonetique//EN";
    public static final String EU_VECTEURS =            "-//EU 1995//ENTITIES Vecteurs//EN";
    public static final String EU_DIACRITICS =          "-//EU 1995//ENTITIES Diacritics//EN";
    public static final String EU_SPECIAL =             "-//EU 1995//ENTITIES Special//EN";
    public static final String EU_MISC =                "-//EU 1995//ENTITIES Miscelaneous//EN";
    public static final String EU_AMSA =                "-//EU 1995//ENTITIES Amsa//EN";
    public static final String EU_AMSB =                "-//EU 1995//ENTITIES Amsb//EN";
    public static final String EU_AMSC =                "-//EU 1995//ENTITIES Amsc//EN";
    public static final String EU_AMSN =                "-//EU 1995//ENTITIES Amsn//EN";
    public static final String EU_AMSO =                "-//EU 1995//ENTITIES Amso//EN";
    public static final String EU_AMSR =                "-//EU 1995//ENTITIES Amsr//EN";
    public static final String EU_BOX =                 "-//EU 1995//ENTITIES Box//EN";
    public static final String EU_CYR1 =                "-//EU 1995//ENTITIES Cyr1//EN";
    public static final String EU_CYR2 =                "-//EU 1995//ENTITIES Cyr2//EN";
    public static final String EU_DIA =                 "-//EU 1995//ENTITIES Dia//EN";
    public static final String EU_GRK1 =                "-//EU 1995//ENTITIES Grk1//EN";
    public static final String EU_GRK2 =                "-//EU 1995//ENTITIES Grk2//EN";
    public static final String EU_GRK3 =                "-//EU 1995//ENTITIES Grk3//EN";
    public static final String EU_GRK4 =                "-//EU 1995//ENTITIES Grk4//EN";
    public static final String EU_LAT1 =                "-//EU 1995//ENTITIES Lat1//EN";
    public static final String EU_LAT2 =                "-//EU 1995//ENTITIES Lat2//EN";
    public static final String EU_NUM =                 "-//EU 1995//ENTITIES Num//EN";
    public static final String EU_PUB =                 "-//EU 1995//ENTITIES Pub//EN";
    public static final String EU_TECH =                "-//EU 1995//ENTITIES Tech//EN";
    /**
     * This stays private because only findEntityLocation compares against it. A document that
     * declares this system id gets the combined EUchars.ent file whatever its public id.
     */
    private static final String EU_ENTITIES_SYSTEM_ID = "http://www.elmerel.com/entities/eu/default";
    
    @Override
    public String findEntityLocation(final String publicId, final String systemId) {
        /*
         * There are two different ways of referencing the entity containing the character definitions needed for parsing
         * markup. One uses a public id and the other uses a pseudo-system id that starts with a protocol. We return the
         * name of the entity if it is specified.
         */
        if (systemId.equals(EU_ENTITIES_SYSTEM_ID)) {
            // The system id is tested before any public id, so it takes precedence. systemId must
            // be non-null here, and publicId must be non-null whenever this first test fails,
            // because equals is called on each.
            return "EUchars.ent";
        } else if (publicId.equals(EU_PHONETICS)) {
            // Example: a declaration with public id "-//EU 1995//ENTITIES Phonetique//EN" fails
            // the system id test, matches EU_PHONETICS here and resolves to EU-PHON-XML.ENT. The
            // order of the public id branches does not matter because no two constants are equal.
            return "EU-PHON-XML.ENT";
        } else if (publicId.equals(EU_VECTEURS)) {
            return "EU-VECT-XML.ENT";
        } else if (publicId.equals(EU_DIACRITICS)) {
            return "EU-DIA-XML.ENT";
        } else if (publicId.equals(EU_SPECIAL)) {
            return "EU-SPEC-XML.ENT";
        } else if (publicId.equals(EU_MISC)) {
            return "EU-MISC-XML.ENT";
        } else if (publicId.equals(EU_AMSA)) {
            // From here on the names follow the iso-<set>.ent pattern, with the set taken in lower
            // case from the last part of the public id; for example, Grk1 gives iso-grk1.ent.
            return "iso-amsa.ent";
        } else if (publicId.equals(EU_AMSB)) {
            return "iso-amsb.ent";
        } else if (publicId.equals(EU_AMSC)) {
            return "iso-amsc.ent";
        } else if (publicId.equals(EU_AMSN)) {
            return "iso-amsn.ent";
        } else if (publicId.equals(EU_AMSO)) {
            return "iso-amso.ent";
        } else if (publicId.equals(EU_AMSR)) {
            return "iso-amsr.ent";
        } else if (publicId.equals(EU_BOX)) {
            return "iso-box.ent";
        } else if (publicId.equals(EU_CYR1)) {
            return "iso-cyr1.ent";
        } else if (publicId.equals(EU_CYR2)) {
            return "iso-cyr2.ent";
        } else if (publicId.equals(EU_DIA)) {
            return "iso-dia.ent";
        } else if (publicId.equals(EU_GRK1)) {
            return "iso-grk1.ent";
        } else if (publicId.equals(EU_GRK2)) {
            return "iso-grk2.ent";
        } else if (publicId.equals(EU_GRK3)) {
            return "iso-grk3.ent";
        } else if (publicId.equals(EU_GRK4)) {
            return "iso-grk4.ent";
        } else if (publicId.equals(EU_LAT1)) {
            return "iso-lat1.ent";
        } else if (publicId.equals(EU_LAT2)) {
            return "iso-lat2.ent";
        } else if (publicId.equals(EU_NUM)) {
            return "iso-num.ent";
        } else if (publicId.equals(EU_PUB)) {
            return "iso-pub.ent";
        } else if (publicId.equals(EU_TECH)) {
            return "iso-tech.ent";
        } else {
            // Null means this helper has no file for the reference, which includes an empty public
            // id paired with any system id other than the fixed one.
            return null;
        }

    }
}
