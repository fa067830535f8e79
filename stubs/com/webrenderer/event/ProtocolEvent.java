// Stand-in for the WebRenderer ProtocolEvent: a request of a registered protocol, whose answer the listener writes; an HTML answer is shown in the canvas.
package com.webrenderer.event;

import com.webrenderer.IBrowserCanvas;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EventObject;

public class ProtocolEvent extends EventObject
{
	public static final int REQUEST_OK = 0;
	private final String url;
	private final ByteArrayOutputStream data = new ByteArrayOutputStream();
	private String mimeType = "";

	/** The numbers are not used by the stand-in. */
	public ProtocolEvent(IBrowserCanvas canvas, int id, String url, int arg1, int arg2)
	{
		super(canvas);
		this.url = url;
	}

	public String getURL()
	{
		return url;
	}

	public void onStartRequest(String mimeType)
	{
		this.mimeType = mimeType;
		data.reset();
	}

	public void onDataAvailable(byte[] bytes)
	{
		data.write(bytes, 0, bytes.length);
	}

	public void onStopRequest(int status)
	{
		if (!mimeType.startsWith("text/"))
			return;
		String html = new String(data.toByteArray(), StandardCharsets.UTF_8);
		EventQueue.invokeLater(() -> ((IBrowserCanvas) getSource()).show(url, html));
	}
}
