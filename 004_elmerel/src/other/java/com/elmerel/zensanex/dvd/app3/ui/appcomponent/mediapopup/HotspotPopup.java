/*
 * Shows a fixed-size popup window listing the targets of a hotspot, each either a media item or an
 * article, and opens the chosen one in the article browser. The constructor builds a background
 * panel with a title label above a 240 by 200 list. init fills both for one hotspot and makes the
 * window visible, and can be called again on the same window to replace the contents. Titles and
 * types come from the two DAOs passed to the constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.controller.mediapopup.HotspotLink;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;

public class HotspotPopup extends EuFrame
{
    private EuListPanel list;
    private JLabel title;
    private ArticleDAO articleDao;
    private MediaDAO mediaDao;
    
    public HotspotPopup(ArticleDAO articleDao, MediaDAO mediaDao)
    {
        super("Encyclop\u00e6dia Zensanex");
        this.mediaDao = mediaDao;
        this.articleDao = articleDao;
        setResizable(false);
        // Window and background panel share the 268 by 270 size, and the window cannot be resized,
        // so the inner layout stays fixed.
        setSize(268, 270);
        
        EuPanel parentPanel = new EuPanel(EuImage.getImage("shared/popupBackground.gif"));
        LayoutUtilities.setFixedSize(parentPanel, 268, 270);
        this.title = new JLabel();
        title.setAlignmentX(0.5f);
        title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 14));
        title.setForeground(Color.white);
        
        this.list = new EuListPanel(new ResultListTextIconCellRenderer());
        list.setAlignmentX(0.5f);
        LayoutUtilities.setFixedSize(list, 240, 200);
        list.addSelectionListener(new IEuListListener()
        {
            public void onSelectionChanged(Object selection)
            {
                EuListEntity entity = (EuListEntity)selection;
                // Passes the entity's id and type unchanged, so media rows carry the type read
                // from the media info and article rows carry "ARTICLE".
                ArticleBrowser.loadArticle(entity.getId(), entity.getType());
            }
        });
        
        parentPanel.add(Box.createVerticalStrut(8));
        parentPanel.add(title);
        parentPanel.add(Box.createVerticalStrut(15));
        parentPanel.add(list);
        getContentPane().add(parentPanel);
    }
    
    public void init(String text, Vector<HotspotLink> hotspots)
    {        
        title.setText(text);
       
        Vector<EuListEntity> results = new Vector<EuListEntity>();
        
        for (HotspotLink hotspot : hotspots)
        {
            EuListEntity entity;
            if (hotspot.isMedia)
            {
                // Only the first map of the media info list is read; an empty list makes get(0)
                // throw.
                List infos = mediaDao.getMediaInfo(hotspot.id);
                // This local title hides the title label field for the rest of the block; the
                // label was already set from the text argument.
                String title = (String) ((Map) infos.get(0)).get("title"); 
                String type = (String) ((Map) infos.get(0)).get("type");
                entity = new EuListEntity(hotspot.id, type, title);
            }
            else
            {
                String title = articleDao.getArticleTitle(hotspot.id);
                entity = new EuListEntity(hotspot.id, "ARTICLE", title);
            }
            results.add(entity);
        }
        list.setListData(results);
        // An empty hotspots vector still shows the window, with an empty list.
        setVisible(true);
    }
}
