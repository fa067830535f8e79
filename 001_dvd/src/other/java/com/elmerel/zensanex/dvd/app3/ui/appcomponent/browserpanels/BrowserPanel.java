/*
 * Base panel wrapping an EuBrowser. It routes URL loads and script calls to the browser and fans
 * document-completed events out to registered BrowserOnLoadListener objects. For each completed
 * document that has a protocol, it first reapplies the current formula size from TextSizeManager.
 * It then calls the matching listeners in registration order. Last, for media documents, it may
 * bring the browser component to the front.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Lib;

import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Category;

public class BrowserPanel extends EuPanel
{
	protected EuBrowser _browser;
    private Vector<BrowserOnLoadListener> _listeners;

    private static final Category _LOG = Category.getInstance(BrowserPanel.class);

	public BrowserPanel(EuBrowser browser)
	{
		_browser=browser;
		_listeners=new Vector<>();

		_browser.addNetworkListener(new documentCompletedListener());
	}

	public EuBrowser getEuBrowser() { return _browser; }
	
	public void loadUrl(String url)
	{
		// Protocols flagged loadingWaitAnimation load through BrowserUtil; all others, including
		// URLs with no known protocol, go straight to the browser.
		ProtocolObject p=Protocols.get(Protocols.getProtocol(url));
		if(p!=null && p.loadingWaitAnimation)
            BrowserUtil.loadUrl(_browser, url);
		else
			_browser.loadURL(url);
	}
    
    public void loadExternalUrl(String url)
    {
       _browser.loadExternalUrl(url);
    }

	public String getCurrentUrl()
	{
		return _browser.getURL();
	}

	private void initFormulas()
	{
		setFormulasSize(TextSizeManager.instance().getCurrentSize());
	}

	public void setFormulasSize(int size)
	{
		// Each script call stops any load in progress before running its script.
		_browser.stop();
		_browser.executeScript("EuToolbar.resizeFormulas("+size+")");
	}

	public void executeScript(String script)
	{
		_browser.stop();
		_browser.executeScript(script);
	}

	public void stop()
	{
		_browser.stop();
	}


	public String executeScriptWithReturn(String script)
	{
		return _browser.executeScriptWithReturn(script);
	}

    public void removeBrowserOnLoadListener(BrowserOnLoadListener listener)
    {
        _listeners.remove(listener);
    }

	public void addBrowserOnLoadListener(BrowserOnLoadListener listener)
	{
		_listeners.add(listener);
	}
    
    class documentCompletedListener implements IEuNetworkListener
	{
		public void onDocumentComplete(EuNetworkEvent event)
		{
			String currentProtocol=event.getProtocol();
			// Events without a protocol are ignored entirely: no formula resize and no listener
			// calls.
			if(currentProtocol==null)
				return;
            
            _LOG.debug("Received onDocumentComplete Event : "+event.getURL());
            
            
			initFormulas();

            HashMap<String,String> parameters=event.getParameters();
			for(int i=0;i<_listeners.size();i++)
			{
				BrowserOnLoadListener listener=_listeners.get(i);
                String [] protocols=listener.getProtocolsUsed();
                
                // A listener with no protocol list receives every document.
                if(protocols==null){
                    listener.documentLoaded(currentProtocol,parameters);
                }
                else{
                    // A listener that lists the same protocol twice is called twice.
                    for(String protocol:listener.getProtocolsUsed())
                    {
                        if(protocol.equals(currentProtocol)){
                			listener.documentLoaded(protocol,parameters);
                		}
                	}     
                }
			}

			ProtocolObject p=Protocols.get(currentProtocol);
            // Only showmediapopup and media documents reach this step, and only those whose
            // ProtocolObject has displayContent set are brought to the front.
            if(!"showmediapopup".equals(currentProtocol) && !"media".equals(currentProtocol)){
                return;
            }
			if(p!=null && p.displayContent)
                Lib.bringToFront(_browser.getComponent());
		}
	}
}
