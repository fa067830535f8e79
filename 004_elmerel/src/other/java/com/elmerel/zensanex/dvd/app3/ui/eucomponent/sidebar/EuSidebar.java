/*
 * Stacks sidebar panels in TableLayout rows, one row per panel in array order. Collapsing swaps
 * that stack for a column of the panels' icons. Each panel's resize callback comes back here to
 * set its row to the header height or the maximum height. The panels map supplies the row used by
 * resize, hide and init. A panel not passed to the constructor maps to null, which fails when
 * unboxed.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EuSidebar extends JPanel {
    private TableLayout sidebarLayout;
    private TableLayout mainLayout;
    private boolean collapsed;
    private JPanel containerPanels;
    private JPanel containerCollapsed;
    /**
     * The row index here is also the index into collapsedIcons.
     */
    private HashMap<EuSidebarPanel, Integer> panels;
    private JLabel[] collapsedIcons;
    private int expandedSize;
    private int collapsedSize;

    public EuSidebar(EuSidebarPanel[] sidebarPanels, int expSize, int colSize) {
        expandedSize = expSize;
        collapsedSize = colSize;

        panels = new HashMap<EuSidebarPanel, Integer>();
        for (int i = 0; i < sidebarPanels.length; i++)
            panels.put(sidebarPanels[i], i);

        setBackground(Color.white);
        // One column of expandedSize; -1 is TableLayout's fill size, so the single row takes all
        // the height.
        mainLayout = new TableLayout(new double[][] {{expandedSize}, {-1}});
        setLayout(mainLayout);

        containerCollapsed = new JPanel();
        containerCollapsed.setOpaque(false);
        containerCollapsed.setLayout(new BoxLayout(containerCollapsed, BoxLayout.Y_AXIS));
        containerCollapsed.add(Box.createVerticalStrut(10));
        collapsedIcons = new JLabel[sidebarPanels.length];
        for (int i = 0; i < sidebarPanels.length; i++) {
            collapsedIcons[i] = new JLabel(sidebarPanels[i].getIcon());
            collapsedIcons[i].setBorder(BorderFactory.createEmptyBorder(0, 10, 2, 0));
            containerCollapsed.add(collapsedIcons[i]);
        }
        containerCollapsed.setVisible(false);

        containerPanels = new JPanel();
        containerPanels.setOpaque(false);
        double[] heights = new double[sidebarPanels.length];
        for (int i = 0; i < sidebarPanels.length; i++)
            heights[i] = sidebarPanels[i].getMaximumHeight();

        // Every row starts at its panel's maximum height, which is the expanded state.
        sidebarLayout = new TableLayout(new double[][] {{expandedSize}, heights});
        containerPanels.setLayout(sidebarLayout);
        for (int i = 0; i < sidebarPanels.length; i++) {
            containerPanels.add(sidebarPanels[i], new TableLayoutConstraints(0, i));
            sidebarPanels[i].setResizeListener(new IEuSidebarPanelResizedListener() {
                public void resized(EuSidebarPanel source, boolean col) {
                    resizePanel(source, col);
                }
            });
        }

        // Both containers share cell (0,0); collapseSidebar keeps only one of them visible.
        add(containerCollapsed, new TableLayoutConstraints(0, 0));
        add(containerPanels, new TableLayoutConstraints(0, 0));
    }

    private void resizePanel(EuSidebarPanel panel, boolean coll) {
        // For example, with a header 26 pixels high and a maximum of 200, the row becomes 26 when
        // collapsed and 200 when expanded.
        sidebarLayout.setRow(panels.get(panel), coll ? panel.getHeaderHeight() : panel.getMaximumHeight());
    }

    public void hidePanel(EuSidebarPanel sidebarPanel) {
        sidebarPanel.setVisible(false);
        int row = panels.get(sidebarPanel);
        // A zero-height row removes the panel's gap from the stack; the matching icon is hidden
        // too.
        sidebarLayout.setRow(row, 0);
        collapsedIcons[row].setVisible(false);
        repaint();
    }

    /**
     * Undoes hidePanel: it shows the icon again and restores the row to the maximum height,
     * because init leaves the panel expanded.
     */
    public void initPanel(EuSidebarPanel sidebarPanel) {
        sidebarPanel.init();
        collapsedIcons[panels.get(sidebarPanel)].setVisible(true);
        resizePanel(sidebarPanel, false);
    }

    public boolean collapseSidebar(boolean collapse) {
        collapsed = collapse;
        containerPanels.setVisible(!collapsed);
        containerCollapsed.setVisible(collapsed);
        // The column width follows the state, and the return value reports the new state.
        mainLayout.setColumn(0, (double) (collapsed ? collapsedSize : expandedSize));

        return collapsed;
    }

    public boolean collapseSidebar() {
        return collapseSidebar(!collapsed);
    }

    public void hideSidebar() {
        setVisible(false);
    }

    public void showSidebar() {
        setVisible(true);
    }
}
