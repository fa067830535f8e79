package com.elmerel.search2.core;

import java.util.List;

/**
 * The hits of one search: a window of them, and how many there were in all.
 */
public interface GenericHitList<T> {

	/**
	 * Counts every hit, so it may exceed getWindowSize.
	 */
	int getTotalHitCount();

	int getWindowSize();

	/**
	 * @param index the hit's rank in the whole result
	 */
	T getHit(int index);

	/**
	 * @return the hits of the window, in rank order
	 */
	List<T> getHitsAsList();
}
