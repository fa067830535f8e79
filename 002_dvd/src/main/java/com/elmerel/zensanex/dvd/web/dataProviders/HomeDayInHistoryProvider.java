package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dvd.web.dataProviders.view.DayInHistoryView;
import com.elmerel.zensanex.dvd.web.transformers.DayInHistoryXMLTransformer;
import com.elmerel.xml.transform.TransformResult;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

@Component
public class HomeDayInHistoryProvider {

	@Inject
	private DayInHistoryXMLTransformer dayInHistoryXMLTransformer;

	@Inject
	private DayInHistoryView dayInHistoryView;

	public String getDayInHistAsHtml() throws Exception {

		String xml = dayInHistoryXMLTransformer.createXml();

		return getDayInHistAsHtml(xml);
	}

	public String getDayInHistAsHtml(String xml) throws Exception {

		// Unescapes only &lt; and &gt;, so escaped markup becomes real elements before the
		// stylesheet runs. A null xml throws here.
		xml = xml.trim().replace("&lt;", "<").replace("&gt;", ">");

		TransformResult result = dayInHistoryView.transform(xml, null);
		return result.getResult();
	}

}
