/*
 * Shows five toggle buttons, A0 to A4, for choosing the article text size. A ButtonGroup keeps
 * only one selected at a time. A click maps the button's command to a size from 0 to 4, then asks
 * the shared Toolbar to resize the text and save the preference. Disabling takes the buttons out
 * of the group so that none stays selected, and enabling puts them back.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

public class FontSizeSwitcher extends EuPanel {

    public enum FontSizes {
        A0,
        A1,
        A2,
        A3,
        A4
    }

    private HashMap<FontSizes, EuToggleButton> controlsMap = new HashMap<FontSizes, EuToggleButton>();
    private ButtonGroup controlsGroup = new ButtonGroup();
    private FontResizeListener fontResizeListener;

    public FontSizeSwitcher() {
        super();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.fontResizeListener = new FontResizeListener();

        createResizePanel();
    }

    public void createResizePanel() {
        int i = 1;
        for (final FontSizes resize : FontSizes.values()) {
            // i starts at 1, so A0 uses fontsize-1.png and A4 uses fontsize-5.png. The constant's
            // name serves as both action command and tooltip.
            final EuToggleButton control = new EuToggleButton("toolbar/fontsize/fontsize-" + i++ + ".png", resize.toString(), resize.toString(),
                    fontResizeListener);
            controlsMap.put(resize, control);
            controlsGroup.add(control);
            this.add(control);
        }
    }

    public void setSelected(final int fontSize, final boolean select) {
        // fontSize must be 0 to 4, or valueOf throws IllegalArgumentException.
        controlsMap.get(FontSizes.valueOf("A" + fontSize)).setSelected(select);
    }

    public void setSelected(final FontSizes fontSize, final boolean select) {
        controlsMap.get(fontSize).setSelected(select);
    }

    public void disableControls() {
        for (final FontSizes fontResize : controlsMap.keySet()) {
            final EuToggleButton control = controlsMap.get(fontResize);
            // A grouped toggle button cannot be deselected directly, so each one leaves the group
            // before its queued setSelected(false).
            controlsGroup.remove(control);
            // The state changes run later, on the event dispatch thread.
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    control.setSelected(false);
                    control.setEnabled(false);
                    control.setVisible(true);
                }
            });
        }
    }

    public void enableControls() {
        for (final FontSizes fontResize : controlsMap.keySet()) {
            final EuToggleButton control = controlsMap.get(fontResize);
            controlsGroup.add(control);
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    control.setEnabled(true);
                    control.setVisible(true);
                }
            });
        }
    }

    public class FontResizeListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {
                FontSizes fontSizes = FontSizes.valueOf(e.getActionCommand());
                int currentSize = 0;

                // Each constant maps to its position, so A3 gives 3.
                switch (fontSizes) {
                case A0:
                    currentSize = 0;
                    break;
                case A1:
                    currentSize = 1;
                    break;
                case A2:
                    currentSize = 2;
                    break;
                case A3:
                    currentSize = 3;
                    break;
                case A4:
                    currentSize = 4;
                    break;
                default:
                    break;
                }

                // Clears the popup flag first so the resize applies to the article, then saves the
                // new size.
                Toolbar.getInstance().setIsArticlePopUp(false);
                Toolbar.getInstance().resizeText(currentSize);
                Toolbar.getInstance().saveTextSizePreference();

            } catch (Exception e1) {
                // Any failure is printed, and the click then has no further effect.
                e1.printStackTrace();
            }
        }
    }

}
