/*
 * Builds a sidebar table of contents for an article from a list of maps, one entry per heading,
 * and keeps it in step with the article view. initToc turns each map into a TocObj, then buildTree
 * makes one row per entry, styled by heading level, inside a vertical, scrollable panel. All rows
 * share the toc array, and an entry's sequence is also its array index for highlighting,
 * collapsing and scrolling. Clicking a row highlights it and scrolls the browser to a matching
 * section element. scrollTo goes the other way: it moves the list to a given entry and highlights
 * it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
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

public class Toc extends EuSidebarPanel
{
	/**
	 * One entry per heading, in list order. Each entry's sequence is used as its index here, so
	 * toc_sequence values are expected to run 1..n in the same order.
	 */
	private TocObj[] toc;
	private EuPanel container;
	private CollapsingButtonListener collapsingListener;
	/**
	 * Index of the highlighted entry, or -1 when none is highlighted.
	 */
	private int selectedIndex = -1;
	private EuScrollPane sp;
	private final static org.apache.log4j.Category _LOG = org.apache.log4j.Category.getInstance(ApplicationFrame.class);
	/**
	 * Sentinel for scrollTo that stands for the last entry, whatever the list length.
	 */
	public final static int LAST_SECTION=99999;
	
	public Toc()
	{
		super("articlesidebar/button-toc-plus.png", "articlesidebar/button-toc-minus.png", "articlesidebar/toc.png", "articlesidebar/background-header.png", TableLayout.FILL, 5);
		
		// Toggles the visibility of every entry after a level-1 entry, up to the next entry of
		// level 1 or lower. For levels [1,2,3,1], clicked(0) toggles entries 1 and 2 and stops at
		// 3.
		collapsingListener = new CollapsingButtonListener()
		{
			public void clicked(int sequence)
			{
				sequence = sequence + 1;
				while (sequence < toc.length && toc[sequence].level > 1)
				{
					toc[sequence].component.setVisible(!toc[sequence].component.isVisible());
					sequence = sequence + 1;
				}
			}
		};

		container = new EuPanel();
		container.setLayout(new EuBoxLayout(container, BoxLayout.Y_AXIS));

		sp = new EuScrollPane(container);
		sp.setBorder(BorderFactory.createEmptyBorder(5, 12, 0, 0));
		sp.setPreferredSize(new Dimension(0, 0));

		addContent(sp);
	}
	
	/**
	 * Does nothing while the panel is hidden, when the entry is already highlighted or when there
	 * are no entries. The selection check runs before LAST_SECTION is mapped, so LAST_SECTION
	 * always passes it.
	 */
	public void scrollTo(int sequence)
	{	
		if (!isVisible())
			return;
		if (selectedIndex == sequence)
			return;
		if (toc == null || toc.length == 0)
			return;
		
		if (sequence == LAST_SECTION)
		{
			sequence = toc.length - 1;
		}

		TocObj currentNode = toc[sequence];

		int y = currentNode.component.getLocation().y;

		JScrollBar vsb = sp.getVerticalScrollBar();
		int sMin = vsb.getMinimum();
		int sMax = vsb.getMaximum();
		int sDiff = sMax - sMin;
		int sVal = 0;
		// With a positive scroll range this sets the bar to sMin plus the row's y offset in the
		// container. With an empty range the bar goes to its minimum.
		if (sDiff > 0)
			sVal = (sDiff * y) / (sDiff);
		vsb.setValue(sMin + sVal);

		highlightNode(sequence);
	}
	
	/**
	 * Restores the previous row to white with black text and the normal arrow icon, then gives the
	 * new row the selection colours and the highlighted arrow.
	 */
	private void highlightNode(int sequence)
	{
		if (selectedIndex != -1)
		{
			toc[selectedIndex].component.setBackground(Color.white);
			toc[selectedIndex].component.setTextColor(Color.black);
			if (toc[selectedIndex].expandButton != null)
			{
				toc[selectedIndex].expandButton.setHighlighted(false);
			}
		}

		selectedIndex = sequence;
		toc[selectedIndex].component.setBackground(Constants.COLOR_EU_SELECTED_TOC);
		toc[selectedIndex].component.setTextColor(Constants.COLOR_EU_SELECTED_TOC_TEXT);
		if (toc[selectedIndex].expandButton != null)
		{
			toc[selectedIndex].expandButton.setHighlighted(true);
		}
	}	

	/**
	 * Each map needs "title", "level" as an Integer and a 1-based "toc_sequence" as an Integer. A
	 * missing key fails with a NullPointerException. Every TocObj is created before buildTree
	 * runs, so level-1 rows can look ahead at the next entry.
	 */
	public void initToc(List<Map<String, Object>> lmap)
	{
		toc = new TocObj[lmap.size()];
		int i = 0;
		for(Map<String, Object> map:lmap)
		{
			String title = map.get("title").toString();
			int level = (Integer) map.get("level");
			int sequence = (Integer) map.get("toc_sequence") - 1;
			toc[i++] = new TocObj(title, level, sequence);
		}
		buildTree();
		// The first entry, if any, is highlighted after every rebuild; buildTree reset the selection first.
		if (toc.length > 0)
			highlightNode(0);
	}

	/**
	 * The container stays hidden while its rows are replaced. selectedIndex is reset so that
	 * highlightNode never un-highlights an index that belongs to the previous list.
	 */
	private void buildTree()
	{
		container.setVisible(false);
		container.removeAll();
		selectedIndex = -1;

		// Numbers level-1 rows from 1 for their roman label, so the third level-1 entry shows
		// "III.".
		int idxLevel1 = 1;
		for(TocObj o:toc)
		{
			TocComponent c = null;
			switch (o.level)
			{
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
			// Levels above 4 are shown like level 4.
			case 4:
			default:
				c = new TocLevel4(o);
				break;
			}

			o.component = c;
			container.add(c);
		}
		container.setVisible(true);
	}

	/**
	 * One clickable row. _contentArea holds the cleaned title, and each subclass adds its own
	 * indent, font and extras around it.
	 */
	class TocComponent extends JPanel
	{
		protected TocObj _tocObj;
		protected boolean _collapsible;
		protected TocArea _contentArea;
		
		public TocComponent(TocObj tocObj, boolean collapsible)
		{
			_collapsible = collapsible;
			_tocObj = tocObj;
			_contentArea = new TocArea();
			_contentArea.setText(tocObj.toString());
			
			_contentArea.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					// A click on the row that is already selected is ignored. Otherwise the row is
					// highlighted and the browser scrolls to "sec" plus its index, for example
					// "sec4" for index 4.
					if (selectedIndex == _tocObj.sequence)
						return;

					highlightNode(_tocObj.sequence);

					EuBrowser _browser = ArticleBrowser.getInstance().getEuBrowser();
					if(String.valueOf(selectedIndex)==null)
						return;
					_browser.scrollIntoView("sec" + String.valueOf(selectedIndex));
								
				}
			});
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setBackground(Color.white);
			setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 20));
		}

		public void setTextColor(Color fg)
		{
			_contentArea.setForeground(fg);
		}		

		public TocComponent(TocObj tocObj)
		{
			this(tocObj, true);
		}

	}

	class TocLevel0 extends TocComponent
	{
		public TocLevel0(TocObj tocObj)
		{
			super(tocObj);

			_contentArea.setFont(EuFont.getFont("arial", Font.BOLD, 12));

			_contentArea.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
			setBorder(BorderFactory.createMatteBorder(10, 0, 0,0, Color.white));
			add(_contentArea);
		}
	}

	class TocLevel1 extends TocComponent
	{
		private JLabel _romanNumber;
		public TocLevel1(TocObj tocObj, int idx)
		{
			super(tocObj);
			// Label with a fixed 22 by 14 size, so the titles of level-1 rows line up whatever the
			// numeral's width.
			_romanNumber = new JLabel(Utils.toRomanNumber(idx) + ".");
			_romanNumber.setFont(EuFont.getFont("arial", Font.PLAIN, 12));
			_romanNumber.setAlignmentY(TOP_ALIGNMENT);
			_romanNumber.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
			LayoutUtilities.setFixedSize(_romanNumber, 22, 14);
			add(_romanNumber);
			
			if (_collapsible)
			{
				// The arrow is added only when the next entry is a sub-level (level above 1). A
				// level-1 row with no children, or the last row, gets no expand button.
				final int sequence = tocObj.sequence;
				if (sequence + 1 < toc.length)
				{
					if (toc[sequence + 1].level > 1)
					{
						final TocButton l1Btn = new TocButton("articlesidebar/toc/arrow.png");
						l1Btn.setAlignmentY(TOP_ALIGNMENT);
						LayoutUtilities.setFixedSize(l1Btn, 11, 18);
						l1Btn.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								// Flips the arrow's selected icon, then hides or shows the
								// children through the shared listener.
								l1Btn.setSelected(!l1Btn.isSelected());
								collapsingListener.clicked(sequence);
							}
						});
						add(l1Btn);
						tocObj.expandButton = l1Btn;
					}
				}
			}

			_contentArea.setFont(EuFont.getFont("arial", Font.BOLD, 12));
			_contentArea.setAlignmentY(TOP_ALIGNMENT);

			add(_contentArea);
			setBorder(BorderFactory.createMatteBorder(8, 0, 0,0, Color.white));
		}
		@Override
		public void setTextColor(Color fg)
		{
			super.setTextColor(fg);
			_romanNumber.setForeground(fg);
		}
	}
	
	class TocLevel2 extends TocComponent
	{
		public TocLevel2(TocObj tocObj)
		{
			super(tocObj);

			_contentArea.setFont(EuFont.getFont("arial", Font.PLAIN, 12));
			_contentArea.setIcon(EuImage.getImage("articlesidebar/toc/bullet.png"));
			_contentArea.setIconGap(5, 4);

			add(Box.createHorizontalStrut(10));
			add(_contentArea);
		}
	}

	class TocLevel3 extends TocComponent
	{
		public TocLevel3(TocObj tocObj)
		{
			super(tocObj);

			_contentArea.setFont(EuFont.getFont("arial", Font.ITALIC, 12));
			_contentArea.setText(_tocObj.toString());
			add(Box.createHorizontalStrut(35));
			add(_contentArea);
		}
	}
	class TocLevel4 extends TocComponent
	{
		public TocLevel4(TocObj tocObj)
		{
			super(tocObj);

			_contentArea.setFont(EuFont.getFont("arial", Font.PLAIN, 11));
			add(Box.createHorizontalStrut(55));
			add(_contentArea);
		}
	}

	/**
	 * Transparent, hand-cursor text area, so the row's background colour shows through when it is
	 * selected.
	 */
	class TocArea extends EuTextArea
	{
		public TocArea()
		{
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setTextGap(0, 0, 0, 10);
		}
	}

	/**
	 * Holds one heading's data and, after buildTree, its row component and its optional expand
	 * button.
	 */
	class TocObj
	{
		public String title;
		public int level;
		public int sequence;
		public TocComponent component;
		public TocButton expandButton;

		public TocObj(String title, int level, int sequence)
		{
			this.title = title;
			this.level = level;
			this.sequence = sequence;
		}

		@Override
		public String toString()
		{
			// The displayed text is the title with tags removed and surrounding whitespace
			// trimmed.
			return Utils.removeTags(title).trim();
		}
	}

	/**
	 * These field initializers run after the EuButton constructor returns, so normalIcon and
	 * selectedIcon capture the icons that constructor set. setHighlighted(false) then restores
	 * them.
	 */
	class TocButton extends EuButton
	{
		private Icon highlightedIcon = EuImage.getImage("articlesidebar/toc/arrow-over.png");
		private Icon normalIcon = getIcon();

		private Icon highlightedSelectedIcon = EuImage.getImage("articlesidebar/toc/arrow-selected-over.png");
		private Icon selectedIcon = getSelectedIcon();

		public TocButton(String imageName)
		{
			super(imageName);
			setHighlighted(false);
		}

		public void setHighlighted(boolean h)
		{
			if (h)
			{
				setIcon(highlightedIcon);
				setSelectedIcon(highlightedSelectedIcon);
			}
			else
			{
				setIcon(normalIcon);
				setSelectedIcon(selectedIcon);
			}
		}
	}

	/**
	 * Receives the array index of the level-1 entry whose arrow was clicked.
	 */
	interface CollapsingButtonListener
	{
		void clicked(int sequence);
	}
}
