package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.webrenderer.BrowserFactory;
import com.webrenderer.IBrowserCanvas;
import com.webrenderer.IMozillaBrowserCanvas;
import com.webrenderer.ProxySetting;
import com.webrenderer.event.BrowserAdapter;
import com.webrenderer.event.ProtocolListener;

import java.util.Set;

import org.apache.log4j.Category;

/**
 * Holds the settings every browser canvas shares and spawns configured Mozilla canvases.
 */
public class WebRendererFactory 
{
	private static final Category _LOG = Category.getInstance(WebRendererFactory.class.getName());
	
	private Set<String> 			_protocols;
	private ProtocolListener 		_listener;
	private ProxySetting			_httpProxy = null;
	private ProxySetting		    _httpsProxy = null;
	
	public WebRendererFactory(Set<String> protocols, ProtocolListener listener, String httpProxyHost, int httpProxyPort, String httpsProxyHost, int httpsProxyPort)
	{
		// The global BrowserFactory setup runs in the constructor, before any canvas can be
		// spawned.
		BrowserFactory.setHomeDirectory(".");
		
		BrowserFactory.setCorecomponentsExtractOn("version2008.1");
		
		BrowserFactory.setLicenseData("LICENSE_USER","LICENSE_KEY");
		setCustomProtocols(protocols);
		setCustomProtocolListener(listener);
		
		// add HTTP proxy
		if (httpProxyHost != null && httpProxyPort > 0)
		{
			setHTTPProxy(new ProxySetting(2, 
											 httpProxyHost, 
											 httpProxyPort));
		}
		// add HTTPS proxy
		if (httpsProxyHost != null && httpsProxyPort > 0)
		{
			setHTTPSProxy(new ProxySetting(4,
										   httpsProxyHost,
										   httpsProxyPort));
		}
	}

	public void setCustomProtocols(Set<String> protocols)
	{
		_protocols = protocols;
	}
	
	
	public Set<String> getCustomProtocols()
	{
		return _protocols;
	}
	
	
	public void setCustomProtocolListener(ProtocolListener listener)
	{
		_listener = listener;
	}
	
	public ProtocolListener getCustomProtocolListener()
	{
		return _listener;
	}
	
	public void setHTTPProxy(ProxySetting proxy)
	{
		_httpProxy = proxy;
	}
	
	public void setHTTPSProxy(ProxySetting proxy)
	{
		_httpsProxy = proxy;
	}
	
	public ProxySetting getHTTPProxy() 
	{
		return _httpProxy;
	}
	
	public ProxySetting getHTTPSProxy() 
	{
		return _httpsProxy;
	}
	
	/*
	 * Return the new WebRender (aka Mozilla Browser) configured with appropriate 
	 * protocols and handlers
	 */
	public IMozillaBrowserCanvas createWebRenderer()
	{
		return createWebRenderer(null);
	}

	/**
	 * Creates a webrenderer canvas with the given listener.  If the listener is null, do
	 * nothing other than a standard create.  If there's a listener, then add the listener.
	 * @param listener The listener to add to the canvas
	 */
	public IMozillaBrowserCanvas createWebRenderer(BrowserAdapter listener)
	{
		// Every canvas gets the same settings: JavaScript on, no default context menu, cache off.
		IMozillaBrowserCanvas browser = BrowserFactory.spawnMozilla();
		browser.setJavascriptEnabled(true);
		//set our header and footer so that when we print we only get the page title
		browser.setPrefProperty("print.print_headerleft","");
		// "&PT" puts the page title in the printed header; every other header and footer slot is
		// blank.
		browser.setPrefProperty("print.print_headercenter","&PT");
		browser.setPrefProperty("print.print_headerright","");
		browser.setPrefProperty("print.print_footerleft","");
		browser.setPrefProperty("print.print_footercenter","");
		browser.setPrefProperty("print.print_footerright","");   
		//do not use the default context menu 
		browser.enableDefaultContextMenu(false /* no default menu */);
		browser.disableCache();

        // enable custom protocols
        registerCustomProtocols(browser);
        // Protocols are registered before proxies, and the optional listener is added last.
        enableProxies(browser);
        
		if(_LOG.isDebugEnabled())
			_LOG.debug("Created new canvas.");

		if (listener != null) 
		{
			browser.addBrowserListener(listener);
		}
		
        return browser;
	}

	public void registerCustomProtocols(IBrowserCanvas browser)
	{
        // Each protocol advances the splash progress bar by one step.
        for (String protocol : getCustomProtocols())
        {
            ProgressBar.instance().incrementProgress("Activation des protocoles vers la base de donn\u00e9es", 1);
            if (_LOG.isDebugEnabled())
            {
                _LOG.debug("registering custom protocol: <" + protocol + ">");
            }
            // Every protocol shares the single listener held by this factory.
            browser.registerProtocol(protocol, getCustomProtocolListener());
        }
	}
	
	
	private void enableProxies(IMozillaBrowserCanvas browser)
	{
		// enable proxy connections
        if (getHTTPProxy() != null || getHTTPSProxy() != null)
        {
        	if (getHTTPProxy() != null)
        	{
                if (_LOG.isDebugEnabled())
                	_LOG.debug("registering HTTP proxy: " + getHTTPProxy());
                browser.setProxyProtocol(getHTTPProxy());
        	}
        	if (getHTTPSProxy() != null)
        	{
                if (_LOG.isDebugEnabled())
                	_LOG.debug("registering HTTPS proxy: " + getHTTPSProxy());
            	browser.setProxyProtocol(getHTTPSProxy());
        	}
            browser.enableProxy();
        }
	}
}
