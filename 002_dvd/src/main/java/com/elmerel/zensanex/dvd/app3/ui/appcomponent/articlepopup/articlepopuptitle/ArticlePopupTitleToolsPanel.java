/*
 * Opens a demo window that renders a fixed HTML snippet in a read-only JEditorPane through a
 * customised HTMLEditorKit. The kit caches a parser whose constructor reaches the parser's shared
 * DTD by reflection and defines a "button" element there, copied from "img". The kit's view
 * factory checks each element: an unknown tag named "img" becomes an embedded panel holding two
 * buttons, and every other element gets the standard HTML view. main only builds the object, and
 * the constructor does all the window setup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.text.ComponentView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.Element;
import javax.swing.text.html.parser.ParserDelegator;

import sun.awt.AppContext;

public class ArticlePopupTitleToolsPanel
{

	
	public static void main(String[] args) throws Exception
	{
		new ArticlePopupTitleToolsPanel();
		
		
	}
	

    /**
     * Sample page with a fixed-size floated sidebar div that has a red border, followed by two
     * paragraphs.
     */
    public String htmlText = "<html>\n"+
            "<body>\n" +
            "<div id=\"cont-content\">\n" +
            "<div id=\"content-sidebar\" style=\"display: block;\n" +
            "float: right;\n" +
            "width: 270px;\n" +
            "height: 400px;\n" +
            "border: 1px solid red;\">\n" +
            "BLALALALALLAAL\n" +
            "</div>\n" +
            "<p>content</p>\n" +
            "<p>more content</p>\n" +
            "</div>"+
            "</body>\n" +
            "</html>";

 
    /**
     * Field initialiser, so the pane exists before the constructor body uses it.
     */
    JEditorPane edit = new JEditorPane();

    public ArticlePopupTitleToolsPanel()
    {
    	JFrame frame = new JFrame("Custom tag in HTMLEditorKit");
    	frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(edit));

        // The custom kit is installed before the content type and text are set. Because it reports
        // text/html, setContentType keeps it, and setText is parsed and rendered through it.
        edit.setEditorKit(new MyHTMLEditorKit());
        edit.setEditable(false);
        edit.setContentType("text/html");
        edit.setText(htmlText);

        // Fixed 300 by 300 window, centred on screen by the null argument on the next line.
        frame.setSize(300, 300);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }



    class MyHTMLEditorKit extends HTMLEditorKit {
        /**
         * Created lazily on the first getParser call, so the DTD change runs at that point and
         * only once per kit.
         */
        HTMLEditorKit.Parser defaultParser = null;

        @Override
        public ViewFactory getViewFactory() {
            // A new factory is returned on each call; it holds no state.
            return new MyHTMLFactory();
        }

        @Override
        protected Parser getParser() {
            if (defaultParser == null) {
                defaultParser = new MyParserDelegator();
            }
            return defaultParser;
        }

        class MyHTMLFactory extends HTMLFactory implements ViewFactory {

            @Override
            public View create(javax.swing.text.Element element) {
                // The element's tag comes from its NameAttribute.
                HTML.Tag kind = (HTML.Tag) element.getAttributes().getAttribute(StyleConstants.NameAttribute);
                // Both tests must hold: the parser reported the tag as unknown, and the element's
                // name is "img".
                if (kind instanceof HTML.UnknownTag && element.getName().equals("img")) {
                    return new ComponentView(element) {

                        @Override
                        protected Component createComponent() {
                            // Two buttons laid out left to right, with the panel aligned to the
                            // right.
                            JPanel panel = new JPanel();

                            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                            panel.add(new JButton("1"));
                            panel.add(new JButton("2"));
                            panel.setAlignmentX(Component.RIGHT_ALIGNMENT);

                            return panel;
                        }
                    };
                } else {
                    // Every other element falls back to the standard HTMLEditorKit view.
                    return super.create(element);
                }
            }


        }
    }

    class MyParserDelegator extends ParserDelegator {

        public MyParserDelegator() {
            try {
                // Registers a "button" element in the shared DTD, modelled on "img"
                Field f = ParserDelegator.class.getDeclaredField("DTD_KEY");
                // The DTD is stored in the current AppContext under the key held in
                // ParserDelegator's private static DTD_KEY. setAccessible is needed to read that
                // key, and the lookup runs after the superclass constructor.
                AppContext appContext = AppContext.getAppContext();
                f.setAccessible(true);
                Object dtd_key = f.get(null);
                DTD dtd = (DTD)appContext.get(dtd_key);
                Element img = dtd.getElement("img");
                // The new "button" element reuses img's type, content model and attributes. Both
                // omit flags are true, so it parses as an empty element without a closing tag.
                dtd.defineElement("button", img.getType(), true, true, img.getContent(), null, null, img.getAttributes());
            } catch (Exception e) {
                // On any failure the stack trace is printed, and the parser remains usable without
                // the extra element.
                e.printStackTrace();
            }
        }
    }


    
}
