/*
 * Protocol listener for article requests whose onOpen override is empty, so opening takes no
 * action here.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;

public class Article2Controller extends EuProtocolListener {

	public void onOpen(EuProtocolEvent protocolEvent) {
	}
}
