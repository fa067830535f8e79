// Stand-in for the JxBrowser 7.x internal Version: a dotted version number.
package com.teamdev.jxbrowser.internal;

import java.util.Arrays;

public class Version
{
	private final int[] parts;

	public Version(int[] parts)
	{
		this.parts = parts.clone();
	}

	public static Version parse(String version)
	{
		return new Version(Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray());
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Version && Arrays.equals(parts, ((Version) o).parts);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(parts);
	}
}
