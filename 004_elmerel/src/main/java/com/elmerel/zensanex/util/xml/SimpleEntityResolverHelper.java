/*
 * Maps the public or system identifier of an external entity to the file name of an entity set, as
 * the helper behind the resolver in the same package. findEntityLocation checks the system
 * identifier first, then walks a fixed chain of exact public-identifier matches and returns the
 * first hit, or null. The class holds no mutable state; its only fields are string constants.
 */
package com.elmerel.zensanex.util.xml;

import com.elmerel.entities.DefaultEntityResolverHelper;

/**
 * A helper class for the BritannicaEntityResolver. This implementation
 * handles only EUchars.ent, the EU entity sets and the ISO character entities.
 *
 */
public class SimpleEntityResolverHelper extends DefaultEntityResolverHelper {

    /**
     * Only a system id equal to this exact string selects the combined entity file; every other
     * lookup depends on the public id.
     */
    private static final String EU_ENTITIES_SYSTEM_ID =
        "http://www.elmerel.com/entities/eu/default";
    /**
     * These public ids are public so other code can write declarations this helper will recognise;
     * each must match the incoming public id character for character, since equals is
     * case-sensitive and does no trimming.
     */
    public static final String EU_PHONETICS =
        "-//EU 1995//ENTITIES Phonetique//EN";
    public static final String EU_VECTEURS =
        "-//EU 1995//ENTITIES Vecteurs//EN";
    public static final String EU_DIACRITICS =
        "-//EU 1995//ENTITIES Diacritics//EN";
    public static final String EU_SPECIAL =
        "-//EU 1995//ENTITIES Special//EN";
    public static final String EU_MISC =
        "-//EU 1995//ENTITIES Miscelaneous//EN";
    public static final String EU_AMSA =
        "-//EU 1995//ENTITIES Amsa//EN";
    public static final String EU_AMSB =
        "-//EU 1995//ENTITIES Amsb//EN";
    public static final String EU_AMSC =
        "-//EU 1995//ENTITIES Amsc//EN";
    public static final String EU_AMSN =
        "-//EU 1995//ENTITIES Amsn//EN";
    public static final String EU_AMSO =
        "-//EU 1995//ENTITIES Amso//EN";
    public static final String EU_AMSR =
        "-//EU 1995//ENTITIES Amsr//EN";
    public static final String EU_BOX =
        "-//EU 1995//ENTITIES Box//EN";
    public static final String EU_CYR1 =
        "-//EU 1995//ENTITIES Cyr1//EN";
    public static final String EU_CYR2 =
        "-//EU 1995//ENTITIES Cyr2//EN";
    public static final String EU_DIA =
        "-//EU 1995//ENTITIES Dia//EN";
    public static final String EU_GRK1 =
        "-//EU 1995//ENTITIES Grk1//EN";
    public static final String EU_GRK2 =
        "-//EU 1995//ENTITIES Grk2//EN";
    public static final String EU_GRK3 =
        "-//EU 1995//ENTITIES Grk3//EN";
    public static final String EU_GRK4 =
        "-//EU 1995//ENTITIES Grk4//EN";
    public static final String EU_LAT1 =
        "-//EU 1995//ENTITIES Lat1//EN";
    public static final String EU_LAT2 =
        "-//EU 1995//ENTITIES Lat2//EN";
    public static final String EU_NUM =
        "-//EU 1995//ENTITIES Num//EN";
    public static final String EU_PUB =
        "-//EU 1995//ENTITIES Pub//EN";
    public static final String EU_TECH =
        "-//EU 1995//ENTITIES Tech//EN";

    /**
     * Finds a resource on a corresponding public and system id.
     *
     * @param publicId A public id string.
     * @param systemId A system id string.
     *
     * @return A string that implies the location of the resource (URL, resource path, etc).
     */
    public String findEntityLocation(String publicId, String systemId) {
        // The system id wins over the public id: a request with this system id gets EUchars.ent
        // whatever its public id, so the public-id chain below is reached only when the system id
        // differs.
        if (systemId.equals(EU_ENTITIES_SYSTEM_ID))
            return "EUchars.ent";
        else if (publicId.equals(EU_PHONETICS)) {
            // The five EU-specific sets map to upper-case names of the form EU-*-XML.ENT, unlike
            // the later branches.
            return "EU-PHON-XML.ENT";
        }
        else if (publicId.equals(EU_VECTEURS)) {
            return "EU-VECT-XML.ENT";
        }
        else if (publicId.equals(EU_DIACRITICS)) {
            return "EU-DIA-XML.ENT";
        }
        else if (publicId.equals(EU_SPECIAL)) {
            return "EU-SPEC-XML.ENT";
        }
        else if (publicId.equals(EU_MISC)) {
            return "EU-MISC-XML.ENT";
        }
        else if (publicId.equals(EU_AMSA)) {
            // From here each public id maps to a lower-case iso-*.ent file; for example "-//EU
            // 1995//ENTITIES Amsa//EN" yields "iso-amsa.ent".
            return "iso-amsa.ent";
        }
        else if (publicId.equals(EU_AMSB)) {
            return "iso-amsb.ent";
        }
        else if (publicId.equals(EU_AMSC)) {
            return "iso-amsc.ent";
        }
        else if (publicId.equals(EU_AMSN)) {
            return "iso-amsn.ent";
        }
        else if (publicId.equals(EU_AMSO)) {
            return "iso-amso.ent";
        }
        else if (publicId.equals(EU_AMSR)) {
            return "iso-amsr.ent";
        }
        else if (publicId.equals(EU_BOX)) {
            return "iso-box.ent";
        }
        else if (publicId.equals(EU_CYR1)) {
            return "iso-cyr1.ent";
        }
        else if (publicId.equals(EU_CYR2)) {
            // This branch returns the file name of the second Cyrillic set.
            return "iso-cyr2.ent";
        }
        else if (publicId.equals(EU_DIA)) {
            return "iso-dia.ent";
        }
        else if (publicId.equals(EU_GRK1)) {
            return "iso-grk1.ent";
        }
        else if (publicId.equals(EU_GRK2)) {
            return "iso-grk2.ent";
        }
        else if (publicId.equals(EU_GRK3)) {
            return "iso-grk3.ent";
        }
        else if (publicId.equals(EU_GRK4)) {
            return "iso-grk4.ent";
        }
        else if (publicId.equals(EU_LAT1)) {
            // Branch order does not change the result, because each constant is a distinct string
            // and at most one can equal the public id.
            return "iso-lat1.ent";
        }
        else if (publicId.equals(EU_LAT2)) {
            return "iso-lat2.ent";
        }
        else if (publicId.equals(EU_NUM)) {
            return "iso-num.ent";
        }
        else if (publicId.equals(EU_PUB)) {
            return "iso-pub.ent";
        }
        else if (publicId.equals(EU_TECH)) {
            return "iso-tech.ent";
        }
        // Null is returned when neither the system id nor any listed public id matched, so callers
        // must handle a null location for every other entity.
        return null;
    }
}
