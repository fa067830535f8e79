package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.AbstractEuList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * EuTextFieldSearch is a textField linked to list. It automaticaly update the
 * list and allow to change list selection with keys.
 */
public class EuTextFieldSearch extends EuTextField {

    /** The list to link to this textfield. */
    private AbstractEuList list;
    /** Indicate if the textfield must be updated by the list. */
    private boolean updateTextField;

    /**
     * Create a EuTextFieldSearch which auto select a item in the list, when
     * doing a search.
     * 
     * @param list
     *            The list to work with.
     */
    public EuTextFieldSearch(AbstractEuList list) {
        this(list, false);
    }

    /**
     * Create a EuTextFieldSearch which auto select a item in the list, when
     * doing a search.
     * 
     * @param list
     *            The list to work with.
     * @param updateTextField
     *            Indicates if the textfield should be updated by the list.
     */
    public EuTextFieldSearch(AbstractEuList list, boolean updateTextField) {
        this.list = list;
        this.updateTextField = updateTextField;
        this.addKeyListener(new EuTextFieldSearchKeyListener());

        if (updateTextField) {
            // The list updates the field only when this is requested: arrow keys in the list and
            // clicks copy the selection back into the field.
            this.list.addListKeyListener(new EuTextFieldSearchListKeyListener());
            this.list.addClickListener(new IEuListListener() {
                public void onSelectionChanged(Object selection) {
                    initTextFieldContent();
                }
            });
        }
    }

    /**
     * Initialize the textfield content (Put selected value into textfield).
     */
    private void initTextFieldContent() {
        Object selectedValue = list.getSelectedValue();
        if (selectedValue != null) {
            // Tags are removed from the selected value before it is shown; the caret goes to 0 so
            // long values show their start.
            setText(Lib.removeTags(selectedValue.toString()));
            setCaretPosition(0);
        }
    }

    // Updates the textfield when the list selection is moved with the arrow keys.
    class EuTextFieldSearchListKeyListener extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)
                initTextFieldContent();
        }
    }

    /**
     * Arrow keys and Enter drive the list; any other key release reruns the search on the current
     * text.
     */
    class EuTextFieldSearchKeyListener extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            String text = getText();
            switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
                // Stops at the first row, so the selection never becomes negative.
                if (list.getSelectedIndex() > 0) {
                    list.setSelectedIndex(list.getSelectedIndex() - 1);
                    list.setFocus();
                    if (updateTextField)
                        initTextFieldContent();
                }
                // Navigation keys return so that the search below does not overwrite the selection
                // just moved.
                return;
            case KeyEvent.VK_DOWN:
                if (list.getSelectedIndex() < (list.getRowCount() - 1)) {
                    list.setSelectedIndex(list.getSelectedIndex() + 1);
                    list.setFocus();
                    if (updateTextField)
                        initTextFieldContent();
                }
                return;
            case KeyEvent.VK_ENTER:
                // Enter acts only when a row is selected.
                if (list.getSelectedIndex() >= 0) {
                    if (updateTextField)
                        initTextFieldContent();
                    list.doSelectionAction();
                }
                return;
            }

            int currentIndex = list.search(text);

            // A search with no match (-1) clears the selection instead of keeping the old one.
            if (currentIndex == -1) {
                list.clearSelection();
                return;
            } else {
                list.setSelectedIndex(currentIndex);
                list.setSelectedVisible();
            }
        }
    }
}
