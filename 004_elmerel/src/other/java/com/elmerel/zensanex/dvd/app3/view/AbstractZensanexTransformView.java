/*
 * Adds a fixed XML declaration and DOCTYPE to the caller's XML before handing it to the base
 * transform. The DOCTYPE pulls in an external entity set. The two-argument transform always adds
 * the prefix. A null parameter map is replaced with an empty one.
 */
package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

/**
 * AbstractZensanexTransformView.java
 */
public abstract class AbstractZensanexTransformView extends AbstractTransformView {

	/**
	 * Built once in the static block. It ends in "]>" with no newline, so the caller's XML follows
	 * the DOCTYPE directly.
	 */
	private final static String XML_PREFIX;
	
	static {
		// setup the prefix
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<!DOCTYPE article [\n");
		xml.append("<!ENTITY % eu SYSTEM \"http://www.publisher.example/entities/eu/default\">\n");
		xml.append("%eu;\n");
		xml.append("]>");	
		XML_PREFIX = xml.toString();
	}
	
	public AbstractZensanexTransformView(SimpleResourceTransformer transformer,
			String xslPath) {
		super(transformer, xslPath);
	}

	@Override
	public TransformResult transform(String xml, Map params) 
	throws TransformerException {
		return transform(xml, params, true);
	}

	/**
	 * With prefix true, the XML must not carry its own XML declaration, because XML allows only
	 * one and only at the document start.
	 */
	public TransformResult transform(String xml, Map params, boolean prefix) 
	throws TransformerException{
		
		// if a null params object is provided create one
		if(params == null){
			params = new HashMap();
		}
		
		return super.transform((prefix ? XML_PREFIX : "") + xml, params);
	}
}
