/*
 * Folder list panel whose renderer shows each entry's title with selection colours, and draws a
 * gray separator under every row except the last.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;

public class FoldersList extends EuListPanel {
	public FoldersList() {
		super();
		setCellRenderer(new FolderListCellRenderer());
	}

	/**
	 * The renderer returns itself for every row after resetting border, text and colours, so no
	 * setting carries over from the previous row.
	 */
	class FolderListCellRenderer extends ResultListTextCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			EuListEntity r = (EuListEntity) value;

			// With three folders, rows 0 and 1 get a gray bottom line and row 2 gets a white one.
			if (index < list.getModel().getSize() - 1)
				setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
						Constants.COLOR_GRAYLINE));
			else
				setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
						Color.white));

			setText(r.getTitle());

			if (isSelected) {
				setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
				setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
			} else {
				setBackground(Color.white);
				setForeground(Color.black);
			}

			return this;
		}
	}
}
