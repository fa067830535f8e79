/*
 * Shows one media item in a window: a title strip on top, an embedded browser on the left and a
 * collapsible sidebar with the caption, related documents, a folder button and a lock toggle.
 * Construction builds the widgets, registers the close handler, then calls loadMedia. loadMedia
 * reads the first info row from the media DAO, fills the title and sidebar through the content
 * provider, and points the browser at a local mediapopup page once the main binary is readable.
 * The dialog stores itself in a static field and also sets the static sidebar, so each new
 * instance replaces what getInstance and _sidebar return. The lock flag is flipped by the sidebar
 * button and cleared on closing.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuProtocol;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.EuWebServer;
import com.elmerel.zensanex.dvd.app3.network.HandleProtocolEventListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.TitlePanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCDDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

/**
 * popup affichant un média
 */
public class MediaPopupDialog extends EuFrame {

	public static Category _LOG = Category.getInstance(MediaPopupDialog.class);

	/**
	 * Looked up once from the global DAO map when the class loads, and shared by every dialog.
	 */
	private static MediaDAO dao = (MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");

	private static MyDocumentsDAO myDocsDAO = (MyDocumentsDAO) GlobalResources.getDaoMap().get("myDocumentsDAO");

	private static final int DEFAULT_WIDTH = 800;

	private static final int DEFAULT_HEIGHT = 600;

	private EuBrowser _browser = null;

	/**
	 * Toggled by the sidebar lock button, set through setLock and reset to false when the window
	 * closes; the button icon mirrors it.
	 */
	private boolean locked;

	private TitlePanel _title;

	/**
	 * Static and reassigned by each initGui, so it points at the sidebar of the most recently
	 * built dialog.
	 */
	public static MediaPopupSidebar _sidebar;

	/**
	 * Kept for the folder button, which passes it to the My Documents menu with the kind "media".
	 */
	private String currentMediaId;

	public MediaPopupContentProvider provider;

	private TableLayout _layout;

	private static MediaPopupDialog _this;

	/**
	 * Order matters: initGui must build the title, browser and sidebar before loadMedia fills
	 * them. loadMedia ends by showing the window, so constructing a dialog also displays it.
	 */
	public MediaPopupDialog(String mediaId, MediaPopupContentProvider captionProvider) {
		super();
		_this = this;

		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

		provider = captionProvider;

		initGui();

		initListeners();

		loadMedia(mediaId);
	}

	/**
	 * Returns the most recently constructed dialog, or null if none has been built yet.
	 */
	public static MediaPopupDialog getInstance() {
		return _this;
	}

	private void initGui() {

		Container contentPane = getContentPane();
		contentPane.setBackground(Color.white);
		contentPane.setLayout(new CardLayout(4, 4));

		EuPanel container = new EuPanel();
		LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH, DEFAULT_HEIGHT);

		// Two columns (the browser fills, the sidebar takes its preferred width) and two rows (the
		// title at preferred height, the content fills); the sidebar later sets column 1 to a
		// fixed width.
		_layout = new TableLayout(new double[][] {
				{ TableLayout.FILL, TableLayout.PREFERRED }, // width
				{ TableLayout.PREFERRED, // height
				TableLayout.FILL } });

		container.setLayout(_layout);

		// titre
		_title = new TitlePanel();
		// Adds 4 pixels of empty space below the title's existing border.
		_title.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0), _title.getBorder()));

		// navigateur
		_browser = new EuBrowser();

		// Links using the article protocol are opened in the main article browser and the listener
		// is given state -1; every other protocol gets state 1.
		_browser.addProtocolFilter(new IEuProtocolFilter() {
			public void handleProtocolEvent(EuProtocolEvent event, HashMap<String, EuProtocol> protocols, HandleProtocolEventListener protocolEventListener) {

				EuURL url = event.getEuURL();

				if (url.getProtocolName().equals("article")) {
					ArticleBrowser.loadArticle(event.getURL());
					protocolEventListener.setState(-1);
				} else {
					protocolEventListener.setState(1);
				}
			}
		});

		_sidebar = new MediaPopupSidebar();
		
		// The title spans both columns of row 0; the browser and sidebar share row 1.
		container.add(_title,new TableLayoutConstraints(0,0,1,0));
		container.add(_browser.getComponent(), new TableLayoutConstraints(0, 1));
		container.add(_sidebar, new TableLayoutConstraints(1, 1));

		contentPane.add(container, "mediaContent");

		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

		locked = false;

		pack();
	}

	public void loadMedia(String mediaId) {

		// currentMediaId is set before the lookup, so it changes even when no info is found and
		// the method returns without touching the display; only the first info row is used.
		currentMediaId = mediaId;

		List<Map<String, Object>> mediaInfos = dao.getMediaInfo(mediaId);

		if (mediaInfos == null || mediaInfos.size() == 0)
			return;

		Map<String, Object> mInfo = mediaInfos.get(0);

		// init title
		String title = mInfo.get("swing_title").toString();
		String copyright = mInfo.get("copyright").toString();
		String titleCp = provider.getTitle(title, copyright);

		_title.initContent(titleCp);

		// init sidebar (caption + related docs)
		String caption = provider.getCaption(mInfo.get("caption"), mInfo.get("comment"));
		_sidebar.load(mediaId, caption);

		// init browser
		String type = (String) mInfo.get("type");
		initBrowser(mediaId, type, title, copyright);
	}

	private void initBrowser(String mediaId, String type, String title, String copyright) {
		try {
			title = URLEncoder.encode(RevertEntity.revertEntityJava(title), "UTF-8");
		} catch (Exception e) {
			_LOG.error(e.toString(), e);
		} 
		copyright = UriHelper.encode(RevertEntity.revertEntityJava(copyright));

		StringBuffer url = new StringBuffer("/docroot/mediapopup/mediapopup.html");
		url.append("?mediaId=");
		url.append(mediaId);
		url.append("&type=");
		url.append(type);
		url.append("&title=");
		url.append(title);
		url.append("&cp=");
		url.append(copyright);

		// retry until the media is readable or the user gives up inserting the disc
		while (true) {
			try {
				// This read raises MediaNotFoundException when the media's volume is absent. The
				// window is shown only after a successful read, and the page is loaded only for a
				// non-empty binary.
				byte[] bytes = dao.getMediaMainBinary(mediaId);
				
				setVisible(true);
				
				if(bytes.length > 0) {
					BrowserUtil.loadUrl(_browser, url.toString());
				}

				return;
			} catch (MediaNotFoundException mnfe) {

				String missingVolume;
				// Strips a leading DISQUE prefix, checked case-insensitively after trimming, so
				// "Disque 2" yields " 2" to show in the prompt; other volume ids are shown
				// trimmed.
				if (mnfe.getVolumeId().trim().toUpperCase().startsWith("DISQUE")) {
					missingVolume = mnfe.getVolumeId().trim().substring(6);
				} else {
					missingVolume = mnfe.getVolumeId().trim();
				}
				if (_LOG.isInfoEnabled()) {
					_LOG.info("Missing volume: " + missingVolume);
				}

				// Clears the browser while the insert-disc dialog is open.
				_browser.loadExternalUrl("about:blank");

				// On confirmation the loop retries the read; on refusal the window is hidden and
				// nothing is loaded.
				boolean diskInserted = EuCDDialog.showDialog("\n\n    Veuillez insérer le disque ", "\n\n" + missingVolume);
				if (!diskInserted) {
					setVisible(false);
					return;
				}
			}
		}
	}

	private void initListeners() {

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				
				// Closing releases the lock and replaces the media page with a centred wait
				// animation served by the local web server. With HIDE_ON_CLOSE the frame is only
				// hidden and can be reused.
				setLock(false);
				
				
				_browser.loadHTML("<html><body><table style=\"width:100%;height:100%\" valign=\"middle\" align=\"center\"><tr><td valign=\"middle\" align=\"center\">" +
						"<img src=\"http://localhost:"+EuWebServer.getInstance().getLocalPort()+"/docroot/images/shared/wait.gif\">" +
						"</td></tr></table></body></html>");
			}

		});

	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Also refreshes the lock button icon, so it needs the sidebar and works only after initGui
	 * has run.
	 */
	public void setLock(boolean lock) {
		locked = lock;
		_sidebar.setIconLock();
	}

	/**
	 * Inside this class _sidebar means the EuSidebar field below, not the outer static field,
	 * while _layout and _browser belong to the enclosing dialog.
	 */
	public class MediaPopupSidebar extends EuPanel {

		private static final int EXPANDED_SIZE = 234;

		private static final int COLLAPSED_SIZE = 65;

		private SidebarLegend _legend;

		private SidebarRelatedDocs _relatedDocs;

		private EuButton _btLock;

		private EuButton _btFolder;

		/**
		 * One column that starts at the expanded width; the panels fill the height above a
		 * 22-pixel button row.
		 */
		private TableLayout _sLayout = new TableLayout(new double[][] { { EXPANDED_SIZE }, // width
				{ TableLayout.FILL, 22f } // height
				});

		private EuSidebarPanel[] _panels;

		private EuSidebar _sidebar;

		private TableLayout btnLayout;

		private MyDocumentsPopupMenu _myDocumentsPopupMenu;

		public MediaPopupSidebar() {

			setBackground(Color.white);
			setLayout(_sLayout);

			EuPanel pButtons = new EuPanel();
			// The folder and lock buttons sit in the outer columns on either side of a 190-pixel
			// middle gap, which shrinks to 22 pixels when the sidebar collapses.
			btnLayout = new TableLayout(new double[][] { { TableLayout.FILL, 190f, TableLayout.FILL }, // width
					{ TableLayout.FILL } // height
					});
			pButtons.setLayout(btnLayout);

			_legend = new SidebarLegend();
			_relatedDocs = new SidebarRelatedDocs();

			_panels = new EuSidebarPanel[] { _legend, _relatedDocs };

			_sidebar = new EuSidebar();

			_sidebar.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

			_sidebar.init(_panels, true);

			_sidebar.setListener(new IEuSidebarResizedListener() {
				public void sidebarResized(ResizeButton.STATE state) {

					// The width is 65 when collapsed and 234 otherwise; the dialog's sidebar
					// column and this panel's own column are both set so they stay equal.
					int w = state == ResizeButton.STATE.CLOSED ? COLLAPSED_SIZE : EXPANDED_SIZE;
					_layout.setColumn(1, w);
					_sLayout.setColumn(0, w);
					setFolderIcon(state);

					if (state == ResizeButton.STATE.CLOSED) {
						btnLayout.setColumn(1, 22f);
					} else {
						btnLayout.setColumn(1, 190f);
					}

					// Repaints the browser, whose area changes with the sidebar width.
					_browser.getComponent().repaint();
				}
			});

			_myDocumentsPopupMenu = new MyDocumentsPopupMenu(myDocsDAO);

			_btFolder = new EuButton();

			setFolderIcon(ResizeButton.STATE.NORMAL);

			_btFolder.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Opens the menu 67 pixels above the button's top, with its x origin 230
					// pixels left of the button's right edge; for a button at x 10 and width 40
					// that gives x -180.
					int x = (_btFolder.getX() + _btFolder.getWidth()) - 230;
					int y = _btFolder.getY() - 67;

					_myDocumentsPopupMenu.show(_btFolder, x, y, currentMediaId, "media");
				}
			});

			_btLock = new EuButton();
			setIconLock();
			_btLock.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Flips the enclosing dialog's lock flag directly, then updates the icon.
					locked = !locked;
					setIconLock();
				}
			});

			pButtons.add(_btFolder, new TableLayoutConstraints(0, 0));
			pButtons.add(_btLock, new TableLayoutConstraints(2, 0));

			add(_sidebar, new TableLayoutConstraints(0, 0));
			add(pButtons, new TableLayoutConstraints(0, 1));
		}

		/**
		 * Each panel is shown only if its init found content. With neither, the panel list is
		 * hidden and the dialog's sidebar column drops to 65. Otherwise the list is reset to its
		 * normal state and the column set to 234. This panel's own column width is left unchanged.
		 */
		public void load(String mediaId, String caption) {

			boolean displayCaption = _legend.init(caption);
			boolean displayRelatedDocs = _relatedDocs.init(mediaId);

			if (displayCaption) {
				_sidebar.initPanel(_legend);
			} else {
				_sidebar.hidePanel(_legend);
			}

			if (displayRelatedDocs) {
				_sidebar.initPanel(_relatedDocs);
			} else {
				_sidebar.hidePanel(_relatedDocs);
			}

			if (!displayCaption && !displayRelatedDocs) {
				_sidebar.setVisible(false);
				_layout.setColumn(1, COLLAPSED_SIZE);
			} else {
				_sidebar.setVisible(true);
				_sidebar.forceSidebarSize(ResizeButton.STATE.NORMAL);
				_layout.setColumn(1, EXPANDED_SIZE);
			}
		}

		public void setIconLock() {
			// Uses media-toolbar-locked.png when locked and media-toolbar-unlocked.png otherwise.
			String iconName = "mediapopup/media-toolbar-" + (locked ? "" : "un") + "locked.png";
			_btLock.setIcons(iconName);
		}

		/**
		 * Sets the same My Documents icon whatever state is passed.
		 */
		private void setFolderIcon(ResizeButton.STATE state) {
			_btFolder.setIcons("mediapopup/media-toolbar-mydocuments.png");
		}
	}

}
