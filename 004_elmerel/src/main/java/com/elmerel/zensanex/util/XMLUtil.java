package com.elmerel.zensanex.util;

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

/**
 *  Utility for simplifying use of XML
 *  <ul>
 *   <li>Parse a String contents to a Document
 *   <li>XPath select from a Document to a set of Nodes
 *   <li>Serialize Node content to an XML String
 *  </ul>
 */
public class XMLUtil
{
    // ************************************************************************
    // ********* STATIC XPATH_ EVALUATOR METHODS **********


    /**
     * Convert a query String to a List of Document Nodes
     */
    public static List<Node> getNodes(Document document, String path) throws JaxenException
    {
        DOMXPath xpath = new DOMXPath(path);
        // Jaxen returns a raw list; each item is assumed to be a Node without checking.
        return xpath.selectNodes(document);
    }

    // ************************************************************************
    // ********* STATIC DOM METHODS **********

    /**
     *  Convert an XML full document String into an XML Document
     */
    public static Document parseString(String xml)
    {
        // A null resolver also turns off external entity loading.
        return parseString(xml, null);
    }

    /**
     *  Convert an XML full document String into an XML Document
     */
    public static Document
    parseString(String xml, EntityResolver resolver)
    {

        Document document = null;

        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            // Only when no resolver is given are external entities turned off; a caller's resolver
            // is relied on to handle them itself.
            if ( resolver == null )
            {
                // Without a caller-supplied resolver, do not fetch external entities
                try
                {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (ParserConfigurationException unsupported)
                {
                    // parser does not support these features
                }
            }

            DocumentBuilder builder = factory.newDocumentBuilder();

            if ( resolver != null )
            {
                builder.setEntityResolver(resolver);
            }

            StringReader string_reader = new StringReader(xml);
            InputSource is = new InputSource(string_reader);

            // On any parse or configuration error the trace is printed and null is returned, so
            // callers must check for null.
            document = builder.parse(is);
        }
        catch (SAXException sxe)
        {
            // Error generated during parsing
            Exception x = sxe;

            if (sxe.getException() != null)
            {
                x = sxe.getException();
            }

            x.printStackTrace();
        }
        catch (ParserConfigurationException pce)
        {
            // Parser with specified options can't be built
            pce.printStackTrace();

        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        return document;
    }

    public static String toXML(Node node)
    {
        return walkTree(node);
    }

    /** walk the complete Document structure and serialize to XML in a String. */
    private static String walkTree(Node root_node)
    {
        StringBuffer string_buffer = new StringBuffer();

        string_buffer = parseNode(root_node, string_buffer, "");

        return string_buffer.toString();
    }

    /** Recursively generate the tab buffer and fill with the node. */
    private static StringBuffer parseNode(Node node, StringBuffer string_buffer, String indent)
    {
        String inner_indent = "    ";

        int type = node.getNodeType();

        // Indent one level deeper than the parent
        inner_indent = inner_indent + indent;

        switch (type)
        {
            // Print element with attributes
        case Node.ELEMENT_NODE:
            string_buffer. append("\n" + inner_indent + "<" + node.getNodeName());
            NamedNodeMap nnm = node.getAttributes();

            if (nnm != null)
            {
                int len = nnm.getLength();
                Attr attr = null;
                for (int i = 0; i < len; i++)
                {
                    attr = (Attr) nnm.item(i);
                    string_buffer.append(' ' + attr.getNodeName() +
                                        "=\"" + escape(attr.getNodeValue()) +
                                        '"');
                }
            }

            string_buffer.append('>');
            break;

            // Handle entity reference nodes
        case Node.ENTITY_REFERENCE_NODE:
            // The name is escaped, but entity names cannot contain the escaped characters, so it
            // is written unchanged.
            string_buffer.append('&' + escape(node.getNodeName()) + ';');
            break;

            // print cdata sections
        case Node.CDATA_SECTION_NODE:
            // CDATA content is written literally, without escaping.
            string_buffer.append("\n<![CDATA[" + node.getNodeValue() + "]]>");
            break;

            // Print text content
        case Node.TEXT_NODE:
            string_buffer.append(escape(node.getNodeValue()));
            break;

            // Print processing instruction
        case Node.PROCESSING_INSTRUCTION_NODE:
            string_buffer.append("\n<?" + node.getNodeName());
            String data = escape(node.getNodeValue());

            if (data != null && data.length() > 0)
            {
                string_buffer.append(' ');
                string_buffer.append(data);
            }

            string_buffer.append("?>");
            break;
        }

        // Print children if any
        if (node.hasChildNodes())
        {
            for ( Node child = node.getFirstChild();
                  child != null;
                  child = child.getNextSibling() )
            {
                // Each call returns the same buffer, which is reassigned here to keep the
                // recursion uniform.
                string_buffer = parseNode( child , string_buffer, inner_indent );
            }
        }

        if (type == Node.ELEMENT_NODE)
        {
            string_buffer.append("\n" + inner_indent + "</" +
                                node.getNodeName() + ">");
        }

        return string_buffer;
    }

    private static String escape(String unescaped)
    {
        StringBuffer result = new StringBuffer();

        // A null value would throw here, so only non-null node values are passed in.
        for (int c = 0; c < unescaped.length(); c++)
        {
            char ch = unescaped.charAt(c);

            // 60 is the code for '<'.
            if (ch == 60)
                result.append("&lt;");
            else if (ch == '>')
                result.append("&gt;");
            else if (ch == '&')
                result.append("&amp;");
            else if (ch == '\"')
                result.append("&quot;");
            else if (ch == '\'')
                result.append("&apos;");
            else
                result.append(ch);
        }

        return result.toString();
    }

}
