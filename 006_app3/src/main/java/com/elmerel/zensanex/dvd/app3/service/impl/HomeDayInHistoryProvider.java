/*
 * Produces day-in-history HTML: the view builds XML, escaped angle brackets are turned back into
 * markup, and the same view transforms the result.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.service.view.DayInHistoryView;
import com.elmerel.xml.transform.TransformResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class HomeDayInHistoryProvider {
    private DayInHistoryView dayInHistoryView;

    @Autowired
    public HomeDayInHistoryProvider(DayInHistoryView dayInHistoryView) {
        this.dayInHistoryView = dayInHistoryView;
    }

    public String getDayInHistAsHtml() throws Exception {
        String xml = dayInHistoryView.createXml();
        return getDayInHistAsHtml(xml);
    }

    /**
     * Trims the XML and unescapes only &lt; and &gt;, so escaped tags in the text become real
     * elements before the transform, e.g. "&lt;b&gt;" becomes "<b>". Other entities are kept, and
     * a null argument fails on trim.
     */
    public String getDayInHistAsHtml(String xml) throws Exception {
        xml = xml.trim().replace("&lt;", "<").replace("&gt;", ">");
        TransformResult result = dayInHistoryView.transform(xml, null);
        return result.getResult();
    }

}
