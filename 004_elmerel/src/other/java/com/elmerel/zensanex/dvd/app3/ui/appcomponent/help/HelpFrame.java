/*
 * Shows help pages in a single lazily created window that hosts an embedded browser canvas
 * obtained from the Spring webRendererFactory bean. The static entry points create the shared
 * instance on first use. They then either load a URL (loadHelp, also used by the no-argument
 * showHelp) or render a string as HTML (showHelp(String)), and both make the window visible.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.help;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.WebRendererFactory;
import com.webrenderer.IMozillaBrowserCanvas;

import java.awt.CardLayout;

import org.springframework.context.ApplicationContext;

public class HelpFrame extends EuFrame 
{
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 600;
    
    private IMozillaBrowserCanvas _browser = null;
    /**
     * Shared instance; the constructor stores itself here, so a frame built directly also becomes
     * the one the static methods reuse.
     */
    private static HelpFrame _this;
    
    /**
     *  Default constructor 
     */
    public HelpFrame()
    {
        super();
        _this = this;
        initGui();        
    }
    
    public static void showHelp()
    {
        loadHelp("/help/help.html");
    }    
    
    public static void showHelp(String url)
    {
        if (_this==null)
            _this = new HelpFrame();
        _this.initContent(url);
    }
    
    public static void loadHelp()
    {
        loadHelp("/help/help.html");
    }    
    
    public static void loadHelp(String url)
    {
        if (_this==null)
            _this = new HelpFrame();
        _this.loadContent(url);
    }
    
    /**
     * The argument is rendered as markup rather than fetched, with relative references resolved
     * against EuImage.getImageUrl(".").
     */
    public void initContent(String html)
    {
        _browser.loadHTML(html, EuImage.getImageUrl("."));
        setVisible(true);
    }
    
    public void loadContent(String url)
    {
        _browser.loadURL(url);
        setVisible(true);
    }    

    /**
     * Builds the GUI container.
     */
    private void initGui() 
    {
        setLayout(new CardLayout());
        ApplicationContext context = (ApplicationContext) GlobalResources.instance().getResource("context");
        WebRendererFactory factory = (WebRendererFactory) context.getBean("webRendererFactory");
        _browser = factory.createWebRenderer(null);
        getContentPane().add(_browser.getCanvas(), "container");
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        // Closing only hides the window, so the shared instance and its browser survive for the
        // next help request.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
}
