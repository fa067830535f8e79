package com.elmerel.zensanex.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import org.apache.log4j.Category;

public class EuClipboard extends Thread implements ClipboardOwner
{
    private static Category _LOG = Category.getInstance(EuClipboard.class);
    private Clipboard _clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    private static EuClipboard _me = null;
    
    public static EuClipboard getInstance()
    {
    	// The instance is created on the first call and the same one is returned after that.
    	if(_me == null) _me = new EuClipboard();
    	return _me;
    }
    
    private EuClipboard()
    {
        getOwnership();
    }

    private void getOwnership()
    {
        if (_LOG.isDebugEnabled()) _LOG.debug( "Got clipboard ownership" );
    }

    public void lostOwnership( Clipboard c, Transferable contents )
    {
        if (_LOG.isDebugEnabled()) _LOG.debug( "Lost clipboard ownership" );
    }
    
    public void appendEUToCopy()
    {
    	Transferable t = _clipboard.getContents(null);
        // An empty clipboard or one holding no text is left untouched.
        if ( (t != null) && t.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
            try
            {
                String clipboardEntry = (String)t.getTransferData(DataFlavor.stringFlavor);
                clipboardEntry += " " + '©' + " Encyclopædia Zensanex 2010, tous droits réservés";
                // Passing null as the owner means this object receives no lostOwnership call when
                // the new text is later replaced.
                _clipboard.setContents(new StringSelection (clipboardEntry), null);
            }
            catch (Exception e1)
            {
                _LOG.error(e1.toString(), e1);
            }
        }
    }
}
