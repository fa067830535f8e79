// Stand-in for the JxBrowser 1.x ContextMenuEvent: a right click on a page node (flag 1 a link, 2 an image, 3 both).
package com.teamdev.jxbrowser1.event;

import com.teamdev.jxbrowser1.WebBrowser;

import java.util.EventObject;

import org.w3c.dom.Node;

public class ContextMenuEvent extends EventObject
{
	private final long contextFlags;
	private final Node targetNode;
	private final String associatedLink;

	public ContextMenuEvent(WebBrowser browser, long contextFlags, Node targetNode, String associatedLink)
	{
		super(browser);
		this.contextFlags = contextFlags;
		this.targetNode = targetNode;
		this.associatedLink = associatedLink;
	}

	public WebBrowser getWebBrowser()
	{
		return (WebBrowser) getSource();
	}

	public long getContextFlags()
	{
		return contextFlags;
	}

	public Node getTargetNode()
	{
		return targetNode;
	}

	public String getAssociatedLink()
	{
		return associatedLink;
	}
}
