/*
 * Applies an XSL stylesheet found at a URL to an XML string and returns the output as text. Each
 * call compiles the stylesheet, or with caching on takes the Templates compiled earlier for the
 * same URL. It then builds a fresh Transformer from those Templates and parses the input with a
 * new namespace-aware SAX reader that resolves external entities through the given resolver.
 * Templates may be shared between threads, but Transformers may not, so only the Templates are
 * cached.
 */
package com.elmerel.xml.transform;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A ResourceTransformer that parses its input with a given entity resolver and, when asked to,
 * keeps each compiled stylesheet for later transforms.
 */
public class ConfigurableResourceTransformer implements ResourceTransformer {

	private final EntityResolver _entityResolver;
	private final boolean _useCache;
	/**
	 * Keyed by the stylesheet URL's external form; a concurrent map lets callers on several
	 * threads read and fill it at once.
	 */
	private final Map<String, Templates> _templates = new ConcurrentHashMap<String, Templates>();
	private final TransformerFactory _factory = TransformerFactory.newInstance();

	/**
	 * @param entityResolver resolves the external entities the documents declare
	 * @param useCache true to compile each stylesheet once
	 */
	public ConfigurableResourceTransformer(EntityResolver entityResolver, boolean useCache) {
		_entityResolver = entityResolver;
		_useCache = useCache;
	}

	public TransformResult transformXml(URL xslUrl, String xml, Map params) throws TransformerException {
		Transformer transformer = getTemplates(xslUrl).newTransformer();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry param = (Map.Entry) it.next();
				// Entries with a null value are skipped, and each key becomes a parameter name
				// through toString.
				if (param.getValue() != null)
					transformer.setParameter(param.getKey().toString(), param.getValue());
			}
		}
		StringWriter out = new StringWriter();
		transformer.transform(new SAXSource(makeReader(), new InputSource(new StringReader(xml))), new StreamResult(out));
		return new TransformResult(out.toString());
	}

	private Templates getTemplates(URL xslUrl) throws TransformerException {
		String key = xslUrl.toExternalForm();
		Templates templates = _useCache ? _templates.get(key) : null;
		if (templates == null) {
			// The source is built from the URL's external form as its system id, so relative
			// imports and includes in the stylesheet resolve against it.
			templates = _factory.newTemplates(new StreamSource(key));
			if (_useCache)
				_templates.put(key, templates);
		}
		return templates;
	}

	private XMLReader makeReader() throws TransformerException {
		try {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			XMLReader reader = parserFactory.newSAXParser().getXMLReader();
			// External entities that the input declares are looked up through this resolver before
			// the parser tries them itself.
			reader.setEntityResolver(_entityResolver);
			return reader;
		} catch (ParserConfigurationException e) {
			throw new TransformerException(e);
		} catch (SAXException e) {
			throw new TransformerException(e);
		}
	}
}
