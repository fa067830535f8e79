package com.elmerel.zensanex.search.eusearchengine.util;

import com.elmerel.zensanex.search.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Hashtable;

import org.apache.log4j.Category;

/**
 *
 * Cette classe contruit en mémoire un index pour les variantes dérivatives. Ces
 * variantes sont stockées dans la variable statique _hashtable. L'index contruit
 * permet de retrouver le mot d'origine d'une variante (JEU pour JEUX, VEAU pour
 * VEAUX). Si on ne trouve pas de correspondance, les mots restent inchangés.
 */
public class FlexList {

    public static Hashtable<String, String> _hashtable;
    static Category _LOG = Category.getInstance(FlexList.class);

    public FlexList() {

        try {
            // The table is static and shared by every instance, so only the first construction
            // loads it. stem() needs a FlexList to have been built first, otherwise the table is
            // null.
            if (_hashtable == null) {
                load(Constants.FLEX_RESOURCE);
            }
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
    }
    /**
     *
     * Dans une chaine de caractères contenant un ou plusieurs mots, les
     * variantes dérivatives retrouvées dans l'index construit en memoire par
     * l'instance d'une classe, sont substitués par leurs mots origines comme
     * dans l'exemple suivant. soit l'expression : JEUX demandera probablement un
     * JEU, VEAUX prouveront tous des VEAU
     *
     * après transformation : JEU demandera probablement un JEU VEAU prouveront
     * tous des VEAU
     * @param s : EXPRESSION
     * @return :EXPRESSION_APRES_TRANSFORMATION
     */
    public static String stem(String s) {
        String res = new String();
        String word = new String();
        String[] words = Text.normalize(s).split(" ");
        for (int i = 0; i != words.length; i++) {
            word = words[i];
            // A word not in the table is kept as is.
            String flex = _hashtable.get(word);
            if (flex == null) {
                res += word + " ";
            } else {
                res += flex + " ";
            }
        }

        // Removes the trailing space added after the last word; an input with no letters yields an
        // empty string.
        return res.trim();
    }

    /**
     * @param rep : le chemin de la ressource contenant le fichier des flexions
     * @throws Exception
     */
    public void load(String rep) throws Exception {
        InputStream is = getClass().getResourceAsStream(rep);
        File file = new File(rep);
        // The table is replaced before reading. If the resource is missing it stays empty, and
        // stem() then returns its words unchanged.
        _hashtable = new Hashtable<>();
        if (is != null) {
            Charset charset = Charset.forName(Constants.CHARSET);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
            String line;
            while ((line = br.readLine()) != null) {
                // chaque ligne contient le mot original puis les variantes dérivatives correspondantes,
                //séparés par une tabulation
                String[] words = line.split("\t");
                // A line is kept only if its base word has no space and at least one variant
                // follows it. The loop starts at 0, so the base word also maps to itself. A
                // variant listed on several lines keeps the last base word read.
                if (!words[0].contains(" ") && (words.length > 1)) {
                    for (int i = 0; i != words.length; i++) {
                        // Keys and values are normalized the same way stem() normalizes its input,
                        // so lookups compare like with like.
                        _hashtable.put(Text.normalize(words[i]), Text.normalize(words[0]));
                    }
                }
            }
        } else {
            _LOG.error("Cannot find " + rep + " classpath");
        }

    }
}
