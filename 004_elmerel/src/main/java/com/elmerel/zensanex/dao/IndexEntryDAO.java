/*
 * Declares a single lookup of an IndexEntry by its napp number.
 */
package com.elmerel.zensanex.dao;

public interface IndexEntryDAO {
	IndexEntry getEuIndexes(int napp);
}
