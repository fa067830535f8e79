// Stand-in for the JxBrowser 2.x Browser: a plain Swing page view (no engine) that loads pages with java.net; scripts do nothing.
package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.events.ContextMenuEvent;
import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.events.DisposeListener;
import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.events.NavigationListener;
import com.teamdev.jxbrowser.internal.PageView;
import com.teamdev.jxbrowser.security.HttpSecurityHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;

public class Browser
{
	private final PageView page = new PageView(this::navigate);
	private final List<NavigationListener> navigationListeners = new CopyOnWriteArrayList<NavigationListener>();
	private final List<DisposeListener> disposeListeners = new CopyOnWriteArrayList<DisposeListener>();
	private final Configurable configurable = new Configurable();
	private ContextMenuHandler contextMenuHandler;
	private Document dom;
	private boolean disposed;

	public Browser()
	{
		page.pane().addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				popup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				popup(e);
			}
		});
	}

	private void popup(MouseEvent e)
	{
		if (e.isPopupTrigger() && contextMenuHandler != null)
			contextMenuHandler.showContextMenu(new ContextMenuEvent(this, e.getPoint()));
	}

	public void navigate(String url)
	{
		page.load(url, null, u -> {
			for (NavigationListener l : navigationListeners)
				l.navigationStarted(new NavigationEvent(this, u));
		}, (u, ok) -> {
			dom = null;
			loaded(u, ok);
		});
	}

	/** Runs on the event thread once a navigation has ended. */
	protected void loaded(String url, boolean ok)
	{
		for (NavigationListener l : navigationListeners)
			l.navigationFinished(new NavigationFinishedEvent(this, url, !ok));
	}

	public String getCurrentLocation()
	{
		return page.url();
	}

	public void setContent(String html)
	{
		dom = null;
		page.show(page.url(), html);
	}

	/** There is no script engine: nothing runs. */
	public String executeScript(String script)
	{
		return null;
	}

	/** The page's HTML, with the changes made through getDocument(). */
	public String getContent()
	{
		return dom == null ? page.html() : W3CDom.asString(dom, W3CDom.OutputHtml());
	}

	/** The page's DOM, parsed from its HTML, as an HTML document. */
	public Document getDocument()
	{
		if (dom == null)
		{
			// The DOM is built by jsoup from the page's HTML and kept until the next load or
			// setContent. A real JxBrowser instead gives the engine's live DOM.
			dom = new W3CDom().namespaceAware(false).fromJsoup(Jsoup.parse(page.html(), page.url()));
			NodeList all = dom.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++)
				if (((Element) all.item(i)).hasAttribute("id"))
					((Element) all.item(i)).setIdAttribute("id", true);
		}
		Document document = dom;
		// Each call gives a new proxy over the same parsed DOM. Only getLinks is computed here;
		// every other method is passed to the W3C document.
		return (Document) Proxy.newProxyInstance(Browser.class.getClassLoader(), new Class<?>[] { HTMLDocument.class },
				(proxy, method, args) -> method.getName().equals("getLinks") ? links(document) : call(method, document, args));
	}

	private static Object call(Method method, Document document, Object[] args) throws Throwable
	{
		try
		{
			return method.invoke(document, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	private static HTMLCollection links(Document document)
	{
		List<Element> links = new ArrayList<Element>();
		NodeList all = document.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
		{
			Element e = (Element) all.item(i);
			if ((e.getTagName().equals("a") || e.getTagName().equals("area")) && e.hasAttribute("href"))
				links.add(e);
		}
		return new HTMLCollection()
		{
			public int getLength()
			{
				return links.size();
			}

			public Node item(int index)
			{
				// A negative index throws IndexOutOfBoundsException here; the W3C HTMLCollection
				// contract returns null for any index out of range.
				return index < links.size() ? links.get(index) : null;
			}

			public Node namedItem(String name)
			{
				for (Element e : links)
					if (name.equals(e.getAttribute("id")) || name.equals(e.getAttribute("name")))
						return e;
				return null;
			}
		};
	}

	/** Paints the page view into an image of the given size. */
	public Image toImage(Dimension size)
	{
		BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		if (!page.pane().isShowing())
			page.pane().setSize(size);
		page.pane().paint(g);
		g.dispose();
		return image;
	}

	public Component getComponent()
	{
		return page;
	}

	public void addNavigationListener(NavigationListener listener)
	{
		navigationListeners.add(listener);
	}

	public void addDisposeListener(DisposeListener listener)
	{
		disposeListeners.add(listener);
	}

	public void dispose()
	{
		if (disposed)
			return;
		disposed = true;
		page.stop();
		for (DisposeListener l : disposeListeners)
			l.browserDisposed(new DisposeEvent(this));
	}

	public boolean isDisposed()
	{
		return disposed;
	}

	/** java.net refuses a certificate problem by itself, so the handler is never asked. */
	public void setHttpSecurityHandler(HttpSecurityHandler handler)
	{
	}

	public void setContextMenuHandler(ContextMenuHandler handler)
	{
		contextMenuHandler = handler;
	}

	public Configurable getConfigurable()
	{
		return configurable;
	}

	public BrowserServices getServices()
	{
		return BrowserServices.getInstance();
	}

	/** Scripts don't run, so no page calls the function. */
	public void registerFunction(String name, BrowserFunction function)
	{
	}
}
