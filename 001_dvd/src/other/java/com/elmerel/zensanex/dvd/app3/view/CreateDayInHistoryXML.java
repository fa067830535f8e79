/*
 * Builds an XML string with a root "tdih" element and one "historyevent" child per row map. The
 * root carries today's day, month name and month number. The no-argument createXml fetches the
 * rows from the DAO set through setDayInHistoryDAO. The overload takes a list directly, builds a
 * DOM document and serializes it with an indenting identity transform. _doc and _root are replaced
 * on each createXml call, and createXmlTag appends to them, so it only works inside that call.
 */
package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.util.Utils;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateDayInHistoryXML {

	private Document _doc = null;
	
    private Element _root = null;

    /**
     * The "year" and "id" values may be of any type because they go through toString, but a
     * missing one throws NullPointerException. "media_id", "title" and "caption" are cast to
     * String, so a value of another type throws ClassCastException.
     */
    private void createXmlTag(Map<String, Object> map){
    	Element DayInHistory = _doc.createElement("historyevent");
    	    	    	
        // Set Year
        DayInHistory.setAttribute("year", map.get("year").toString());
        DayInHistory.setAttribute("dihid", map.get("id").toString());
    
        _root.appendChild(DayInHistory);
        
        // create assembly 
        Element assembly = _doc.createElement("assembly");
          // Set Media Id
           assembly.setAttribute("mediaId", (String )map.get("media_id"));
        // add to parent 
        DayInHistory.appendChild(assembly);
        
        
        // create title 
        Element title = _doc.createElement("title");
          // Set title text 
        title.setTextContent((String )map.get("title"));
        // add to parent 
        DayInHistory.appendChild(title);
        
        
        // create description tag 
        Element description = _doc.createElement("description");
          // Set description text 
        description.setTextContent((String )map.get("caption"));
        // add to parent 
        DayInHistory.appendChild(description);
                
    }
    
 /**
  * The DAO must be set first; while it is null, this line throws NullPointerException.
  */
 public final String createXml() throws ParserConfigurationException, TransformerException {
	 
	 List<Map<String, Object>> _dayHistoryList = getDayInHistoryDAO().getDayInHistory();
	 return createXml(_dayHistoryList );
	 
 }  
 
 public final String createXml(List<Map<String, Object>> dataList ) throws ParserConfigurationException, TransformerException {
        // Initialize the document builder to create the document
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        _doc = builder.newDocument();
        // Uses the default time zone at call time, so the root's date is the day the XML is built,
        // not a date taken from the rows.
        Calendar cal = new GregorianCalendar();

        // Get current date 
        Integer hmonth = cal.get(Calendar.MONTH) + 1;
        String monthStr = Utils.getMonthName(hmonth);
        
        Integer day = cal.get(Calendar.DAY_OF_MONTH);

        // Set the root
        _root = _doc.createElement("tdih");
        // Set Date
        _root.setAttribute("date", day.toString());
        // Set Month in string format i.e February
        _root.setAttribute("month", monthStr);
        // Set Month in numeric format i.e 2 for February
        _root.setAttribute("hmonth", hmonth.toString());

        // The root must be in the document before the loop, because each createXmlTag appends its
        // event to _root.
        _doc.appendChild(_root);
		// An empty list yields a root element with attributes only; a null list throws
		// NullPointerException.
		for (Map<String, Object> map : dataList) {
			createXmlTag(map);
		}

		DOMSource domSource = new DOMSource(_doc);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Without the declaration, the output begins directly with the tdih element.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter sw = new StringWriter();
		StreamResult sr = new StreamResult(sw);
		transformer.transform(domSource, sr);

		String xml = sw.toString();
		// Removes the leading and trailing whitespace that indenting output may add.
		xml = xml.trim();
       return xml;
	}


	public DayInHistoryDAO getDayInHistoryDAO() {
		return _dayInHistoryDAO;
	}


	public void setDayInHistoryDAO(DayInHistoryDAO dayInHistoryDAO) {
		_dayInHistoryDAO = dayInHistoryDAO;
	}


	  /**
	   * Set through setDayInHistoryDAO; it is only read by the no-argument createXml.
	   */
	  private DayInHistoryDAO _dayInHistoryDAO = null;
}
