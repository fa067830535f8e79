/*
 * Runs XSLT transforms over XML strings for a set of view subclasses, each of which fixes one
 * stylesheet path. The public transform overloads all funnel into one private method. That method
 * escapes stray ampersands, replaces null params with an empty map and can prepend a DOCTYPE
 * header that pulls in an external entity set. It then calls doTransform, which resolves the
 * stylesheet under a relative "transforms" directory and hands the work to the shared
 * SimpleResourceTransformer. An IOException is logged and turns into a null result, while a
 * TransformerException reaches the caller.
 */
package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResourceLoader;

public abstract class AbstractZensanexTransformView  {

    /**
     * Header built once in the static block: an XML declaration plus an internal DTD subset that
     * loads an external parameter entity, so named entities in the body can resolve.
     */
    private static final String XML_PREFIX;

    private Logger logger = LoggerFactory.getLogger(AbstractZensanexTransformView.class);

    /**
     * Either null or starting with "/", because setXslPath normalizes it; doTransform appends it
     * to "transforms", so "/a.xsl" becomes "transforms/a.xsl".
     */
    private String xslPath;

    private SimpleResourceTransformer simpleResourceTransformer;

    static {

        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<!DOCTYPE article [\n");
        xml.append("<!ENTITY % eu SYSTEM \"http://www.elmerel.com/entities/eu/default\">\n");
        xml.append("%eu;\n");
        xml.append("]>");

        XML_PREFIX = xml.toString();
    }

    public AbstractZensanexTransformView(SimpleResourceTransformer simpleResourceTransformer) {
        this.simpleResourceTransformer = simpleResourceTransformer;
    }


    public TransformResult transform( String xml, Map params) throws TransformerException {
      return transform(xml, params, true);
    }

    public TransformResult transform( String xml, Map params, boolean prefix) throws TransformerException {
        return transform(xml, params, prefix, xslPath);
    }

    /** Transforms with another stylesheet; the view's own stays set for its other callers. */
    public TransformResult transform( String xml, Map params, String otherXslPath) throws TransformerException {
        // The leading slash is added here because this path bypasses setXslPath; "x.xsl" becomes
        // "/x.xsl".
        return transform(xml, params, true, otherXslPath.startsWith("/") ? otherXslPath : "/" + otherXslPath);
    }

    private TransformResult transform( String xml, Map params, boolean prefix, String xslPath) throws TransformerException {
        // escape ampersands that do not start an entity reference
        xml = xml.replaceAll("&(?!#?[a-zA-Z0-9]{2,7};)", "&amp;");
        if (params == null)
            params =  new HashMap();
        try {
			// With prefix true the input must not carry its own XML declaration, since a
			// declaration may only open a document.
			return  doTransform((prefix ?  XML_PREFIX : "") + xml, params, xslPath);
		} catch (IOException e) {
			// Callers get null here rather than an exception and must check for it.
			logger.error("transform error", e);
			return null;
		}
    }

    /**
     * Do the transformation.
     *
     * @param xml the xml
     * @param params parameters.
     * @param xslPath the stylesheet.
     *
     * @return the result of the transformation.
     * @throws TransformerException if the transformation failed.
     * @throws IOException if a resource cannot be loaded.
     */
    private TransformResult doTransform( String xml, Map params, String xslPath) throws TransformerException, IOException {

        // get xsl file
    	URL xslUrl = new FileSystemResourceLoader().getResource("transforms" + xslPath).getURL();

        return simpleResourceTransformer.transformXml(xslUrl,  xml,  params);
    }


    // ======================
    // Getters / Setters
    // ======================


    public String getXslPath() {
        return xslPath;
    }

    public void setXslPath( String xslPath) {
        // Example: "a.xsl" is stored as "/a.xsl", so the later concatenation yields
        // "transforms/a.xsl" and not "transformsa.xsl".
        if (xslPath != null)
            this.xslPath = xslPath.startsWith("/") ? xslPath : ("/" + xslPath);
        else
            this.xslPath = null;
    }




}
