package com.elmerel.entities;

/**
 * Tells a BritannicaEntityResolver where the entity sets named by public and system ids are.
 * This default knows none; subclasses map the ids their documents use.
 */
public class DefaultEntityResolverHelper {

	/**
	 * @return the name of the entity file, a resource beside this package or a URL; null if
	 *         unknown
	 */
	public String findEntityLocation(String publicId, String systemId) {
		// Always null, so a resolver with this helper leaves every entity to the parser.
		return null;
	}
}
