/*
 * Builds and runs the article popup's table of contents sidebar. initToc turns a list of maps into
 * TocObj entries, buildTree gives each entry a level-specific row in a one-column TableLayout, and
 * highlightNode marks one entry as selected. Clicking an entry highlights it and scrolls the
 * article browser to the matching "sec" anchor, while scrollTo moves this list to an entry from
 * outside. Level-1 entries followed by deeper entries get a toggle button that hides or shows
 * those rows by zeroing their row heights. updateHeight sizes the scroll pane to the sidebar space
 * left over, and the public overload must run first so articleSidebar is set.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.sidebar;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont.Ubuntu;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

import org.apache.log4j.Logger;

public class ArticlePopupContentsPanel extends EuSidebarPanel
{
	/**
	 * Entries in display order; an entry's sequence is used as its index here, as its layout row
	 * and as selectedIndex.
	 */
	private TocObj[] toc;
	private EuPanel container;
	private TableLayout containerLayout;
	private static int PADDING_BOTTOM = 5;
	private CollapsingButtonListener collapsingListener;
	/**
	 * Index of the highlighted entry, or -1 when none is highlighted.
	 */
	private int selectedIndex = -1;
	private EuScrollPane scrollPane;
	private static final Logger logger = Logger.getLogger(ApplicationFrame.class);
	
	/**
	 * Passed to scrollTo to mean the last entry, whatever the list's length.
	 */
	public static final int LAST_SECTION = 99999;
	private ArticlePopupSidebar articleSidebar;

	
	public ArticlePopupContentsPanel()
	{
		super(AppConstants.getValue("articlePage.controlPanel.title.tableOfContents"), 20, 30, TableLayout.PREFERRED, 4);
		// Shows or hides the entries below a level-1 entry
		collapsingListener = new CollapsingButtonListener()
		{
			// Walks the entries after the clicked level-1 entry until the next entry of level 1 or
			// lower. With levels [0,1,2,3,1], clicked(1) toggles indices 2 and 3 and stops at 4.
			// Hidden rows get height 0 and shown rows get back their preferred height, set before
			// visibility flips.
			public void clicked(int sequence)
			{
				++sequence;
				for (;sequence < toc.length && toc[sequence].level > 1;
							++sequence)
				{
						if (toc[sequence].component.isVisible())
						{
							containerLayout.setRow(sequence, 0);
						}
						else
						{
							containerLayout.setRow(sequence, toc[sequence].component.getPreferredSize().getHeight());
						}
						toc[sequence].component.setVisible(
								!toc[sequence].component.isVisible());
				}
			}
		};
		
		container = new EuPanel();
		container.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 8));
		scrollPane = new EuScrollPane(container);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 8));
		// Zero preferred size; updateHeight later gives the pane its real fixed size.
		scrollPane.setPreferredSize(new Dimension(0, 0));
		scrollPane.setOpaque(false);
		scrollPane.setViewportView(container);
		addContent(scrollPane);
	}
	public void addSidebarPadding(boolean hasNext)
	{
		revalidate();
	}
	
	public void scrollTo(int sequence)
	{
		// Nothing happens when the entry is already selected or when no entries exist.
		if (selectedIndex == sequence)
		{
			return;
		}
			
		if (toc == null || toc.length == 0)
		{
			return;
		}
		
		if (sequence == LAST_SECTION)
		{
			sequence = toc.length - 1;
		}
		TocObj currentNode = toc[sequence];
			
		int y = currentNode.component.getLocation().y;
		JScrollBar vsb = scrollPane.getVerticalScrollBar();
		int sMin = vsb.getMinimum();
		int sMax = vsb.getMaximum();
		int sDiff = sMax - sMin;
		int sVal = 0;
		// With a positive range sVal works out to y, so the bar moves to its minimum plus the
		// entry's top offset in the container; minimum 0, maximum 600 and y 240 give value 240.
		if (sDiff > 0)
		{
			sVal = (sDiff * y)/sDiff;
		}
		vsb.setValue(sMin + sVal);
		
		highlightNode(sequence);
	}

	/**
	 * Deselects the previous entry and its expand button, then selects the given one; sequence
	 * must be a valid index into toc.
	 */
	private void highlightNode(int sequence)
	{
		if (selectedIndex != -1)
		{
			toc[selectedIndex].component.setSelected(false);
			if (toc[selectedIndex].expandButton != null)
				toc[selectedIndex].expandButton.setHighlighted(false);
		}
		selectedIndex = sequence;
		toc[selectedIndex].component.setSelected(true);
		if (toc[selectedIndex].expandButton != null)
			toc[selectedIndex].expandButton.setHighlighted(true);
	}

	public void initToc(List<Map<String, Object>> lmap)
	{
		// Keys title, level and toc_sequence are read from every map, and level and toc_sequence
		// must be Integer. toc_sequence is 1-based, so a value of 1 gives sequence 0.
		toc = new TocObj[lmap.size()];
		if (toc.length <= 0)
		{
			// An empty list only clears the rows; no entry is highlighted.
			container.removeAll();
		}
		else
		{
			int i = 0;
			for (Map<String, Object> map : lmap)
			{
				String title = map.get("title").toString();
				int level =  (Integer)map.get("level");
				int sequence = (Integer)map.get("toc_sequence") - 1;
				toc[i++] = new TocObj(title, level, sequence);
			}
			buildTree();
			// After a rebuild the first entry starts selected.
			highlightNode(0);
		}
	}
	
	private void buildTree()
	{
		container.removeAll();
		// Reset so highlightNode does not try to deselect a component from the previous tree.
		selectedIndex = -1;
		// Counts level-1 entries from 1 for their roman numbers, so the third level-1 entry shows
		// III.
		int idxLevel1 = 1;
		double[] rowHeights = new double[toc.length];
		ArrayList<TocComponent> tocComponents = new ArrayList<TocComponent>();
		int index = 0;
		for(TocObj o : toc)
		{
			TocComponent c = null;
			// Levels 0 to 4 get their own component; any other level is shown like level 4.
			switch(o.level)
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
			case 4:
			default:
				c = new TocLevel4(o);
				break;
			}
			o.component = c;
			c.setVisible(true);
			rowHeights[index++] =TableLayout.PREFERRED;
			// Each row's height is fixed to its preferred height, which is also the height the
			// collapse listener restores when showing a row.
			LayoutUtilities.setFixedHeight(c, c.getPreferredSize().height);
			tocComponents.add(c);
		}
		containerLayout = new TableLayout(new double[][]
				{{TableLayout.FILL},
				rowHeights});
		container.setLayout(containerLayout);
		for(TocComponent o : tocComponents)
		{
			// Row index equals list position, matching the entry's index in toc.
			container.add(o, new TableLayoutConstraints(0, tocComponents.indexOf(o)));
		}
	}
	
	public void updateHeight(ArticlePopupSidebar articleSidebar)
	{
		this.articleSidebar = articleSidebar;
		updateHeight();
	}
	
	private void updateHeight()
	{
		// If the rows fit in the available space, the pane shrinks to them and never shows a
		// scrollbar; otherwise it is capped at the available height and scrolls. The width is
		// fixed at 345.
		int contentsHeight = container.getPreferredSize().height;
		int maxHeight = getAvailableHeight();
		if (contentsHeight < maxHeight)
		{
			maxHeight = contentsHeight;
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		else
		{
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		LayoutUtilities.setFixedSize(scrollPane, 345, maxHeight);
		scrollPane.setSize(scrollPane.getPreferredSize().width, maxHeight);
		scrollPane.repaint();
		// Runs on every recalculation, including after each collapse toggle.
		articleSidebar.initPanel(this);
	}

	private int getAvailableHeight()
	{
		// Example: sidebar 800 high, visible media panel 200, visible author list 105 and header
		// 30 give 800 - 200 - 105 - 30 - 40 = 425 pixels.
		int mediaHeight = articleSidebar.getMediaPanel().isVisible() ? articleSidebar.getMediaPanel().getPanelHeight() : 0;
		int authorHeight = articleSidebar.getAuthorList().isVisible() ? 105 : 0;
		return articleSidebar.getHeight() - mediaHeight - authorHeight - getHeaderHeight() - 40;
	}

	interface CollapsingButtonListener
	{
		public void clicked(int sequence);
	}

	/**
	 * One table-of-contents entry and the components built for it; expandButton stays null unless
	 * the entry is a collapsible level-1 entry with deeper entries after it.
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
			// Text shown in the row: the title with tags removed and surrounding space trimmed.
			return Utils.removeTags(title).trim();
		}

	}

	class TocButton extends EuButton
	{
		/**
		 * Field initializers run after the EuButton constructor, so normalIcon and selectedIcon
		 * capture the icons that constructor set for imageName.
		 */
		private Icon highlightedIcon = EuImage.getImage("articlesidebar/toc/arrow-over.png");
		private Icon normalIcon = getIcon();
		private Icon highlightedSelectedIcon = EuImage.getImage("articlesidebar/toc/arrow-selected-over.png");
		private Icon selectedIcon = getSelectedIcon();

		public TocButton(String imageName)
		{
			super(imageName);
			setHighlighted(false);
		}

		/**
		 * Replaces all four icons so setHighlighted afterwards switches within the new set.
		 */
		public void updateIcons(String imageName, String highlightedIconName, String highlightedSelectedIconName)
		{
			setIcons(imageName);
			highlightedIcon = EuImage.getImage(highlightedIconName);
			normalIcon = getIcon();
			highlightedSelectedIcon = EuImage.getImage(highlightedSelectedIconName);
			selectedIcon = getSelectedIcon();
		}

		public void setHighlighted(boolean highlighted)
		{
			if (highlighted)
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

	enum TocState
	{
		HOVER, CLICKED, NORMAL
	}

	class TocComponent extends EuPanel
	{ 
		/**
		 * Hover and press state used for painting; the selected flag takes priority over it.
		 */
		private TocState tocState = TocState.NORMAL;

		protected TocObj _tocObj;
		protected boolean _collapsible;
		protected TocArea _contentArea;
		private boolean selected = false;

		public TocComponent(TocObj tocObj, boolean collapsible)
		{
			_collapsible = collapsible;
			_tocObj = tocObj;
			tocState = TocState.NORMAL;

			_contentArea = new TocArea();
			_contentArea.setText(tocObj.toString());
			_contentArea.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					// Clicking the already selected entry does nothing. Otherwise the entry is
					// highlighted and the article browser scrolls to "sec" plus its index, such as
					// sec3.
					if (selectedIndex == _tocObj.sequence)
					{
						return;
					}
					highlightNode(_tocObj.sequence);
					if(String.valueOf(selectedIndex)==null)
					{
						return;
					}
					ArticlePopupDialog.getBrowser().scrollIntoView("sec" + String.valueOf(selectedIndex));
				}				
			});
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			// The state adapter is added to both the panel and the text area, so hover and press
			// show whichever of them the pointer is over.
			addMouseListener( new TocMouseAdapter());
			_contentArea.addMouseListener(new TocMouseAdapter());
			
		}	
		
		public class TocMouseAdapter extends MouseAdapter
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				tocState = TocState.CLICKED;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				tocState = TocState.HOVER;
				repaint();
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
				tocState = TocState.HOVER;
				repaint();
			}
			@Override
			public void mouseExited(MouseEvent e)
			{
				tocState = TocState.NORMAL;
				repaint();
			}
		}

		public void setTextColor(Color color)
		{
			_contentArea.setForeground(color);
		}

		public TocComponent(TocObj tocObj)
		{
			this(tocObj, true);
		}
		
		@Override
		protected void paintComponent(Graphics g)
		{
			// Selected rows always use the selected color; otherwise the color follows tocState,
			// with a transparent fill when NORMAL.
			Color bgColor = null;
			if (selected)
			{
				bgColor = new Color(0x5EACE0);
			}
			else
			{
				switch (tocState)
				{
				case HOVER:
					bgColor = new Color(0x414A51);
					break;
				case CLICKED:
						bgColor = new Color(0x5EACE0);
					break;
				case NORMAL:
					bgColor = Constants.COLOR_TRANSPARENT;
					break;
				}
			}
			// The background is filled before super.paintComponent, and the color and rendering
			// hints are restored afterwards so later painting with g is unaffected.
			Graphics2D graphics = (Graphics2D) g;
			Color oldColor = graphics.getColor();
			RenderingHints oldRenderingHints = graphics.getRenderingHints();
			graphics.setColor(bgColor);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
			
			graphics.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
			graphics.setRenderingHints(oldRenderingHints);
			graphics.setColor(oldColor);
			super.paintComponent(g);
		}
		
		public void setSelected(boolean sel)
		{
			selected  = sel;
			repaint();
		}
	}

	class TocArea extends EuTextArea
	{
		public TocArea()
		{
			// White text on a non-opaque area, so the fill painted by the enclosing row shows
			// through.
			setForeground(Color.WHITE);
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setTextGap(0, 0, 0, 10);
		}
	}

	class TocLevel0 extends TocComponent
	{
		public TocLevel0(TocObj tocObj)
		{
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_MEDIUM, 16));
			this.add(Box.createHorizontalStrut(3));
			_contentArea.setAlignmentY(CENTER_ALIGNMENT);
			add(_contentArea);
		}
	}

	class TocLevel1 extends TocComponent
	{
		private JLabel _romanNumber;

		public TocLevel1(TocObj tocObj, int idx)
		{
			super(tocObj);
			EuPanel container = new EuPanel();
			container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
			container.setAlignmentY(CENTER_ALIGNMENT);
			// idx is the running count of level-1 entries from buildTree, shown as a roman number
			// followed by a period.
			_romanNumber = new JLabel(Utils.toRomanNumber(idx) + ". ");
			_romanNumber.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_REGULAR, 13));
			_romanNumber.setForeground(Color.WHITE);
			container.add(Box.createHorizontalStrut(3));
			if (_collapsible)
			{
				int sequence = tocObj.sequence;
				// The toggle button is added only when the next entry is deeper than level 1, that
				// is, when the entry has rows to hide.
				if (sequence + 1 < toc.length &&
							toc[sequence + 1].level > 1)
				{
					final TocButton l1Btn = new TocButton("articlesidebar/toc/text-reduce.png");
					l1Btn.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// Selected means collapsed, so the button then shows the expand icons;
							// unselected shows the reduce icons.
							l1Btn.setSelected(!l1Btn.isSelected());
							if (l1Btn.isSelected())
							{
								l1Btn.updateIcons("articlesidebar/toc/text-expand.png",
										"articlesidebar/toc/text-expand-over.png",
										"articlesidebar/toc/text-expand-cliked.png");
							}
							else
							{
								l1Btn.updateIcons("articlesidebar/toc/text-reduce.png",
										"articlesidebar/toc/text-reduce-over.png",
										"articlesidebar/toc/text-reduce-cliked.png");
							}
							// Toggling the rows changes the content height, so the scroll pane is
							// resized right after.
							collapsingListener.clicked(sequence);
							updateHeight();
						}
					});
					container.add(l1Btn);
					container.add(Box.createHorizontalStrut(3));
					tocObj.expandButton = l1Btn;
				}
			}
			_contentArea.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_REGULAR, 13));
			
			container.add(_romanNumber);
			container.add(_contentArea);
			add(container);
			// An 8-pixel top gap separates level-1 entries from the rows above them.
			setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
		}
		
		@Override
		public void setTextColor(Color color)
		{
			super.setTextColor(color);
			_romanNumber.setForeground(color);
		}
	}
		
	class TocLevel2 extends TocComponent
	{
		public TocLevel2(TocObj tocObj)
		{
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_REGULAR, 13));
			_contentArea.setIcon(EuImage.getImage("articlesidebar/toc/bullet.png"));
			_contentArea.setIconGap(4, 4);
			_contentArea.setAlignmentY(CENTER_ALIGNMENT);
			// The left struts of 3, 27, 45 and 60 pixels indent levels 0, 2, 3 and 4 respectively.
			add(Box.createHorizontalStrut(27));
			add(_contentArea);
		}
	}

	class TocLevel3 extends TocComponent
	{
		public TocLevel3(TocObj tocObj)
		{
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_REGULAR, 13));
			_contentArea.setText(_tocObj.toString());
			_contentArea.setAlignmentY(CENTER_ALIGNMENT);

			this.add(Box.createHorizontalStrut(45));
			add(_contentArea);
		}
	}

	class TocLevel4 extends TocComponent
	{
		public TocLevel4(TocObj tocObj)
		{
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_ITALIC, 13));
			this.add(Box.createHorizontalStrut(60));
			_contentArea.setAlignmentY(CENTER_ALIGNMENT);
			add(_contentArea);
		}
	}
}
