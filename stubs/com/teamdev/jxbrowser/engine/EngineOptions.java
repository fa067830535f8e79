// Stand-in for the JxBrowser 7.x EngineOptions: the options are Chromium's, which the stand-in doesn't have, so none is kept.
package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

public class EngineOptions
{
	public static Builder newBuilder(RenderingMode mode)
	{
		return new Builder();
	}

	public static class Builder
	{
		public Builder disableSandbox()
		{
			return this;
		}

		public Builder disableChromiumTraffic()
		{
			return this;
		}

		public Builder language(Language language)
		{
			return this;
		}

		public Builder chromiumDir(Path dir)
		{
			return this;
		}

		public Builder userDataDir(Path dir)
		{
			return this;
		}

		public Builder addSwitch(String option)
		{
			return this;
		}

		public Builder remoteDebuggingPort(int port)
		{
			return this;
		}

		public EngineOptions build()
		{
			return new EngineOptions();
		}
	}
}
