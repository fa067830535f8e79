package com.elmerel.zensanex.dvd.app3.dto.notes;

/**
 * Direction of the notes list order, stored by its name.
 */
public enum OrderDirection {
	ASC("ASC"),
	DESC("DESC");

	private final String value;

	OrderDirection(String value) {
		this.value = value;
	}

	/**
	 * Matching ignores case. A null or unknown value throws.
	 */
	public static OrderDirection fromString(final String value) {
		for (OrderDirection v : values()) {
			// Matching uses toString(), which returns value. Changing a value changes both the
			// texts that parse and how the direction is stored.
			if (v.toString().equalsIgnoreCase(value)) {
				return v;
			}
		}
		throw new IllegalArgumentException(String.format("'%s' does not map to a OrderDirection", value));
	}

	@Override
	public String toString() {
		return value;
	}
}
