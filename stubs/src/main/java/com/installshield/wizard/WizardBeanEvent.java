/* Stand-in for the installer framework's WizardBeanEvent, used to build and run the panels here. */
package com.installshield.wizard;

public class WizardBeanEvent
{
	private final Wizard wizard;

	public WizardBeanEvent(Wizard wizard)
	{
		this.wizard = wizard;
	}

	public Wizard getWizard()
	{
		return wizard;
	}

	public WizardUI getUserInterface()
	{
		return wizard.getUI();
	}
}
