/*
 * Loads a tab-separated word list from the classpath into a table that maps each normalized
 * variant to its normalized base form. The first getInstance call creates the shared instance and
 * loads the table, and later calls return the same instance. A failed load is logged and leaves
 * the table empty or partly filled instead of throwing.
 */
package com.elmerel.zensanex.search.analysis;

import com.elmerel.zensanex.search.Constants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Hashtable;

import org.apache.log4j.Category;

public class FlexList {
	private static FlexList me = null;
	private Hashtable<String, String> _hashtable = new Hashtable<String, String>();
	private static final Category _LOG = Category.getInstance(FlexList.class);

	private FlexList() {
	}

	public static FlexList getInstance() {
		if (me == null) {
			me = new FlexList();
			try {
				me.load(Constants.FLEX_RESOURCE);
			} catch (Exception e) {
				_LOG.error(e.toString(), e);
			}
		}
		return me;
	}

	public boolean containsKey(String key) {
		return _hashtable.containsKey(key);
	}

	public String getValue(String key) {
		return _hashtable.get(key);
	}

	private void load(String rep) throws Exception {
		InputStream is = this.getClass().getResourceAsStream(rep);
		String line, key, value;
		if (is != null) {
			Charset charset = Charset.forName(Constants.CHARSET);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
			while ((line = br.readLine()) != null) {
				String[] words = line.split("\t");
				// Only lines whose first column has no space and that have at least one more
				// column are kept. For example, "base\tv1\tv2" maps both v1 and v2 to base, and a
				// later line overwrites any key that is repeated.
				if (!words[0].contains(" ") && words.length > 1) {
					// The index starts at 1 because column 0 holds the base form, which becomes
					// the value for every other column.
					for (int i = 1; i != words.length; i++) {
						key = Text.normalize(words[i]);
						value = Text.normalize(words[0]);
						_hashtable.put(key, value);
					}
				}
			}
		} else {
			_LOG.error("Cannot find " + rep + " classpath");
		}
	}

	@Override
	public String toString() {
		return _hashtable.toString();
	}
}
