/*
 * Caption panel of the media popup sidebar. It is a bold 13 pt, highlightable editor inside a
 * scroll pane, added as the content of an EuSidebarPanel built with four icon names. init decides
 * whether there is a caption worth showing.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.util.Utils;

import java.awt.Font;

import javax.swing.BorderFactory;

class SidebarLegend extends EuSidebarPanel
{
  private EuEditorPane legende = new EuEditorPane();
  private EuScrollPane sp;

  public SidebarLegend()
  {
    super("mediapopup/media-panel-legend-plus.png", "mediapopup/media-panel-legend-minus.png",
                "mediapopup/media-panel-legend-reduced.png", "mediapopup/media-panel-legend-plus.png", -1, 5);
    legende.setHighlightable(true);
    legende.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
    sp = new EuScrollPane(legende);
    sp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0), getBorder()));
    
    addContent(sp);
  }

  /**
   * Returns false for null, or for text that is blank once tags are removed (such as "<p> </p>"),
   * and leaves the previous text in place. Otherwise it sets the text, scrolls back to the top and
   * returns true.
   */
  public boolean init(String txt)
  {
    if ((txt == null) || (Utils.removeTags(txt).trim().length() == 0))
    {
      return false;
    }
    else
    {
      legende.setText(txt);
      sp.scrollToTop();
      return true;
    }
  }

}
