/*
 * Reduces text to a search-ready form: ligatures are spelled out, accents are dropped, separators
 * become single spaces, and only letters, digits and the wildcards * and ? are kept.
 */
package com.elmerel.zensanex.search.eusearchengine.util;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Normalizer;
import com.ibm.icu.text.Transliterator;

/**
 * @description Cette classe normalise une expression : elle décompose les
 * ligatures, supprime les accents et la ponctuation, et ne conserve que les
 * lettres, les chiffres, les jokers (* et ?) et les espaces.
 *
 */
public class Text {

    static Transliterator accentsconverter =
            Transliterator.getInstance("NFD; [:Nonspacing Mark:] Remove; NFC;");

    public static String normalize(String s) {

        String r = s;

        // NFKD does not split these ligatures, so they are replaced by their letter pairs before
        // normalizing, e.g. "Œuvre" becomes "OEuvre".
        r = r.replaceAll("\\u0152", "OE");
        r = r.replaceAll("\\u0153", "oe");
        r = r.replaceAll("\\u00C6", "AE");
        r = r.replaceAll("\\u00E6", "ae");
        r = r.replaceAll("\u00c5\u0093", "oe");
        r = r.replaceAll("\u00c5\u0092", "OE");
        // NFKD splits an accented letter into its base letter and a combining mark; the mark is
        // neither a letter nor a digit, so the loop drops it, e.g. "crème" gives "creme".
        Normalizer n = new Normalizer(r, Normalizer.NFKD, 0);
        StringBuffer b = new StringBuffer();
        int cp;
        while ((cp = n.next()) != Normalizer.DONE) {
            if (UCharacter.isLetterOrDigit(cp)) {
                b.append(UCharacter.toString(cp));
            }
            if (UCharacter.toString(cp).equals("-")) {
                b.append(" ");
            }
            if (UCharacter.toString(cp).equals("'")) {
                b.append(" ");
            }
            // A right single quotation mark separates words the same way as an apostrophe.
            if (UCharacter.toString(cp).equals("\u00e2\u0080\u0099") || cp == 0x2019) {
                b.append(" ");
            }
            if (UCharacter.toString(cp).equals("*")) {
                b.append("*");
            }
            if (UCharacter.toString(cp).equals("?")) {
                b.append("?");
            }
            if (UCharacter.isSpaceChar(cp) || UCharacter.isWhitespace(cp)) {
                b.append(" ");
            }
        }

        // Trims the ends and collapses runs of spaces, so "Café - crème" gives "Cafe creme".
        return (b.toString().trim()).replaceAll("\\s+", " ");

    }
}
