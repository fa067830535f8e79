/*
 * Builds an alphabetical article browser: a search text field bound to a selectable list, where
 * picking an entry loads that article through ArticleBrowser. The list is filled from one of two
 * sources, chosen by a system property. One is DAO rows mapped by their "id", "type" and
 * "display_title" keys. The other is a serialized vector read inside a slow-task wrapper that
 * shows a loading cursor. Resizing swaps the title image and the text field width. getTitlePanel
 * creates the title header, so it must run before resizeContent or setResizedTitleImage, which
 * both use _titleHeader.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dao.AlphaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.apache.log4j.Category;

public class  AlphaBrowseControlPanel extends AbstractControlPanel {

    private static Category _LOG = Category.getInstance(AlphaBrowseControlPanel.class);
    
    private AlphaBrowseDAO _alphaBrowseDAO;
    private EuTextFieldSearch _textField;
    private EuListPanel _alphaList;
    /**
     * Assigned only in getTitlePanel and null until then; setResizedTitleImage writes to it
     * directly.
     */
    private TitleHeader _titleHeader;
    /**
     * Holds the last title image chosen by resizeContent.
     */
    private String _imageName;
    
    public AlphaBrowseControlPanel(AlphaBrowseDAO alphaDAO){    
        this._alphaBrowseDAO = alphaDAO;
        this.initComponents();
    }
    
    private void initComponents() {
        
        EuPanel container = new EuPanel();
        // One filling column; the rows are 65 px for the search area, the remaining height for the
        // list, and a 5 px bottom gap.
        container.setLayout(new TableLayout(new double[][] {{ TableLayout.FILL },
                                                            { 65, TableLayout.FILL, 5 }}));
        
        EuPanel AlphaSearchPanel = new EuPanel();
        // The rows are a 0 px top spacer, 15 px for the first caption image, 30 px for the search
        // field and 20 px for the second caption image.
        AlphaSearchPanel.setLayout(new TableLayout(new double[][] {{ TableLayout.FILL },
                                                                   { 0, 15, 30, 20 }}));
        
        AlphaSearchPanel.add(new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-1.png")),
                             new TableLayoutConstraints(0, 1, 0, 1, 1, TableLayout.TOP));
        AlphaSearchPanel.add(new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-2.png")),
                             new TableLayoutConstraints(0, 3, 0, 3, 1, TableLayout.TOP));

        _alphaList = new EuListPanel(true, false);
        _alphaList.setCellRenderer( new ResultListTextIconCellRenderer());
        _alphaList.addClickListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // Each list selection is cast to EuListEntity; its id and type go unchanged to
                // ArticleBrowser.loadArticle.
                EuListEntity r = (EuListEntity) selection;
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }});
        
        // The search field takes the list panel in its constructor, so _alphaList must already
        // exist here.
        _textField = new EuTextFieldSearch(_alphaList);
        AlphaSearchPanel.add(_textField,
                             new TableLayoutConstraints(0, 2, 0, 2, 1, TableLayout.TOP));
        
        container.add(AlphaSearchPanel, new TableLayoutConstraints(0,0));
        container.add(_alphaList, new TableLayoutConstraints(0,1));
        
        this.add(container);
    }
    
    /**
     * Returns the panel to its starting look: no selection, an empty search field and the list
     * position reset.
     */
    public void reinitDisplay() {
        _alphaList.clearSelection();
        _textField.setText("");
        _alphaList.reinitPosition();
    }
    
    /**
     * Focus moves to the search field only when the panel is shown; hiding it leaves focus where
     * it is.
     */
    public void setVisible( boolean v) {
        super.setVisible(v);
        if (v) _textField.setFocus();
    }
    
    /**
     * Queries the DAO and hands the rows to the list along with the key names for id, type and
     * display text. It returns the entity vector built by setListData.
     */
    public Vector<EuListEntity> loadAlphaList() {
        List<Map<String,Object>> alphaMapList = _alphaBrowseDAO.getArticlesByAlpha();
        return  _alphaList.setListData(alphaMapList, "id", "type", "display_title");
    } 
    
    public void loadDataLater() {
        final String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
 
        // Advances the shared splash progress bar with a loading message before either load path
        // runs.
        ProgressBar.instance().incrementProgress("Chargement de la liste des articles",17);

        long start = new Date().getTime();

        // The DAO is queried only when the property is set to something other than "true". If it
        // is unset or "true", the serialized file is read instead. For example, a value of "false"
        // queries the DAO, and no property reads data/serialized/alphabrowse.ser.
        if (useSerialized != null && !useSerialized.equals("true")) {
            loadAlphaList();    
        } else {
            Slow.doSomethingSlow(new ISlow(){
                public void doSomethingSlow(){
                    // The file's contents are cast to a vector of EuListEntity and given directly
                    // to the list, with no DAO call.
                    Vector <EuListEntity> entityVector = (Vector<EuListEntity>) Deserializer.deserialize("data/serialized/alphabrowse.ser");
                    _alphaList.setListData(entityVector);
                }},
                WaitCursor.MESSAGE_TYPE.LOADING);
                    
        }
        // Logs at info level the milliseconds elapsed since before the load branch.
        if(_LOG.isInfoEnabled())
        {
            long end = new Date().getTime();
            _LOG.info(end-start+" milliseconds");
        }        
    }

    @Override
    public void resizeContent(ResizeButton.STATE size) {
        // CLOSED returns at once, leaving the title image, field width and focus as they were.
        if (size == ResizeButton.STATE.CLOSED) return;
        
        // EXPANDED uses the expanded title image; every other non-closed state uses the default
        // title.
        if (size == ResizeButton.STATE.EXPANDED) {
            _imageName = "alphasearch/expanded-title.png";
        } else {
            _imageName = "alphasearch/title.png";
        }
      
        this.setResizedTitleImage(_imageName);           
        // The field is 230 px wide in NORMAL and 380 px otherwise, so EXPANDED gives 380.
        _textField.setWidth(size == ResizeButton.STATE.NORMAL ? 230 : 380);
        _textField.setFocus();
    }

    @Override
    public EuPanel getTitlePanel() {
        // Each call builds a new header and replaces _titleHeader, so later image changes go only
        // to the header returned last.
        _titleHeader = new TitleHeader("alphasearch/title.png");
        _titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0)); //top, left, bottom, right
        return _titleHeader;
    }

    /**
     * getTitlePanel must run first; otherwise _titleHeader is null here.
     */
    public void setResizedTitleImage(String imageName) {
        _titleHeader.setTitleImage(imageName);        
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("alphasearch/reduced-title.png");
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }
}
