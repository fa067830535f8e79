package com.elmerel.zensanex.dvd.app3.util.data.xml;

import com.elmerel.entities.BritannicaEntityResolver;

/**
 * 
 * This class obtains the entity definitions needed for the parsing of character entities.
 *
 */
public class SimpleEntityResolver extends BritannicaEntityResolver {
	
	/**
	 * Every parser built with this resolver resolves entity references through the helper's name
	 * lookup.
	 */
	public SimpleEntityResolver() {
		super(new SimpleEntityResolverHelper());
	}

}
