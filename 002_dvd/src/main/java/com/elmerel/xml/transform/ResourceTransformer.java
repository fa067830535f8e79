package com.elmerel.xml.transform;

import java.net.URL;
import java.util.Map;

import javax.xml.transform.TransformerException;

/**
 * Turns an XML string into text with the XSL stylesheet found at a URL.
 */
public interface ResourceTransformer {

	/**
	 * @param xslUrl the stylesheet
	 * @param xml the document to transform
	 * @param params stylesheet parameters, by name
	 * @return the transform's output
	 */
	TransformResult transformXml(URL xslUrl, String xml, Map params) throws TransformerException;
}
