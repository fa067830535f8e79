/*
 * Registers the salle world data key in the main browser, reusing the dossier icon td_dossier.gif.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;

@SuppressWarnings("nls")
public class SalleWorldDataProtocol extends ProtocolObject
{
	public SalleWorldDataProtocol()
	{
		super(Protocols.PROTOCOL_SALLE_WORLD_DATA, "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false, false, true, true);
	}
}
