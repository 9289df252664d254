/* Stand-in for the installer framework's AWTWizardUI, used to build and run the panels here. */
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

import java.awt.Frame;

public class AWTWizardUI implements WizardUI
{
	private Frame frame;

	// The frame is made on the first call, so a wizard that shows nothing stays headless.
	public Frame getFrame()
	{
		if (frame == null)
		{
			frame = new Frame("Installer");
		}
		return frame;
	}
}
