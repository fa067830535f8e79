/*
 * Shows a section title as an italic Ubuntu label after a 12 px left gap in a horizontal box.
 * setInfo replaces the text, and clean drops any other children added later, restoring the gap and
 * the label.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class EuSidebarPanelHeader extends EuPanel {
	private EuLabel _infoExpandedHeader;
        public EuSidebarPanelHeader(String title, int fontSize){
            setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
            _infoExpandedHeader = new EuLabel();
            _infoExpandedHeader.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC,
				fontSize));
            _infoExpandedHeader.setText(title);
            _infoExpandedHeader.setForeground(new Color(12237498));

            add(Box.createHorizontalStrut(12));
            add(_infoExpandedHeader);

        }
        
        public void setInfo(String txt){
            _infoExpandedHeader.setText(txt);
        }
        /**
         * Removes every child, including any added through getHeader, then re-adds the gap and the
         * same label, which keeps its text.
         */
        public void clean(){
            removeAll();
            add(Box.createHorizontalStrut(12));
            add(_infoExpandedHeader);

        }
}
