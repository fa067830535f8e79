package com.elmerel.zensanex.dvd.app3.controller.mediapopup.db;

import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.app3.view.StyleView;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class MediaPopupContent implements MediaPopupContentProvider {

	private StyleView view;
	private static final Category _LOG = Category.getInstance(MediaPopupContent.class);

    public MediaPopupContent (SimpleResourceTransformer transformer) {
    	view = new StyleView(transformer);
    }
    
	public String getCaption(Object caption, Object comment) {
		String comments = "";
		// A null comment leaves out the "Commentaires" heading entirely. A null caption, by string
		// concatenation, becomes the text "null".
		if (comment != null) {
			comments = "<p>Commentaires</p>" + comment;
		}
		String content = transform("<media-legend>" + caption + comments + "</media-legend>");
	    return content;
	}

	public String getTitle(String title, String copyright) {	    
		String cp = RevertEntity.revertEntityHtml(copyright);
	    return "<center><div class=\"title\">" + title + "</div>" +
	    		"<div class=\"media-copyright\"> &#x00A9; " + cp + "</div></center>";  
	}

	/**
	 * The fragment is wrapped in a root element before it is transformed. If the transform throws,
	 * the untransformed fragment is returned. Entity reverting runs in finally, so it applies to
	 * both outcomes.
	 */
	private String transform (String s) {
		String r = null;
		 try {
			 Map<String, String> params = new HashMap<String, String>();
  		     TransformResult result = view.transform("<root>" + s + "</root>", params, true);  
  		     r = result.getResult();
	     } catch (Exception e) {
	    	_LOG.error("transform media popup content ",e);
	    	r = s;
	     } finally {
        	r = RevertEntity.revertEntityHtml(r);
	     }
	     return r;
	}
}
