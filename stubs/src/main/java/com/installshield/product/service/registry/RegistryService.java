/* Stand-in for the installer framework's RegistryService, the registry of installed software, used to build and run the panels here. */
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;

import java.util.ArrayList;
import java.util.List;

public class RegistryService
{
	private final List<SoftwareObject> softwareObjects = new ArrayList<>();

	public void register(SoftwareObject softwareObject)
	{
		softwareObjects.add(softwareObject);
	}

	// The registered object of that UID with the highest version, or null.
	public SoftwareObject getNewestSoftwareObject(String uid)
	{
		SoftwareObject newest = null;
		for (SoftwareObject softwareObject : softwareObjects)
		{
			if (softwareObject.getKey().getUID().equals(uid)
					&& (newest == null || softwareObject.getKey().getVersion().compareTo(newest.getKey().getVersion(), 4) > 0))
			{
				newest = softwareObject;
			}
		}
		return newest;
	}
}
