/*
 * Reorders a list of article authors in place so that those whose id contains "E.U." come after
 * all others.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;

import java.util.Comparator;
import java.util.List;

public class AuthorUtil {
    private static Comparator<ArticleAuthorDto> authorComparator = (o1, o2) -> {
        // authors whose id contains "E.U." go last
        if (o1.getId().contains("E.U.") && !o2.getId().contains("E.U.")) {
            return 1;
        } else if (!o1.getId().contains("E.U.") && o2.getId().contains("E.U.")) {
            return -1;
        }
        return 0;
    };
    /**
     * List.sort is stable, so authors keep their original order within each group. A null id
     * throws.
     */
    public static void sortAuthors(List<ArticleAuthorDto> authorList){
        authorList.sort(authorComparator);
    }
}
