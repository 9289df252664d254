/* Stand-in for the installer framework's ConsoleWizardUI, used to build and run the panels here. */
package com.installshield.wizard.console;

import com.installshield.wizard.WizardUI;

public class ConsoleWizardUI implements WizardUI
{
}
