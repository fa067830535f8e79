/*
 * Provides a Swing panel, made fresh for each injection through prototype scope, that lets the
 * user step through a topic tree read from the DAO and shows the chosen topic's thumbnails.
 * setContent fills list1 with the child topics of an id; when every child is a leaf, only list1 is
 * shown. Picking a non-leaf in list1 fills list2 with its children. Leaf picks, list2 picks and
 * topics with no children all end in loadThumbnails, which sends a thumbnailbrowser URL to
 * MainBrowserPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.web.dataProviders.ThumbnailBrowseContentProvider;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ThumbnailsListControlPanel extends BaseControlPanel implements IAccordionContentPane 
{

	@Autowired
	private ThumbnailBrowseDAO thumbnailBrowseDAO;
	
	@Autowired
    private PreferencesConfigurator prefConf;

    @Autowired
    private ThumbnailBrowseContentProvider _thumbnailBrowseContentProvider;
	
	/**
	 * True when every entry in list1 is a leaf. setContent sets it, and List1Listener reads it to
	 * decide whether to collapse list2.
	 */
	private boolean oneList;
	
	private String imageName;
	
	private String parentId = "";
	
	/**
	 * When empty, breadcrumbs show only the selected title. Otherwise it is used as a prefix.
	 */
	private String _mainTitle = "";
	
	/**
	 * list1 and list2 are inherited from the base class. Their listeners are attached here so
	 * selections work before setContent is ever called.
	 */
	public ThumbnailsListControlPanel()
	{
		list1.addSelectionListener(new List1Listener());
		list2.addSelectionListener(new List2Listener());
	}
	
	
	/**
	 * The bottom border on list1 is what separates it from list2 when both are shown.
	 */
	public void setupListsRendering()
	{
		list1.setPadding(10, 5, 0, 8);
		list1.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xacbbc4)));
		
		list2.setPadding(10, 5, 0, 8);
	}

    public void setContent(String id)
	{
	    Vector<ThumbnailEntity> v = initList(id);
	    
		// A topic with no children shows its own thumbnails, and the lists are hidden.
		if (v.size() == 0)
		{
			loadThumbnails(id);
			setListsLayout(false, false, false);
		}
		else
		{
    		list1.setListData(v);
    
    		oneList = true;
    		
    		// A single non-leaf child is enough to need list2, so the loop stops at the first one.
    		for (ThumbnailEntity t : v)
    		{
    			if (t.isLeaf == false)
    			{
    				oneList = false;
    				break;
    			}
    		}
    		
    		if (oneList)
    		{
    			setListsLayout(false, false, false);
    			// Only the second row fills the space, the other rows collapse to zero, and the
    			// last row keeps a 5-pixel margin.
    			containerLayout.setRow(new double[] { 0.0, TableLayout.FILL, 0.0, 0.0, 0.0, 0.0, 5.0 });
    			list1.setVisible(true);
    		}
    		else
    		{
    			setDefaultLayout();
    			containerLayout.setRow(0, 0.0);
    			setListsLayout(true, false, false);
    		}
		}
	}
    
    public void setContent(String id, String mainTitle)
    {
        // setContent does not read _mainTitle, so the new title takes effect from the next
        // selection onward.
        setContent(id);
        _mainTitle = mainTitle;
    }

    /**
     * Each DAO row must have topic_id, title, type and is_leaf. A null is_leaf throws when
     * toString is called. parseBoolean accepts only "true" in any case, so a stored "1" counts as
     * not a leaf.
     */
    private Vector<ThumbnailEntity> initList(String id)
    {
        List<Map<String, Object>> thumbnailMapList = thumbnailBrowseDAO.getTopicsByParentTopic(id);
        
        Vector<ThumbnailEntity> v = new Vector<ThumbnailEntity>();
        
        for (Map<String, Object> map : thumbnailMapList)
        {
            String topicId = (String) map.get("topic_id");
            
            String title = (String) map.get("title");
            
            Object type = map.get("type");
            
            boolean isLeaf = Boolean.parseBoolean(map.get("is_leaf").toString());
            
            ThumbnailEntity r = new ThumbnailEntity(topicId, type == null ? null : type.toString(), title, isLeaf);
    
            v.add(r);
        }
        
        return v;
    }
	
    /**
     * Selects the first row whose id equals item. When nothing matches, the selection is left
     * unchanged.
     */
    public void selectItem(String item)
    {
        for (int i = 0; i < list1.getRowCount(); i++)
        {
            EuListEntity r = (EuListEntity) list1.getItem(i);
            if (item.equals(r.getId()))
            {
                list1.setSelectedIndex(i);
                break;
            }
        }
    }

	
	class List1Listener implements IEuListListener
	{

		@Override
		public void onSelectionChanged(Object selection) 
		{
            ThumbnailEntity r = (ThumbnailEntity) selection;

            String id = r.getId();
            
            // For example, a main title "Art" and an entry titled "Photo" give the breadcrumb "Art
            // : Photo".
            _thumbnailBrowseContentProvider.setBreadcrumbInformation(!_mainTitle.equals("") ? _mainTitle + " : " + r.getTitle() : r.getTitle());
            
			if (r.isLeaf)
			{
				if (! oneList)
				{
					setListsLayout(true, false, false);
				}
				
				loadThumbnails(id);
			}
			else
			{
			    // A non-leaf replaces list2 with its own children and shows both lists.
			    Vector<ThumbnailEntity> v = initList(id);
			    
				list2.setListData(v);
				setListsLayout(true, true, false);
				
				if (prefConf.getFirstDoc())
				{
    				list2.setSelectedIndex(0);
    				// getSelectedValue returns Object, so this call goes through the Object
    				// overload, which casts the value to EuListEntity.
    				loadThumbnails(list2.getSelectedValue());
				}
			}
		}
	}
	
	class List2Listener implements IEuListListener
	{

		@Override
		public void onSelectionChanged(Object selection) 
		{
			ThumbnailEntity entity = (ThumbnailEntity) selection;
			loadThumbnails(selection);
		}
	}
	
	class ThumbnailEntity extends EuListEntity
	{
		public boolean isLeaf;
		
		public ThumbnailEntity(String id, String type, String title, boolean isLeaf)
		{
			super(id, type, title);
			this.isLeaf = isLeaf;
		}
	}
	
	/**
	 * Java picks the overload from the argument's static type: Object arguments come here and
	 * String ids go to the method below.
	 */
	private void loadThumbnails(Object selection)
	{
		EuListEntity r = (EuListEntity) selection;
		loadThumbnails(r.getId());
	}
	
	private void loadThumbnails(String id)
	{
		// For example, id "PHOTO" gives "/thumbnailbrowser/" + CARD_NOCHANGE +
		// "/?salleId=PHOTO&media=yes".
		MainBrowserPanel.loadDocument("/thumbnailbrowser/" + AbstractControlPanel.CARD_NOCHANGE + "/?salleId=" + id + "&media=yes");
	}

	@Override
	public void resizeContent(ResizeControl.STATE size)
	{
		String _imageName;
		// CLOSED leaves the icon as it is. For the other states, salle type "art" gives
		// "salle/title-art-expanded.png" when expanded and "salle/title-art.png" otherwise. The
		// icon is set only when the salle type is not null.
		if (size == ResizeControl.STATE.CLOSED)
		{
			return;
		}
		else if (size == ResizeControl.STATE.EXPANDED)
		{
			_imageName = "salle/title-" + PreferencesConfigurator.getSalleType() + "-expanded.png";
		}
		else
		{
			_imageName = "salle/title-" + PreferencesConfigurator.getSalleType() + ".png";
		}
		if ((PreferencesConfigurator.getSalleType() != null))
		{
			this.setExpandedImage(_imageName);
		}
	}

	@Override
	protected String getHeaderTitle(String id)
	{
		return "";
	}

	public void setExpandedImage(String imageName)
	{
		if (imageName != null)
		{
			linkHomepage.setIcons(imageName);
		}
	}

	public String getSubHeader(String id)
	{
		// Ids are matched ignoring case, so "photo" gives "salle/art-photo.png". An id with no
		// match returns whatever an earlier call stored in imageName, or null if no call has
		// stored anything.
		if (id.equalsIgnoreCase("ANALYSEOEUVRE"))
		{
			imageName = "salle/art-analyses.png";
		}
		else if (id.equalsIgnoreCase("VISITEGUIDEEANIM"))
		{
		    imageName = "salle/art-visites.png";
		}
		else if (id.equalsIgnoreCase("PHOTO"))
		{
		    imageName = "salle/art-photo.png";
		}
		else if (id.equalsIgnoreCase("CINEMATEQIMAGES"))
		{
		    imageName = "salle/cinema-images.png";
		}
		else if (id.equalsIgnoreCase("CINEMATEQTECH"))
		{
		    imageName = "salle/cinema-techniques.png";
		}
		else if (id.equalsIgnoreCase("VIDEOHISTOIRE"))
		{
		    imageName = "salle/histoire-archives.png";
		}
		else if (id.equalsIgnoreCase("REGRO"))
		{
		    imageName = "atlas/atlas-subheader-continents.png";
		}
		else if (id.equalsIgnoreCase("DRAPEAUX"))
		{
		    imageName = "atlas/atlas-subheader-flags.png";
		}
		else if (id.equalsIgnoreCase("CARTEHISTOIRE"))
		{
		    imageName = "atlas/atlas-subheader-maps.png";
		}
		else if (id.equalsIgnoreCase("PANORAMA"))
		{
		    imageName = "atlas/atlas-subheader-panorama.png";
		}
		
		return imageName;
	}
	
	@Override
	public JComponent getComponent()
	{
		return this;
	}
	
	@Override
	public void reinit()
	{
	    // Rebuilds the lists from parentId.
	    setContent(parentId);
	}
	
	@Override
	public int topPadding()
	{
		return 0;
	}
	
}
