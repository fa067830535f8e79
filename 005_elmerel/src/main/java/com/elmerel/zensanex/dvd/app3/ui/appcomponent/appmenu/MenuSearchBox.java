/*
 * Builds the menu bar's search field: an editable combo box of past queries beside a search
 * button. Pressing Enter in the field or calling setSearchTerm both end in a click on the button,
 * so every search runs through searchArticle. That method checks the text, records it as the
 * current term and in the history list, and hands the query to the SearchControlPanel through a
 * Slow task. The last term and the last box built are held in static fields, so the static methods
 * act on the most recently constructed box.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;

public class MenuSearchBox extends EuPanel
{
    private SearchComboBox searchComboBox;

    /**
     * Terms already listed in the combo; the result of add decides whether a term is new, so a
     * repeated query is not listed twice.
     */
    private HashSet<String> _dataStore;
    private EuButton searchButton;
    private static String _SEARCH_TERM = "";
    /**
     * Set by the constructor; setSearchTerm needs a box to have been built before it is called.
     */
    private static MenuSearchBox _this;
    private SearchControlPanel _controlPanel;

    public MenuSearchBox(SearchControlPanel controlPanel)
    {
        _this = this;
        _controlPanel = controlPanel;

        searchButton = new EuButton("MenuBar/search-button.png");
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                searchArticle();
            }
        });

        searchComboBox = new SearchComboBox();
        searchComboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
        {
        	@Override
        	public void keyPressed(KeyEvent e) 
            {            
            	// Enter is routed through the button so keyboard and mouse searches share one
            	// path.
            	if(e.getKeyChar() == '\n')
			    {
            		searchButton.doClick();
			    }
            }
			
        });



        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createEmptyBorder(1, 0, 4, 0));
        add(searchComboBox);
        add(Box.createHorizontalStrut(1));
        add(searchButton);

        _dataStore = new HashSet<String>();
    }



    /**
     * New terms go in at index 0, so the newest shows first; a repeated term keeps its old place
     * but still becomes the current term.
     */
    public void addSearchTerm(String searchTerm)
    {
        _SEARCH_TERM = searchTerm;
        boolean isNewSearchTerm = _dataStore.add(searchTerm);

        if (isNewSearchTerm)
        {
            ((DefaultComboBoxModel) searchComboBox.getModel()).insertElementAt(searchTerm, 0);

        }
    }

    public static String getSearchTerm()
    {
        return _SEARCH_TERM;
    }

    public static void setSearchTerm(String s)
    {
        _this.searchComboBox.getEditor().setItem(s);
        _this.searchButton.doClick();
    }

    private void searchArticle()
    {
        
        final String searchTerm = (String) searchComboBox.getEditor().getItem();
        
        final Date startDate = new java.util.Date(); 

        if (searchTerm == null)
            return;


        String s = searchTerm.trim();
        // Example: " a " trims to "a" and is dropped without a message.
        if (s.length() < 2)
            return;
        // A lone wildcard used as a word is refused: "chat *" ends with " *" and is rejected,
        // while "ch*t" passes.
        if (s.startsWith("* ") || s.startsWith("? ") || s.endsWith(" *") || s.endsWith(" ?") || s.contains(" * ") || s.contains(" ? "))
        {
			EuMessageDialog.showDialog("Les termes recherchés contiennent des caractères interdits (? et * ne peuvent pas être utilisés en tant que mots).");

            searchComboBox.requestFocusInWindow();
            searchComboBox.requestFocus();

            return;
        }

        addSearchTerm(s);
        // Writes the trimmed text back so the field shows what was actually searched.
        searchComboBox.getEditor().setItem(s);
        
        Slow.doSomethingSlow(new Slow()
        {
            public void doSomethingSlow()
            {

                 // The query passes through UriHelper.decode before the search, and the elapsed
                 // milliseconds are then printed to standard output.
                 _controlPanel.doSearch(UriHelper.decode(s));
                 if (startDate != null)
                 {
                	 Date stopDate = new Date();
                     System.out.println("[" + s + "] search time: " + (stopDate.getTime() - startDate.getTime()));
                 }
            }
        });

    }


    public void setFocusSearchBox()
    {
        searchComboBox.requestFocusInWindow();

    }
}
