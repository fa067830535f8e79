package com.elmerel.entities;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves external entities from the locations its helper gives: a name is looked up as a
 * resource of this package (where the entity sets are kept), anything else as a URL. Entities the
 * helper does not know are left to the parser.
 */
public class BritannicaEntityResolver implements EntityResolver {

	/**
	 * Never null-checked here, so a helper must always be given.
	 */
	private final DefaultEntityResolverHelper _helper;

	public BritannicaEntityResolver(DefaultEntityResolverHelper helper) {
		_helper = helper;
	}

	public InputSource resolveEntity(String publicId, String systemId) throws IOException {
		String location = _helper.findEntityLocation(publicId, systemId);
		// Null tells the parser to open the system id itself.
		if (location == null)
			return null;
		// A relative name resolves inside this class's package; a name starting with / resolves
		// from the class path root.
		URL url = BritannicaEntityResolver.class.getResource(location);
		if (url == null) {
			try {
				url = new URL(location);
			} catch (MalformedURLException e) {
				throw new IOException("entity set not found: " + location, e);
			}
		}
		InputSource source = new InputSource(url.openStream());
		source.setPublicId(publicId);
		// The resolved URL becomes the base for relative references inside the entity set.
		source.setSystemId(url.toExternalForm());
		return source;
	}
}
