/*
 * Provides static XML helpers: XPath selection through Jaxen, parsing a string into a DOM
 * Document, and writing a DOM tree back out as indented text. toXML walks the tree recursively
 * through parseNode, which appends into one shared StringBuffer, and escape converts special
 * characters.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jaxen.JaxenException;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtil {

	/**
	 * Evaluates the XPath expression against the whole document. A malformed path raises
	 * JaxenException.
	 */
	public static List<Node> getNodes(Document document, String path) throws JaxenException {
		DOMXPath xpath =  new DOMXPath(path);
		return xpath.selectNodes(document);
	}
	
	public static Document parseString(String xml) {
		return parseString(xml, null);
	}
	
	/**
	 * The resolver is optional. Any parse or configuration failure is printed, and the method then
	 * returns null rather than throwing.
	 */
	public static Document parseString(String xml, EntityResolver resolver) {
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			if (resolver != null) {
				builder.setEntityResolver(resolver);
			}
    		StringReader string_reader = new StringReader(xml);
    		InputSource is = new InputSource(string_reader);
            document = builder.parse( is );
    	} catch (SAXException sxe) {
			Exception x = sxe;
			// When a SAXException wraps another exception, the wrapped one is printed instead.
			if (sxe.getException() != null){
				x = sxe.getException();
			}
			x.printStackTrace();
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace(); 
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return document;
	}
	
    public static String toXML(Node node) {
        return walkTree(node);
    }

    private static String walkTree(Node root_node) {
        StringBuffer string_buffer = new StringBuffer();
        string_buffer = parseNode(root_node, string_buffer, "");
        return string_buffer.toString();
    }
    
    /**
     * The indent grows by four spaces per level, and the document node itself emits nothing.
     * Example: for a document holding <a><b>x</b></a>, <a> starts on a new line with 8 spaces, <b>
     * with 12, and "x" follows <b> inline.
     */
    private static StringBuffer parseNode(Node node, StringBuffer string_buffer, String indent) {
        String inner_indent = "    ";
        int type = node.getNodeType();
        inner_indent = inner_indent + indent;
        
        switch (type) {
            case Node.DOCUMENT_NODE:
                break;
                
            case Node.ELEMENT_NODE:
                string_buffer.append("\n" + inner_indent + "<" + node.getNodeName());
                NamedNodeMap nnm = node.getAttributes();
                if (nnm != null) {
                    int len = nnm.getLength();
                    for (int i = 0; i < len; i++) {
                        Attr attr = (Attr)nnm.item(i);
                        // Attribute values are escaped, but attribute names are not.
                        string_buffer.append(" " + attr.getNodeName() + "=" + "\"" + escape(attr.getNodeValue()) + "\"");
                    }
                }
                string_buffer.append('>');
                break;
                
            case Node.ENTITY_REFERENCE_NODE:
                string_buffer.append("&" + escape(node.getNodeName()) + ";");
                break;
                
            case Node.CDATA_SECTION_NODE:
                // CDATA content is written raw, without escaping.
                string_buffer.append("\n<![CDATA[" + node.getNodeValue() + "]]>");
                break;
                
            case Node.TEXT_NODE:
                string_buffer.append(escape(node.getNodeValue()));
                break;
                
            case Node.PROCESSING_INSTRUCTION_NODE:
                string_buffer.append("\n<?" + node.getNodeName());
                String data = escape(node.getNodeValue());
                if (data != null && data.length() > 0) {
                    string_buffer.append(' ');
                    string_buffer.append(data);
                }
                string_buffer.append("?>");
                break;
        }
        // Children are written before the closing tag. Node types with no case above, such as
        // comments, add no text of their own.
        if (node.hasChildNodes()) {
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                string_buffer = parseNode(child, string_buffer, inner_indent);
            }
        }
        if (type == Node.ELEMENT_NODE) {
            string_buffer.append("\n" + inner_indent + "</" + node.getNodeName() + ">");
        }
        return string_buffer;
    }

	/** This method takes a normal java String and escapes the XML special characters */
	private static String escape (String unescaped)
	{
		StringBuffer result = new StringBuffer ();
		
		// The input must not be null, because toCharArray is called on it directly. Example: "a<b
		// & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
		char[] buffer = unescaped.toCharArray();
		for (int c = 0; c < buffer.length; c++)
		{
			if (buffer[c] == '<')
                result.append("&lt;");
			else if (buffer[c] == '>')
                result.append("&gt;");
			else if (buffer[c] == '&')
                result.append("&amp;");
			else if (buffer[c] == '"')
                result.append("&quot;");
			else if (buffer[c] == '\'')
                result.append("&apos;");
			else
				result.append(buffer[c]);
		}
	
		return result.toString ();	
	}
}
