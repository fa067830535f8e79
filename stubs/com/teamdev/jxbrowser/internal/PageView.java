// Stand-in helper shared by the embedded-browser stand-ins (JxBrowser 2.x/7.x, WebRenderer): fetches a page with java.net and shows its HTML in a JEditorPane.
package com.teamdev.jxbrowser.internal;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class PageView extends JPanel
{
	private final JEditorPane pane = new JEditorPane()
	{
		/** Swing's frame view loads a target="_top" link or form here itself: the owning browser navigates instead. */
		@Override
		public void setPage(URL page)
		{
			follow(page.toString());
		}
	};
	private final HTMLEditorKit kit = new HTMLEditorKit();
	private final AtomicInteger generation = new AtomicInteger();
	private volatile String url = "about:blank";
	private volatile String html = "";
	private volatile boolean loading;
	private final Consumer<String> onLink;
	private int fontSize = 12;

	public PageView(Consumer<String> onLink)
	{
		super(new BorderLayout());
		this.onLink = onLink;
		pane.setEditable(false);
		pane.setEditorKit(kit);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED
					|| e instanceof HTMLFrameHyperlinkEvent && "_top".equals(((HTMLFrameHyperlinkEvent) e).getTarget()))
				return;
			String target = e.getURL() != null ? e.getURL().toString() : e.getDescription();
			if (target.startsWith(url + "#"))
				pane.scrollToReference(target.substring(url.length() + 1));
			else if (!target.startsWith("javascript:"))
				follow(target);
		});
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	/** Navigates the owning browser to a link the user activated. */
	protected void follow(String target)
	{
		onLink.accept(target);
	}

	/**
	 * Fetches the page on a new thread: started runs there first, then the page is shown and
	 * finished runs on the event thread with the final URL and whether the fetch worked. A later
	 * load or stop() drops it.
	 */
	public void load(String address, Proxy proxy, Consumer<String> started, BiConsumer<String, Boolean> finished)
	{
		int g = generation.incrementAndGet();
		loading = true;
		new Thread(() -> {
			started.accept(address);
			if (g != generation.get())
				return;
			String[] page;
			try
			{
				page = fetch(address, proxy);
			}
			catch (IOException e)
			{
				page = null;
			}
			String[] result = page;
			EventQueue.invokeLater(() -> {
				if (g != generation.get())
					return;
				loading = false;
				if (result != null)
					show(result[0], result[1]);
				finished.accept(result != null ? result[0] : address, result != null);
			});
		}, "page-load").start();
	}

	/**
	 * Reads a page; returns the URL after redirects and the HTML. An HTTP error page is read too;
	 * a "204 No Content" answer gives null, as a browser then keeps the page it shows.
	 */
	public static String[] fetch(String address, Proxy proxy) throws IOException
	{
		if (address.startsWith("about:"))
			return new String[] { address, "" };
		URL u = new URL(address);
		URLConnection c = proxy != null ? u.openConnection(proxy) : u.openConnection();
		InputStream in;
		try
		{
			in = c.getInputStream();
		}
		catch (IOException e)
		{
			in = c instanceof HttpURLConnection ? ((HttpURLConnection) c).getErrorStream() : null;
			if (in == null)
				throw e;
		}
		if (c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT)
		{
			in.close();
			return null;
		}
		String type = String.valueOf(c.getContentType());
		int cs = type.toLowerCase().indexOf("charset=");
		Charset charset = Charset.forName(cs < 0 ? "UTF-8" : type.substring(cs + 8).replace("\"", "").trim());
		try (InputStream body = in)
		{
			return new String[] { c.getURL().toString(), new String(body.readAllBytes(), charset) };
		}
	}

	/** Shows the given HTML as the page at the given URL; call on the event thread. */
	public void show(String address, String content)
	{
		url = address;
		html = content;
		render();
	}

	private void render()
	{
		HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
		doc.getStyleSheet().addRule("body { font-size: " + fontSize + "pt }");
		doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		try
		{
			if (url.contains(":") && !url.startsWith("about:"))
				doc.setBase(new URL(url));
		}
		catch (IOException e)
		{
			// a custom protocol has no java.net handler: relative links stay unresolved
		}
		try
		{
			kit.read(new StringReader(html), doc, 0);
		}
		catch (Exception e)
		{
			// the HTML that Swing cannot read is kept, only not shown
		}
		pane.setDocument(doc);
		pane.setCaretPosition(0);
	}

	/** Text zoom: steps the body font size and shows the page again. */
	public void zoom(int step)
	{
		fontSize = Math.max(6, fontSize + 2 * step);
		EventQueue.invokeLater(this::render);
	}

	public void stop()
	{
		generation.incrementAndGet();
		loading = false;
	}

	public boolean isLoading()
	{
		return loading;
	}

	public String url()
	{
		return url;
	}

	public String html()
	{
		return html;
	}

	public JEditorPane pane()
	{
		return pane;
	}
}
