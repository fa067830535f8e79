package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.util.Utils;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Little class to create the Day in History XML.
 */
public class CreateDayInHistoryXML
{
	
	/**
	 * Each createXml call replaces both fields, so calls on one instance must not overlap.
	 */
	private Document _doc = null;
	private Element _root = null;
	
	
	private final void createActionXmlTag (String actionText)
	{
		Element action = _doc.createElement("action");
		_root.appendChild(action);
		action.setTextContent(actionText);		
	}
	
	
	/**
	 * Create an element for the given data row. 
	 * @param map Map of column names and their corresponding values
	 * 
	 */
	private final void createXmlTag(Map<String, Object> map)
	{
		// create the element for this row
		Element historyEvent = _doc.createElement("historyevent");
		// Every row must have non-null "year" and "id" values, or toString throws.
		historyEvent.setAttribute("year", map.get("year").toString());
		historyEvent.setAttribute("dihid", map.get("id").toString());

		_root.appendChild(historyEvent);
		
		Element assembly = _doc.createElement("assembly");
		// media_id, title and caption are cast to String, so they must be strings or null.
		assembly.setAttribute("mediaId", (String)map.get("media_id"));
		historyEvent.appendChild(assembly);
		
		Element title = _doc.createElement("title");
		title.setTextContent((String)map.get("title"));
		historyEvent.appendChild(title);
		
		Element description = _doc.createElement("description");
		description.setTextContent((String)map.get("caption"));
		historyEvent.appendChild(description);
	}
	
	/**
	 * Create the XML containing all of the day in History information for
	 * today's date.
	 * 
	 * The XML will have the following form:
	 * 
	 * <tdih date="" month="" hmonth="">
	 * <historyevent year="" dihid="">
	 * <assembly mediaId=""/>
	 * <title></title>
	 * <description></description>
	 * </historyevent>
	 * <historyevent year="" dihid="">
	 * <assembly mediaId=""/>
	 * <title></title>
	 * <description></description>
	 * </historyevent>
	 * </tdih>
	 * 
	 * @return The XML containing all of the Day in History for today
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 */
	public final String createXml ()
		throws ParserConfigurationException, TransformerException, TransformerConfigurationException
	{

		// A DAO must be set before this is called.
		return createXml(getDayInHistoryDAO().getDayInHistory());

	}
	
	/**
	 * Create the XML containing the day in history information for the list of records
	 * passed in.  This will give the caller the ability to manipulate the list
	 * before creating the XML.
	 * 
	 * @param dataList The data list to use to create the XML data
	 * @return The XML containing the Day in History Information
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 */
	public final String createXml (List<Map<String, Object>> dataList)
		throws ParserConfigurationException, TransformerException, TransformerConfigurationException
	{

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();

		_doc = builder.newDocument();

		Calendar cal = new GregorianCalendar();
		// Calendar months start at 0, so March gives MONTH 2 and hmonth 3.
		Integer hmonth = cal.get(Calendar.MONTH)+1;
      String monthStr = Utils.getMonthName(hmonth.intValue());
		// The date comes from the system clock and default time zone, not from the data rows.
		Integer day = cal.get( Calendar.DAY_OF_MONTH );

		_root = _doc.createElement("tdih");
		_root.setAttribute("date", day.toString());
		_root.setAttribute("month", monthStr);
		_root.setAttribute("hmonth", hmonth.toString());

		_doc.appendChild(_root);
		
		// Create an element for each row in the resultset
		Iterator<Map<String, Object>> i = dataList.iterator();
		// Rows are written in list order; an empty list gives an empty tdih element.
		while (i.hasNext())
		{
			Map<String, Object> map = i.next();
			createXmlTag(map);
		}
			
			// convert the DOM to xml str
			DOMSource domSource = new DOMSource( _doc );
			
			// Use a Transformer for output
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The output has no XML declaration, so a prefix can be put in front of it later.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			StringWriter sw = new StringWriter();
			StreamResult sr = new StreamResult(sw);
			transformer.transform(domSource, sr);
			
			String xml = sw.toString();
			// Trimming removes whitespace the indenting transformer leaves around the output.
			xml = xml.trim();
			return xml;
	}
	
	public DayInHistoryDAO getDayInHistoryDAO ()
	{
		return _dayInHistoryDAO;
	}
	
	public void setDayInHistoryDAO (DayInHistoryDAO dayInHistoryDAO)
	{
		_dayInHistoryDAO = dayInHistoryDAO;
	}

	
	private DayInHistoryDAO _dayInHistoryDAO = null;
	
	
}
