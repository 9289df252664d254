/* Stand-in for the installer framework's SoftwareObjectKey, used to build and run the panels here. */
package com.installshield.product;

public class SoftwareObjectKey
{
	private final String uid;
	private final SoftwareVersion version;

	public SoftwareObjectKey(String uid, SoftwareVersion version)
	{
		this.uid = uid;
		this.version = version;
	}

	public String getUID()
	{
		return uid;
	}

	public SoftwareVersion getVersion()
	{
		return version;
	}
}
