package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The two arrays are paired by index and must keep the same length and order.
     */
    private static final String[] ligatures = new String[] {"œ", "Œ", "æ", "Æ"};
    private static final String[] replacements = new String[] {"oe", "Oe", "ae", "Ae"};


    public static String fullNormalization(String target) {
        // Accents are removed before ligatures are replaced, and the ligature characters carry no
        // combining marks, so both orders give the same result.
        target = deAccent(target);
        target = replaceLigatures(target);
        return target;
    }

    public static String replaceLigatures(String target) {
        for (int i = 0; i < ligatures.length; i++) {
            // Throws NullPointerException if target is null.
            target = target.replace(ligatures[i], replacements[i]);
        }
        return target;
    }

    /**
     * Supprime les accents : la chaîne est décomposée (NFD), chaque caractère accentué devenant
     * un caractère de base suivi de marques diacritiques, puis ces marques sont retirées, ce qui
     * permet une comparaison sans accents.
     * 
     * @param text texte à traiter
     * @return le texte sans accents
     */
    public static String deAccent(String text) {
        String nfdNormalizedString = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }
}
