package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;

import javax.swing.ImageIcon;

/**
 * This abstraction is what the UI needs to know in order to display and act properly.
 *
 */
public class ProtocolObject
{
	/**
	 * Every protocol must have a name.
	 */
	public String name;

	/**
	 * Every protocol can have an icon that represents it.
	 */
	public ImageIcon icon;

	/**
	 * Some protocols generate a page, some just use the WebView as an executer
	 * we must know this.
	 */
	public boolean displayContent;

	/**
	 * Some protocols have to do a lot of work behind the scene. We must know this
	 * in order to display the wait animation appropriately.
	 */
	public boolean loadingWaitAnimation;

	/**
	 * Some content is worth printing: Article panel, author panels, etcetera. Others
	 * are worth ignoring: Multimedia and Social media, Atlas media...
	 */
	public boolean printSupport;

	/**
	 * Some protocols do warrant a new tab.
	 */
	public boolean tabSupport;

	/**
	 * Some protocols require the toolbar panel and tooltips...
	 */
	public boolean toolbarRequired;

	/**
	 * Var used to know if we are required to maintain an Title panel displayed.
	 */
	public boolean titlePanelRequired;

	/**
	 * Generic constructor
	 */
	public ProtocolObject(String name, String iconName, boolean displayContent, boolean loadingAnimation, boolean printSupport)
	{
		// Each shorter constructor chains to the next, adding one false flag at a time.
		this(name, iconName, displayContent, loadingAnimation, printSupport, false);
	}

	public ProtocolObject(String name, String iconName, boolean displayContent, boolean loadingAnimation, boolean printSupport, boolean tabSupport)
	{
		this(name, iconName, displayContent, loadingAnimation, printSupport, tabSupport, false);
	}

	public ProtocolObject(String name, String iconName, boolean displayContent, boolean loadingAnimation, boolean printSupport, boolean tabSupport,
		boolean toolbarRequired)
	{
		this(name, iconName, displayContent, loadingAnimation, printSupport, tabSupport, toolbarRequired, false);
	}

	public ProtocolObject(String name, String iconName, boolean displayContent, boolean loadingAnimation, boolean printSupport, boolean tabSupport,
		boolean toolbarRequired, boolean titlePanelRequired)
	{
		this.name                = name;
		// A null icon name gives no icon; any other name, even "", is looked up as an image.
		this.icon                = iconName == null ? null : EuImage.getSharedImage(iconName);
		this.displayContent      = displayContent;
		this.loadingWaitAnimation= loadingAnimation;
	    this.printSupport        = printSupport;
		this.tabSupport          = tabSupport;
		this.toolbarRequired     = toolbarRequired;
		this.titlePanelRequired  = titlePanelRequired;
	}

	/**
	 * Returns the title for the given item
	 */
	public String getTitle(String id)
	{
		// Default: no title; subclasses backed by a data source override this.
		return null;
	}

	/**
	 * Returns the identifier that we can then use to identify this url uniquely, as
	 * is the case of Article and its "nref" parameter.
	 */
	public String getId(EuURL uriHelper)
	{
		// Default null makes getTitleFromUrl return null without calling getTitle.
		return null;
	}
}
