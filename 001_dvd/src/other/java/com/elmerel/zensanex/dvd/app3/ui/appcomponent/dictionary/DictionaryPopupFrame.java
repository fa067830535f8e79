/*
 * A fixed-size dictionary window with a searchable word list on the left and a word title and HTML
 * definition on the right. The constructor stores the instance in the static _this, and the static
 * display methods act on it, so the frame must be constructed before display is called. The first
 * display loads the word list through Slow, with a loading wait cursor, from either a serialized
 * file or the database depending on a system property. The search button, list clicks, arrow-key
 * navigation and context-menu lookups all end in loadWordDefinition, which fetches HTML from the
 * controller.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary;

import com.elmerel.zensanex.dvd.app3.controller.dictionary.DictionaryContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

public class DictionaryPopupFrame extends EuFrame {
	
	private static final int MAX_FRAME_WIDTH = 600;
	private static final int MAX_FRAME_HEIGHT = 480;
	private DictionaryContentController _contentController;
	private static DictionaryPopupFrame _this;
	private static final Category _LOG = Category.getInstance(DictionaryPopupFrame.class);
	/**
	 * Cleared on the first display, so the word list loads only once unless this is set back to
	 * true.
	 */
	public static boolean shouldLoadData = true;
	
	public EuTextFieldSearch textField;
    public EuEditorPane definition;
    public EuListPanel list;
    public EuEditorPane title;
    public EuPanel pTitle;
    
    public DictionaryPopupFrame(DictionaryContentController  contentController)
    {
        super("Encyclopædia Zensanex");
        _this = this;
        _contentController = contentController;
        setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        setResizable(false);
        createGUI();
        setListeners();
        // pack resizes the frame to the content's preferred size, so the final size comes from the
        // layout built in createGUI rather than from the setSize call above.
        pack();
    }

    public static void display()
    {
    	display(null);
    }
    
    public static void display(String searchTerm)
    {
    	// Resets the list selection and scroll position every time the window is shown.
    	_this.list.clearSelection();
    	_this.list.reinitPosition();
    	_this.textField.setText(searchTerm);
    	
    	// The flag is cleared before the load is requested, so a second display call cannot start
    	// another load.
    	if (shouldLoadData){
    		shouldLoadData = false;
    		Slow.doSomethingSlow(new ISlow() {
    			public void doSomethingSlow() {
    				_this.loadDataLater();
    			}
    		}, WaitCursor.MESSAGE_TYPE.LOADING );
    	}

		// A term passed in goes through prefix-shortening lookup rather than exact search.
		if (searchTerm != null) {
			_this.loadDefinitionFromContextMenu(searchTerm);
		}
    	_this.setVisible(true);
    	_this.textField.setFocus();
    	
    }
    
    private void createGUI()
    {
    	EuPanel container = new EuPanel( EuImage.getImage( "Dictionary/dictionaryBackground.png" ) );
    	// The two columns (235 + 365) add up to MAX_FRAME_WIDTH. The rows are a 57px header, the
    	// 23px search bar, and 384px for the list and definition.
    	container.setLayout( new TableLayout(
    			new double[][]{
    					new double[]{235, 365},
    					new double[]{57, 23, 384}
    			}) ) ;
    	
    	//  -- Producing listPanel
        list = new EuListPanel();
        list.setCellRenderer(  new ResultListDefaultCellRenderer() );
        LayoutUtilities.setFixedSize(list, 227, 360);
        
        //  -- Producing searchPanel
        EuPanel pSearch = new EuPanel();
        pSearch.setLayout( new BoxLayout( pSearch, BoxLayout.X_AXIS ) ) ;
        textField = new EuTextFieldSearch(list, false, true);
        textField.setWidth( 140 );
        EuButton searchButton = new EuButton("Dictionary/search.png");
        searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchWord() ;
			}
		}) ;
		
        pSearch.add(Box.createHorizontalStrut(8));
        textField.setBorder(BorderFactory.createEmptyBorder(5, 1, 0, 0));
        pSearch.add(textField);
        pSearch.add(Box.createHorizontalStrut(14));
        searchButton.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        pSearch.add(searchButton);
        
        //  --Producing definitionPanel
        EuRoundedPanel cDefinition = new EuRoundedPanel();
        // The title row takes its preferred height, followed by a 10px gap, and the definition
        // scroll pane fills the rest.
        cDefinition.setPanelLayout( new TableLayout(
                new double[][]{
                        new double[]{TableLayout.FILL},
                        new double[]{TableLayout.PREFERRED, 10, TableLayout.FILL},
                }) ) ;
        LayoutUtilities.setFixedSize(cDefinition, 355, 405);
        
        pTitle = new EuPanel();
        pTitle.setBorder( new EuGraphicBorder(false, Constants.COLOR_EU_BACKGROUND_ARTICLE_TITLE, Constants.COLOR_EU_PANEL_BORDER) );
        pTitle.setLayout(new BoxLayout(pTitle, BoxLayout.X_AXIS));
        title = new EuEditorPane();
        title.setHighlightable(true);
        title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
        title.setForeground(Constants.COLOR_EU_DICTIONARY_TITLE);
        title.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pTitle.add(title);
        // Hidden until the first definition is loaded, when loadWordDefinition shows it.
        pTitle.setVisible(false);
        
        definition = new EuEditorPane();
        definition.setCssFile("/files/HTMLEditorKit.css");
        EuScrollPane spDefinition = new EuScrollPane(definition);
        
        cDefinition.add(pTitle, new TableLayoutConstraints(0, 0) );
        cDefinition.add(spDefinition, new TableLayoutConstraints(0, 2) );

        //-- Producing main container
        container.add(pSearch, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.BOTTOM) );
        container.add(list, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.CENTER, TableLayout.BOTTOM) );
        // The definition box spans rows 1 and 2 of the right column, beside both the search bar
        // and the list.
        container.add(cDefinition, new TableLayoutConstraints(1, 1, 1, 2, TableLayout.CENTER, TableLayout.BOTTOM) );
        
        setContentPane( container );
    }
    
    
    private void searchWord()
    {
    	String w = textField.getText();
    	// Null or blank input does nothing.
    	if ( w == null || w.trim().length() == 0 ) return;
    	// search returns the matching index or -1. On a miss, the dialog shows NOT_FOUND with the
    	// typed text in place of %s.
    	if ( list.search(w) != -1 )
    		list.doSelectionAction();
    	else
    		EuMessageDialog.showDialog(this, StringConstants.NOT_FOUND.replace("%s", w) );	
    }
    
    /**
     * Returns one entry per DAO row, taken from its "word" field, in the order the DAO returns
     * them.
     */
    public Vector<String> loadWords()
    {
    	Vector<String> v = new Vector<String>();
    	List<Map<String, Object>> authorMapList = _contentController.getDictionaryDAO().getWords();
    	for(Map map : authorMapList) {
    		String word = (String)map.get("word");
    		v.add(word);
    	}
    	return v;
    	
    }

    private void loadDataLater(){
    	ProgressBar.instance().incrementProgress("Chargement du dictionnaire", 12);

		String useSerialized = System.getProperty(com.elmerel.zensanex.dvd.app3.Constants.PROP_USE_SERIALIZED);
		
		
		long start = new java.util.Date().getTime();

		Vector<String> v = null;
		// The database is used only when the property is set to something other than "true", such
		// as "false"; a missing property or "true" reads the serialized file.
		if (useSerialized != null && !useSerialized.equals("true")) {
			//data from DB
    		v = loadWords();
		} else {
			//serialized data
			v = (Vector) Deserializer.deserialize("data/serialized/dictionary.ser");
		}

		// The end time and log line are produced only when info logging is on; the start time is
		// always taken.
		if ( _LOG.isInfoEnabled() ) {
			long end = new java.util.Date().getTime();
			_LOG.info((end - start) + " milliseconds");
		}

		// Replaces the whole list content with the loaded words.
		list.setListData( v ) ;
    }
    
    private void setListeners()
    {
    	// The click listener receives the selected entry, which is a plain word string.
    	list.addClickListener( new IEuListListener() {
			public void onSelectionChanged( Object selection ) {
				loadWordDefinition( (String) selection );
			}
		} );
    	
    	list.addListKeyListener( new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int k = e.getKeyCode();
                // Only up and down key releases update the definition, so it follows keyboard
                // navigation. Other keys, and states with nothing selected, are ignored.
                if ( k != KeyEvent.VK_UP && k != KeyEvent.VK_DOWN ) return;
                if ( list.getSelectedIndex() == -1 ) return;
                loadWordDefinition( (String)list.getSelectedValue() );
            }
        });
    }

    public void loadWordDefinition( String word )
    {
        try{
            title.setText(Utils.capitalize(word));
            pTitle.setVisible(true);
            // Every U+009C character in the returned HTML is replaced with œ before display.
            String def = _contentController.getDefinitionAsHtml(word).replaceAll("\\\u009c", "œ");
            definition.setText(def);
            // Scrolling to the top is deferred until Swing has processed the new text. Any
            // exception from the fetch is logged, and the definition pane keeps its previous text.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	definition.scrollRectToVisible(new Rectangle(1, 1, 1, 1));
                }
            });
        }catch(Exception e){
            _LOG.error("Unable to get definition.", e);
        }
    }
    
    private void loadDefinitionFromContextMenu(String word) {
		StringBuffer stringHolder = new StringBuffer();
		textField.setText(word);
		stringHolder.append(word);
		// If the term is not found, one trailing character is dropped per pass until a search hits
		// or the buffer is empty. For example, "chevaux" is tried as "chevau", then "cheva", and
		// so on down to the first match.
		int currentIndex = list.search(word);
		// shorten the word until a dictionary entry matches
		while (currentIndex == -1 && stringHolder.length() > 0) {
			stringHolder = stringHolder.deleteCharAt(stringHolder.length() - 1);
			currentIndex = list.search(stringHolder.toString());
		}
		
		// No prefix matched, so the dialog names the full original term, not the shortened one.
		if (currentIndex == -1) {
			EuMessageDialog.showDialog(this, StringConstants.NOT_FOUND.replace("%s", word) );	
			return;
		}

		// Selects and scrolls to the match, which may be a shorter prefix word than the requested
		// term, then loads its definition.
		list.setSelectedIndex(currentIndex);
        list.setSelectedVisible();
		loadWordDefinition( (String)list.getSelectedValue() );
	}
	
}
