/*
 * Text field that drives an AbstractEuList from the keyboard: typing searches the list from the
 * last match, Up and Down move the selection, and Enter runs the list's selection action. With
 * updateTextField set, the field also copies the selected row's text, with tags removed, whenever
 * the selection changes by a click or an arrow key in the list.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.AbstractEuList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.util.Utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class EuTextFieldSearch extends EuTextField {

	private AbstractEuList list;
	private boolean updateTextField;

	/**
	 * Start index for the next search; reset to 0 when the text is cleared or a search finds
	 * nothing.
	 */
	private int lastListIndex = 0;

	public EuTextFieldSearch(AbstractEuList list) {
		this(list, false);
	}

	public EuTextFieldSearch(AbstractEuList list, boolean updateTextField) {
		this(list, updateTextField, false);
	}

	public EuTextFieldSearch(AbstractEuList list, boolean updateTextField, boolean noBackground) {
		super();
		this.list = list;
		this.updateTextField = updateTextField;

		addKeyListener(new EuTextFieldSearchKeyListener());

		if (updateTextField) {
			list.addListKeyListener(new EuTextFieldSearchListKeyListener());
			list.addClickListener(new IEuListListener() {
				public void onSelectionChanged(Object selection) {
					initTextFieldContent();
				}
			});

		}
	}

	private void initTextFieldContent() {
		Object selectedValue = list.getSelectedValue();
		if (selectedValue != null) {
			setText(Utils.removeTags(selectedValue.toString()));
			setCaretPosition(0);
		}
	}

	public void setText(String t) {
		super.setText(t);
		// Clearing the text makes later searches start again from the first row.
		if (t == null || t.isEmpty()) {
			setCaretPosition(0);
			lastListIndex = 0;
		}
	}

	class EuTextFieldSearchListKeyListener extends KeyAdapter {

		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
				initTextFieldContent();
			}
		}
	}

	class EuTextFieldSearchKeyListener extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent e) {
			String stringHolder = getText();
			switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				if (list.getSelectedIndex() >= 0) {
					initTextFieldContent();
					list.doSelectionAction();
				}
				break;
			// Backspace leaves both the selection and the search start unchanged.
			case KeyEvent.VK_BACK_SPACE:

				break;
			case KeyEvent.VK_UP:
				if (list.getSelectedIndex() > 0) {
					list.setSelectedIndex(list.getSelectedIndex() - 1);
					list.setFocus();
					if (updateTextField) {
						initTextFieldContent();
					}
				}
				break;
			case KeyEvent.VK_DOWN:
				// Stops at the last row, so pressing Down there does nothing.
				if (list.getSelectedIndex() < list.getRowCount() - 1) {
					list.setSelectedIndex(list.getSelectedIndex() + 1);
					list.setFocus();
					if (updateTextField) {
						initTextFieldContent();
					}
				}

				break;
			default:
				int currentIndex = list.search(stringHolder, lastListIndex);
				// When nothing matches, the first row is selected and the next search starts
				// there.
				if (currentIndex == -1) {
					lastListIndex = 0;
					list.setSelectedIndex(lastListIndex);
				} else if (currentIndex > -1 && currentIndex == lastListIndex && currentIndex == list.getSelectedIndex()) {
					;// if no new index, do nothing
				} else {
					list.setSelectedIndex(currentIndex);
					list.setSelectedVisible();
					lastListIndex = currentIndex;
				}
			}
		}

	}
}
