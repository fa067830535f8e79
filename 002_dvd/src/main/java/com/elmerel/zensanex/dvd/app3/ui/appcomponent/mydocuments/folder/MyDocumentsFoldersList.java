/*
 * A folder list built on EuListPanel with a custom renderer that draws each entry as an icon plus
 * its title. Selected rows, the row under the mouse and all other rows each get their own look.
 * The renderer owns one ListHoverMouseHandler, registered on the inner JList for both mouse and
 * mouse-motion events. On each paint the renderer reads the handler's hover index to decide which
 * row gets the hover look.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MyDocumentsFoldersList extends EuListPanel {

  public MyDocumentsFoldersList() {
    super(false, false);
    this.setPadding(5, 5, 5, 5);
    FolderListCellRenderer folderListCellRenderer = new FolderListCellRenderer();
    // getHandler creates the handler on its first call and returns the same instance on the
    // second, so one object receives both kinds of events.
    getList().addMouseListener(folderListCellRenderer.getHandler(getList()));
    getList().addMouseMotionListener(folderListCellRenderer.getHandler(getList()));
    setCellRenderer(folderListCellRenderer);
  }

  /**
   * List Cell Renderer
   */
  class FolderListCellRenderer extends EuPanel implements ListCellRenderer {
    public static final int ITEM_HEIGHT = 22;
    private EuLabel label = new EuLabel();
    private EuPanel icon = new EuPanel();
    private ListHoverMouseHandler handler;
    private ImageIcon selectedIcon = EuImage.getImage("shared/right-arrow.png");
    private EuPanel iconHolder;

    public FolderListCellRenderer() {
      super();
      // Columns are a 10 px gap, 17 px for the type icon, a 5 px gap, the title filling the rest,
      // 8 px for the selection arrow and a 4 px margin, in a single row of ITEM_HEIGHT.
      setLayout(new TableLayout(new double[][] { { 10, 17, 5, TableLayout.FILL, 8, 4 }, { ITEM_HEIGHT } }));
      label.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
      label.setForeground(new Color(6120809));
      label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      add(icon, new TableLayoutConstraints(1, 0));
      add(label, new TableLayoutConstraints(3, 0));

      // Offsets the arrow image to center it vertically: an icon 10 px high gives (22 - 10) / 2 =
      // 6.
      iconHolder = new EuPanel(selectedIcon, new Point(0, (ITEM_HEIGHT - selectedIcon.getIconHeight()) / 2));
      LayoutUtilities.setFixedHeight(iconHolder, ITEM_HEIGHT);
      iconHolder.setVisible(false);
      add(iconHolder, new TableLayoutConstraints(4, 0));
    }

    /**
     * One component is reused for every row, so each branch sets arrow visibility, opacity and
     * label color again; otherwise one row's look would carry over to the next. Selection wins
     * over hover, and isHoverOrSelected picks the highlighted icon for both.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      label.setText(getCellText(value));
      boolean isHoverOrSelected = isSelected;
      if (isSelected) {
        iconHolder.setVisible(true);
        setOpaque(true);
        setBackground(new Color(6204640));
        label.setForeground(new Color(16777215));
      } else {
        iconHolder.setVisible(false);
        if (index == getHandler(list).getHoverIndex()) {
          isHoverOrSelected = true;
          setOpaque(true);
          label.setForeground(new Color(16777215));
          setBackground(new Color(11320260));
        } else {
          label.setForeground(new Color(6120809));
          setOpaque(false);
        }
      }
      icon.setBackgroundImage(getCellIcon(value, isHoverOrSelected), false);
      return this;
    }
    
    public String getCellText(Object o) {
      EuListEntity t = (EuListEntity) o;
      return Utils.removeTags(t.getTitle());
    }
    
    /**
     * The type is fixed, so every row gets the same icon whatever o holds; only selected chooses
     * between the two variants.
     */
    public ImageIcon getCellIcon(Object o, boolean selected) {
      String type = "INI";
      return selected ? DocTypes.getTypeSelectedIcon(type) : DocTypes.getTypeIcon(type);
    }
    
    /**
     * Created for the first list passed in; later calls return that same handler even for a
     * different list.
     */
    public ListHoverMouseHandler getHandler(JList list) {
      if (handler == null) {
        handler = new ListHoverMouseHandler(list);
      }
      return handler;
    }
  }
}
