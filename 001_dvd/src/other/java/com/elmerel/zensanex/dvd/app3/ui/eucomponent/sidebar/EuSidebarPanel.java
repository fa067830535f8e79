/*
 * Defines one collapsible sidebar section: a header drawn on a background image, above a content
 * area and a bottom padding row. The header holds two cards, each with a button and a
 * right-aligned info label. Pressing a button hides or shows the content, swaps the card and
 * reports the new state to the resize listener, which EuSidebar uses to change the row height. The
 * maximum height and the collapsed icon are only stored here for the sidebar to read.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class EuSidebarPanel extends EuPanel {
    /**
     * Kept so the header's inner class can pass the section itself, not the header, to the
     * listener.
     */
    private EuSidebarPanel _thisPanel = this;
    private double _maximumHeight;
    private ImageIcon _panelIcon;
    private EuSidebarPanelHeader _header;
    private EuPanel _content;
    /**
     * Set by EuSidebar's NormalPanel; while null, collapsing changes only this section.
     */
    private IEuSidebarPanelResizedListener _listener;
    
    public EuSidebarPanel( String expandButtonImageName,
                           String collapseButtonImageName,
                           String collapsedIconName,
                           String backgroundHeaderImageName,
                           double maximumHeight,
                           int bottomPadding) {
        _maximumHeight=maximumHeight;
        _panelIcon=EuImage.getImage(collapsedIconName);
        
        _header=new EuSidebarPanelHeader(expandButtonImageName, collapseButtonImageName, backgroundHeaderImageName);
        _content= new EuPanel();
        _content.setLayout(new CardLayout());
        
        // The outer CardLayout holds a single card named "c", so the container fills the whole
        // section.
        setLayout(new CardLayout());
        EuPanel container = new EuPanel();
        // In one full-width column, the rows are the header height, a filling content row and the
        // fixed bottom padding.
        container.setLayout(new TableLayout(new double[][] {
           {-1}
           ,{_header.getHeaderHeight(), -1, bottomPadding}  
         }) );
         
         container.add(_header,  new TableLayoutConstraints(0,0,0,0, TableLayout.LEFT, TableLayout.TOP));
         container.add(_content, new TableLayoutConstraints(0,1) );
         add(container, "c");
    }
    
    public void setInfo(String txt) {
        _header.setInfo(txt);
    }
    
    /**
     * Every component is added to a CardLayout under the same card name, "component".
     */
    public void addContent(Component component) {
        _content.add(component,"component");
    }
    
    public void setResizeListener(IEuSidebarPanelResizedListener lst) {
        _listener=lst;
    }
    
    public ImageIcon getIcon() {
        return _panelIcon;
    }
    
    public int getHeaderHeight() {
        return _header.getHeaderHeight();
    }
    
    public double getMaximumHeight() {
        return _maximumHeight;
    }
    
    /**
     * Expands the header and content and makes the section visible. The expand also fires the
     * resize listener when one is set.
     */
    public void init() {
        _header.setCollapsed(false);
        setVisible(true);
    }
    
    class EuSidebarPanelHeader extends EuPanel {
        private int _height;
        private CardLayout _layout;
        private HeaderInfo _infoCollapsedHeader;
        private HeaderInfo _infoExpandedHeader;
        
        private final String C_CARD="collapsedHeader";
        private final String E_CARD="expandedHeader";
        
        public EuSidebarPanelHeader(String expandButtonImageName, String collapseButtonImageName, String backgroundHeaderImageName) {
            ImageIcon backgroundImage = EuImage.getImage(backgroundHeaderImageName);
            // The header height is the background image's height, so that image sets the first row
            // here and the collapsed row size in EuSidebar.
            _height=backgroundImage.getIconHeight();
            setBackgroundImage(backgroundImage);        
            
            _layout=new CardLayout();
            setLayout(_layout);
            
            EuPanel pCollapsedHeader=new EuPanel();
            pCollapsedHeader.setLayout(new BoxLayout(pCollapsedHeader, BoxLayout.X_AXIS));
            EuButton collapsedButton=new EuButton(collapseButtonImageName);
            _infoCollapsedHeader=new HeaderInfo();
            pCollapsedHeader.add(collapsedButton);
            pCollapsedHeader.add(_infoCollapsedHeader);
            
            EuPanel pExpandedHeader=new EuPanel();
            pExpandedHeader.setLayout(new BoxLayout(pExpandedHeader, BoxLayout.X_AXIS));
            EuButton expandedButton=new EuButton(expandButtonImageName);
            _infoExpandedHeader=new HeaderInfo();
            pExpandedHeader.add(expandedButton);
            pExpandedHeader.add(_infoExpandedHeader);
            
            // The collapsed-header card is added first, so it shows initially; it holds the
            // collapse button.
            add(pCollapsedHeader, C_CARD);
            add(pExpandedHeader, E_CARD);
            
            collapsedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setCollapsed(true);
                }
            });
            
            expandedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setCollapsed(false);
                }
            });
   
        }
        
        /**
         * Collapsing shows the card with the expand button, and expanding shows the one with the
         * collapse button, so the header always offers the reverse action. The listener is called
         * after the swap.
         */
        private void setCollapsed(boolean collapse) {
            _content.setVisible(!collapse);
            _layout.show(this, (collapse ? E_CARD: C_CARD));
            
            if (_listener!=null) _listener.resized(_thisPanel, collapse);
        }
        
        public void setInfo(String txt) {
            // Two trailing spaces keep the right-aligned text off the header's right edge. Both
            // cards get the same text, so it stays the same when the cards switch.
            txt+="  ";
            _infoCollapsedHeader.setText(txt);
            _infoExpandedHeader.setText(txt);
        }
        
        public int getHeaderHeight() {
            return _height;
        }
        
        class HeaderInfo extends JLabel {
            public HeaderInfo() {
                setOpaque(false);
                setHorizontalAlignment(JLabel.RIGHT);
                // The label is fixed at 109 by 25 pixels, so longer text does not widen the
                // header.
                LayoutUtilities.setFixedSize(this, 109, 25);
                setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
            }
        }
        
    }
}
