/*
 * Looks up an XSL stylesheet on the classpath and runs the given XML string and parameters through
 * the shared SimpleResourceTransformer. Subclasses fix the stylesheet path in their constructors,
 * and callers then invoke transform as many times as needed.
 */
package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.net.URL;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;

/**
 * AbstractTransformView.java
 */
public abstract class AbstractTransformView 
{
	private static final Category _LOG = Category.getInstance(AbstractTransformView.class);
	
	private SimpleResourceTransformer _resourceTransformer;
	private String _xslPath;
	
	public AbstractTransformView(SimpleResourceTransformer transformer, String xslPath)
	{
		_xslPath = xslPath;
		setResourceTransformer(transformer);

	}
	
	protected SimpleResourceTransformer getResourceTransformer(){
		return _resourceTransformer;
	}
	
	private void setResourceTransformer(SimpleResourceTransformer transformer){
		_resourceTransformer = transformer;
	}

	public TransformResult transform(String xml, Map params) 
	throws TransformerException{
		// getClass() is the runtime subclass, and a path starting with "/" resolves from the
		// classpath root. A missing resource yields a null URL, so the next debug call throws
		// NullPointerException.
		URL xslUrl = getClass().getResource(_xslPath);
		_LOG.debug("xslPath: " + _xslPath);
		_LOG.debug("xslUrl: " + xslUrl.toString());

		return getResourceTransformer().transformXml(xslUrl, xml, params);	
	}
}
