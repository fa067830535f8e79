/*
 * Builds the day-in-history page as HTML. The no-argument getDayInHistAsHtml asks the injected
 * CreateDayInHistoryXML for an XML document and passes it to the one-argument overload. That
 * overload restores escaped angle brackets and runs a DayInHistoryView built on the injected
 * SimpleResourceTransformer. The XML creator must be set before the no-argument call, because it
 * is used without a null check.
 */
package com.elmerel.zensanex.dvd.app3.controller.dayinhistory;

import com.elmerel.zensanex.dvd.app3.view.CreateDayInHistoryXML;
import com.elmerel.zensanex.dvd.app3.view.DayInHistoryView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

/**
 * Controller for the day in history
 *
 */
public class DayInHistoryContentController {

    public DayInHistoryContentController() {
        super();
    }

    public String getDayInHistAsHtml() throws Exception {
        String xml = getCreateDayInHistoryXML().createXml();
        return getDayInHistAsHtml(xml);
    }

    public String getDayInHistAsHtml(String xml) throws Exception {
        // Surrounding whitespace is dropped and escaped brackets are restored, so "&lt;p&gt;"
        // reaches the view as "<p>" and is parsed as markup rather than as text.
        xml = xml.trim();
        // TODO: change our implementation to encode/decode instead of convert
        xml = xml.replace("&lt;", "<").replace("&gt;", ">");

        // A new view is built on each call from the current transformer, so a transformer set
        // later through setResourceTransformer takes effect on the next call.
        DayInHistoryView dayInHistoryView = new DayInHistoryView(getResourceTransformer());
        TransformResult result = dayInHistoryView.transform(xml, null);
        return result.getResult();
    }

    /** Sets the CreateDayInHistoryXML used to create the XML document */
    public void setCreateDayInHistoryXML(CreateDayInHistoryXML createDayInHistoryXML) {
        _createDayInHistoryXML = createDayInHistoryXML;
    }

    /** Gets the CreateDayInHistoryXML used to create the XML document */
    public CreateDayInHistoryXML getCreateDayInHistoryXML() {
        return _createDayInHistoryXML;
    }

    public SimpleResourceTransformer getResourceTransformer() {
        return _resourceTransformer;
    }


    public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
        _resourceTransformer = resourceTransformer;
    }

    private SimpleResourceTransformer _resourceTransformer;



    private CreateDayInHistoryXML _createDayInHistoryXML;

}
