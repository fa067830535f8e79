/*
 * A Spring-managed transformer that builds its parent with the EU entity resolver and holds a
 * mutable default model map, which starts empty.
 */
package com.elmerel.zensanex.dvd.app3.util.data.xml;

import com.elmerel.xml.transform.ConfigurableResourceTransformer;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class SimpleResourceTransformer extends ConfigurableResourceTransformer {
	
	private Map<String, Object> defaultModel;
	
	public SimpleResourceTransformer() {
		super(new SimpleEntityResolver(), true);
		this.defaultModel = new HashMap<>();
	}

	public Map<String, Object> getDefaultModel() {
		return defaultModel;
	}

	/**
	 * This replaces the map reference, and the getter returns the held map itself, so callers can
	 * change it in place.
	 */
	public void setDefaultModel(Map<String, Object> defaultModel) {
		this.defaultModel = defaultModel;
	}

}
