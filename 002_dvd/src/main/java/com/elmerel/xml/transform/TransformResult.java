package com.elmerel.xml.transform;

/**
 * The text produced by one transform.
 */
public class TransformResult {

	private final String _result;

	/**
	 * The whole output of one transform, collected in memory.
	 */
	public TransformResult(String result) {
		_result = result;
	}

	public String getResult() {
		return _result;
	}
}
