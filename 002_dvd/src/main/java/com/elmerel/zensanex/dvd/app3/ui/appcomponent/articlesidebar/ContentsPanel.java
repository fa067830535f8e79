/*
 * Renders an article's table of contents as a scrollable sidebar list and keeps it in step with
 * the embedded article browser. initToc turns a list of maps (title, level, toc_sequence) into
 * TocObj entries, and buildTree makes one row component per entry in a single-column TableLayout.
 * Clicking a row highlights it and asks the browser to scroll to the matching "sec" anchor, while
 * scrollTo moves the highlight from outside. Level 1 rows that have deeper children get a button
 * that collapses those rows, after which updateHeight resizes the scroll pane and the sibling
 * author list. That button path relies on the sidebar stored by updateHeight(ArticleSidebar).
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ContentsPanel extends EuSidebarPanel {

	// One entry per row; the code indexes this array by TocObj.sequence and uses the same number
	// as the TableLayout row, so entries are expected to arrive in order with toc_sequence running
	// 1, 2, 3 and so on.
	private TocObj[] toc;

	private EuPanel container;

	private static int PADDING_BOTTOM = 8;

	// Shared by every collapse button; it receives the index of the level 1 row whose children are
	// toggled.
	private CollapsingButtonListener collapsingListener;
	
	// Index of the highlighted row, or -1 when none; the row click handler also uses it to ignore
	// a second press on the same row.
	private int selectedIndex = -1;
	
	private EuScrollPane scrollPane;

	private final static Logger logger = Logger.getLogger(ApplicationFrame.class);
	
	// Sentinel accepted by scrollTo meaning the final entry, whatever the length of the table of
	// contents.
	public static final int LAST_SECTION = 99999;
	
	// Rebuilt by buildTree; collapsing changes individual row heights here rather than removing
	// components.
	private TableLayout containerLayout;
	
	// Stored by updateHeight(ArticleSidebar) and dereferenced by the private updateHeight and
	// getAvailableHeight.
	private ArticleSidebar articleSidebar;
	
	public ContentsPanel() {
		super(AppConstants.getValue("articlePage.controlPanel.title.tableOfContents"), 25, 40, TableLayout.PREFERRED, PADDING_BOTTOM);

		// Walks forward from the row after the clicked level 1 entry and toggles each following
		// entry whose level is above 1, stopping at the next level 0 or 1 entry or at the end. A
		// hidden row gets height 0 so the table closes the gap, and a shown row gets back its
		// preferred height. For levels [0,1,2,3,1], clicking index 1 toggles indices 2 and 3 and
		// stops at 4.
		collapsingListener = new CollapsingButtonListener() {
			
			@Override
			public void clicked(int sequence) {
				sequence++;
				for(;sequence < toc.length && toc[sequence].level > 1; sequence++) {
					if (toc[sequence].component.isVisible()) {
						containerLayout.setRow(sequence, 0.0);
					} else {
						containerLayout.setRow(sequence, toc[sequence].component.getPreferredSize().getHeight());
					}
					toc[sequence].component.setVisible(!toc[sequence].component.isVisible());
				}
			}
		};

		container = new EuPanel();
		container.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 8));
		
		scrollPane = new EuScrollPane(container);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 8));
		// A zero preferred size keeps the list from sizing the pane; updateHeight later gives it
		// its real fixed size.
		scrollPane.setPreferredSize(new Dimension(0,0));
		scrollPane.setOpaque(false);
		scrollPane.setViewportView(container);
		addContent(scrollPane);
	}
	
	// Moves the scroll bar to the y position of the given entry and highlights it. It returns
	// silently when no table of contents is loaded; otherwise sequence must be a valid index or
	// LAST_SECTION.
	public void scrollTo(int sequence) {
		if (toc == null || toc.length == 0) {
			// no toc data available for this article
			return;
		}
		
		if (sequence == LAST_SECTION) {
			sequence = toc.length - 1;
		}
		
		TocObj currentNode = toc[sequence];
		int y = currentNode.component.getLocation().y;
		JScrollBar vsb = scrollPane.getVerticalScrollBar();
		int sMin = vsb.getMinimum();
		int sMax = vsb.getMaximum();
		int sDiff = sMax - sMin;
		int sVal = 0;
		// Guards against division by zero when the scroll range is empty, leaving the value at the
		// minimum.
		if (sDiff > 0) {
			sVal = sDiff * y / sDiff;
		}
		vsb.setValue(sMin + sVal);
		highlightNode(sequence);
	}
	
	// Clears the selection and button highlight on the previous row before marking the new one, so
	// at most one row shows as selected. Only level 1 rows with children carry an expandButton,
	// hence the null checks.
	private void highlightNode(int sequence) {
		if (selectedIndex != -1) {
			toc[selectedIndex].component.setSelected(false);
			if (toc[selectedIndex].expandButton != null)
				toc[selectedIndex].expandButton.setHighlighted(false);
		}
		selectedIndex = sequence;
		toc[selectedIndex].component.setSelected(true);
		if (toc[selectedIndex].expandButton != null)
			toc[selectedIndex].expandButton.setHighlighted(true);
	}
	
	// Each map must hold a title, an Integer level and an Integer toc_sequence starting at 1; a
	// missing key or a different type throws. An empty list clears the container and leaves no
	// highlight.
	public void initToc(List<Map<String,Object>> lmap) {
		
		toc = new TocObj[lmap.size()];
		
		if (toc.length <= 0) {
			container.removeAll();
		} else {
			int i = 0;
			for(Map<String, Object> map : lmap) {
				String title = map.get("title").toString().trim();
				int level = ((Integer) map.get("level")).intValue();
				int sequence = ((Integer) map.get("toc_sequence")).intValue() - 1;
				toc[i++] = new TocObj(title, level, sequence);
			}
			
			buildTree();
			highlightNode(0); // always highlight first node
		}

        container.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 8));
        container.revalidate();
        scrollPane.revalidate();
        scrollPane.updateUI();
        scrollPane.repaint();
        // Deferred so the scroll to the top happens after the revalidation above has laid out the
        // new rows.
        EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				scrollPane.scrollToTop();
			}
		});
        repaint();
	}
	
	// Creates one component per entry and places entry i in table row i. selectedIndex is reset
	// because the previous index may point past the end of the new array. Level 1 rows are
	// numbered 1, 2, 3 in order of appearance for their roman numeral, and any level other than 0
	// to 3 uses the level 4 style.
	private void buildTree() {
		container.removeAll();
		selectedIndex = -1;
		int  idxLevel1 =1;
		List<TocComponent> tocComponents;
		// This array holds the row heights, one per entry.
		double[] rowHeights = new double[toc.length];
		tocComponents = new ArrayList<TocComponent>();
		int index = 0;
		for(TocObj o : toc) {
			TocComponent c = null;
			switch(o.level) {
				case 0:
					rowHeights[index++] = TableLayout.PREFERRED;
					c = new TocLevel0(o);
					break;
				case 1:
					rowHeights[index++] = TableLayout.PREFERRED;
					c = new TocLevel1(o, idxLevel1++);
					break;
				case 2:
					rowHeights[index++] = TableLayout.PREFERRED;
					c = new TocLevel2(o);
					break;
				case 3:
					rowHeights[index++] = TableLayout.PREFERRED;
					c = new TocLevel3(o);
					break;
				case 4:
				default:
					rowHeights[index++] = TableLayout.PREFERRED;
					c = new TocLevel4(o);
					break;
			}
			
			o.component = c;
			c.setVisible(true);
			// Pins each row to its preferred height so the TableLayout rows do not stretch.
			LayoutUtilities.setFixedHeight(c, c.getPreferredSize().height);
			tocComponents.add(c);
		}
		
		containerLayout = new TableLayout(new double[][] {{TableLayout.FILL}, rowHeights});
        container.setLayout(containerLayout);
        for(TocComponent o : tocComponents) {
        	container.add(o, new TableLayoutConstraints(0, tocComponents.indexOf(o)));
        }
	}
	
	// Records the sidebar this panel sits in and resizes the panel to fit; the collapse buttons
	// later call the private form, which reuses the stored sidebar.
	public void updateHeight(ArticleSidebar articleSidebar) {
		this.articleSidebar = articleSidebar;
		updateHeight();
	}
	// Sizes the scroll pane to the content when it fits, hiding the scroll bar, or otherwise to
	// the available height with a scroll bar as needed; the width is fixed at 345. Afterwards the
	// author list, if shown, gets whatever height the media panel and this panel leave.
	private void updateHeight() {
		int contentsHeight = container.getPreferredSize().height;
		int maxHeight = getAvailableHeight();

		if (contentsHeight < maxHeight) {
			maxHeight = contentsHeight;
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		
		LayoutUtilities.setFixedSize(scrollPane, 345, maxHeight);
		scrollPane.setSize(scrollPane.getPreferredSize().width, maxHeight);
		scrollPane.repaint();
		articleSidebar.initPanel(this);
		if (articleSidebar.getAuthorList().isVisible()) {
			int mediaHeight = articleSidebar.getMediaPanel().isVisible() ? articleSidebar.getMediaPanel().getPanelHeight() : 0;
			articleSidebar.getAuthorList().setContentHeight(articleSidebar.getHeight() - mediaHeight  - getPanelHeight() - articleSidebar.getAuthorList().getHeaderHeight());
		}
	}
	
	// Takes the sidebar height and subtracts the visible media panel, a fixed 145 reserved for a
	// visible author list, this panel's header and 40 more. Example: a sidebar of 900 with media
	// 250, the author list shown and a header of 25 gives 900 - 250 - 145 - 25 - 40 = 440.
	private int getAvailableHeight() {
		int mediaHeight = articleSidebar.getMediaPanel().isVisible() ? articleSidebar.getMediaPanel().getPanelHeight() : 0;
		int authorHeight = articleSidebar.getAuthorList().isVisible() ? 145 : 0;
		return articleSidebar.getHeight() - mediaHeight  - authorHeight - getHeaderHeight() - 40;
	}
	
	// Mouse state of a row, used only to pick its background colour.
	enum TocState {
		HOVER,
		CLICKED,
		NORMAL;
	}
			
	@SuppressWarnings("serial")
	class TocComponent extends EuPanel {
		private TocState tocState = TocState.NORMAL;
		protected TocObj _tocObj;
		protected boolean _collapsible;
		protected TocArea _contentArea;
		private boolean selected = false;
		
		public TocComponent(TocObj tocObj, boolean collapsible) {
			_collapsible = collapsible;
			_tocObj = tocObj;
			tocState = TocState.NORMAL;
			_contentArea = new TocArea();
			_contentArea.setText(tocObj.toString());
			// Pressing the row's text highlights it and scrolls the browser to the anchor "sec"
			// followed by the 0-based index, so row 2 goes to sec2.
			_contentArea.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (selectedIndex == _tocObj.sequence) // block multiple clicks
						return;
					highlightNode(_tocObj.sequence);
					EuBrowser _browser = ArticleBrowserPanel.getInstance().getEuBrowser();
					if (String.valueOf(selectedIndex) == null)
						return;
					_browser.scrollIntoView("sec"+String.valueOf(selectedIndex));
				}				
			});
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			addMouseListener(new TocMouseAdapter());
			// The text area covers most of the row, so it needs its own hover listener as well as
			// the panel.
			_contentArea.addMouseListener(new TocMouseAdapter());
		}
		
		public class TocMouseAdapter extends MouseAdapter {
			@Override
			public void mousePressed(MouseEvent e) {
				tocState = TocState.CLICKED;
				TocComponent.this.repaint();
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
								
				tocState = TocState.HOVER;
				TocComponent.this.repaint();
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				tocState = TocState.HOVER;
				TocComponent.this.repaint();
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				tocState = TocState.NORMAL;
				TocComponent.this.repaint();
			}
		}
		
		public void setTextColor(Color fg) {
			_contentArea.setForeground(fg);
		}
		
		public TocComponent(TocObj tocObj) {
			this(tocObj, true);
		}
		
		@Override
		protected void paintComponent(Graphics g) {
			Color bgColor = null;
			
			// A selected row keeps the selection colour regardless of hover or press.
			if (selected) {
				bgColor = new Color(0x5EACE0);
			} else {
				switch(tocState) {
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

			Graphics2D graphics = (Graphics2D)g;
			Color oldColor = graphics.getColor();

			RenderingHints oldRenderingHints = graphics.getRenderingHints();
			graphics.setColor(bgColor);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// The background is filled before super.paintComponent so the children draw on top;
			// colour and hints are restored afterwards for later painting.
			graphics.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
			graphics.setRenderingHints(oldRenderingHints);
			graphics.setColor(oldColor);
			super.paintComponent(g);
		}			
		
		public void setSelected(boolean selected) {
			this.selected = selected;
			repaint();
		}
	}
	
	@SuppressWarnings("serial")
	class TocLevel0 extends TocComponent {
		public TocLevel0(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM, 16));
			add(Box.createHorizontalStrut(3));
			_contentArea.setAlignmentY(Component.CENTER_ALIGNMENT);
			add(_contentArea);
		}
	}
	
	@SuppressWarnings("serial")
	class TocLevel1 extends TocComponent {

		private JLabel _romanNumber;

		public TocLevel1(TocObj tocObj, int idx) {
			super(tocObj);
			EuPanel container = new EuPanel();
			container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
			container.setAlignmentY(Component.CENTER_ALIGNMENT);

			// idx is the row's rank among level 1 entries, not its index in toc.
			_romanNumber = new JLabel(Utils.toRomanNumber(idx) + ". ");
			_romanNumber.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			_romanNumber.setForeground(Color.WHITE);
			container.add(Box.createHorizontalStrut(3));

			if (_collapsible) {
				int sequence = tocObj.sequence;
				// A collapse button is added only when the next entry is deeper than level 1,
				// meaning the section has children. toc is already filled here because initToc
				// populates it before buildTree runs.
				if (sequence + 1 < toc.length && toc[sequence + 1].level > 1) {
					final TocButton l1Btn = new TocButton("articlesidebar/toc/text-reduce.png");
					l1Btn.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The button's selected flag doubles as the collapsed state: selected
							// shows the expand icons and unselected shows the reduce icons.
							l1Btn.setSelected(!l1Btn.isSelected());
							if (l1Btn.isSelected()) {
								l1Btn.updateIcons("articlesidebar/toc/text-expand.png",
										  "articlesidebar/toc/text-expand-over.png",
										  "articlesidebar/toc/text-expand-cliked.png");
							} else {
								l1Btn.updateIcons("articlesidebar/toc/text-reduce.png",
										  "articlesidebar/toc/text-reduce-over.png",
										  "articlesidebar/toc/text-reduce-cliked.png");
							}
							collapsingListener.clicked(sequence);
							// Row heights have changed, so the scroll pane and the author list are
							// resized.
							updateHeight();
						}
					});
					container.add(l1Btn);
					container.add(Box.createHorizontalStrut(3));
					// Stored so highlightNode can highlight the button together with its row.
					tocObj.expandButton = l1Btn;
				}
			}
			_contentArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			container.add(_romanNumber);
			container.add(_contentArea);
			add(container);
			setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
		}
		@Override
		public void setTextColor(Color fg) {
			super.setTextColor(fg);
			_romanNumber.setForeground(fg);
		}
	}

	@SuppressWarnings("serial")
	class TocLevel2 extends TocComponent {
		public TocLevel2(TocObj tocObj) {
			super(tocObj);
			
			_contentArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			_contentArea.setIcon(EuImage.getImage("articlesidebar/toc/bullet.png"));
			_contentArea.setIconGap(4, 4);
			_contentArea.setAlignmentY(Component.CENTER_ALIGNMENT);

			add(Box.createHorizontalStrut(27));
			add(_contentArea);
		}
	}

	@SuppressWarnings("serial")
	class TocLevel3 extends TocComponent {
		public TocLevel3(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			_contentArea.setText(_tocObj.toString());
			_contentArea.setAlignmentY(Component.CENTER_ALIGNMENT);
			add(Box.createHorizontalStrut(45));
			add(_contentArea);
		}
	}

	@SuppressWarnings("serial")
	class TocLevel4 extends TocComponent {
		public TocLevel4(TocObj tocObj) {
			super(tocObj);
			_contentArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 13));
			add(Box.createHorizontalStrut(60));
			_contentArea.setAlignmentY(Component.CENTER_ALIGNMENT);
			add(_contentArea);
		}
	}

	@SuppressWarnings("serial")
	class TocArea extends EuTextArea {
		public TocArea() {
			setForeground(Color.WHITE);
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setTextGap(0,0,0,10);
		}
	}
	
	// Links one entry to its row component and, for collapsible level 1 entries, to its collapse
	// button.
	class TocObj {
		public String title;
		public int level;
		public int sequence; // 0 based
		public TocComponent component;
		public TocButton expandButton;
		
		public TocObj(String title, int level, int sequence) {
			this.title = title;
			this.level = level;
			this.sequence = sequence;
		}
		
		/**
		 * Display text is the title passed through Utils.removeTags and then trimmed.
		 */
		public String toString() {
			return Utils.removeTags(title).trim();
		}
	}
	
	@SuppressWarnings("serial")
	class TocButton extends EuButton {
		/**
		 * These initialisers run after the EuButton constructor, so normalIcon and selectedIcon
		 * capture the icons it set from imageName; the highlighted variants start as the
		 * reduce-over and reduce-clicked images.
		 */
		private Icon highlightedIcon = EuImage.getImage("articlesidebar/toc/text-reduce-over.png");
		private Icon normalIcon = getIcon();
		private Icon highlightedSelectedIcon = EuImage.getImage("articlesidebar/toc/text-reduce-cliked.png");
		private Icon selectedIcon = getSelectedIcon();
		public TocButton(String imageName) {
			super(imageName);
			setHighlighted(false);
		}
		
		/**
		 * Replaces all four icons; normalIcon and selectedIcon are re-read after setIcons so that
		 * setHighlighted(false) restores the new images.
		 */
		public void updateIcons(String imageName, String highlightedIconName, String highlightedSelectedIconName) {
			setIcons(imageName);
			highlightedIcon = EuImage.getImage(highlightedIconName);
			normalIcon = getIcon();
			highlightedSelectedIcon = EuImage.getImage(highlightedSelectedIconName);
			selectedIcon = getSelectedIcon();
		}
		
		/**
		 * Swaps between the highlighted and normal icon pairs without changing whether the button
		 * is selected.
		 */
		public void setHighlighted(boolean h) {			
			if (h) {
				this.setIcon(highlightedIcon);
				this.setSelectedIcon(highlightedSelectedIcon);
			} else {
				this.setIcon(normalIcon);
				this.setSelectedIcon(selectedIcon);
			}
		}
	}

	interface CollapsingButtonListener {
		public void clicked(int sequence);
	}
}
