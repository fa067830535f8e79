/*
 * Holds the display settings for one protocol, plus two hooks: one turns a URL into an id and the
 * other turns an id into a title. Subclasses fix the settings through one of the constructors.
 * They override getId or getTitle where a lookup exists. Protocols keeps one instance per
 * registered key and always calls getId before getTitle.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.ImageIcon;

public class ProtocolObject {
  public String name;
  public ImageIcon icon;
  public ContentPanel.BROWSER browser;
  public boolean displayContent;
  public boolean loadingWaitAnimation;
  public boolean printSupport;
  public boolean tabSupport;
  public boolean toolbarRequired;
  public boolean titlePanelRequired;

  /**
   * Each shorter constructor passes false for the next missing flag. This form therefore leaves
   * tabSupport, toolbarRequired and titlePanelRequired false. HomeProtocol, for example, ends with
   * only displayContent and loadingWaitAnimation true.
   */
  public ProtocolObject(final String name, final String iconName, final ContentPanel.BROWSER browser, final boolean displayContent, final boolean loadingAnimation, final boolean printSupport) {
    this(name, iconName, browser, displayContent, loadingAnimation, printSupport, false);
  }

  public ProtocolObject(final String name, final String iconName, final ContentPanel.BROWSER browser, final boolean displayContent, final boolean loadingAnimation, final boolean printSupport, final boolean tabSupport) {
    this(name, iconName, browser, displayContent, loadingAnimation, printSupport, tabSupport, false);
  }

  public ProtocolObject(final String name, final String iconName, final ContentPanel.BROWSER browser, final boolean displayContent, final boolean loadingAnimation, final boolean printSupport, final boolean tabSupport, final boolean toolbarRequired) {
    this(name, iconName, browser, displayContent, loadingAnimation, printSupport, tabSupport, toolbarRequired, false);
  }

  public ProtocolObject(final String name, final String iconName, final ContentPanel.BROWSER browser, final boolean displayContent, final boolean loadingAnimation, final boolean printSupport, final boolean tabSupport, final boolean toolbarRequired, final boolean titlePanelRequired) {
    this.name = name;
    // A null icon name leaves icon null with no image lookup; otherwise the shared image is
    // fetched once, at construction.
    this.icon = iconName == null ? null : EuImage.getSharedImage(iconName);
    this.browser = browser;
    this.displayContent = displayContent;
    this.loadingWaitAnimation = loadingAnimation;
    this.printSupport = printSupport;
    this.tabSupport = tabSupport;
    this.toolbarRequired = toolbarRequired;
    this.titlePanelRequired = titlePanelRequired;
  }

  /**
   * Both hooks return null by default. With the base getId, Protocols.getTitleFromUrl returns null
   * before getTitle is ever called.
   */
  public String getTitle(final String id) {
    return null;
  }

  public String getId(final EuURL uriHelper) {
    return null;
  }
}
