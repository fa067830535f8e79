/*
 * Editable combo box with a fixed 210 by 26 size, its own UI and renderer, used as the search
 * history field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBoxRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

class SearchComboBox extends JComboBox
{
    public SearchComboBox()
    {
        setModel(new DefaultComboBoxModel());
        LayoutUtilities.setFixedSize(this, 210, 26);

        init();
    }

    /**
     * Turning editing off leaves the combo editable and only makes its text field read-only with
     * no selection highlight, so the editor stays in place.
     */
    @Override
    public void setEditable(boolean e)
    {
        if (e)
        {
            super.setEditable(e);
        }
        else
        {
            JTextField tf = ((JTextField) getEditor().getEditorComponent());
            tf.setEditable(e);
            tf.setHighlighter(null);
        }
    }

    private void init()
    {
        // The UI is installed before setEditable(true) so the editor exists when the text field is
        // styled below; the cast requires the editor component to be a JTextField.
        setUI(new SearchComboBoxUI(this));
        setEditable(true);

        JTextField tf = ((JTextField) getEditor().getEditorComponent());
        tf.setOpaque(false);
        tf.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
        setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 7));
        // A heavyweight popup can be drawn over heavyweight components.
        setLightWeightPopupEnabled(false);

        setOpaque(false);
        setBackground(Color.white);
        setRenderer(new EuComboBoxRenderer());
    }
}
