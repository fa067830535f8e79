/*
 * Drives selection in an AbstractEuList from what the user types in a text field. Each released
 * key is handled in the field: Enter confirms the list selection, Up and Down step through it, and
 * any other key except Backspace searches the list, starting from the last match. When
 * updateTextField is set, arrow keys pressed in the list and clicks on it also copy the selected
 * value back into the field. lastListIndex is the state carried from one search to the next.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.AbstractEuList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.util.Utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * TextField for search, with autocompletion
 * 
 */
@SuppressWarnings("serial")
public class EuTextFieldSearch extends EuTextField {

	private AbstractEuList list;

	private boolean updateTextField;

	private int lastListIndex = 0;

	/**
	 * @param aList
	 */
	public EuTextFieldSearch(AbstractEuList aList) {
		this(aList, false);
	}

	/**
	 * @param aList
	 * @param aUpdateTextField
	 */
	public EuTextFieldSearch(AbstractEuList aList, boolean aUpdateTextField) {
		this(aList, aUpdateTextField, false);
	}

	/**
	 * @param aList
	 * @param aUpdateTextField
	 * @param aNoBackground
	 */
	public EuTextFieldSearch(AbstractEuList aList, boolean aUpdateTextField, boolean aNoBackground) {
		super(aNoBackground);

		list = aList;
		updateTextField = aUpdateTextField;

		addKeyListener(new EuTextFieldSearchKeyListener());

		if (updateTextField) {
			list.addListKeyListener(new EuTextFieldSearchListKeyListener());
			list.addClickListener(new IEuListListener() {
				public void onSelectionChanged(Object aObj) {
					initTextFieldContent();
				}
			});
		}
	}

	/**
	 * Copies the selected list value, without tags, into the text field.
	 */
	private void initTextFieldContent() {
		Object obj = list.getSelectedValue();
		// A null selection leaves the text unchanged; the caret goes back to 0 so that the start
		// of a long value shows.
		if (obj != null) {
			setText(Utils.removeTags(obj.toString()));
			setCaretPosition(0);
		}
	}

	class EuTextFieldSearchKeyListener extends KeyAdapter {
		public void keyReleased(KeyEvent aKeyEvent) {
			String searchedString = getText();

			switch (aKeyEvent.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				// Does nothing when the list has no selection, that is, index -1.
				if (list.getSelectedIndex() >= 0) {
					initTextFieldContent();
					list.doSelectionAction();
				}
				break;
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
				// With no selection (-1) and at least one row, Down selects row 0; at the last row
				// it does nothing.
				if (list.getSelectedIndex() < list.getRowCount() - 1) {
					list.setSelectedIndex(list.getSelectedIndex() + 1);
					list.setFocus();
					if (updateTextField) {
						initTextFieldContent();
					}
				}
				break;
			default:
				// Example: with lastListIndex 0, a match at 3 selects row 3, scrolls it into view
				// and stores 3 for the next key. No match resets to row 0, and a match equal to
				// the stored index changes nothing.
				int searchIndex = list.search(searchedString, lastListIndex);

				// si le terme cherché n'est pas trouvé on sélectionne le premier
				// element de la liste
				if (searchIndex == -1) {
					lastListIndex = 0;
					list.setSelectedIndex(lastListIndex);
				} else if (searchIndex > -1 && searchIndex == lastListIndex) {
					// même index, rien à faire
				} else {
					list.setSelectedIndex(searchIndex);
					list.setSelectedVisible();
					lastListIndex = searchIndex;
				}
				break;
			}
		}
	}

	class EuTextFieldSearchListKeyListener extends KeyAdapter {

		public void keyReleased(KeyEvent aKeyEvent) {
			if (aKeyEvent.getKeyCode() == KeyEvent.VK_DOWN || aKeyEvent.getKeyCode() == KeyEvent.VK_UP) {
				initTextFieldContent();
			}
		}
	}
}
