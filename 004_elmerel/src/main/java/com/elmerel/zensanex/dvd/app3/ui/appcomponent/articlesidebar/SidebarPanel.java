package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * This class should be extended by the toc, relateddocs, and media panels.
 * It creates a table layout with height of 26 pixels for the top row
 * and -1 (flex height) for the bottom row.
 * 
 * The idea is to have 2 linked components such that the top one just
 * consists of a collapse button, and the bottom one has the content.
 *
 */
public class SidebarPanel extends JPanel {
	private CardLayout headerLayout;
	private JPanel contentContainer;
	private boolean collapsed;
	private SidebarPanelResizeEventListener listener;
	private JPanel headerContainer;

	/**
	 * Builds no header or content, so addContent() and init() would fail on the null containers.
	 */
	public SidebarPanel() {
		super();
	}
	
	public SidebarPanel(String imageButtonName, String imageCollapsedButtonName) {
		super();
		
		this.setLayout(new CardLayout());
		
		JPanel container = new JPanel();
		this.setBackground(Color.WHITE);
		// The header row is fixed at 26 px, the same as ArticleSidebar.HEIGHT_HEADERS used for
		// collapsed rows.
		container.setLayout(new TableLayout(new double[][] {
			{ TableLayout.FILL },
			{ 26, TableLayout.FILL }
		}));
		container.setBackground(Color.WHITE);
		
		contentContainer = new JPanel();
		contentContainer.setLayout(new CardLayout());
		contentContainer.setBackground(Color.WHITE);
		
		headerContainer = new JPanel();
		headerLayout = new CardLayout();
		headerContainer.setLayout(headerLayout);
		
		// Card names describe what the button does: "collapsedButton" collapses the panel and is
		// shown while expanded, and "expandedButton" expands it and is shown while collapsed.
		final EuButton collapsedButton = new EuButton(imageCollapsedButtonName);
		final EuButton expandedButton = new EuButton(imageButtonName);
		headerContainer.add(collapsedButton, "collapsedButton");
		headerContainer.add(expandedButton, "expandedButton");
		
		collapsedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				collapsed = true;
				contentContainer.setVisible(false);
				headerLayout.show(headerContainer,"expandedButton");
				// The listener is optional. Without it the content hides, but the owner's row
				// keeps its height.
				if (listener != null)
					listener.resized(true);
			}
		});
		
		expandedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				collapsed = false;
				contentContainer.setVisible(true);
				headerLayout.show(headerContainer,"collapsedButton");
				if (listener != null)
					listener.resized(false);
			}
		});
		
		container.add(headerContainer, new TableLayoutConstraints(0, 0));
		container.add(contentContainer, new TableLayoutConstraints(0, 1));
		
		this.add(container, "c");
    }
    
    public void addContent(Component component) {
    	contentContainer.add(component, "component");
    }
    
    public void setResizeListener(SidebarPanelResizeEventListener lst) {
    	listener = lst;
    }
    
    public boolean isCollapsed() {
    	return collapsed;
    }
    
    /**
     * Resets to expanded and visible again after being hidden. No listener is notified, so the
     * owner sizes the row itself.
     */
    public void init() {
    	collapsed = false;
		contentContainer.setVisible(true);
		headerLayout.show(headerContainer,"collapsedButton");
		this.setVisible(true);
    }
}
