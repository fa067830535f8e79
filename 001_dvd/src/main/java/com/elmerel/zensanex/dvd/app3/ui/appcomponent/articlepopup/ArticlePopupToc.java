/*
 * Shows an article's table of contents as a scrollable sidebar list and keeps one entry
 * highlighted. initToc turns a list of maps into TocObj entries, and buildTree then creates one
 * row per entry, styled by its level. Each TocObj keeps its row and any expand button, so
 * highlighting, scrolling and collapsing work through the toc array. That array's indexes serve as
 * sequences throughout, so each entry's toc_sequence minus one is assumed to equal its position in
 * the list. Clicking a row highlights it and scrolls the article browser to the anchor "sec" plus
 * that index.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import java.awt.Color;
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
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class ArticlePopupToc extends EuSidebarPanel {

	/**
	 * Receives the index of a level-1 entry whose expand arrow was clicked.
	 */
	interface CollapsingButtonListener {
		void clicked(int sequence);
	}

	private TocObj[] toc;
	private EuPanel container;
	/**
	 * Index into toc of the highlighted entry, or -1 when none is highlighted; buildTree resets it
	 * to -1.
	 */
	private int selectedIndex=-1;
	private EuScrollPane sp;
	private CollapsingButtonListener collapsingListener;

	/**
	 * Passing this to scrollTo selects the last entry, whatever the list length.
	 */
	public static final int LAST_SECTION = 99999;

	public ArticlePopupToc() {
		super(	"articlesidebar/button-toc-plus.png"
			, "articlesidebar/button-toc-minus.png"
			, "articlesidebar/toc.png"
			, "articlesidebar/background-header.png"
			, TableLayout.FILL			, 5);

		collapsingListener = new CollapsingButtonListener() {
			// Starts at the entry after the clicked one and flips the visibility of each following
			// entry with level above 1, stopping at the next level 0 or 1 entry or at the end. For
			// levels 1,2,3,1 and a click on index 0, entries 1 and 2 are toggled.
			public void clicked(int sequence) {
				sequence++;
				while(sequence<toc.length && toc[sequence].level>1) {
					toc[sequence].component.setVisible(!toc[sequence].component.isVisible());
					sequence++;
				}
			}
		};
		container = new EuPanel();
		container.setLayout(new EuBoxLayout( container, BoxLayout.Y_AXIS ));
		sp =new EuScrollPane(container);
		sp.setBorder(BorderFactory.createEmptyBorder(5, 12, 0, 0));
		// A zero preferred size keeps the pane's preferred size from growing with the number of
		// rows.
		sp.setPreferredSize(new Dimension(0,0));
		this.addContent(sp);
	}
	public void scrollTo(int sequence) {
		if (!isVisible()) return; // toc popup not visible
		if (selectedIndex==sequence) return; // already highlighted

		if (toc==null || toc.length==0) return;
		if (sequence == LAST_SECTION) sequence = toc.length-1;
		// After the LAST_SECTION mapping, sequence must be a valid index into toc.
		TocObj currentNode=toc[sequence];
		int y=currentNode.component.getLocation().y;
		JScrollBar vsb=sp.getVerticalScrollBar();

		int sMin=vsb.getMinimum();
		int sMax=vsb.getMaximum();
		int sDiff=sMax-sMin;
		int sVal=0;
		if (sDiff>0)
			sVal=sDiff*y/sDiff;
		vsb.setValue(sMin+sVal);
		highlightNode(sequence);
	}

	/**
	 * Restores the white background and black text of the previously highlighted row, then applies
	 * the selected colours to the new one. Level-1 rows with an arrow also switch the arrow's
	 * icons.
	 */
	private void highlightNode(int sequence)  {
		if (selectedIndex!=-1) {	// unhighlight previous node
			toc[selectedIndex].component.setBackground(Color.white);
			toc[selectedIndex].component.setTextColor(Color.black);
			if (toc[selectedIndex].expandButton != null)
				toc[selectedIndex].expandButton.setHighlighted(false);
		}
		selectedIndex=sequence;
		toc[selectedIndex].component.setBackground(Constants.COLOR_EU_SELECTED_TOC);
		toc[selectedIndex].component.setTextColor(Constants.COLOR_EU_SELECTED_TOC_TEXT);
		if (toc[selectedIndex].expandButton != null)
			toc[selectedIndex].expandButton.setHighlighted(true);
	}
	/**
	 * Each map needs "title", an Integer "level" and an Integer 1-based "toc_sequence". An empty
	 * list highlights nothing.
	 */
	public void initToc(List<Map<String, Object>> lmap) {
		toc=new TocObj[lmap.size()];
		int i=0;
		for(Map<String, Object> map: lmap){
			String title = map.get("title").toString();
			int level = ((Integer)map.get("level")).intValue();
			int sequence = ((Integer)map.get("toc_sequence")).intValue()-1;
			toc[i++]=new TocObj(title, level, sequence);
		}
	    // Rows are built only after the array is full, because level-1 rows look ahead at the next
	    // entry's level.
	    buildTree();
	    if (toc.length > 0)
	    	highlightNode(0);
	}

	private void buildTree() {
		// The container stays hidden while rows are removed and re-added and is shown again once
		// every row is in place.
		container.setVisible(false);
		container.removeAll();
		selectedIndex=-1;
		// create toc objects
		int idxLevel1 = 1;
		TocComponent c;
		for(TocObj o : toc){
			c=null;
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
				default:
					// Deeper levels are shown like level 4.
					c = new TocLevel4(o);
					break;
			}
			o.component = c;
			container.add(c);
		}

		container.setVisible(true);
	}

	class TocComponent extends JPanel {
		protected TocObj _tocObj;
		protected boolean _collapsible;
		protected TocArea _contentArea;

		public TocComponent(TocObj tocObj, boolean collapsible) {
			_collapsible = collapsible;
			_tocObj = tocObj;
			_contentArea = new TocArea();
			_contentArea.setText(tocObj.toString());
			_contentArea.addMouseListener(new MouseAdapter() {
				@Override
                public void mousePressed(MouseEvent e) {
					// The entry's sequence is used as the toc index, matching selectedIndex.
					if (selectedIndex==_tocObj.sequence) return; // click on highlighted node
					highlightNode(_tocObj.sequence);

					// The browser is fetched at click time from the dialog's static accessor
					// rather than kept as a field.
					EuBrowser _browser = ArticlePopupDialog.getBrowser();

					if ("sec" + selectedIndex == null) return; // toc anchor is null
					// With toc_sequence 3 the index is 2, so the anchor is "sec2".
					_browser.scrollIntoView("sec" + selectedIndex);
				}
			});
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setBackground(Color.white);
			setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 20));
		}// constructor

		public void setTextColor(Color fg) {
			_contentArea.setForeground(fg);
		}
		public TocComponent(TocObj tocObj) {
			this(tocObj, true);
		}

	} // TocComponent

	class TocLevel0 extends TocComponent {
		public TocLevel0(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getFont("arial", Font.BOLD, 12));
			_contentArea.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
			this.setBorder(BorderFactory.createMatteBorder(10, 0, 0, 0, Color.white));
			this.add(_contentArea);
		}
	} // TocLevel0

	class TocLevel1 extends TocComponent {
		private JLabel _romanNumber;
		public TocLevel1(TocObj tocObj, int idx) {
			super(tocObj);
			// idx comes from the running level-1 counter in buildTree, so the numeral counts
			// level-1 rows only.
			_romanNumber=new JLabel(Utils.toRomanNumber(idx)+".");
			_romanNumber.setFont(EuFont.getFont("arial", Font.PLAIN, 12));
			_romanNumber.setAlignmentY(LEFT_ALIGNMENT);
			_romanNumber.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
			LayoutUtilities.setFixedSize(_romanNumber, 22, 14);
			this.add(_romanNumber);

			if (_collapsible) {
				// The sequence is also used as an array index in the lookahead below.
				final int sequence=tocObj.sequence;
				if (sequence+1<toc.length && toc[sequence+1].level>1	 ) {	// this node has descendants;
					final TocButton l1Btn = new TocButton("articlesidebar/toc/arrow.png");
					l1Btn.setAlignmentY(LEFT_ALIGNMENT);
					LayoutUtilities.setFixedSize(l1Btn, 11, 18);
					l1Btn.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Toggling the selected state switches the arrow to its selected icon
							// while the children are collapsed.
							l1Btn.setSelected(!l1Btn.isSelected());
							collapsingListener.clicked(sequence);
						}
					});
					add(l1Btn);
					// highlightNode reaches the arrow through this field to switch it to its
					// highlighted icons.
					tocObj.expandButton = l1Btn; // save reference to link button and node info
				}
			}
			_contentArea.setFont(EuFont.getFont("arial", Font.BOLD, 12));
			_contentArea.setAlignmentY(LEFT_ALIGNMENT);
			this.add(_contentArea);
			this.setBorder(BorderFactory.createMatteBorder(8, 0, 0, 0, Color.white));
		}// TocLevel1 constructor

		@Override
		public void setTextColor(Color fg) {
			super.setTextColor(fg);
			_romanNumber.setForeground(fg);
		}
	} // TocLevel1

	class TocLevel2 extends TocComponent {
		public TocLevel2(TocObj tocObj) {
			super(tocObj);
			 _contentArea.setFont(EuFont.getFont("arial", Font.PLAIN, 12));
			 _contentArea.setIcon(EuImage.getImage(	"articlesidebar/toc/bullet.png"));
			_contentArea.setIconGap(5, 4);
			this.add(Box.createHorizontalStrut(10));
			this.add(_contentArea);
		}
	} // TocLevel2

	class TocLevel3 extends TocComponent {
	public TocLevel3(TocObj tocObj) {
		super(tocObj);
		_contentArea.setFont(EuFont.getFont("arial", Font.ITALIC, 12));
		// Sets the same text the TocComponent constructor already set.
		_contentArea.setText(_tocObj.toString());
		this.add(Box.createHorizontalStrut(35));
		this.add(_contentArea);
	}
} // TocLevel3
	class TocLevel4 extends TocComponent {
	public TocLevel4(TocObj tocObj) {
		super(tocObj);
		_contentArea.setFont(EuFont.getFont("arial", Font.PLAIN, 11));
		this.add(Box.createHorizontalStrut(55));
		this.add(_contentArea);
	}
} // TocLevel4

	/**
	* text area for toc nodes
	*/
	class TocArea extends EuTextArea {	
		public TocArea() {
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setTextGap(0,0,0,10);
		}
	} // TocArea


	/**
	 * Holds one entry's data. component and expandButton stay null until buildTree runs, and
	 * expandButton stays null except on level-1 rows with children.
	 */
	class TocObj {
		public String title;
		public int level;
		public int sequence;
		public TocComponent component;
		public TocButton expandButton;
		public TocObj(String title, int level, int sequence) {
			this.title=title;
			this.level=level;
			this.sequence=sequence;
		}
		@Override
		public String toString() {
			// Strips markup from the title and trims it for display as row text.
			return Utils.removeTags(title).trim();
		}
	}// TocObj


	// button with rollover
	class TocButton extends EuButton {
		/**
		 * These field initialisers run after the EuButton constructor, so normalIcon and
		 * selectedIcon hold whatever icons that constructor installed.
		 */
		private Icon highlightedIcon = 	EuImage.getImage("articlesidebar/toc/arrow-over.png");
		private Icon normalIcon = getIcon();
		private Icon highlightedSelectedIcon = EuImage.getImage("articlesidebar/toc/arrow-selected-over.png");
		private Icon selectedIcon = getSelectedIcon();

		public TocButton(String imageName) {
			super(imageName);
			// Starts the button with the icons captured from the superclass.
			setHighlighted(false);
		}

		public void setHighlighted(boolean h) {
            if(h) {
            	setIcon(highlightedIcon);
            	setSelectedIcon(highlightedSelectedIcon);
            } else {
            	setIcon(normalIcon);
            	setSelectedIcon(selectedIcon);
            }
         }
	}
}
