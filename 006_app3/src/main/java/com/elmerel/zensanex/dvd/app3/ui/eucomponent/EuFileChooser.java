/*
 * Provides a file chooser base that lists only files and offers a filter each subclass supplies.
 * The constructor sets a scaled preferred size, adds the subclass filter and passes the root pane
 * to setSizeVariant. It then re-installs the UI delegates and applies a scaled Fira Sans font to
 * every descendant. createDialog repeats the size-variant, UI refresh and font steps on the dialog
 * it builds, because that dialog's components do not exist when the constructor runs.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.util.EuFont;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public abstract class EuFileChooser extends JFileChooser {
	public EuFileChooser() {
		super();
		setPreferredSize(new Dimension(AppFrameManager.getScaledIntValue(600), AppFrameManager.getScaledIntValue(400)));
		setFileSelectionMode(JFileChooser.FILES_ONLY);
	    this.addChoosableFileFilter(getFileFilterForChooser());
		// The size-variant property is set before updateComponentTreeUI so that the re-installed
		// delegates can read it.
		setSizeVariant(getRootPane());
		SwingUtilities.updateComponentTreeUI(this);
		EuFileChooser.recursivelySetFonts(this, EuFont.getFont(EuFont.Fira.FIRASANS_REGULAR, AppFrameManager.getScaledIntValue(12)));
	}
	
	/**
	 * Depth first: sets the font on the component itself, then on each child. It only reaches
	 * components present at call time, so children added later keep their own fonts.
	 */
	static public void recursivelySetFonts (Component comp, Font font) { 
		comp.setFont(font); 
		if (comp instanceof Container) { 
			final Container cont = (Container) comp;
			final int count = cont.getComponentCount();
			for(int j = 0;j < count; j++) {
				EuFileChooser.recursivelySetFonts(cont.getComponent(j), font);
			}
		} 
	}

	/**
	 * Recursion only descends through JComponent instances, so a plain Container child ends that
	 * branch; a null argument does nothing.
	 */
	private static void setSizeVariant (Component component) {
		if (component instanceof JComponent) {
			final JComponent  componentAsJComponent = (JComponent) component;
			componentAsJComponent.putClientProperty("JComponent.sizeVariant", "large");
			final int componentCount = componentAsJComponent.getComponentCount();
			for(int j = 0; j < componentCount; j++) {
				EuFileChooser.setSizeVariant(componentAsJComponent.getComponent(j));
			}
		}
	}

	/**
	 * Called from the base constructor, before the subclass's own field initializers run, so
	 * implementations must not rely on subclass fields.
	 */
	protected abstract FileFilter getFileFilterForChooser();
	
	@Override
	protected JDialog createDialog(Component parentComp) throws HeadlessException {
		JDialog returnValue = super.createDialog(parentComp);
		EuFileChooser.setSizeVariant(returnValue.getRootPane());
		SwingUtilities.updateComponentTreeUI(returnValue);
		EuFileChooser.recursivelySetFonts(returnValue, EuFont.getFont(EuFont.Fira.FIRASANS_REGULAR, AppFrameManager.getScaledIntValue(12)));
		return returnValue;
	}
}
