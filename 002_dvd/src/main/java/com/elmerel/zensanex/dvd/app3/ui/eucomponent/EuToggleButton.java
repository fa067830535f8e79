/*
 * Borderless, transparent toggle button whose icons are loaded from one image name and its
 * suffixed variants, and whose size is fixed to the default image. setEnabled always clears the
 * selection, and both setEnabled and setSelected change the cursor later on the event queue: a
 * hand for an enabled or unselected button, the default arrow for a disabled or selected one.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * ToggleButton with customized attributes.
 */
@SuppressWarnings("serial")
public class EuToggleButton extends JToggleButton {
  /**
   * Last name passed to setIcons; passing the same name again skips reloading.
   */
  private String currentImage;

  public EuToggleButton() {
    this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    setMargin(new Insets(0, 0, 0, 0));
    setBorderPainted(false);
    setFocusPainted(false);

    this.setContentAreaFilled(false);

    this.setOpaque(false);

    this.setSize(10, 10);
  }

  public EuToggleButton(String imageName, String actionCommand, String toolTipText, ActionListener al) {
    this(imageName);
    setActionCommand(actionCommand);
    if (null != toolTipText) {
      this.setToolTipText(toolTipText);
    }
    this.addActionListener(al);
    this.setActionCommand(actionCommand);
  }

  public EuToggleButton(String imageName, String actionCommand) {
    this();
    this.setIcons(imageName);
    this.setActionCommand(actionCommand);
  }

  public EuToggleButton(String imageName) {
    this();
    this.setIcons(imageName);
  }

  @Override
  public void setEnabled(final boolean enabled) {
    // Clearing the selection first also queues a hand cursor, which the later task replaces with
    // the default arrow for a disabled button.
    this.setSelected(false);
    EventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        EuToggleButton.super.setEnabled(enabled);
        EuToggleButton.this.setCursor(enabled ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor
            .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    });
  }

  @Override
  public void setSelected(final boolean b) {
    super.setSelected(b);
    EventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        EuToggleButton.this.setCursor(b ? Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) : Cursor
            .getPredefinedCursor(Cursor.HAND_CURSOR));
      }
    });
  }

  public void setIcons(String s) {
    if (this.currentImage != null && this.currentImage.equals(s))
      return;
    this.currentImage = s;
    this.setupIcons();
  }

  private void setupIcons() {
    // Example: "play.png" splits into "play" and ".png", so the variants are looked up as
    // "play-disabled.png", "play-over.png", "play-clicked.png", "play-selected.png" and
    // "play-selected-over.png". A name without a dot makes lastIndexOf return -1, and substring
    // then throws.
    String defaultImageName = this.currentImage.substring(0, this.currentImage.lastIndexOf('.'));
    String ext = this.currentImage.substring(this.currentImage.lastIndexOf('.'));
    ImageIcon def = EuImage.getImage(defaultImageName + ext);
    this.setIcon(def);
    // The size comes only from the default image, so every variant is shown within that image's
    // dimensions.
    LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());

    ImageIcon icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
    if (icn != null) {
      this.setDisabledIcon(icn);
    }
    icn = EuImage.getImage(defaultImageName + "-over" + ext);
    if (icn != null) {
      this.setRolloverIcon(icn);
    }
    icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
    if (icn != null) {
      this.setPressedIcon(icn);
    }
    icn = EuImage.getImage(defaultImageName + "-selected" + ext);
    if (icn != null) {
      this.setSelectedIcon(icn);
      ImageIcon icn2 = EuImage.getImage(defaultImageName + "-selected-over" + ext);
      // Without a selected-over image, hovering over a selected button keeps showing the selected
      // image.
      this.setRolloverSelectedIcon(icn2 == null ? icn : icn2);
    }
  }
}
