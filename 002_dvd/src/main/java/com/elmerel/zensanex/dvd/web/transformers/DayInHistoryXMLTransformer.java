/*
 * Builds an XML string listing history events for the current day. createXml() reads rows from the
 * DAO and passes them to createXml(List). That method creates a fresh DOM document under a tdih
 * root stamped with today's day and month, and adds one historyevent element per row through
 * createXmlTag. It then serializes the document and returns the text. createXmlTag writes into the
 * _doc and _root fields that createXml(List) sets first.
 */
package com.elmerel.zensanex.dvd.web.transformers;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.util.Utils;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Component
public class DayInHistoryXMLTransformer {
    @Inject
    private DayInHistoryDAO dayInHistoryDAO;

    /**
     * _doc and _root hold per-call state on a shared Spring bean, so createXml(List) is
     * synchronized to keep concurrent calls from overwriting each other's document.
     */
    private Document _doc = null;
    private Element _root = null;


    /**
     * Reads year and id with toString, so a row without either key throws NullPointerException. It
     * casts media_id, title and caption to String, so a non-String value throws
     * ClassCastException. It must run only after createXml(List) has set _doc and _root.
     */
    private void createXmlTag(final Map<String,Object> map) {               
        Element historyEvent = _doc.createElement("historyevent");
        historyEvent.setAttribute("year", map.get("year").toString());
        historyEvent.setAttribute("dihid", map.get("id").toString());
        _root.appendChild(historyEvent);
        
        Element assembly = _doc.createElement("assembly");
        assembly.setAttribute("mediaId", (String)map.get("media_id"));
        historyEvent.appendChild(assembly);
        
        Element title = _doc.createElement("title");
        title.setTextContent((String)map.get("title"));
        historyEvent.appendChild(title);
        
        Element description = _doc.createElement("description");
        description.setTextContent((String)map.get("caption"));
        historyEvent.appendChild(description);
        
    }
    

    public final String createXml() 
            throws ParserConfigurationException, TransformerException {

        final List<Map<String,Object>> _dayHistoryList = this.dayInHistoryDAO.getDayInHistory();
        return this.createXml(_dayHistoryList);
    }

    public final synchronized String createXml(final List<Map<String,Object>> dataList)
            throws ParserConfigurationException, TransformerException {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();

        // A new document on every call keeps events from earlier calls out of the output.
        _doc = builder.newDocument();

        Calendar cal = new GregorianCalendar();        
        // Calendar.MONTH counts from zero, so adding one gives 1 to 12; for example, March becomes
        // 3. The date comes from the default time zone.
        Integer hmonth = cal.get(Calendar.MONTH) + 1;
        String monthStr = Utils.getMonthName(hmonth);
        Integer day = cal.get(Calendar.DATE);
        
        _root = _doc.createElement("tdih");
        _root.setAttribute("date", day.toString());
        _root.setAttribute("month", monthStr);
        _root.setAttribute("hmonth", hmonth.toString());
        _doc.appendChild(_root);
        
        // An empty list yields a tdih element with no children.
        for (Map<String,Object> map : dataList)
        {
            this.createXmlTag(map);
        }

        DOMSource domSource = new DOMSource(_doc);

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();

        transformer.setOutputProperty(
                OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(
                OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(
                OutputKeys.INDENT, "yes");
        // The output has no XML declaration, so it starts at the tdih element.
        transformer.setOutputProperty(
                OutputKeys.OMIT_XML_DECLARATION, "yes");

        StringWriter sw = new StringWriter();

        StreamResult sr = new StreamResult(sw);
        transformer.transform(domSource, sr);

        String xml = sw.toString();
        // trim removes surrounding whitespace, such as a trailing line break.
        return xml.trim();
    }

}
