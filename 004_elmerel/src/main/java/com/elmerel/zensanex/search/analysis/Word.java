package com.elmerel.zensanex.search.analysis;

import java.util.Vector;

/**
 * Simple class for keeping words and their inflected forms.
 *
 */
public class Word {
	/**
	 * Starts with an empty list of forms; duplicates are allowed and the order of adding is kept.
	 */
	public Word(String word) {
		_word = word;
		_forms = new Vector<String>();
	}
	
	public void addForm(String form) {
		_forms.add(form);
	}
	
	/**
	 * Returns the list that is stored inside, not a copy.
	 */
	public Vector<String> getForms() {
		return _forms;
	}
	
	public String getWord() {
		return _word;
	}
	private String _word;	
	private Vector<String> _forms;
}
