/*
 * Builds a sidebar table of contents from a list of maps, with one row panel per entry styled by
 * its level, and keeps at most one entry highlighted. initToc fills the toc array and then calls
 * buildTree, which creates a row for each entry. Both scrollTo and a mouse press on a row go
 * through selectNode, which keeps selectedIndex and the row backgrounds in step. A level-1 row
 * that is followed by a deeper entry gets a button that toggles the rows after it, up to the next
 * entry at level 0 or 1. A press on a row reports the selected index, as a string, to the optional
 * NodeClickedListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class Toc extends SidebarPanel
{
	/**
	 * Entries are kept in input order. Each entry's sequence is also used as its array index, so
	 * entry i must carry sequence i.
	 */
	private TocObj[] toc;
	private JPanel container;
	private CollapsingButtonListener collapsingListener;
	private NodeClickedListener nodeClickedListener;
	/**
	 * The value -1 means no row is highlighted. buildTree sets it back to -1.
	 */
	private int selectedIndex=-1;
	private EuScrollPane sp;

	/**
	 * Sentinel that scrollTo accepts and maps to the last entry.
	 */
	public final static int LAST_SECTION = 99999;
	
	public Toc() 
	{
		super("articlesidebar/button-sommaire-plus.gif", "articlesidebar/button-sommaire-minus.gif");
		// Starts at the entry after the clicked level-1 entry and flips the visibility of each
		// following entry deeper than level 1. It stops at the first entry at level 0 or 1, or at
		// the end. For example, with levels [1,2,3,1], clicked(0) toggles indices 1 and 2.
		collapsingListener = new CollapsingButtonListener() {
			public void clicked(int sequence) {
				sequence++;
				while(sequence<toc.length && toc[sequence].level>1) {
					toc[sequence].tocObj.setVisible(!toc[sequence].tocObj.isVisible());
					sequence++;		
				}
			}
		};


		container = new JPanel();
		container.setLayout(new EuBoxLayout(container, BoxLayout.Y_AXIS));
		container.setOpaque(false);
		
		sp = new EuScrollPane(container);
		sp.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 0, Color.white));
		// A zero preferred size means the pane does not ask for the content's full height, so the
		// surrounding layout decides its size.
		sp.setPreferredSize(new Dimension(0, 0));
		addContent(sp);
	}

	public void setNodeClickedListener(NodeClickedListener nodeClickedListener) {
		this.nodeClickedListener=nodeClickedListener;
	}

    /**
     * Does nothing while hidden, before initToc or with no entries, or when the entry is already selected; otherwise
     * moves the scroll bar and selects the entry.
     */
    public void scrollTo(int sequence) 
    {
		if(!isVisible()) return;
        if(selectedIndex==sequence) return;
        if(toc == null || toc.length == 0) return;
        
        if(sequence==LAST_SECTION) 
        	sequence = toc.length-1;
        
        // Any other sequence outside 0..length-1 throws ArrayIndexOutOfBoundsException.
        TocObj currentNode = toc[sequence];
        int y = currentNode.tocObj.getLocation().y;

        JScrollBar vsb = sp.getVerticalScrollBar();
        int sMin = vsb.getMinimum();
        int sMax = vsb.getMaximum();
        int sDiff = sMax - sMin;
        int sVal = 0;
        // In integer arithmetic sDiff*y/sDiff comes back to y, so the scroll value is the row's
        // offset from the minimum. For example, with min 0, max 800 and y 120, the value is 120.
        // JScrollBar clamps values that fall outside its range.
        if(sDiff>0)
        	sVal = sDiff*y/sDiff;
        vsb.setValue(sMin + sVal);
        
        selectNode(sequence);
    }
		
	private void selectNode(int sequence)
	{
		// Clears the previous row's highlight before the index is replaced.
		if(selectedIndex != -1)
			toc[selectedIndex].tocObj.setBackground(Color.white);
		selectedIndex = sequence;
		toc[selectedIndex].tocObj.setBackground(Constants.COLOR_SELECTED_TOC);
	}

	public void initToc(List<Map<String,Object>> lmap)
    {
        // Each map needs "title", "level" and "toc_sequence", with Integer values for the last
        // two. A missing key or another value type throws.
        toc = new TocObj[lmap.size()];
        int i = 0;
        
        for(Map<String, Object> map: lmap) {
            String title = map.get("title").toString();
            int level = (Integer)map.get("level");
            // Converts the 1-based toc_sequence to the 0-based index, so toc_sequence 1 becomes 0.
            int sequence = (Integer)map.get("toc_sequence")-1;
            toc[i++] = new TocObj(title, level, sequence);
        }
        
        buildTree();
    }

	private void buildTree()
	{
		// The container stays hidden while its rows are replaced, and is shown again at the end.
		container.setVisible(false);
		container.removeAll();
		selectedIndex=-1;
		// Counter for the Roman numerals on level-1 rows. It restarts at 1 on each rebuild, so the
		// first level-1 row shows "I.".
		int idxLevel1=1;
		
		for(TocObj o : toc) {
			TocComponent c = null;
			// Only levels 0 to 4 get a row class.
			switch(o.level) {
			case 0:
				c = new TocLevel0(o);
				break;
			case 1:
				c = new TocLevel1(o, idxLevel1++);
				break;
			case 2:
				c = new TocLevel2(o);
				break;
			case 3:
				c = new TocLevel3(o);
				break;
			case 4:
				c = new TocLevel4(o);
				break;
			}
			o.tocObj=c;
			container.add(c);
		}
		container.setVisible(true);
	}

	class TocComponent extends JPanel
	{
		protected TocObj _tocObj;
		protected boolean _collapsible;
		protected TocArea _contentArea;
		
		public TocComponent(TocObj tocObj) {
			this(tocObj, true);
		}
		
		public TocComponent(TocObj tocObj, boolean collapsible) {
			_collapsible = collapsible;
			_tocObj = tocObj;
			_contentArea = new TocArea();
			_contentArea.setText(tocObj.toString());
			_contentArea.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// Pressing the row that is already selected does nothing, so the listener is
					// not notified again.
					if(selectedIndex==_tocObj.sequence) return;
					selectNode(_tocObj.sequence);
					if(nodeClickedListener != null) {
						// The listener receives the 0-based index as decimal text, for example
						// "3".
						nodeClickedListener.NodeClicked(String.valueOf(selectedIndex));
					}
				}
			});
			
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setOpaque(true);
			setBackground(Color.white);
			setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 20));
		}
	}
	
	
	class TocLevel0 extends TocComponent
	{
		public TocLevel0(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 12));
			_contentArea.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
			setBorder(BorderFactory.createMatteBorder(10, 0, 0, 0, Color.white));
			add(_contentArea);
		}
	}
	
	class TocLevel1 extends TocComponent
	{
		public TocLevel1(TocObj tocObj, int idx) {
			super(tocObj);

			JLabel rn = new JLabel(Lib.toRomanNumber(idx)+".");
			rn.setAlignmentY(Component.TOP_ALIGNMENT);
			rn.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
			LayoutUtilities.setFixedSize(rn, 25, 14);
			add(rn);

			if(_collapsible) {
				final int sequence = tocObj.sequence;
				// The look-ahead works because initToc fills the whole toc array before buildTree
				// creates any rows.
				if(sequence+1<toc.length && toc[sequence+1].level>1) {
					final EuButton l1Btn = new EuButton("shared/toc.gif");
					l1Btn.setAlignmentY(Component.TOP_ALIGNMENT);
					LayoutUtilities.setFixedSize(l1Btn, 16, 9);
					l1Btn.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							// The button's selected state records whether the rows below are
							// collapsed or expanded.
							l1Btn.setSelected(!l1Btn.isSelected());
							collapsingListener.clicked(sequence);
						}
					});
					add(l1Btn);
				}
			}
			
			_contentArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 12));
			_contentArea.setAlignmentY(TOP_ALIGNMENT);
			add(_contentArea);
			setBorder(BorderFactory.createMatteBorder(8, 0, 0, 0, Color.white));
		}
	}
	
	class TocLevel2 extends TocComponent
	{
		public TocLevel2(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
			_contentArea.setIcon(EuImage.getImage("shared/small-orange-bullet.gif"));
			_contentArea.setIconGap(5, 5);
			add(Box.createHorizontalStrut(20));
			add(_contentArea);
		}
	}
	
	class TocLevel3 extends TocComponent
	{
		public TocLevel3(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getFont("EU Normal", Font.ITALIC, 12));
			_contentArea.setText(_tocObj.toString());
			add(Box.createHorizontalStrut(45));
			add(_contentArea);
		}
	}

	class TocLevel4 extends TocComponent
	{
		public TocLevel4(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
			add(Box.createHorizontalStrut(55));
			add(_contentArea);
		}
	}

	class TocArea extends EuTextArea
	{
		public TocArea() {
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setTextGap(0, 0, 0, 10);
		}
	}

	
	/**
	 * Holds one entry's data. Its tocObj field points to the row that buildTree created for it.
	 */
	class TocObj
	{
		public String title;
		public int level;
		public int sequence;
		public TocComponent tocObj;

		public TocObj(String title, int level, int sequence) {
			this.title = title;
			this.level = level;
			this.sequence = sequence;
		}
		
		@Override
		public String toString()
		{
			// Display text is the title with its tags removed and then trimmed. toHTML keeps the
			// markup.
			return Lib.removeTags(title).trim();
		}

		public String toHTML()
		{
			return "<html>"+ title + "</html>";
		}
	}
	
	interface CollapsingButtonListener
	{
		public void clicked(int sequence);
	}
	
}
