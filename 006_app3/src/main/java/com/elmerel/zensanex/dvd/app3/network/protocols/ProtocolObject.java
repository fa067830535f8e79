package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.ImageIcon;

/**
 * Class used for each registered protocol in the browser.
 */
public class ProtocolObject {
  /**
   * The name.
   */
  public String name;
  /**
   * The icon to be used.
   */
  public ImageIcon icon;
  /**
   * True if the content of this protocol is displayed.
   */
  public boolean displayContent;
  /**
   * True if a loading wait animation is used.
   */
  public boolean loadingWaitAnimation;
  /**
   * True if the protocol supports printing.
   */
  public boolean printSupport;
  /**
   * True if this protocol can be opened in a tab.
   */
  public boolean tabSupport;

  /**
   * True if the protocol needs a toolbar.
   */
  public boolean toolbarRequired;

  /**
   * True if the panel displays a title panel.
   */
  public boolean titlePanelRequired;
  
  /**
   * The shorter constructors chain down, and every omitted flag defaults to false.
   */
  public ProtocolObject(String name,
                        String iconName,
                        boolean displayContent,
                        boolean loadingAnimation,
                        boolean printSupport){
    this(name, iconName, displayContent, loadingAnimation, printSupport, false);
  }

  public ProtocolObject(String name,
                        String iconName,
                        boolean displayContent,
                        boolean loadingAnimation,
                        boolean printSupport,
                        boolean tabSupport){
    this(name, iconName, displayContent, loadingAnimation, printSupport, tabSupport, false);
  }

  public ProtocolObject(String name,
                        String iconName,
                        boolean displayContent,
                        boolean loadingAnimation,
                        boolean printSupport,
                        boolean tabSupport,
                        boolean toolbarRequired){

    this(name, iconName, displayContent, loadingAnimation, printSupport, tabSupport, toolbarRequired, false) ;
  }

    public ProtocolObject(String name,
                        String iconName,
                        boolean displayContent,
                        boolean loadingAnimation,
                        boolean printSupport,
                        boolean tabSupport,
                        boolean toolbarRequired,
                        boolean titlePanelRequired ){
     this.name = name;
      // A null icon name gives no icon; an empty name is still passed to the image loader.
      this.icon = (iconName == null) ? null  : EuImage.getSharedImage(iconName);
      this.displayContent = displayContent;
      this.loadingWaitAnimation = loadingAnimation;
      this.printSupport = printSupport;
      this.tabSupport = tabSupport;
      this.toolbarRequired=toolbarRequired;
      this.titlePanelRequired = titlePanelRequired ;
  }


    /**
     * Default for protocols without titles; subclasses override it with a DAO lookup.
     */
    public String getTitle(String id)
    {
        return null;
    }

      /**
       * Returning null makes getTitleFromUrl stop before any title lookup.
       */
      public String getId( EuURL uriHelper )
      {
         return null;
      }
  
}
