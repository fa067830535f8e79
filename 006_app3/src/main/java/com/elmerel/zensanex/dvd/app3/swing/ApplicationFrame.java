/*
 * Builds the application's main window as a Spring component: an undecorated frame with a
 * transparent background that holds the injected MainBrowserPanel in a single full-size cell,
 * framed by a shadow border. The constructor publishes the instance in a static field for
 * getInstance, optionally loads history on a background worker and sizes the frame from
 * AppFrameManager. Closing goes through windowClosing, which saves history and window geometry,
 * disposes the panel, stops the server and then exits the JVM. Keyboard shortcuts use Cmd on macOS
 * and Ctrl elsewhere.
 */
package com.elmerel.zensanex.dvd.app3.swing;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.config.PreferencesConfig;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentResizer;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * Fenetre principale de l'application
 *
 */
@Component
public class ApplicationFrame extends JFrame
{
	private static Logger logger = Logger.getLogger ( ApplicationFrame.class );

	/**
	 * Set in the constructor, so getInstance returns null until Spring has built the frame.
	 */
	private static ApplicationFrame applicationFrame;

	private MainBrowserPanel mainBrowserPanel;

	/**
	 * Resolved once at class initialization from "icons2x" when the UHD factor exceeds 1.0,
	 * otherwise from "icons".
	 */
	private static final String iconsPath = EuImage.getImagePath ( "icons" + ( AppFrameManager.getScaleUHD() > 1.0 ? "2x" : "" ) );

	@Autowired
	public ApplicationFrame ( final HistoryManager historyManager, final PreferencesConfig prefConf, final MainBrowserPanel mainBrowserPanel )
	{
		super();

		this.mainBrowserPanel = mainBrowserPanel;

		setVisible ( false );
		applicationFrame = this;

		// History loading runs on a SwingWorker so it does not block construction. On failure the
		// error is printed and false is returned, and that result is never read here.
		if ( prefConf.getSaveHistory() )
		{
			SwingWorker< Boolean, Void > worker = new SwingWorker< Boolean, Void >()
			{

				@Override
				protected Boolean doInBackground()
				{
					try
					{
						historyManager.loadHistory();
						return true;
					}
					catch ( Exception e )
					{
						System.out.println ( "E=" + e.getLocalizedMessage() );
						e.printStackTrace();
						return false;
					}
				}
			};
			worker.execute();
		}

		// Swing rejects this call once the frame is displayable, so it has to come before the
		// frame is shown.
		setUndecorated ( true );

		setTitle ( "Encyclopædia Zensanex" );

		// Le (s) icone(s) vient du repertoire icons/

		// Chargement des pictures
		File iconsfolder = new File ( iconsPath );
		// listFiles returns null when the folder is missing or unreadable, which leaves the icon
		// list empty.
		File[] iconsFiles = iconsfolder.listFiles();
		List< Image > iconsImages = new ArrayList< Image >();

		if ( iconsFiles != null )
		{
			for ( File iconFile : iconsFiles )
			{
				// Each file name is reloaded through EuImage with the same folder prefix. A null
				// result throws NullPointerException and aborts construction.
				iconsImages.add ( Objects.requireNonNull( EuImage.getImage ( "icons" + ( AppFrameManager.getScaleUHD() > 1.0 ? "2x" : "" ) + "/" + iconFile.getName() ) ).getImage() );
			}
		}

		setIconImages ( iconsImages );

		// Closing does nothing by default, so the windowClosing listener below controls the whole
		// shutdown.
		setDefaultCloseOperation ( DO_NOTHING_ON_CLOSE );

		setSize ( new Dimension ( AppFrameManager.getInstance().getInitialWidth(), AppFrameManager.getInstance().getInitialHeight() ) );

		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

		setMaximizedBounds ( env.getMaximumWindowBounds() );

		// Uses heavyweight tooltips so they can appear over heavyweight components.
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled ( false );

		// Creation arborecense
		double[][] fl = { { TableLayout.FILL }, { TableLayout.FILL } };
		// One row and one column, both FILL, so the browser panel takes the whole content area.
		TableLayout frameLayout = new TableLayout ( fl );
		JPanel container = new JPanel();
		container.setLayout ( frameLayout );

		container.add ( mainBrowserPanel, new TableLayoutConstraints ( 0, 0 ) );

		setContentPane ( container );
		
		if ( Platform.isMacOS ) 
		{
		    getRootPane().setBorder(new ShadowBorder( 2 ));
            // Alpha 0 makes the background fully transparent, the same as the four-argument form
            // in the other branch. Only the shadow width differs per platform.
            setBackground(new Color(0, true));
		}
		else
		{
		    getRootPane().setBorder(new ShadowBorder( 7 ));
		    this.setBackground(new Color(0, 0, 0, 0));
		}
		
		ComponentResizer cr = new ComponentResizer();
		cr.setSnapSize(new Dimension(10, 10));
		cr.registerComponent(this);

		addWindowListener ( new WindowAdapter()
		{
			@Override
			public void windowClosing ( WindowEvent e )
			{
				// Deferred to the event thread, the steps run in order: history, geometry, panel
				// disposal, then server stop. The finally block calls System.exit(0) even after
				// the catch's return, so the JVM exits whether or not shutdown fails.
				SwingUtilities.invokeLater ( () -> {
					historyManager.saveHistory();

					AppFrameManager.getInstance().storeWindowGeometry ( ApplicationFrame.this );
					
					try
					{
						mainBrowserPanel.dispose();
						Application.stopServer();
					} 
					catch ( Exception e2 )
					{
						logger.error( e2.toString(), e2 );
						return;
					}
					finally
					{
						System.exit ( 0 );
					}
				} );
			}

			@Override
			public void windowActivated ( WindowEvent e )
			{
				ApplicationFrame.this.repaint();
			}

		} );
		
		

		initKeyListeners();

		addComponentListener ( new ComponentAdapter()
		{
			@Override
			public void componentResized ( ComponentEvent componentEvent )
			{
				ApplicationFrame.this.repaint();
			}
		} );
	}

	public static ApplicationFrame getInstance()
	{
		return applicationFrame;
	}
	
	/***
	 * Initialise les ecouteurs clavier
	 */
	private void initKeyListeners()
	{
		KeyStroke sc_search;

		// Each shortcut below is built the same way: the letter with META_MASK (Cmd) on macOS or
		// CTRL_MASK elsewhere. It is bound in the root pane's WHEN_IN_FOCUSED_WINDOW input map, so
		// it fires wherever the focus sits inside this window.
		if ( Platform.isMacOS )
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_K, InputEvent.META_MASK );
		}
		else
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_K, InputEvent.CTRL_MASK );
		}

		// on capte cette key stroke => label mainsearch
		getRootPane().getInputMap ( JComponent.WHEN_IN_FOCUSED_WINDOW ).put ( sc_search, "mainsearch" );

		// action sur le label mainsearch
		getRootPane().getActionMap().put ( "mainsearch", new AbstractAction()
		{

			@Override
			public void actionPerformed ( ActionEvent e )
			{
			}

		} );

		if ( Platform.isMacOS )
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_L, InputEvent.META_MASK );
		}
		else
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_L, InputEvent.CTRL_MASK );
		}

		// on capte cette key stroke => label debug
		getRootPane().getInputMap ( JComponent.WHEN_IN_FOCUSED_WINDOW ).put ( sc_search, "debug" );

		// EASTERTIME
		if ( Platform.isMacOS )
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_W, InputEvent.META_MASK );
		}
		else
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_W, InputEvent.CTRL_MASK );
		}

		// on capte cette key stroke => label eastertime
		getRootPane().getInputMap ( JComponent.WHEN_IN_FOCUSED_WINDOW ).put ( sc_search, "eastertime" );

		// action sur le label eastertime
		getRootPane().getActionMap().put ( "eastertime", new AbstractAction()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed ( ActionEvent e )
			{
				// Opens a new credits window and starts its animation on each press.
				CreditsFrame credits = new CreditsFrame();
				credits.setVisible ( true );
				credits.startAnimation();
			}

		} );

		// ECOUTEUR POUR PROTECTION

		if ( Platform.isMacOS )
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_P, InputEvent.META_MASK );
		}
		else
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_P, InputEvent.CTRL_MASK );
		}

		// on capte cette key stroke => label protection
		getRootPane().getInputMap ( JComponent.WHEN_IN_FOCUSED_WINDOW ).put ( sc_search, "protection" );

		// action sur le label protection
		getRootPane().getActionMap().put ( "protection", new AbstractAction()
		{

			@Override
			public void actionPerformed ( ActionEvent e )
			{
				// Cmd/Ctrl+P runs Application.executeInsertCDRoutine on the event thread.
				Application.executeInsertCDRoutine();
			}

		} );

		// ECOUTEUR POUR FERMETURE

		if ( Platform.isMacOS )
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_Q, InputEvent.META_MASK );
		}
		else
		{
			sc_search = KeyStroke.getKeyStroke ( KeyEvent.VK_Q, InputEvent.CTRL_MASK );
		}

		// on capte cette key stroke => label close
		getRootPane().getInputMap ( JComponent.WHEN_IN_FOCUSED_WINDOW ).put ( sc_search, "close" );

		// action sur le label close
		getRootPane().getActionMap().put ( "close", new AbstractAction()
		{

			@Override
			public void actionPerformed ( ActionEvent e )
			{
				// Goes through the windowClosing handler so history and geometry are saved first.
				ApplicationFrame.this.dispatchEvent ( new WindowEvent ( ApplicationFrame.this, WindowEvent.WINDOW_CLOSING ) );
			}

		} );
	}

	/**
	 * Returns the same panel that was injected and placed in the content pane.
	 */
	public MainBrowserPanel getMainBrowserPanel()
	{
		return mainBrowserPanel;
	}
}
