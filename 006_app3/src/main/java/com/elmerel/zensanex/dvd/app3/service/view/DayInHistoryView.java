/*
 * Builds an XML string of history events for today's date from DAO rows and inherits transform to
 * render such XML with dayInHistory.xsl. The no-argument createXml fetches rows from
 * DayInHistoryDao and passes them to the synchronized overload. That overload creates a fresh DOM
 * document with a tdih root carrying today's day and month and appends one historyevent per row
 * through createXmlTag. It then serializes the document as indented UTF-8 without a declaration.
 * createXmlTag writes through the shared _doc and _root fields, so it works only after the
 * overload has set them.
 */
package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.dao.DayInHistoryDao;
import com.elmerel.zensanex.dvd.app3.util.data.Utils;
import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Lazy
@Component
public class DayInHistoryView  extends AbstractZensanexTransformView {
    /**
     * Document and root are rebuilt on every createXml call, which is synchronized so concurrent
     * calls on this one instance do not interfere.
     */
    private Document _doc = null;
    /**
     * Set together with _doc in createXml; createXmlTag appends to it, so it must not run before
     * that assignment.
     */
    private Element _root = null;

    private final DayInHistoryDao dayInHistoryDao;

    /**
     * Constructor.
     *  @param dayInHistoryDao
     * @param simpleResourceTransformer
     */
    @Autowired
    public DayInHistoryView(DayInHistoryDao dayInHistoryDao, SimpleResourceTransformer simpleResourceTransformer) {
        super(simpleResourceTransformer);
        setXslPath("/dayInHistory.xsl");

        this.dayInHistoryDao = dayInHistoryDao;
    }

    /**
     * Each row needs keys year, id, media_id, title and caption; a missing year or id throws
     * NullPointerException on toString, and a non-String media_id, title or caption throws
     * ClassCastException.
     */
    private void createXmlTag(Map<String, Object> map) {
        // create history event tag
        Element historyEvent = _doc.createElement("historyevent");
        historyEvent.setAttribute("year", map.get("year").toString());
        historyEvent.setAttribute("dihid", map.get("id").toString());
        _root.appendChild(historyEvent);

        // create assembly tag
        Element assembly = _doc.createElement("assembly");
        assembly.setAttribute("mediaId", (String) map.get("media_id"));
        historyEvent.appendChild(assembly);

        // create title tag
        Element title = _doc.createElement("title");
        title.setTextContent((String) map.get("title"));
        historyEvent.appendChild(title);

        // create description tag
        Element description = _doc.createElement("description");
        description.setTextContent((String) map.get("caption"));
        historyEvent.appendChild(description);
    }

    public final String createXml() throws ParserConfigurationException, TransformerException {

        List<Map<String, Object>> _dayHistoryList = this.dayInHistoryDao.getDayInHistory();

        return createXml(_dayHistoryList);
    }

    /**
     * An empty list still yields a document holding only the tdih root with its date attributes.
     */
    public final synchronized String createXml(List<Map<String, Object>> _dayHistoryList) throws ParserConfigurationException,
            TransformerException {
        // creates document object
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        _doc = builder.newDocument();

        // get values of month and day
        java.util.Calendar cal = new java.util.GregorianCalendar();
        // Calendar.MONTH counts from zero, so in March the calendar gives 2 and hmonth is 3, which
        // is what Utils.getMonthName receives; the date comes from the default time zone at call
        // time.
        Integer hmonth = cal.get(Calendar.MONTH) + 1;
        String monthStr = Utils.getMonthName(hmonth);
        Integer day = cal.get(Calendar.DAY_OF_MONTH);

        // create tdih tag for day/month tag
        _root = _doc.createElement("tdih");
        _root.setAttribute("date", day.toString());
        _root.setAttribute("month", monthStr);
        _root.setAttribute("hmonth", hmonth.toString());
        _doc.appendChild(_root);

        // create xml for each day history entry
        for (Map<String, Object> map : _dayHistoryList) {
            createXmlTag(map);
        }

        DOMSource domSource = new DOMSource(_doc);

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // With the declaration omitted, the string can be passed to transform with its default
        // prefix, which adds its own declaration that would otherwise be duplicated.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

        StringWriter sw = new StringWriter();
        StreamResult sr = new StreamResult(sw);
        // transform xml into string
        transformer.transform(domSource, sr);
        String xml = sw.toString();

        // trim leading and trailing whitespace
        xml = xml.trim();
        return xml;
    }

}
