package com.elmerel.zensanex.util.xml;

import com.elmerel.xml.transform.ConfigurableResourceTransformer;

import java.util.Map;

/**
 * A ConfigurableResourceTransformer, extended to support a default model.
 *
 */
public class SimpleResourceTransformer extends ConfigurableResourceTransformer {
    
    /**
     * Null until setDefaultModel is called. The map is stored as given, so later changes the
     * caller makes to it are visible through getDefaultModel.
     */
    private Map<String,Object> _defaultModel;

    /**
     * @param isUseCache Cache flag passed on to ConfigurableResourceTransformer.
     */
    public SimpleResourceTransformer(boolean isUseCache) {
        // Each transformer creates its own SimpleEntityResolver, so entity lookup always uses the
        // EU and ISO mapping in SimpleEntityResolverHelper.
        super(new SimpleEntityResolver(), isUseCache);
    }

    public void setDefaultModel(Map<String,Object> defaultModel) {
        _defaultModel =  defaultModel;
    }

    public Map<String,Object> getDefaultModel() {
        return _defaultModel;
    }
}
