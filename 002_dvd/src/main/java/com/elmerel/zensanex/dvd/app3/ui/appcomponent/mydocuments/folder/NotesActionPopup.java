/*
 * A 270 by 104 popup: a 97 px content area holds whatever panel setContentPane gives it, above a 7
 * px strip that draws a downward arrow at the button that opened it. The popup starts hidden, and
 * showPopup positions it and shows it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class NotesActionPopup extends EuPanel {
  private EuPanel contentPanel = new EuPanel();
  private EuPanel arrowPanel = new EuPanel();

  public NotesActionPopup() {
    super();
    setSize (270, 104);
    LayoutUtilities.setFixedSize(arrowPanel, 270, 7);
    setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 97.0, 7.0 } }));
    contentPanel.setLayout(new TableLayout(new double[][] { { 270.0 }, { 97.0 } }));
    contentPanel.setBackgroundColor(new Color(0xbababa), BackgroundType.FILL);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 12, 8));
    LayoutUtilities.setFixedSize(contentPanel, 270, 97);
    add(contentPanel, new TableLayoutConstraints(0, 0));
    add(arrowPanel, new TableLayoutConstraints(0, 1));
    setVisible(false);
  }

  public void setContentPane(Container contentPane) {
    // Removes the previous content so only one panel occupies the single cell.
    contentPanel.removeAll();
    contentPanel.add(contentPane, new TableLayoutConstraints(0, 0));
    contentPane.repaint();
  }

  public void showPopup(JButton parent) {
    // The popup is placed its full 104 px height above the top of the button's container, so the
    // arrow strip sits just over it, and the arrow's x is the button's center within that
    // container. Example: a button at x 75 that is 96 wide puts the arrow at 123, and a container
    // at y 412 puts the popup at y 308.
    Point position = parent.getParent().getLocation();
    arrowPanel.setBackgroundImage(EuImage.getImage("shared/down-arrow-2.png"), new Point(parent.getX() + parent.getWidth() / 2, 0));
    setBounds(1, (int)position.getY()-104, 270, 104);
    setVisible(true);
  }
}
