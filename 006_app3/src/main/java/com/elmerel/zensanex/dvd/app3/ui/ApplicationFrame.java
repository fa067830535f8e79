/*
 * Builds the main window as a Spring-managed Swing frame that hosts the embedded browser component
 * and handles application shutdown. The constructor stores the frame in a static field that
 * getInstance reads. When the user setting allows it, it loads the history through HistoryManager
 * on a background worker. It then sets icons, size and maximized bounds, and installs the close
 * listener and hot keys. Closing goes through the window listener because the default close
 * operation does nothing. The Ctrl/Cmd-Q action feeds into that same listener, which saves history
 * and window geometry, releases the browser and JavaFX, and ends the process.
 */
package com.elmerel.zensanex.dvd.app3.ui;

import com.elmerel.zensanex.dvd.app3.ZensanexApplication;
import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentResizer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.application.Platform;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApplicationFrame extends JFrame {

    /**
     * Resolved once when the class loads: the folder is "icons2x" when the UHD scale is above 1,
     * otherwise "icons". The constructor builds the same folder name again to load each file.
     */
    private static final String iconsPath = EuImage.getImagePath("icons" + (AppFrameManager.getScaleUHD() > 1 ? "2x" : ""));
    private static Logger logger = LoggerFactory.getLogger(ApplicationFrame.class);
    /**
     * Set by the constructor; until a frame has been built, getInstance returns null.
     */
    private static ApplicationFrame applicationFrame;
    private ChromeBrowser chromeBrowser;
    private UserCustomizationService userCustomizationService;

    @Autowired
    public ApplicationFrame(final HistoryManager historyManager, final UserCustomizationService userCustomizationService, ChromeBrowser chromeBrowser) {
        this.chromeBrowser = chromeBrowser;
        this.userCustomizationService = userCustomizationService;
        setVisible(false);
        // The static reference is set before the rest of setup finishes, so code reached from this
        // constructor can already find the frame through getInstance.
        applicationFrame = this;
        // History loads off the event thread only when the user setting allows it. The worker's
        // boolean result is not read here and failures are only printed, so the frame still opens
        // when loading fails.
        if (userCustomizationService.getSaveHistory()) {
            SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
                @Override
                protected Boolean doInBackground() {
                    try {
                        historyManager.loadHistory();
                        return true;
                    } catch (Exception e) {
                        System.out.println("E=" + e.getLocalizedMessage());
                        e.printStackTrace();
                        return false;
                    }
                }
            };
            worker.execute();
        }
        setUndecorated(false);
        setTitle(GlobalStringConstants.APPLICATION_TITLE);
        File iconsfolder = new File(iconsPath);
        // listFiles returns null when the folder is missing or unreadable, which leaves the icon
        // list empty. Each listed file must load as an image, because requireNonNull throws
        // otherwise.
        final File[] iconsFiles = iconsfolder.listFiles();
        List<Image> iconsImages = new ArrayList<>();
        if (iconsFiles != null) {
            for (File iconFile : iconsFiles) {
                iconsImages.add(Objects.requireNonNull(EuImage.getImage("icons" + (AppFrameManager.getScaleUHD() > 1 ? "2x" : "") + "/" + iconFile.getName())).getImage());
            }
        }
        setIconImages(iconsImages);
        // Closing the window does nothing by itself; the windowClosing listener below does the
        // saving and exits the process.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Initial width and height come from AppFrameManager, and maximizing is limited to the
        // usable screen area reported by the graphics environment.
        setSize(new Dimension(AppFrameManager.getInstance().getInitialWidth(), AppFrameManager.getInstance().getInitialHeight()));
        final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        setMaximizedBounds(env.getMaximumWindowBounds());
        // Ensure ToolTips are always displayed on top of our browser
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        TableLayout frameLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
        JPanel container = new JPanel();
        container.setLayout(frameLayout);
        // Places the browser component in the centre of the frame's content pane, which uses
        // BorderLayout by default.
        add(chromeBrowser.getComponent(), BorderLayout.CENTER);
        final ComponentResizer cr = new ComponentResizer();
        cr.setSnapSize(new Dimension(10, 10));
        cr.registerComponent(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Shutdown steps run later on the event thread in a fixed order. History and
                // window geometry are saved while the frame still exists, then the browser is
                // disposed, JavaFX is told to exit and the application is shut down.
                SwingUtilities.invokeLater(() -> {
                    historyManager.saveHistory();
                    AppFrameManager.getInstance().storeWindowGeometry(ApplicationFrame.this);
                    try {
                        chromeBrowser.dispose();
                        Platform.exit();
                        ZensanexApplication.shutdown();
                    } catch (Exception e2) {
                        logger.error(e2.toString(), e2);
                        return;
                    } finally {
                        // The finally block runs even when the catch returns, so once the try is
                        // entered the process exits with status 0 whether or not cleanup throws.
                        System.exit(0);
                    }
                });
            }
        });
        initKeyListeners();
    }

    public static ApplicationFrame getInstance() {
        return applicationFrame;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // Key listeners
    // ////////////////////////////////////////////////////////////////////////////////
    /**
     * Key listeners handling (hot keys)
     */
    private void initKeyListeners() {
        // Each shortcut uses Cmd on macOS and Ctrl elsewhere; the same KeyStroke variable is
        // reused for every binding.
        KeyStroke scSearch;
        // key search => Ctrl-K
        if (com.elmerel.zensanex.dvd.app3.util.data.Platform.isMacOS) {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.META_MASK);
        } else {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK);
        }
        // Bindings use WHEN_IN_FOCUSED_WINDOW so they fire no matter which component inside the
        // frame has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "mainsearch");
        getRootPane().getActionMap().put("mainsearch", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        // Debug => Ctrl-L
        if (com.elmerel.zensanex.dvd.app3.util.data.Platform.isMacOS) {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.META_MASK);
        } else {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK);
        }
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "debug");
        // Easter Time => ctrl W
        if (com.elmerel.zensanex.dvd.app3.util.data.Platform.isMacOS) {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK);
        } else {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
        }
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "eastertime");
        getRootPane().getActionMap().put("eastertime", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each press opens a new credits window and starts its text animation.
                CreditsFrame credits = new CreditsFrame();
                credits.setVisible(true);
                credits.startAnimation();

            }
        });
        // Quit => Ctrl-Q
        if (com.elmerel.zensanex.dvd.app3.util.data.Platform.isMacOS) {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.META_MASK);
        } else {
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK);
        }
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Ctrl/Cmd-Q goes through windowClosing, so history and geometry are saved.
                ApplicationFrame.this.dispatchEvent(new WindowEvent(ApplicationFrame.this, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

}
