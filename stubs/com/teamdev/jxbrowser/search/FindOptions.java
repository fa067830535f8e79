// Stand-in for the JxBrowser 7.x FindOptions.
package com.teamdev.jxbrowser.search;

public class FindOptions
{
	final boolean matchCase;
	final boolean searchBackward;

	private FindOptions(boolean matchCase, boolean searchBackward)
	{
		this.matchCase = matchCase;
		this.searchBackward = searchBackward;
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private boolean matchCase;
		private boolean searchBackward;

		public Builder matchCase(boolean matchCase)
		{
			this.matchCase = matchCase;
			return this;
		}

		public Builder searchBackward(boolean searchBackward)
		{
			this.searchBackward = searchBackward;
			return this;
		}

		public FindOptions build()
		{
			return new FindOptions(matchCase, searchBackward);
		}
	}
}
