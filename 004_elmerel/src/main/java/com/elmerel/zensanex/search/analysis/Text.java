package com.elmerel.zensanex.search.analysis;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Normalizer;

public class Text {

    /**
     * Replaces the four ligatures with letter pairs, since NFKD leaves them whole, then decomposes
     * with NFKD and keeps only letters, digits and space characters, so accent marks and
     * punctuation vanish. Whitespace runs become one space and ends are trimmed; for example,
     * "Élan-vital" becomes "Elanvital".
     */
    public static String normalize(String s) {
        s = s.replaceAll("\\u0152", "OE"); // Œ
        s = s.replaceAll("\\u0153", "oe"); //œ
        s = s.replaceAll("\\u00C6", "AE"); // Æ
        s = s.replaceAll("\\u00E6", "ae"); // æ
        Normalizer.Mode mode = Normalizer.NFKD;
        Normalizer n = new Normalizer(s, mode, 0);
        int cp;
        StringBuffer r = new StringBuffer();
        while ((cp = n.next()) != Normalizer.DONE) {
            if (UCharacter.isLetterOrDigit(cp)) {
                 r.append(UCharacter.toString(cp));
            }
            if (UCharacter.isSpaceChar(cp)) {
                r.append(" ");
            }
        }
        return (r.toString()).trim().replaceAll("\\s+", " ");
    }

    /**
     * Applies only the ligature replacement, without normalization or character filtering.
     */
    public static String baseReplace(String s) {
        s = s.replaceAll("\\u0152", "OE"); // Œ
        s = s.replaceAll("\\u0153", "oe"); //œ
        s = s.replaceAll("\\u00C6", "AE"); // Æ
        s = s.replaceAll("\\u00E6", "ae"); // æ
        return s;
    }
}
