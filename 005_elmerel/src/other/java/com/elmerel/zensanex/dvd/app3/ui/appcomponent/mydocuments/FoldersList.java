/*
 * Shows folders in a single-column list, one title per row, with a grey separator under every row
 * except the last, which gets a white line. Only the background changes with selection.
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

public class FoldersList extends EuListPanel
{
	public FoldersList()
	{
		super(false, false);
		setCellRenderer(new FolderListCellRenderer());
	}

	/**
	 * 
	 * Render class of the folder list's cells
	 * 
	 */
	class FolderListCellRenderer extends ResultListTextCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			// Every list value must be an EuListEntity.
			EuListEntity r = (EuListEntity) value;

			// Bordure
			if (index < list.getModel().getSize() - 1)
				setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_GRAYLINE));
			else
				setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white));

			// Texte 
			setText(r.getTitle());

			// Couleur foncé si selectionné
			if (isSelected)
			{
				// Selected rows differ from others only by background; the text colour is the same
				// in both branches.
				setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
				setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
			}
			else
			{
				setBackground(Color.white);
				setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
			}

			// The same renderer instance is returned for every cell, so border, text and colours
			// are set again on each call.
			return this;
		}
	}
}
