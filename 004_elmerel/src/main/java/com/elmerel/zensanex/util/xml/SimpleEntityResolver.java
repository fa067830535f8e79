package com.elmerel.zensanex.util.xml;

import com.elmerel.entities.BritannicaEntityResolver;

/**
 * A simple entity resolver that uses SimpleEntityResolverHelper as
 * a resolver helper
 */
public class SimpleEntityResolver extends BritannicaEntityResolver {

    public SimpleEntityResolver() {
        // Every resolver built here gets its own new helper instance, so resolution follows
        // SimpleEntityResolverHelper's fixed mapping.
        super(new SimpleEntityResolverHelper());
    }
}
