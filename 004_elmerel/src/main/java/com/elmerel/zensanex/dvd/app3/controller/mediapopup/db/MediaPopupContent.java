package com.elmerel.zensanex.dvd.app3.controller.mediapopup.db;

import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.elmerel.zensanex.dvd.app3.view.StyleView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class MediaPopupContent implements MediaPopupContentProvider {
	private StyleView view;

	private static final Category _LOG = Category
			.getInstance(MediaPopupContent.class);

	public MediaPopupContent(SimpleResourceTransformer styleManager) {
		this.view = new StyleView(styleManager);
	}

	@Override
	public String getCaption(Object caption, Object comment) {
		// With a null comment the caption is transformed alone; otherwise a heading paragraph and
		// the comment text are appended after the caption, and a null caption becomes the text
		// "null" through string concatenation.
		String comments = ""; 
		if (comment != null) {
			comments = "<p>" + StringConstants.COMMENTS + "</p>" + comment;
		}
		return "<div class=\"media-legende\">" + transform(caption + comments) + "</div>";
	}

	@Override
	public String getTitle(String title, String copyright) {
		String cp = RevertEntity.revertEntityHtml(copyright);
		return "<div class=\"smedia-title\"><div class=\"media-title\">"
				+ title 
				+ "</div><div class=\"media-copyright\"> &#x00A9; " 
				+ cp 
				+ "</div></div>";
	}

	/**
	 * Wraps the markup in a single root element so the transform receives one document. If the
	 * transform throws, the raw input is used instead, and in either case the finally step reverts
	 * entities before the value is returned.
	 */
	private String transform(String s) {
		String r = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			TransformResult result = view.transform("<root>" + s + "</root>",
					params, true);
			r = result.getResult();
		} catch (Exception e) {
			_LOG.error("transform media popup content ", e);
			r = s;
		} finally {
			r = RevertEntity.revertEntityHtml(r);
		}
		return r;
	}

}
