/*
 * Orders files by name length, shortest first, and breaks ties by name ignoring case, so b9.png
 * sorts before a10.png.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import java.io.File;
import java.util.Comparator;

class NameLengthComparator implements Comparator<File> {

    public int compare(File firstFile, File secondFile) {
        int comp = firstFile.getName().length() - secondFile.getName().length();
        if (comp != 0)
            return comp ;
        return firstFile.getName().compareToIgnoreCase(secondFile.getName());
    }
}
