/*
 * Keeps one shared map from normalized inflected forms to normalized root forms, built on the
 * first getInstance call from the classpath resource named by Constants.FLEX_RESOURCE. Each line
 * is tab-separated, the first column the root and every further column an inflected form of it.
 * Lines with a single column, or whose root contains a space, are skipped. Load errors are logged
 * rather than thrown, and the instance is kept with whatever entries were read, so later calls do
 * not try loading again.
 */
package com.elmerel.zensanex.search.analysis;

import com.elmerel.zensanex.search.Constants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Hashtable;

import org.apache.log4j.Category;

/**
 * A List that matches all the inflected forms of a word(or phrase) with its root form.
 *
 */
public class FlexList {

    private static FlexList me = null;
    private Hashtable<String, String> _hashtable = new Hashtable<String, String>();

    private static final Category _LOG = Category.getInstance( FlexList.class );

    private FlexList() {
    }

    public static FlexList getInstance() {
    	if (me == null) {
    		me = new FlexList();

    		try {
    			// The instance is stored before loading, so even a failed load leaves a usable,
    			// possibly empty, list.
    			me.load(Constants.FLEX_RESOURCE);
    		} catch (Exception e) {
                _LOG.error(e.toString(), e);
    		}
    	}

        return me;
    }

    public boolean containsKey (String key) {
        return _hashtable.containsKey(key);
    }

    public String getValue(String key) {
        return _hashtable.get(key);
    }

    /**
     * Loads inflected form => root form pairs into memory
     *
     * @param rep Path of the "flex list"
     */
    private void load(String rep) throws Exception {
        String[] words;
        String line;
        String key, value;

        InputStream is = getClass().getResourceAsStream(rep);

        // A missing resource only logs an error, leaving the map empty so the stemmer returns
        // every word in its normalized form.
        if (is != null) {
            Charset charset = Charset.forName(Constants.CHARSET);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));

            while ( (line = br.readLine()) != null) {
                words = line.split("\t");
                // The space check runs on the raw root before normalization; a line like go, went,
                // gone maps went and gone to go.
                if(!words[0].contains(" ") && words.length > 1) {
                    for (int i = 1; i != words.length; i++) {
                        key = Text.normalize(words[i]);
                        value = Text.normalize(words[0]);
                        if (_LOG.isDebugEnabled ()) {
                            _LOG.debug ("adding - " + key + ":" + value);
                        }
                        // A form listed under several roots keeps the root from the last line that
                        // names it.
                        _hashtable.put(key,value);
                    }
                }
            }
        } else {
            _LOG.error("Cannot find " + rep + " classpath");
        }
    }

    public String toString () {
        return _hashtable.toString();
    }
}
