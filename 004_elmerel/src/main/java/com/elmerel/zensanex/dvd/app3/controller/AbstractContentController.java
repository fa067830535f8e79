/*
 * Holds one ResourceTransformer for subclasses; only subclasses can set it, and it stays null
 * until they do.
 */
package com.elmerel.zensanex.dvd.app3.controller;

import com.elmerel.xml.transform.ResourceTransformer;

public class AbstractContentController {
    private ResourceTransformer _transformer = null;

    protected void setTransformer(ResourceTransformer transformer) {
        this._transformer = transformer;
    }

    public ResourceTransformer getTransformer() {
        return _transformer;
    }

}
