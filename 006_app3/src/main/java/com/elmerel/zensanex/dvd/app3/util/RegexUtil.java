/*
 * Tests whether text starts with a search query, treating some accented letters as equal to their
 * plain form.
 */
package com.elmerel.zensanex.dvd.app3.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RegexUtil {

    final static Map<String, String> specialCharsMap = new HashMap<String, String>(){
        {
            put("e", "[eèéê]");
            put("u", "[uûù]");
            put("a", "[aàÂ]");
            put("o", "[oôÓ]");
            put("i", "[iÏ]");
            put("oe", "(oe|[Œ])");
        }
    };


    public static boolean basicMatch(String content, String query){
        // Characters other than letters and digits in the query are escaped, so "." or "(" match themselves.
        query ="^"+query.replaceAll("[^\\p{L}\\p{N}]", "\\\\$0")+".*";
        // Each key is used as a regex and replaced in the pattern, so "ete" becomes
        // "^[eèéê]t[eèéê].*". That also matches "Été" followed by any text, since case is ignored
        // and DOTALL lets .* span lines.
        for(String key : specialCharsMap.keySet()){
            query = query.replaceAll(key, specialCharsMap.get(key));
        }
        return Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(content).matches();
    }
}
