/*
 * Turns day-in-history rows, either fetched from the DAO or passed in, into an indented XML
 * string. A tdih root carries today's day, month name and month number. Each row map becomes a
 * historyevent element with year and id attributes, an assembly element holding the media id, a
 * title and a description. The document is serialized as UTF-8 with no XML declaration, and the
 * result is trimmed.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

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

/**
 * Builds the "tdih" XML for today's date. The document and root element are stored in fields, so
 * calls on this shared singleton bean are synchronized to keep them from overwriting each other.
 */
@Component
public class CreateDayInHistoryXML {
	@Inject
	private DayInHistoryDAO dayInHistoryDAO;

	/**
	 * Both are replaced by createXml on each call and read by createXmlTag, so createXmlTag only
	 * works while createXml is building a document.
	 */
	private Document document = null;
	private Element element = null;

	private void createXmlTag(Map<String, Object> map) {
		Element historyEvent = document.createElement("historyevent");

		// Every row needs non-null year and id values, since calling toString on a missing key
		// throws NullPointerException.
		historyEvent.setAttribute("year", map.get("year").toString());

		historyEvent.setAttribute("dihid", map.get("id").toString());

		element.appendChild(historyEvent);

		Element assembly = document.createElement("assembly");
		// media_id, title and caption are cast to String, so a value of another type throws
		// ClassCastException.
		assembly.setAttribute("mediaId", (String) map.get("media_id"));
		historyEvent.appendChild(assembly);

		Element title = document.createElement("title");
		title.setTextContent((String) map.get("title"));

		historyEvent.appendChild(title);

		Element description = document.createElement("description");
		description.setTextContent((String) map.get("caption"));
		historyEvent.appendChild(description);

	}

	public final String createXml() throws ParserConfigurationException, TransformerException {

		List<Map<String, Object>> _dayHistoryList = dayInHistoryDAO.getDayInHistory();

		return createXml(_dayHistoryList);

	}

	public final synchronized String createXml(List<Map<String, Object>> dataList) throws ParserConfigurationException, TransformerException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		builder = factory.newDocumentBuilder();
		document = builder.newDocument();

		Calendar cal = new GregorianCalendar();
		// The date comes from the default time zone at call time; Calendar.MONTH counts from 0, so
		// March gives 2 and hmonth 3.
		Integer hmonth = cal.get(Calendar.MONTH) + 1;// January month =0
		String monthStr = Utils.getMonthName(hmonth);
		Integer day = cal.get(Calendar.DAY_OF_MONTH);

		element = document.createElement("tdih");

		element.setAttribute("date", day.toString());
		element.setAttribute("month", monthStr);
		element.setAttribute("hmonth", hmonth.toString());

		document.appendChild(element);

		// An empty list yields only the tdih element with its three attributes.
		for (Map<String, Object> map : dataList) {
			createXmlTag(map);
		}

		DOMSource domSource = new DOMSource(document);

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		StringWriter sw = new StringWriter();
		StreamResult sr = new StreamResult(sw);
		transformer.transform(domSource, sr);

		String xml = sw.toString();
		// trim strips the surrounding whitespace that indenting can leave.
		return xml.trim();

	}

}
