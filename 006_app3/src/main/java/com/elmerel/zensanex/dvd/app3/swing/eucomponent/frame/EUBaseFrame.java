/*
 * Base for undecorated popup frames. It stacks a white 35-pixel header, holding a centred title
 * and the close control, above a content area inside one container panel. setContentPane is
 * overridden to put the caller's pane inside the content area, so the header survives. The header
 * drags the frame and the frame itself resizes with a 10-pixel snap. The first time the frame is
 * shown, it is centred over its parent, or over the application frame when no parent is set.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.frame;

import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentMover;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentResizer;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.swing.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class EUBaseFrame extends JFrame {
    /**
     * Field initialisers run before the constructor body, so initHeader can already read this
     * panel's preferred size.
     */
    protected EUBaseFrameControls frameControls = new EUBaseFrameControls(this);
    protected EuPanel headerPanel = new EuPanel();
    protected EuPanel contentPanel = new EuPanel();

    protected Component parent;
    /**
     * Cleared after the first centring, so later show calls keep wherever the user moved the
     * frame.
     */
    protected boolean firstDisplay = true;

    protected ComponentResizer cr = new ComponentResizer();

    protected EuPanel container = new EuPanel();

    protected EuLabel titleLabel = new EuLabel();

    public EUBaseFrame() {
        super();

        setUndecorated(true);

        // A single filling column; row 0 takes the header's preferred height and row 1 takes the
        // remaining space.
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } }));

        initHeader();
        contentPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));

        container.add(headerPanel, new TableLayoutConstraints(0, 0));
        container.add(contentPanel, new TableLayoutConstraints(0, 1));

        // Moving header stuff
        new ComponentMover(JFrame.class, headerPanel);

        // Resize component stuff
        cr.setSnapSize(new Dimension(10, 10));
        cr.registerComponent(this);

        // Shadow
        if (Platform.isMacOS) {
            // On macOS the background is made transparent and no shadow border is added.
            setBackground(new Color(0, true));
        } else {
            // Elsewhere the root pane gets a 7-pixel shadow border, which also insets the content
            // by 7 pixels per side; the fully transparent background lets the shadow area show
            // through.
            getRootPane().setBorder(new ShadowBorder(7));
            this.setBackground(new Color(0, 0, 0, 0));
        }

        // Calls super directly, because this class's own setContentPane redirects into
        // contentPanel instead.
        super.setContentPane(container);
    }

    protected void initHeader() {

        // The first column matches the controls' width and the last holds the controls, so the
        // title in the middle column stays visually centred.
        headerPanel.setLayout(new TableLayout(new double[][] { { frameControls.getPreferredSize().getWidth(), TableLayout.FILL, TableLayout.PREFERRED }, { 35.0 } }));
        headerPanel.setOpaque(true);
        LayoutUtilities.setFixedHeight(headerPanel, 35);
        headerPanel.setBackground(Color.WHITE);

        headerPanel.setBackgroundColor(Color.WHITE, BackgroundType.FILL);

        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setFont(EuFont.getFont(EuFont.Roboto.ROBOTO_LIGHT, 22));
        titleLabel.setText(AppConstants.getValue("popupWindows.base.title"));
        titleLabel.setForeground(new Color(0x1d222c));
        headerPanel.add(titleLabel, new TableLayoutConstraints(1, 0));

        headerPanel.add(frameControls, new TableLayoutConstraints(2, 0));
    }

    @Override
    public void setContentPane(Container contentPane) {
        // Clears earlier content, so only the latest pane is shown.
        contentPanel.removeAll();
        contentPanel.add(contentPane, new TableLayoutConstraints(0, 0));
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    @Override
    public void setVisible(boolean v) {

        if (v && firstDisplay) {
            // Example: parent at x=100 with width 800 and frame width 400 gives x = 400 - 200 +
            // 100 = 300.
            Component c = parent != null ? parent : ApplicationFrame.getInstance();
            int x = c.getWidth() / 2 - getWidth() / 2 + c.getX();
            int y = c.getHeight() / 2 - getHeight() / 2 + c.getY();
            setLocation(x, y);
            firstDisplay = false;
        }

        super.setVisible(v);
    }

    /**
     * Shows or hides without centring and leaves firstDisplay untouched.
     */
    public void setVisibleBasic(boolean v) {
        super.setVisible(v);
    }
}
