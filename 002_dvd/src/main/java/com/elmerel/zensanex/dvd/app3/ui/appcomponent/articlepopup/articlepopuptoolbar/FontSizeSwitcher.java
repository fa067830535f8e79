/*
 * Shows five toggle buttons, A0 to A4, that pick the text size and report it to a TextSizeManager.
 * On construction it loads the saved size from a user properties file into the manager and
 * registers a listener that mirrors resizes flagged as article-popup ones. A click maps the
 * button's name to an index, flags the manager as acting for the popup, resizes and writes the
 * manager's current size back to the same file. Enabling and disabling move the buttons into and
 * out of the ButtonGroup and queue the visible changes on the event thread.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.util.FileUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

public class FontSizeSwitcher extends EuPanel{
	
	private HashMap<FontSizes, EuToggleButton> controlsMap = new HashMap<FontSizes, EuToggleButton>();
	
	/**
	 * The group keeps at most one grouped button selected; disableControls takes the buttons out
	 * of it.
	 */
	private ButtonGroup controlsGroup = new ButtonGroup();
	
	private FontResizeListener fontResizeListener;

	private TextSizeManager sizeManager;

	/**
	 * Created by loadTextSizePreference and reused by saveTextSizePreference, so saving depends on
	 * loading having got at least this far.
	 */
	Properties _props;

	File propertiesFile;
	
	public static enum FontSizes{
		A0,A1,A2,A3,A4
	}
	
	public FontSizeSwitcher(TextSizeManager sizeManager)
	{
		this.sizeManager = sizeManager;
		// The preference is loaded before the listener and buttons exist, so it changes the
		// manager's size without touching any control.
		loadTextSizePreference();

		this.sizeManager.addResizeTextListener(new IResizeTextListener() {
			@Override
			public void textResized(int newSize, boolean isArticlePopup)
			{
				// Resizes not flagged as article-popup ones are ignored here.
				if (isArticlePopup) {
					setSelected(newSize, true);
				}
			}
		});
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		fontResizeListener = new FontResizeListener();
		createResizePanel();
	}
	
	public void createResizePanel()
	{
		// The image counter starts at 1, so A0 uses fontsize-1.png and A4 uses fontsize-5.png; the
		// enum name is both the command and the tooltip.
		int i = 1;
		for(FontSizes resize : FontSizes.values())
		{
			EuToggleButton control = new EuToggleButton("toolbar/fontsize/fontsize-" + i++ + ".png",
					resize.toString(), resize.toString(), fontResizeListener);
			controlsMap.put(resize, control);
			controlsGroup.add(control);
			add(control);
		}
	}
	
	public void setSelected(int fontSize, boolean select)
	{
		// The size is turned into a constant name, so 3 selects A3; a value outside 0–4 makes
		// valueOf throw.
		controlsMap.get(FontSizes.valueOf("A"+fontSize)).setSelected(select);
	}
	
	public void setSelected(FontSizes fontSize, boolean select)
	{
		controlsMap.get(fontSize).setSelected(select);
	}
	
	public void disableControls()
	{
		for(FontSizes fontResize : controlsMap.keySet())
		{
			final EuToggleButton control = controlsMap.get(fontResize);
			// Each button leaves the group first; while grouped, a selected toggle button ignores
			// setSelected(false), and the queued deselect would have no effect.
			controlsGroup.remove(control);
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					control.setSelected(false);
					control.setEnabled(false);
					control.setVisible(true);
				}
			});
		}
	}
	
	public void enableControls()
	{
		for(FontSizes fontResize : controlsMap.keySet())
		{
			final EuToggleButton control = controlsMap.get(fontResize);
			// Rejoining the group restores exclusive selection; the enabling itself is queued on
			// the event thread.
			controlsGroup.add(control);
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					control.setEnabled(true);
					control.setVisible(true);
				}
			});
		}
	}
	
	public class FontResizeListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				String command = e.getActionCommand();
				FontSizes fontSizes = FontSizes.valueOf(command);
				// The constant's digit becomes the index; for example, "A3" gives 3.
				int currentSize = 0;
				switch (fontSizes)
				{
				case A0:
					currentSize = 0;
					break;
				case A1:
					currentSize = 1;
					break;
				case A2:
					currentSize = 2;
					break;
				case A3:
					currentSize = 3;
					break;
				case A4:
					currentSize = 4;
					break;
				}
				
				// The flag is set before resizeText runs.
				sizeManager.isArticlepopup = true;
				sizeManager.resizeText(currentSize);
				// Runs only after the resize, so it stores whatever size the manager now reports.
				saveTextSizePreference();

			}
			catch (Exception e1)
			{
				// Any failure, including an unknown command, is printed, and nothing is saved.
				e1.printStackTrace();
			}
		}
	}
	
	public void loadTextSizePreference(){

		try
		{
			// The same file is kept in propertiesFile for later saves.
			propertiesFile = FileUtils.openUserFile("preferencesV19.properties", true);
			_props = new Properties();
			_props.load(new FileInputStream(propertiesFile));
			// A missing textSizeValue key or a non-numeric value throws, and the exception is
			// printed, leaving the manager's size unchanged.
			sizeManager.setCurrentSize(Integer.parseInt(_props.get("textSizeValue").toString()));
		} catch (Exception e){
			e.printStackTrace();
		}

	}
	
	public void saveTextSizePreference(){
		try{
			// The whole property set is rewritten with the manager's current size. Exceptions are
			// swallowed, so a failed load or write leaves the file as it was without any message.
			_props.setProperty("textSizeValue", String.valueOf(sizeManager.getCurrentSize()));
			_props.store(new FileOutputStream(propertiesFile), null);
					
		}catch(Exception e){
		}
	}
	
}
