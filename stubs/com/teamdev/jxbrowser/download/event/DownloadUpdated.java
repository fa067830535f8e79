// Stand-in for the JxBrowser 7.x DownloadUpdated event.
package com.teamdev.jxbrowser.download.event;

import java.util.Optional;

public interface DownloadUpdated
{
	Optional<Progress> progress();

	interface Progress
	{
		double value();
	}
}
