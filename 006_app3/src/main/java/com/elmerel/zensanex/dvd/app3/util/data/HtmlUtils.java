package com.elmerel.zensanex.dvd.app3.util.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
/**
 * Only the first "<SUP>...</>" is changed to end with "</SUP>". The captured text is quoted, so a
 * '$' or '\' in it stays literal in the replaceFirst call.
 */
public static String fixNotClosedSupTag(String input) {
    String result = input;
    Pattern pattern = Pattern.compile("<SUP>(.+?)</>");
    Matcher matcher = pattern.matcher(result);

    if (matcher.find()) {
        result = result.replaceFirst("<SUP>(.+?)</>", "<SUP>" + Matcher.quoteReplacement(matcher.group(1)) + "</SUP>");
    }

    return result;
}

}
