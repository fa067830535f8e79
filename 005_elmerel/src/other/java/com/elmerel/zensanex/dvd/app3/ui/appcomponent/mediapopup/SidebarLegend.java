/*
 * Caption panel of the media sidebar: a bold, highlightable editor pane inside a scroll pane,
 * which init fills while reporting whether there is anything to show.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.util.Utils;

import java.awt.Font;

import javax.swing.BorderFactory;

class SidebarLegend extends EuSidebarPanel {

	private EuEditorPane legende = new EuEditorPane();

	private EuScrollPane sp;

	public SidebarLegend() {

		super("mediapopup/caption-header.png", "mediapopup/caption-header.png", 
				"mediapopup/folded-column.png", "mediapopup/caption-header.png",
				-1d, 5,
				"eucomponent/rc-gray", "eucomponent/alist");

		legende.setHighlightable(true);
		legende.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));

		sp = new EuScrollPane(legende);

		sp.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 0, 0, 2), getBorder()));

		addContent(sp);
	}

	/**
	 * Returns false and leaves the text unchanged when it is null or empty after Utils.removeTags
	 * and trimming. Otherwise it sets the text, scrolls to the top and returns true so the caller
	 * shows the panel.
	 */
	public boolean init(String txt) {

		if (txt == null || Utils.removeTags(txt).trim().length() == 0) {
			return false;
		}

		legende.setText(txt);

		sp.scrollToTop();

		return true;
	}

}
