/* Stand-in for the installer framework's Wizard, used to build and run the panels here. */
package com.installshield.wizard;

import com.installshield.wizard.service.WizardLog;

import java.util.HashMap;
import java.util.Map;

public class Wizard
{
	private final WizardUI ui;
	private final WizardLog wizardLog = new WizardLog();
	private final WizardTree wizardTree = new WizardTree(this);
	private final Map<String, Object> services = new HashMap<>();
	private Integer exitCode;

	// ui is null for a silent run.
	public Wizard(WizardUI ui)
	{
		this.ui = ui;
	}

	public WizardUI getUI()
	{
		return ui;
	}

	public WizardLog getWizardLog()
	{
		return wizardLog;
	}

	public WizardTree getWizardTree()
	{
		return wizardTree;
	}

	// The services by name, filled by the host.
	public Map<String, Object> getServices()
	{
		return services;
	}

	// Records the exit; the host ends the process with getExitCode().
	public void exit(int code, String message)
	{
		exitCode = code;
		wizardLog.logEvent(this, "information", message);
	}

	// null while the wizard has not exited.
	public Integer getExitCode()
	{
		return exitCode;
	}
}
