// Stand-in for the JxBrowser 7.x FileDialogFactory: an AWT file dialog owned by the component's window.
package com.teamdev.jxbrowser.view.swing.internal;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class FileDialogFactory
{
	public static FileDialog newFileDialog(Component component)
	{
		Window window = SwingUtilities.getWindowAncestor(component);
		return window instanceof Dialog ? new FileDialog((Dialog) window) : new FileDialog((Frame) window);
	}
}
