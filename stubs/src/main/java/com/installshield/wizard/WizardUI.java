/* Stand-in for the installer framework's WizardUI, used to build and run the panels here. */
package com.installshield.wizard;

public interface WizardUI
{
}
