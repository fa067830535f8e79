package com.elmerel.search2.lucene.core.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.primitives.ArrayIntList;
import org.apache.commons.collections.primitives.IntList;
import org.apache.lucene.search.HitCollector;

/**
 * Keeps every document that scores, with its score. Subclasses may filter or reorder the ranked
 * list.
 */
public class BasicHitCollector extends HitCollector {

	private final Map<Integer, Float> _scores = new HashMap<Integer, Float>();

	public void collect(int doc, float score) {
		// Zero scores are dropped. A document collected twice keeps its last score.
		if (score > 0.0f)
			_scores.put(doc, score);
	}

	/**
	 * @return the documents found, best score first (equal scores in index order)
	 */
	public IntList getDocIdsByScore() {
		// Sorted anew on every call, since the map has no order.
		List<Map.Entry<Integer, Float>> hits = new ArrayList<Map.Entry<Integer, Float>>(_scores.entrySet());
		Collections.sort(hits, new Comparator<Map.Entry<Integer, Float>>() {
			public int compare(Map.Entry<Integer, Float> a, Map.Entry<Integer, Float> b) {
				int byScore = Float.compare(b.getValue(), a.getValue());
				// Scores {5: 0.8, 2: 0.8, 9: 1.2} give [9, 2, 5]: higher score first, and ties go
				// to the lower document id.
				return byScore != 0 ? byScore : a.getKey().compareTo(b.getKey());
			}
		});
		IntList docIds = new ArrayIntList(hits.size());
		for (Map.Entry<Integer, Float> hit : hits)
			docIds.add(hit.getKey());
		return docIds;
	}

	/**
	 * @return the document's score, 0 if it was not found
	 */
	public float getScoreForDocId(int docId) {
		Float score = _scores.get(docId);
		return score == null ? 0.0f : score;
	}
}
