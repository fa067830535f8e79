package com.elmerel.search2.core;

import java.util.Collections;
import java.util.List;

/**
 * GenericHitList over a list holding the window of hits that starts at a given rank.
 */
public class GenericListHitList<T> implements GenericHitList<T> {

	private final List<T> _hits;
	private final int _offset;
	private final int _totalHitCount;

	/**
	 * A list holding every hit.
	 */
	public GenericListHitList(List<T> hits) {
		this(hits, 0, hits.size());
	}

	public GenericListHitList(List<T> hits, int offset, int totalHitCount) {
		_hits = hits;
		// Rank of the list's first element. The list is held as given, not copied.
		_offset = offset;
		_totalHitCount = totalHitCount;
	}

	public int getTotalHitCount() {
		return _totalHitCount;
	}

	public int getWindowSize() {
		return _hits.size();
	}

	public T getHit(int index) {
		// With offset 20, getHit(20) is list element 0. Ranks outside the window throw
		// IndexOutOfBoundsException.
		return _hits.get(index - _offset);
	}

	public List<T> getHitsAsList() {
		return Collections.unmodifiableList(_hits);
	}
}
