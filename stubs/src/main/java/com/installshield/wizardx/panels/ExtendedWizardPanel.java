/* Stand-in for the installer framework's ExtendedWizardPanel, used to build and run the panels here. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Component;

public class ExtendedWizardPanel extends WizardPanel
{
	protected void initialize()
	{
		getContentPane().setLayout(new BorderLayout());
	}

	// The console display: the text of the panel's text components on standard output.
	public void printToConsole()
	{
		for (Component component : getContentPane().getComponents())
		{
			if (component instanceof TextDisplayComponent)
			{
				System.out.println(((TextDisplayComponent)component).getText());
			}
		}
	}
}
