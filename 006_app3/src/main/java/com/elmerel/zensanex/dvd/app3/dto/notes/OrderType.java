package com.elmerel.zensanex.dvd.app3.dto.notes;

/**
 * Kind of order of the notes list, stored by its name.
 */
public enum OrderType {
	/**
	 * This is the only kind. fromString accepts "normal" in any case and throws for everything
	 * else.
	 */
	NORMAL("NORMAL");

	private final String value;

	OrderType(String value) {
		this.value = value;
	}

	/**
	 * Matching ignores case. A null or unknown value throws.
	 */
	public static OrderType fromString(final String value) {
		for (OrderType v : values()) {
			if (v.toString().equalsIgnoreCase(value)) {
				return v;
			}
		}
		throw new IllegalArgumentException(String.format("'%s' does not map to a OrderType", value));
	}

	@Override
	public String toString() {
		return value;
	}
}
