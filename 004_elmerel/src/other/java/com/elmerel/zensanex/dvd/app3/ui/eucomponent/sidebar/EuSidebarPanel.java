/*
 * Builds a collapsible sidebar section: a 26-pixel header holding two image buttons in a
 * CardLayout, above a white content area. Pressing the shown button hides or shows the content and
 * swaps to the other button. It then records the state and tells the resize listener, so the owner
 * can resize its row.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class EuSidebarPanel extends JPanel {
    private CardLayout headerLayout;
    private JPanel contentContainer;
    private boolean collapsed;
    private IEuSidebarPanelResizedListener listener;
    /**
     * Anonymous listeners use this field because inside them "this" is the listener.
     */
    private EuSidebarPanel _this = this;
    private ImageIcon icon;
    private int headerHeight;
    /**
     * Used directly as a TableLayout row height by EuSidebar.
     */
    private double maximumHeight;
    private JPanel headerContainer;

    public EuSidebarPanel(String imageButtonName, String imageCollapsedButtonName, String imageIcon, double maximumHeight) {
        icon = EuImage.getImage(imageIcon);
        this.maximumHeight = maximumHeight;

        setLayout(new CardLayout());
        setOpaque(false);

        JPanel container = new JPanel();
        // One fill column; a fixed 26-pixel header row sits above a row that fills the rest.
        container.setLayout(new TableLayout(new double[][] {{-1}, {26, -1}}));

        contentContainer = new JPanel();
        contentContainer.setLayout(new CardLayout());
        contentContainer.setBackground(Color.white);

        headerContainer = new JPanel();
        headerLayout = new CardLayout();
        headerContainer.setLayout(headerLayout);

        EuButton collapsedButton = new EuButton(imageCollapsedButtonName);
        EuButton expandedButton = new EuButton(imageButtonName);
        // CardLayout first shows the first card added, so the collapse button shows at start,
        // which matches collapsed being false.
        headerContainer.add(collapsedButton, "collapsedButton");
        headerContainer.add(expandedButton, "expandedButton");

        // The reported header height is the collapse icon's height, not the 26-pixel layout row,
        // and EuSidebar uses it as the collapsed row height.
        headerHeight = collapsedButton.getIcon().getIconHeight();

        collapsedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collapsed = true;
                contentContainer.setVisible(false);
                headerLayout.show(headerContainer, "expandedButton");
                // No notification is sent until setResizeListener has been called.
                if (listener != null)
                    listener.resized(_this, true);
            }
        });

        expandedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collapsed = false;
                contentContainer.setVisible(true);
                headerLayout.show(headerContainer, "collapsedButton");
                if (listener != null)
                    listener.resized(_this, false);
            }
        });

        container.add(headerContainer, new TableLayoutConstraints(0, 0));
        container.add(contentContainer, new TableLayoutConstraints(0, 1));

        add(container, "c");
    }

    /**
     * Content sits in a CardLayout, so only one added component is shown at a time.
     */
    public void addContent(Component component) {
        contentContainer.add(component, "component");
    }

    public void setResizeListener(IEuSidebarPanelResizedListener resizeListener) {
        listener = resizeListener;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public double getMaximumHeight() {
        return maximumHeight;
    }

    /**
     * Resets to the expanded state without notifying the listener, so the caller resizes the row
     * itself, as EuSidebar.initPanel does.
     */
    public void init() {
        collapsed = false;
        contentContainer.setVisible(true);
        headerLayout.show(headerContainer, "collapsedButton");
        // Undoes the setVisible(false) from EuSidebar.hidePanel.
        setVisible(true);
    }
}
