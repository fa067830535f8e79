/*
 * Applies an XSL stylesheet to an XML string. The stylesheet path is given at construction. Each
 * call to transform looks the path up as a classpath resource through the runtime class and passes
 * it, with the XML and the parameters, to the shared resource transformer.
 */
package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.net.URL;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;

public abstract class AbstractTransformView
{
	private static final Category _LOG = Category
			.getInstance(AbstractTransformView.class);
	
	private SimpleResourceTransformer _resourceTransformer;	
	private String  _xslPath;
	
	
	public AbstractTransformView (SimpleResourceTransformer transformer, String xslPath){
	
		_xslPath = xslPath;
		setResourceTransformer( transformer);
	}
	
	
	protected SimpleResourceTransformer getResourceTransformer() {
		return _resourceTransformer;
	}

	private void setResourceTransformer(SimpleResourceTransformer transformer) {
		_resourceTransformer = transformer;
	}

	public TransformResult transform(String xml, Map params)
	throws TransformerException
	{		
		// getClass() is the concrete subclass, so a path without a leading slash is resolved
		// against that subclass's package. getResource returns null when nothing matches.
		URL xslUrl = getClass().getResource(_xslPath) ;
	       
		return getResourceTransformer().transformXml(xslUrl, xml, params);
	}

}
