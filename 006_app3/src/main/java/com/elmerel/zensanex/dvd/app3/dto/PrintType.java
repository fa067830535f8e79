package com.elmerel.zensanex.dvd.app3.dto;

/**
 * Print mode chosen in the page: normal text or extra-large (XXL) text.
 */
public enum PrintType {
	NORMAL(0),
	XXL(1);

	private final int id;

	PrintType(int id) {
		this.id = id;
	}

	/**
	 * An unknown id throws.
	 */
	public static PrintType fromId(int id) {
		for (PrintType v : values()) {
			if (v.id == id) {
				return v;
			}
		}
		throw new IllegalArgumentException(String.format("'%d' does not map to a PrintType", id));
	}
}
