package com.elmerel.zensanex.dvd.app3.util.data;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton controller to handle clipboard operations of article copy text
 */
public class EuClipboard extends Thread implements ClipboardOwner {
	private static Logger _LOG = LoggerFactory.getLogger(EuClipboard.class);
	private static EuClipboard _me = null;
	private Clipboard _clipboard = null;

	private EuClipboard() {
		this._clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		getOwnership();
	}

	public static EuClipboard getInstance() {
		if (_me == null) {
			_me = new EuClipboard();
		}
		return _me;
	}

	private void getOwnership() {
		if (_LOG.isDebugEnabled()) {
			_LOG.debug("Got clipboard ownership");
		}
	}

	@Override
	public void lostOwnership(Clipboard c, Transferable contents) {
		if (_LOG.isDebugEnabled()) {
			_LOG.debug("Lost clipboard ownership");
		}
	}

	public void appendEUToCopy() {
		// Missing or non-text content is left unchanged. A read or write failure is logged and
		// swallowed, so callers get no error.
		Transferable t = _clipboard.getContents(null);
		if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			return;
		} else {
			try {
				String clipboardEntry = (String) t
						.getTransferData(DataFlavor.stringFlavor);
				clipboardEntry += " \u00a9 Encyclop\u00e6dia Zensanex, tous droits r\u00e9serv\u00e9s";
				_clipboard.setContents(new StringSelection(clipboardEntry),
						null);
			} catch (Exception e) {
				_LOG.error(e.toString(), e);
			}
		}
	}
}
