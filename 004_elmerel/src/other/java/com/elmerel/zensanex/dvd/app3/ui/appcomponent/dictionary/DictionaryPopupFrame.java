/*
 * Shows a fixed-size dictionary window, with a search field and word list on the left and an HTML
 * definition pane on the right. One instance is kept in a static field so the static display
 * methods can reopen it. The word list is read from the DAO only on the first display, guarded by
 * shouldLoadData. Clicking a word, or moving through the list with the arrow keys, loads its
 * definition. Opening with a word picks the closest list entry by trimming trailing characters
 * until one matches.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary;

import com.elmerel.zensanex.dvd.app3.controller.dictionary.DictionaryContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

public class DictionaryPopupFrame extends EuFrame {

	private static final int MAX_FRAME_WIDTH  = 600;
	private static final int MAX_FRAME_HEIGHT = 480;

	private DictionaryContentController 	_contentController;
	/**
	 * Set by each constructor call and used by both display methods, which fail with
	 * NullPointerException if no frame has been built yet.
	 */
	private static DictionaryPopupFrame 	_this;


	private final static Category _LOG = Category.getInstance(DictionaryPopupFrame.class);

	/**
	 * Cleared on the first display so the word list is loaded once; setting it back to true makes
	 * the next display reload it.
	 */
	public static boolean shouldLoadData = true;


	public EuTextFieldSearch textField;
	public EuEditorPane     definition;
	public EuListPanel      list;

	public DictionaryPopupFrame(DictionaryContentController contentController) {

		super(StringConstants.TITLE);
		_this = this;
		_contentController = contentController;
		setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
		setResizable(false);

		createGUI();
		setListeners();
		// pack runs last, so the frame's final size comes from the content's preferred sizes
		// rather than from the setSize call above.
		pack();

	}

// ---------------------------- PUBLIC API --------------------------------
	public static void display() {
	    display(null);
	}


    /**
     *
     * If the text is set, the definition will be loaded right away, and displayed in the list
     * if it exists.
     *
     * If data has not been loaded. it will then be loaded.
     * @param text
     */
    public static void display(String text) {

	    // Clears the previous selection and list position before the new text is set, so an
	    // earlier lookup does not stay highlighted.
	    _this.list.clearSelection();
	    _this.list.reinitPosition();

	    _this.textField.setText(text);

        // The flag is cleared before scheduling, so repeated calls do not queue a second load.
        if (shouldLoadData) {
            shouldLoadData = false;

            Slow.doSomethingSlow(new ISlow () {
                public void doSomethingSlow () {
                    _this.loadDataLater();
                }
            }, Integer.valueOf(1));
        }

 	    if (text != null)
	        _this.loadDefinitionFromContextMenu(text);


	    _this.setVisible(true);
		// Focus is requested on a later event-queue pass, after setVisible has been processed, so
		// the text field can receive it.
		SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        _this.textField.requestFocusInWindow();
                        _this.textField.requestFocus();

                    }
                }
        );

	}

//------------------------------ PRIVATE METHODS -------------------------------------

	private void createGUI() {

		// -------------------------------------------
		// Create the root pane ( bg image )
		// and set its layout
		// -------------------------------------------
		EuPanel container = new EuPanel(EuImage.getImage("Dictionary/dictionaryBackground.gif"));
		// Two columns of 240 and 400 pixels and one 480-pixel row: the search side goes in column
		// 0 and the definition side in column 1.
		container.setLayout(new TableLayout(
		        new double[][]{
		                {240,400},  // column sizes
		                {480}       // row sizes
		        }));

        // -------------------------------------------
        // Create the definition list widget
        // -------------------------------------------
        list           = new EuListPanel(new ResultListDefaultCellRenderer());
        LayoutUtilities.setFixedSize(list, 220, 370);

        // -------------------------------------------
        // Create the textfield search
        // -------------------------------------------
        textField      = new EuTextFieldSearch(list);
        textField.setWidth(220);

        // -------------------------------------------
        // Create the definition pane
        // -------------------------------------------
        definition     = new EuEditorPane();
        definition.setContentType("text/html");

        // -------------------------------------------
        // Right side panel
        // -------------------------------------------
        JPanel right = new JPanel();
        right.setOpaque(false);
        right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));

            JPanel cRight = new JPanel();
            cRight.setLayout(new CardLayout(8,8));
            cRight.setBorder(new EuBorder());
            cRight.setOpaque(false);
            LayoutUtilities.setFixedSize(cRight, 350, 405);

                EuScrollPane sp = new EuScrollPane(definition);
                cRight.add(sp, "sp");

            right.add(cRight);
            right.add(Box.createVerticalStrut(15));


        // -------------------------------------------
        // Left side panel
        // -------------------------------------------
        JPanel left = new JPanel();
        left.setOpaque(false);
        left.setLayout(new BoxLayout(left, BoxLayout.Y_AXIS));

            // The 45-pixel strut pushes the search field down; it is followed by the field, a
            // 10-pixel gap and the fixed 220x370 list.
            left.add(Box.createVerticalStrut(45));
            left.add(textField);
            left.add(Box.createVerticalStrut(10));
            left.add(list);

        // -------------------------------------------
        // Finally add the panels in their asigned areas.
        // -------------------------------------------
        container.add(left, new TableLayoutConstraints(0,0,   0,0, TableLayout.CENTER, TableLayout.CENTER));
	    container.add(right, new TableLayoutConstraints(1,0,   1,0, TableLayout.LEFT, TableLayout.BOTTOM));


	    // -------------------------------------------
	    // Installs the FRAME content pane.
	    // -------------------------------------------
	    setContentPane(container);

	}


    /**
     * Runs through Slow from display. It collects the word value of each DAO row into the list
     * model, in the order the DAO returns them.
     */
    private void loadDataLater () {

        ProgressBar.instance().incrementProgress("Chargement du dictionnaire", 12);
        List<Map<String, Object>> authorMapList = _contentController.getDictionaryDAO().getWords();

        Vector<String> v = new Vector<String>();
        for (Map map : authorMapList)
            v.add((String) map.get("word"));

        list.setListData(v);

    }

    private void setListeners() {

	    list.addClickListener(new IEuListListener(){
	       public void onSelectionChanged(Object selection) {

		    	String index = (String)selection;
	            loadWordDefinition(index);

	        }
	    });

	    list.addListKeyListener(new KeyAdapter(){

    		public void keyReleased(KeyEvent e) {

			                  int k = e.getKeyCode();
			                  // Only up and down key releases with a selection reload the
			                  // definition, so arrow navigation keeps the pane in step with the
			                  // highlighted word while other keys are ignored.
			                  if ((k != KeyEvent.VK_UP && k!= KeyEvent.VK_DOWN))
			                      return;

			                  if (list.getSelectedIndex() == -1)
			                      return;

					  loadWordDefinition((String)list.getSelectedValue());
            	}
		});

    }


	/**
	 * Any exception from fetching or showing the HTML is logged rather than propagated, including
	 * a NullPointerException if the controller returns null.
	 */
	public void loadWordDefinition(String word) {

		try {

			String def = _contentController.getDefinitionAsHtml(word).replaceAll("\u009C","œ");

			definition.setHTML(def);
			// The scroll to the top-left corner is queued so it runs after the events already
			// pending from setHTML, bringing the start of the new definition into view.
			SwingUtilities.invokeLater(new Runnable() {
	            	public void run() {
	        			definition.scrollRectToVisible(new Rectangle(1,1,1,1));
	            	}
			});

		} catch (Exception e) {
		    _LOG.error("Unable to get definition.", e);
		}
	}

	/**
	 * Falls back to ever shorter prefixes: for "chevaux" it searches "chevaux", then "chevau",
	 * "cheva" and so on, stopping at the first index that is not -1. Once the prefix is empty, the
	 * loop ends after searching the empty string.
	 */
	private void loadDefinitionFromContextMenu(String word) {

	    StringBuffer stringHolder = new StringBuffer();
	    textField.setText(word);

	    stringHolder.append(word);
	    int currentIndex = list.search(word);

	    while (currentIndex == -1 && stringHolder.length() > 0) {

	        stringHolder = stringHolder.deleteCharAt(stringHolder.length()-1);
	        currentIndex = list.search(stringHolder.toString());

	    }

	    // Only when no prefix matched is the not-found dialog shown, and it names the full
	    // original word.
	    if (currentIndex == -1) {
	        EuMessageDialog.showDialog(this, StringConstants.TITLE, StringConstants.NOT_FOUND.replace("%s", word));
	        return;
	    }

	    // Selects and scrolls to the match before loading, so the definition shown is for the list
	    // entry's own word, which may differ from the text passed in.
	    list.setSelectedIndex(currentIndex);
	    list.setSelectedVisible();
	    loadWordDefinition((String)list.getSelectedValue());

	}

}
