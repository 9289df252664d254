/* Stand-in for the installer framework's SoftwareVersion, used to build and run the panels here. */
package com.installshield.product;

public class SoftwareVersion
{
	public static final int COMPARISON_DEPTH_MINOR = 2;

	// major, minor, maintenance, update
	private final int[] parts = new int[4];

	// "major.minor.maintenance.update"; parts left out are 0.
	public SoftwareVersion(String version)
	{
		String[] given = version.split("\\.");
		for (int i = 0; i < given.length && i < parts.length; i++)
		{
			parts[i] = Integer.parseInt(given[i].trim());
		}
	}

	public int getMajor()
	{
		return parts[0];
	}

	public int getMinor()
	{
		return parts[1];
	}

	public int getMaintenance()
	{
		return parts[2];
	}

	public int getUpdate()
	{
		return parts[3];
	}

	// Compares the first depth parts as numbers.
	public int compareTo(SoftwareVersion other, int depth)
	{
		for (int i = 0; i < depth; i++)
		{
			if (parts[i] != other.parts[i])
			{
				return Integer.compare(parts[i], other.parts[i]);
			}
		}
		return 0;
	}
}
