/*
 * Builds one collapsible section of a sidebar accordion: a fixed 40-pixel header bar above a
 * content area that stacks IAccordionContentPane components, with a bottom padding row under it.
 * The inner header holds the expand state. A click toggles that state and goes through
 * setCollapsed, which shows or hides the content, recolours the bar and tells the registered
 * resize listener. When the panel is built with expandCollapseRequired false, a click instead
 * always reports the panel as collapsed to the listener and loads an article list into a browser
 * panel chosen by salleType. Hover and press handlers only recolour the bar.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.web.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class EuAccordionSidebarPanel extends EuPanel {

	private static final long serialVersionUID = -3705835104475830116L;
	/**
	 * Stored only to be returned by getMaximumHeight; nothing here sizes the panel with it.
	 */
	private double _maximumHeight;
	private EuAccordionHeader _header;
	/**
	 * Optional; setCollapsed checks for null before calling it, so a panel without a listener
	 * still toggles.
	 */
	private IEuAccordionSidebarPanelResizedListener _listener;
	private EuPanel _content;
	/**
	 * The outer panel, handed to the resize listener from code running inside the header.
	 */
	private EuAccordionSidebarPanel _thisPanel;
	/**
	 * Written by setCollapsed and read back by isSelected; collapsePanel and setPanelState leave
	 * it unchanged.
	 */
	private boolean _selected;
	/**
	 * When false, a header click neither reports the real state to the listener nor swaps the
	 * arrow icon, and it loads results instead; only the ten-argument constructor sets it.
	 */
	private boolean expandCollapseRequired = true;
	/**
	 * controlPanel, salleType and salleParentId are read only by loadResults to build the
	 * requested URL.
	 */
	private String controlPanel = "", salleParentId;
	private String salleType = "";

	public EuAccordionSidebarPanel(String salleParentId, String salleType, String controlPanel, String iconName, int fontSize,
			String title, double maximumHeight, int bottomPadding, boolean hasBorder) {
		_thisPanel = this;
		_maximumHeight = maximumHeight;
		this.salleParentId = salleParentId;
		this.salleType = salleType;
		this.controlPanel = controlPanel;

		_header = new EuAccordionHeader(iconName, fontSize, title);
		_content = new EuPanel(new CardLayout());
		// The vertical BoxLayout replaces the CardLayout, so each component added through
		// setContent stacks below the previous one.
		_content.setLayout(new BoxLayout(_content, BoxLayout.Y_AXIS));

		// The outer panel holds a single card, named c, which wraps the table container.
		setLayout(new CardLayout());
		EuPanel container = new EuPanel();
		// One fill column; the rows are the header height (40), the content taking the remaining
		// space, and bottomPadding pixels below.
		container.setLayout(new TableLayout(new double[][] { { TableLayoutConstants.FILL },
				{ _header.getHeaderHeight(), TableLayoutConstants.FILL, bottomPadding + 0 } }));

		container.add(_header, new TableLayoutConstraints(0, 0));
		container.add(_content, new TableLayoutConstraints(0, 1));

		add(container, "c");
	}
	
	public EuAccordionSidebarPanel(String salleParentId, String salleType, String controlPanel, String iconName, int fontSize,
			String title, double maximumHeight, int bottomPadding, boolean hasBorder, boolean expandCollapseRequired) {
			this(salleParentId, salleType, controlPanel,iconName,fontSize,title,maximumHeight,bottomPadding,hasBorder);
			// Applied after delegation; the delegated constructor does not read the flag.
			this.expandCollapseRequired = expandCollapseRequired;
	}

	public double getMaximumHeight() {
		return _maximumHeight;
	}

	public int getHeaderHeight() {
		return _header.getHeaderHeight();
	}

	public void setPanelState(boolean collapse) {
		_header.reInitPanel(collapse);
	}

	public boolean isSelected() {
		return _header.isSelected();
	}

	/**
	 * Hides the content and redraws the header as collapsed, without updating _selected or calling
	 * the resize listener.
	 */
	public void collapsePanel() {
		_content.setVisible(false);
		_header.reInitPanel(true);
	}

	/**
	 * Passes the same flag to reInitPanel and then to setCollapsed; the second call also updates
	 * _selected, notifies the listener and may load results.
	 */
	public void showPanel(boolean show) {
		setPanelState(show);
		_header.setCollapsed(show);

	}

	public void setResizeListener(IEuAccordionSidebarPanelResizedListener listener) {
		_listener = listener;
	}

	/**
	 * Each call appends another component under those already added; nothing removes earlier ones.
	 */
	public void setContent(IAccordionContentPane content) {
		_content.add(content.getComponent());
	}

	/**
	 * Goes through setCollapsed, so the listener hears about the collapsed state; with
	 * expandCollapseRequired false this also triggers loadResults.
	 */
	public void init() {
		_header.setCollapsed(true);
		setVisible(true);
	}

	class EuAccordionHeader extends EuPanel {
		private static final long serialVersionUID = -927256508213553502L;
		private int _height = 40;
		private ImageIcon collapsedIcon = EuImage.getImage("salle/arrow-right.png");
		private ImageIcon expandIcon = EuImage.getImage("salle/arrow-down.png");
		private EuPanel leftHolder = new EuPanel();
		private EuLabel titleLabel = new EuLabel();
		/**
		 * Toggled only by mouse clicks; the release and exit handlers read it to pick the resting
		 * colours, grey when collapsed and blue when expanded.
		 */
		private boolean isCollapsed = true;

		public EuAccordionHeader(String iconName, int fontSize, String title) {
			setOpaque(false);
			this.setBackgroundColor(new Color(0x414A51), BackgroundType.FILL);
			// Fixed at 345 by 40: the 15-pixel strut, the 19-pixel arrow holder and the 231-pixel
			// title take 265 of the width, and the optional icon panel follows them.
			LayoutUtilities.setFixedSize(this, 345, _height);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

			LayoutUtilities.setFixedSize(titleLabel, 231, _height);
			titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, fontSize));
			titleLabel.setForeground(new Color(0xBABABA));
			titleLabel.setText(title);

			LayoutUtilities.setFixedSize(leftHolder, 19, _height);
			// Centres the arrow in the 40-pixel bar: an icon 8 pixels tall is drawn at y = 20 - 4
			// = 16.
			leftHolder.setBackgroundImage(collapsedIcon, new Point(0, 20 - collapsedIcon.getIconHeight() / 2));

			add(Box.createHorizontalStrut(15));
			add(leftHolder);
			add(titleLabel);
			if (iconName != null) {
				add(new EuPanel(EuImage.getImage(iconName)));
			}
			addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					isCollapsed = !isCollapsed;
					setCollapsed(isCollapsed);
				}
				
				@Override
				public void mousePressed(MouseEvent e) {
					// Pressing shows the accent colour until the release handler restores the
					// colour for the current state.
					setBackgroundColor(new Color(0xC85135), BackgroundType.FILL);
					titleLabel.setForeground(new Color(0xFFFFFF));
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					// The colour is chosen when the queued task runs, from the value isCollapsed
					// has at that moment.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							if (isCollapsed) {
								setBackgroundColor(new Color(0x414A51), BackgroundType.FILL);
								titleLabel.setForeground(new Color(0xBABABA));
							}
							else {
								setBackgroundColor(new Color(0x5EACE0), BackgroundType.FILL);
								titleLabel.setForeground(new Color(0xFFFFFF));
							}
						}

					});
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							setBackgroundColor(new Color(0x5EACE0), BackgroundType.FILL);
							titleLabel.setForeground(new Color(0xFFFFFF));
						}

					});
				}

				@Override
				public void mouseExited(MouseEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
								if (isCollapsed) {	
									setBackgroundColor(new Color(0x414A51), BackgroundType.FILL);
									titleLabel.setForeground(new Color(0xBABABA));
								}
									else {
										setBackgroundColor(new Color(0x5EACE0), BackgroundType.FILL);
										titleLabel.setForeground(new Color(0xFFFFFF));
									}
						}

					});

				}

			});
		}

		/**
		 * Records the flag in _selected, shows or hides the content and repaints the header before
		 * the listener runs, so the listener sees the finished state; the listener branch depends
		 * on expandCollapseRequired.
		 */
		public void setCollapsed(boolean collapse) {
				
			_selected = collapse;
			_content.setVisible(!collapse);
			updateView(collapse);
			if(expandCollapseRequired)
			{
				if (_listener != null)
					_listener.resized(_thisPanel, collapse);
			}else{
				//always call _listener.resized with true to restore the position
				if (_listener != null)
					_listener.resized(_thisPanel, true);
			
				// In this mode it runs on every setCollapsed call, whichever way the flag points,
				// including the call from init.
				loadResults(salleParentId);

			}
		}

		private void updateView(boolean collapse) {
			if (collapse) {
				this.setBackgroundColor(new Color(0x414A51), BackgroundType.FILL);
				titleLabel.setForeground(new Color(0xBABABA));
				// The arrow image is swapped only in expand mode; the offset uses the holder's
				// laid-out height, which is 40 once it is sized.
				if(expandCollapseRequired)
				leftHolder.setBackgroundImage(collapsedIcon, new Point(0, leftHolder.getHeight() / 2
						- collapsedIcon.getIconHeight() / 2));

			}
			else {
				this.setBackgroundColor(new Color(0x5EACE0), BackgroundType.FILL);
				titleLabel.setForeground(new Color(0xFFFFFF));
				if(expandCollapseRequired) leftHolder.setBackgroundImage(expandIcon, new Point(0, leftHolder.getHeight() / 2
						- expandIcon.getIconHeight() / 2));
			}
		}

		public void loadResults(String parentId) {
			
			// The ProtocolObject for salleType supplies the name of the browser panel that
			// receives the URL.
			ProtocolObject p = Protocols.get(salleType);
			String media="&media=no";
			if(salleType.equals("thumbnailbrowser") ) media="&media=yes";
			// Example: salleType x, controlPanel c and salleParentId p give
			// /x/c/?salleId=x&nodeId=p&salle=p&pagetype=ARTICLESLIST&headerclick=yes&media=no;
			// only thumbnailbrowser gets media=yes.
			ContentPanel.getInstance().getBrowserPanel(p.browser).loadUrl(
					"/" + salleType + "/" + controlPanel + "/?salleId=" + salleType + "&nodeId="+ salleParentId +"&salle=" + salleParentId + "&pagetype=ARTICLESLIST&headerclick=yes" + media);
		}

		/**
		 * Visual-only counterpart of setCollapsed: it makes no _selected update, no listener call
		 * and no load.
		 */
		private void reInitPanel(boolean collapse) {
			_content.setVisible(!collapse);
			updateView(collapse);
		}

		public boolean isSelected() {
			return _selected;
		}

		public int getHeaderHeight() {
			return _height;
		}
		
		
	}

}
