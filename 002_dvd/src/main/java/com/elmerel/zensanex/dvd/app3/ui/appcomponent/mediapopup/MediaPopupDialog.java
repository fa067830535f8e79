package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.HandleProtocolEventListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl.STATE;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCDDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.web.dataProviders.MediaPopupContentProvider;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.Platform;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

public class MediaPopupDialog extends EUBaseFrame{


    private static Logger logger = Logger.getLogger(MediaPopupDialog.class);
    private String COPYRIGHT = "©";
    private static MediaDAO mediaDAO = null; 
    private static MyDocumentsDAO myDocsDAO = null; 
    static {
		// Both DAOs are fetched from the Spring context once, when the class is loaded, so that
		// context must already exist before the class is first touched.
		mediaDAO = WebAppInitializer.applicationContext.getBean("mediaDAO", MediaDAO.class);
		myDocsDAO = WebAppInitializer.applicationContext.getBean("myDocumentsDAO", MyDocumentsDAO.class);
    }

    /**
     * Fixed content size: header, browser and sidebar together share these 800 by 600 pixels.
     */
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 600;

    private EuBrowser _browser = null;

    /**
     * Toggled by the sidebar lock button and cleared when the window closes. Read only through
     * isLocked in this code.
     */
    private boolean locked;

    public static MediaPopupSidebar _sidebar;

    public MediaPopupContentProvider provider;

    private TableLayout mainLayout;
    
    /**
     * Overwritten by each constructor call, so getInstance returns the most recently built dialog,
     * or null before any exists.
     */
    private static MediaPopupDialog _this;

    private EuPanel headerPanel = new EuPanel();
    
    private ResizeControl sideBarResizeControl = new ResizeControl(true);

    public MediaPopupDialog(final String mediaId,
            MediaPopupContentProvider captionProvider) {
		_this = this;
		
		if (Platform.isMacOS) {
			this.setFocusableWindowState(false);
		}
		
    	setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        this.provider = captionProvider;
        initGui();
        initListeners();

		// Deferred to the event queue so loading starts only after the constructor has finished
		// building the GUI and listeners.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				loadMedia(mediaId);
			}
		});

    }
    
    public static MediaPopupDialog getInstance() {
    	return _this;
    }

    private void initGui() {

        // --- base container ---
        setBackground(new Color(0xFFFFFF));
        
        EuPanel container = new EuPanel();
        container.setBackground(new Color(0xFFFFFF));
        LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH, DEFAULT_HEIGHT);

        // Two columns (the browser fills, the sidebar is at preferred width) and two rows (the
        // header is at preferred height, the body fills). The sidebar code later sets column 1 to
        // a fixed 24 or 236.
        mainLayout = new TableLayout(new double[][] {
            { TableLayout.FILL, TableLayout.PREFERRED },
            { TableLayout.PREFERRED, TableLayout.FILL } });
        container.setLayout(mainLayout);     

        container.setBorder(null);

        headerPanel.setLayout(new BoxLayout(headerPanel,
                BoxLayout.Y_AXIS));


        // --- browser panel ---
        _browser = new EuBrowser();
        // Links using the article protocol are passed to ArticleBrowserPanel.loadArticle and the
        // event is given state -1. Every other protocol gets state 1, which is how the filter
        // reports to the browser which case applied.
        _browser.addProtocolFilter(new IEuProtocolFilter() {
            @Override
            public void handleProtocolEvent(EuProtocolEvent event,
                    HandleProtocolEventListener protocolEventListener) {
                EuURL url = event.getEuURL();

                // article links are handed to the article panel
                if (url.getProtocolName().equals("article")) {
                	
                	ArticleBrowserPanel.loadArticle(event.getURL());
                    protocolEventListener
                            .setState(-1);

                    return;
                }

                protocolEventListener
                        .setState(1);
            }
        });

        EuPanel browserWrapper = new EuPanel();
        browserWrapper.setLayout(new BorderLayout());
        // A one-pixel white right edge separates the browser from the sidebar.
        browserWrapper.setBorder(BorderFactory.createMatteBorder(0,0,0,1,Color.white));
        browserWrapper.add(_browser.getComponent(), BorderLayout.CENTER);

        // --- sidebar ---
        _sidebar = new MediaPopupSidebar(sideBarResizeControl);


        // --- layout ---

        container.add(headerPanel, new TableLayoutConstraints(0, 0, 1, 0));
        // The header spans both columns of row 0 (0,0 to 1,0). The browser and sidebar sit side by
        // side in row 1.
        container.add(browserWrapper, new TableLayoutConstraints(0, 1));
        container.add(_sidebar, new TableLayoutConstraints(1, 1));

        setContentPane(container);

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        locked = false;

        pack();

    }

    /**
     * The header is cleared and currentMediaId is recorded before the lookup. For an unknown id
     * the header therefore stays empty, while the folder button already refers to the new id.
     */
    public void loadMedia(String mediaId) {
    	headerPanel.removeAll();
        currentMediaId = mediaId;
        List<Map<String, Object>> mediaInfos = mediaDAO.getMediaInfo(mediaId);

        // On a null or empty result, initBrowser is never reached, so this path neither loads the
        // browser nor makes the frame visible.
        if (mediaInfos == null) {
            return;
        }
        if(mediaInfos.size() == 0) {
        	return;
        }

        Map<String, Object> mInfo = mediaInfos.get(0);

        // Both keys must be present in the row, because toString is called on their values.
        final String copyright = mInfo.get("copyright").toString();
        final String title = mInfo.get("swing_title").toString();
        final String titleCp = RevertEntity.revertEntityHtml(copyright);

        StyledDocument document = new DefaultStyledDocument();
        Style defaultStyle = document.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setAlignment(defaultStyle, StyleConstants.ALIGN_CENTER);
        JTextPane titleNote = new JTextPane(document);
        titleNote.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 21));
        titleNote.setForeground(new Color(0x5d6569));
        titleNote.setText(Jsoup.parse(title).text());
        titleNote.setEditable(false);

        StyledDocument copyrightDocument = new DefaultStyledDocument();
        defaultStyle = copyrightDocument.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setAlignment(defaultStyle, StyleConstants.ALIGN_CENTER);
        JTextPane copyrightNote = new JTextPane(copyrightDocument);
        copyrightNote.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_LIGHT_ITALIC, 12));
        copyrightNote.setForeground(new Color(0x5d6569));
        copyrightNote.setText(COPYRIGHT + " " + Jsoup.parse(titleCp).text());
        copyrightNote.setEditable(false);

        headerPanel.add(titleNote);
        headerPanel.add(copyrightNote);
        headerPanel.add(Box.createVerticalStrut(6));

        // The raw caption value passes through the content provider before the sidebar sees it.
        // The sidebar loads it later on the event queue.
        String caption = provider.getCaption(mInfo.get("caption"));

        _sidebar.load(mediaId, caption);

        String type = (String) mInfo.get("type");
        initBrowser(mediaId, type, title, copyright);

    }
    
    /**
     * Builds the mediapopup page URL, then loops on reading the media's main binary. A successful
     * read shows the frame and loads the URL if the binary is non-empty. A MediaNotFoundException
     * blanks the browser and prompts for the disc. Inserting the disc retries the read, and
     * cancelling hides the frame.
     */
    private void initBrowser(String mediaId, String type, String title, String copyright) {
        try {
            // The title is entity-reverted and URL-encoded as UTF-8. If encoding throws, the
            // original title is appended unchanged.
            title = URLEncoder
                    .encode(RevertEntity.revertEntityJava(title), "UTF-8");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        copyright = UriHelper.encode(RevertEntity
                .revertEntityJava(copyright));

        StringBuilder url = new StringBuilder("/docroot/mediapopup/mediapopup.html");
        url.append("?mediaId=");
        // mediaId and type go into the query string without encoding.
        url.append(mediaId);
        url.append("&type=");
        url.append(type);
        url.append("&title=");
        url.append(title);
        url.append("&cp=");
        url.append(copyright);
        
        // retry until the media is found or the user cancels the disc prompt
        while (true) {
	        try {
	        	byte[] bytes = mediaDAO.getMediaMainBinary(mediaId);
	        	this.setVisible(true);
	        	// An empty binary still shows the frame but leaves the browser without a page.
	        	if (bytes.length > 0) {
	        		BrowserUtil.loadUrl(_browser, url.toString());
	        	} 
	        	return;
	        } catch (MediaNotFoundException mnfe) {
	        	String missingVolume;
				// A volume id starting with DISQUE, in any case, loses that prefix. For example, "
				// disque2 " trims to "disque2", matches as "DISQUE2", and gives "2".
				if (mnfe.getVolumeId().trim().toUpperCase().startsWith(DISQUEORDER)) {
					missingVolume = mnfe.getVolumeId().trim().substring(DISQUEORDER.length());
				} else {
					missingVolume = mnfe.getVolumeId().trim();
				}
				if (logger.isInfoEnabled()) {
					logger.info("Missing volume: " + missingVolume);
				}
	        	
				// The browser is blanked before the prompt, so the previous page is not shown
				// while waiting for the disc.
				this._browser.loadExternalUrl("about:blank");
				// A true answer falls through and the loop reads the binary again. A false answer
				// hides the frame and ends the method.
				boolean diskInserted = EuCDDialog.showDialog("\n\nVeuillez insérer le disque ",
						"\n\n" + missingVolume);
				if (!diskInserted) {
					this.setVisible(false);
					return;
				}
	        }
        }
    }
    	

    private void initListeners() {

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setLock(false);
                // On closing, the lock is released and the media page is replaced by a centred
                // wait image served from the application's local server port.
                _browser.loadHTML("<html><body><table style=\"width:100%;height:100%\" valign=\"middle\" align=\"center\"><tr><td valign=\"middle\" align=\"center\"><img src=\"http://localhost:" + Application.getServerPort() + "/docroot/images/shared/wait.gif\"></td></tr></table></body></html>");
            }
        });

    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Updates the flag and the sidebar's lock icon together. _sidebar is created in initGui, so
     * this works only after construction.
     */
    public void setLock(boolean lock) {
        this.locked = lock;
        _sidebar.setIconLock();
    }

	@Override
	public void dispose() {
		// The embedded main browser is disposed before the frame itself.
		_browser.getMainBrowser().dispose();
		super.dispose();
	}
	
	
	
	// -----------------------------------------------------------
	public class MediaPopupSidebar extends EuPanel {

		/**
		 * Open and collapsed widths. They are applied both to the dialog's column 1 and to the
		 * sidebar's own single column.
		 */
		private static final int EXPANDED_SIZE = 236;
		private static final int COLLAPSED_SIZE = 24;

		private SidebarLegend _legend;
		private SidebarRelatedDocs _relatedDocs;

		// ---

		private EuButton _btLock;
		private EuButton _btFolder;

		// ---

		private TableLayout sidebarLayout = new TableLayout(new double[][] {
            { 236 },
            { 50, TableLayout.FILL, 40 } });
		private EuSidebarPanel[] _panels;

		private EuSidebar mediaSidebar;

		// ---

		private MyDocumentsPopupMenu _myDocumentsPopupMenu;

		// ---

		public MediaPopupSidebar(ResizeControl resizeControl) {

			// The sidebar has three rows: 50 pixels for the resize control, the remaining height
			// for the panels, and 40 pixels for the button bar.
			setLayout(sidebarLayout);

			// --- buttons ---

			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

			// --- sidebar panels ---

			// legend
			_legend = new SidebarLegend();

			// related documents
			_relatedDocs = WebAppInitializer.applicationContext
					.getBean(SidebarRelatedDocs.class);

			// Legend first, then related documents. EuSidebar.init receives the panels in this
			// order.
			_panels = new EuSidebarPanel[] { _legend, _relatedDocs };

			// --- media sidebar ---

			mediaSidebar = new EuSidebar();
			mediaSidebar.setBackground(new Color(0x5d6569));
			mediaSidebar.setOpaque(true);
			mediaSidebar.init(_panels, resizeControl);
			// A CLOSED state sets both columns to 24 and hides the folder and lock buttons. Any
			// other state uses 236 and shows them again.
			mediaSidebar.setListener(new IEuSidebarResizedListener() {
				@Override
				public void sidebarResized(STATE state) {
					int w = (state == ResizeControl.STATE.CLOSED ? COLLAPSED_SIZE
							: EXPANDED_SIZE);
					mainLayout.setColumn(1, w);
					sidebarLayout.setColumn(0, w);
                    setFolderIcon(state);
					mediaSidebar.revalidate();

					boolean open = state != STATE.CLOSED;
					_btFolder.setVisible(open);
					_btLock.setVisible(open);
				}
			});
			// After each resize, the size is forced back to the resize button's current state.
			// This is queued on the event thread so it runs after the current resize event.
			mediaSidebar.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
							mediaSidebar.forceSidebarSize(mediaSidebar
									.getResizeButton().getState());
							mediaSidebar.revalidate();

						}
					});
				};
			});

			// --- buttons ---

			// myDocuments menu

			_myDocumentsPopupMenu = new MyDocumentsPopupMenu(myDocsDAO);

			_btFolder = new EuButton();
			setFolderIcon(STATE.NORMAL);
			_btFolder.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// For a button at x=200 and width 30, the menu's x is 0. Its y is the button's
					// y minus 67. The menu receives the current media id and the kind "media".
					int x = _btFolder.getX() + _btFolder.getWidth() - 230;
					int y = _btFolder.getY() - 67;
					_myDocumentsPopupMenu.show(_btFolder, x, y, currentMediaId, "media");
				}
			});

			// lock

			_btLock = new EuButton();
			// Reads the outer dialog's locked flag, which is false at this point because the
			// sidebar is built inside initGui before locked is assigned there.
			setIconLock();
			_btLock.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Flips the dialog's flag directly instead of through setLock, then refreshes
					// the icon.
					locked = !locked;
					setIconLock();
				}
			});

			// ---

			pButtons.add(Box.createHorizontalGlue());
			pButtons.add(_btFolder);
			pButtons.add(_btLock);

			// ---

			add(resizeControl, new TableLayoutConstraints(0, 0));
			add(mediaSidebar, new TableLayoutConstraints(0, 1));
			add(pButtons, new TableLayoutConstraints(0, 2));
		}

		/**
		 * Runs on the event queue. Related documents count as shown when _relatedDocs.init returns
		 * true. The caption counts only if text remains after removing tags and trimming. With
		 * neither, the sidebar is hidden and column 1 shrinks to 24. Otherwise the sidebar is
		 * forced to NORMAL at 236 and each panel is shown or hidden to match.
		 */
		public void load(final String mediaId, final String caption) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					boolean displayRelatedDocs = _relatedDocs.init(mediaId);
					boolean displayCaption = false;

					if (caption != null
							&& Utils.removeTags(caption).trim().length() != 0) {
						// The caption is wrapped in a white 14px div. The legend also receives the
						// related-docs panel, whether it is shown, and the sidebar's current
						// height.
						_legend.init("<div style='color:white; font-size:14px;'>"
								+ caption + "</div>", _relatedDocs, displayRelatedDocs, mediaSidebar.getHeight());
						displayCaption = true;
					} else {
						// do not display legend pane
						displayCaption = false;
					}
					// The related-docs panel background is shown only when a caption is also
					// shown.
					if (displayCaption) {
						_relatedDocs.showBackground(true);
					} else {
						_relatedDocs.showBackground(false);
					}
					if (!displayCaption && !displayRelatedDocs) {
						mediaSidebar.setVisible(false);
						mainLayout.setColumn(1, COLLAPSED_SIZE);
					} else {
						mediaSidebar.setVisible(true);
						mediaSidebar.forceSidebarSize(STATE.NORMAL);
						mainLayout.setColumn(1, EXPANDED_SIZE);

						if (displayRelatedDocs) {
							mediaSidebar.initPanel(_relatedDocs);
						} else {
							mediaSidebar.hidePanel(_relatedDocs);
						}

						if (displayCaption) {
							mediaSidebar.initPanel(_legend);
						} else {
							mediaSidebar.hidePanel(_legend);
						}
					}
					revalidate();
				}
			});
		}

		public void setIconLock() {
            // A locked dialog gives media-toolbar-locked.png and an unlocked one gives
            // media-toolbar-unlocked.png.
            String iconName = "mediapopup/media-toolbar-" + (locked?"":"un") + "locked.png" ;			
			_btLock.setIcons(iconName);
		}

		/**
		 * The state argument is not used. Every state gets the same folder icon.
		 */
		private void setFolderIcon(STATE state) {
			_btFolder.setIcons("mediapopup/media-toolbar-mydocuments.png"); 
		}

    public SidebarLegend getLegend() {
      return _legend;
    }
	}


    // ----------------------------------
    private String currentMediaId;
    /**
     * Prefix matched against upper-cased, trimmed volume ids in initBrowser and stripped from the
     * disc name shown to the user.
     */
    private static final String DISQUEORDER = "DISQUE";
}
