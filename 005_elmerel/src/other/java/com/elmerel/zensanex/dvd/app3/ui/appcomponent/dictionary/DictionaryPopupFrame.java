/*
 * Runs the dictionary window: a searchable word list on the left and the definition of the chosen
 * word on the right. Callers use the static display methods, which act on the last frame
 * constructed through _this, so a frame must exist first. The first display starts loading the
 * word list, from the database or from a serialized file, and a search term passed in is matched
 * against the list by trimming it down to its longest listed prefix. A click on a word, an up or
 * down arrow release on the selection, or a successful search calls loadWordDefinition, which
 * fills the title and the HTML definition. Closing the window clears these fields and hides the
 * frame rather than disposing of it.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

    /**
     * These only give the starting size; pack() at the end of the constructor resizes the frame to
     * its content's preferred size.
     */
    private static final int MAX_FRAME_WIDTH = 600;
    private static final int MAX_FRAME_HEIGHT = 480;

    private DictionaryContentController _contentController;
    /**
     * Set in the constructor, so each new frame replaces the one the static methods act on.
     */
    private static DictionaryPopupFrame _this;
    private static final Category _LOG = Category.getInstance(DictionaryPopupFrame.class);

    /**
     * Cleared on the first display, so the word list is requested once per run unless other code
     * sets it back to true.
     */
    public static boolean shouldLoadData = true;

    public EuTextFieldSearch textField ;
    public EuEditorPane definition;
    
    public EuListPanel list;

    public EuEditorPane title;
    public EuPanel pTitle;
    
    /**
     * Static, so every frame shares this one definition panel.
     */
    private static EuRoundedPanel _cDefinition = new EuRoundedPanel();
    
    public DictionaryPopupFrame(DictionaryContentController contentController) {
        super("Encyclopædia Zensanex");
        _this = this;
        _contentController = contentController;
        
           
        setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        setResizable(false);
     
        createGUI();
        setListeners();

        pack();
    }

    public static void display() {
        display(null);
    }

    public static void display(String searchTerm) {
        // The definition panel stays hidden while the list and search field are reset and is shown
        // again as the last step.
        _cDefinition.setVisible(false);
        _this.list.clearSelection();
        _this.list.reinitPosition();
        _this.textField.setText(searchTerm);

        // The flag is cleared before the load is started, so a second display made while the load
        // is running does not start another one.
        if(shouldLoadData) {
            shouldLoadData = false;
           
            // chargement des mots au premier affichage
            Slow.doSomethingSlow(new ISlow() {
                 public void doSomethingSlow() {
                     _this.loadDataLater();
                 }
            }, WaitCursor.MESSAGE_TYPE.LOADING);
            
        }
        
        if(searchTerm != null) {
            // Context-menu lookups go through prefix matching rather than the search button's
            // exact search.
            _this.loadDefinitionFromContextMenu(searchTerm);
        }
        
        _this.setVisible(true);
        _this.textField.setFocus();
        _cDefinition.setVisible(true);
    }

    private void createGUI() {
        EuPanel container = new EuPanel(EuImage.getImage("Dictionary/dictionaryBackground.png"));
        // The columns, 230 + 370, match the 600 px frame width, and the rows total 57 + 388 + 30 =
        // 475 px.
        container.setLayout(new TableLayout(new double[][] {
                { 230, 370 }, { 57, 388, 30 }
            }));
            
        //List panel initialisation
        list = new EuListPanel(false, false);
        ResultListDefaultCellRenderer RLDCR = new ResultListDefaultCellRenderer();
        
        list.setCellRenderer(RLDCR);
        // Fixed at 210 x 383 inside its 230 x 388 cell, bottom-aligned.
        LayoutUtilities.setFixedSize(list, 210, 383);
        
        //search zone
        EuPanel pSearch = new EuPanel();
        pSearch.setLayout(new BoxLayout(pSearch, BoxLayout.X_AXIS));
        
        // The search field receives the list it searches.
        textField = new EuTextFieldSearch(list,false,false);
        textField.setWidth(140);
     
        EuButton searchButton = new EuButton("Dictionary/search.png");
        searchButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                   searchWord();
                }
            });
            
        pSearch.add(Box.createHorizontalStrut(8));
        textField.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        pSearch.add(textField);
        pSearch.add(Box.createHorizontalStrut(5));
        searchButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pSearch.add(searchButton);

        //Definition zone
        _cDefinition.setPanelLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,5,TableLayout.FILL}}));
                                                    
        // Fixed at 365 x 410 and placed over rows 0 and 1, a 445 px tall area, aligned to the
        // bottom, so it rises into the search row.
        LayoutUtilities.setFixedSize(_cDefinition, 365, 410);

        EuButton btnClose = new EuButton("shared/close-button.png");
        btnClose.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
       
        LayoutUtilities.setFixedSize(btnClose, 61, 18);
        btnClose.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionPerformedOnButtonClick();
                }
            });
        
        //Zone de l'entete du dico
        pTitle = new EuPanel();
        pTitle.setBorder(new EuGraphicBorder(false,
                Constants.COLOR_EU_BACKGROUND_ARTICLE_TITLE,
                Constants.COLOR_EU_PANEL_BORDER));
        pTitle.setLayout(new BoxLayout(pTitle, BoxLayout.X_AXIS));
               
        title = new EuEditorPane();
        title.setHighlightable(true);
        title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
        title.setForeground(Constants.COLOR_EU_DICTIONARY_TITLE);
        title.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pTitle.add(title);
        // Hidden until a definition is loaded.
        pTitle.setVisible(false);
        
        //Zone de la définition du dico
        definition = new EuEditorPane();
        definition.setCssFile("/files/HTMLEditorKit.css");
        EuScrollPane spDefinition = new EuScrollPane(definition); 
       
        _cDefinition.add(pTitle,new TableLayoutConstraints(0,0));
        _cDefinition.add(spDefinition,new TableLayoutConstraints(0,2));
              
       container.add(pSearch, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.BOTTOM));
       container.add(list, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.BOTTOM));
       container.add(_cDefinition, new TableLayoutConstraints(1, 0, 1, 1, TableLayout.CENTER, TableLayout.BOTTOM));
       container.add(btnClose, new TableLayoutConstraints(1, 2,1, 2 , TableLayout.RIGHT, TableLayout.BOTTOM));
       
       setContentPane(container);
    }
    
    /**
     * Fonction appelée lors de l'appuie sur le bouton recherche pour obtenir le bon mot clé
     * fonctionne de la même façon que la toolbar
     */
    private void searchWord() 
    {
        // Blank or null input does nothing; a listed word is acted on through the list's own
        // selection action, otherwise a message is shown.
        String w = textField.getText();
   
        if (w != null && w.trim().length() != 0) 
        {
            int ind = list.search(w);
            if(ind != -1) 
            {
               list.doSelectionAction();
            } 
            else 
            {
                // String.replace is literal, so a word that contains % or $ cannot disturb the
                // message.
                EuMessageDialog.showDialog(this,"Le mot “%s” n'existe pas dans le dictionnaire.".replace("%s", w));
            }
        }
    }
    
    /**
     * Charge les mots de la table dico 
     * @return Vector les mots de la tables dico
     */
    public Vector<String> loadWords() {
        // Keeps the "word" column of each row, in the order the DAO returns them.
        Vector<String> v=new Vector<String>();
        
        List<Map<String, Object>> authorMapList = _contentController.getDictionaryDAO().getWords();
                 
        for(Map map : authorMapList) {
             String word = (String)map.get("word");
             v.add(word);
        }
        return v;
    }
    
    /**
     * Evenement lancé au clic sur le bouton "Fermer"
     */
    public void actionPerformedOnButtonClick() {
        // Used by both the close button and the window's close box, so both leave the frame
        // cleared and hidden.
        title.setText("");
        pTitle.setVisible(false);
        definition.setText("");
        _this.setVisible(false);
    }

    /**
     * Méthode permettant de charger les mots du dictionnaire en DB ou désérialisé
     * (variable s'initialise dans le systemProperty)
     */
    private void loadDataLater() {
        // Reports the dictionary load to the shared progress bar with a step of 12.
        ProgressBar.instance().incrementProgress("Chargement du dictionnaire",12);

            // The database is used only when the property is set to something other than "true";
            // unset or "true" reads the serialized file.
            String useSerialized = System.getProperty(com.elmerel.zensanex.dvd.app3.Constants.PROP_USE_SERIALIZED);
            long start = new Date().getTime();

            Vector<String> v;
            
            // Allow usage of serialized form
            if (useSerialized != null && !useSerialized.equals("true")) {
                v = loadWords();
            } else{
                 v = (Vector<String>) Deserializer.deserialize("data/serialized/dictionary.ser");
            }
            
        
        // Logs how long the load took, in milliseconds, when info logging is on.
        if (_LOG.isInfoEnabled()) {
            long end = new Date().getTime();
            _LOG.info(end - start + " milliseconds");
        }

        list.setListData(v);
       
    }
  
    private void setListeners() {
        
        //clic sur liste
        list.addClickListener(new IEuListListener() {
                public void onSelectionChanged(Object selection) {
                    loadWordDefinition( (String) selection  );
                }
            });

        //touches F.leche haut et bas du clavier
        list.addListKeyListener(new KeyAdapter(){

               
               public void keyReleased(KeyEvent e) {
                   int k = e.getKeyCode();
                   // All other key releases are ignored.
                   if ((k != 38) && (k != 40)) {
                       return;
                   }
                   
                   // A release with nothing selected loads nothing.
                   if(list.getSelectedIndex() == -1) {
                       return;
                   }
                      
                   loadWordDefinition((String)list.getSelectedValue());
               }
               
           });
        
        //croix en haut a droite de la fenetre
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              actionPerformedOnButtonClick();
              // The fields are cleared before the default close handling runs.
              super.windowClosing(e);
          }
        });
        
    }
   
    /**
     * The header shows the word capitalized; its HTML definition comes from the content
     * controller.
     */
    public void loadWordDefinition( String word)  {
        try
        {   
            //encart orange
            title.setText(Utils.capitalize(word));
            pTitle.setVisible(true);
            
            //zone texte
            String def  = _contentController.getDefinitionAsHtml(word);          
            //Patch : remplace le caractère mal décodé par œ
            def = def.replaceAll("\\\u009c", "œ");
            
            definition.setText(def);
          
            // Queued on the Swing event thread so the scroll to the top-left runs after the new
            // text has been handled, leaving the definition at its start.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    definition.scrollRectToVisible(
                        new Rectangle(1, 1, 1, 1));
                    pTitle.setVisible(true);
                }
            });
           
        } catch(Exception e){
            // A failure is logged and not rethrown, so the caller goes on normally.
            _LOG.error("Unable to get definition.", e);
        }
    }
       
      /**
       * Fills the search field with the term, then looks for the longest prefix of it that the
       * list contains.
       */
      private void loadDefinitionFromContextMenu(String word) {
        // select the longest prefix of the word that exists in the dico
        StringBuffer stringHolder = new StringBuffer();
        textField.setText(word);
        stringHolder.append(word);
     
        int currentIndex = list.search(word);
        
        // One trailing character is dropped per pass: if "walks" and "walk" are not found but
        // "wal" is, "wal" is selected.
        while(currentIndex == -1 && stringHolder.length() > 0) {
            stringHolder = stringHolder.deleteCharAt(stringHolder.length() - 1);
            currentIndex = list.search(stringHolder.toString());
        }
        
        // Only when no prefix matched is the full original term shown in the message.
        if(currentIndex == -1) {
            EuMessageDialog.showDialog(this,"Le mot “%s” n'existe pas dans le dictionnaire.".replace("%s", word));
            return;
        }
        
        // Selects the match, scrolls it into view and loads its definition.
        list.setSelectedIndex(currentIndex);
        list.setSelectedVisible();
        loadWordDefinition((String)list.getSelectedValue());
               
    }

}
