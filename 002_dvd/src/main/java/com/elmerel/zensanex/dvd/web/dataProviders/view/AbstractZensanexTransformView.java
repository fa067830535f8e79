/*
 * Base for views that run an XML string through an XSLT stylesheet found on the classpath. Every
 * public transform overload ends in one private method. That method escapes stray ampersands, puts
 * an empty map in place of null params, optionally prepends a DOCTYPE header declaring an external
 * entity set, and passes the stylesheet URL and the text to the injected
 * SimpleResourceTransformer. Subclasses fix their stylesheet in their constructor through
 * setXslPath.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.transform.TransformerException;

public abstract class AbstractZensanexTransformView {
	/**
	 * The header declares a DOCTYPE named article and pulls in an external parameter entity, so
	 * named entities used in the content are declared.
	 */
	private static final String XML_PREFIX;
	static {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<!DOCTYPE article [\n");
		xml.append("<!ENTITY % eu SYSTEM \"http://www.elmerel.com/entities/eu/default\">\n"); 
		xml.append("%eu;\n");
		xml.append("]>");	
		XML_PREFIX = xml.toString();
	}

	private String xslPath;

	@Inject
	private SimpleResourceTransformer resourceTransformer;

	public TransformResult transform(String xml, Map params) throws TransformerException {
		return transform(xml, params, true);
	}
	

	public TransformResult transform(String xml, Map params, boolean prefix) throws TransformerException {
		return transform(xml, params, prefix, xslPath);
	}

	/** Transforms with another stylesheet; the view's own stays set for its other callers. */
	public TransformResult transform(String xml, Map params, String otherXslPath) throws TransformerException {
		return transform(xml, params, true, otherXslPath.startsWith("/") ? otherXslPath : "/" + otherXslPath);
	}

	private TransformResult transform(String xml, Map params, boolean prefix, String xslPath) throws TransformerException {

		// Escapes '&' unless it already starts an entity of 2-7 alphanumerics ending in ';'.
		// "&eacute;" is kept, while "a & b" becomes "a &amp; b".
		xml = xml.replaceAll("&(?!#?[a-zA-Z0-9]{2,7};)", "&amp;");

		if (params == null)
			params = new HashMap();

		return doTransform((prefix ? XML_PREFIX : "") + xml, params, xslPath);
	}

	private TransformResult doTransform(String xml, Map params, String xslPath) throws TransformerException {
		// getResource resolves relative to this class's package unless the path starts with '/',
		// which is why setXslPath and the overload taking another path add a leading slash.
		URL xslUrl = this.getClass().getResource(xslPath);
		return this.resourceTransformer.transformXml(xslUrl, xml, params);

	}

	public void setXslPath(String xslPath) {
		this.xslPath = (xslPath.startsWith("/") ? xslPath : "/" + xslPath);
	}

	public String getXslPath() {
		return this.xslPath;
	}

}
