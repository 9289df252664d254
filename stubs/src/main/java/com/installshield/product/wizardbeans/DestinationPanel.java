/* Stand-in for the installer framework's DestinationPanel, used to build and run the panels here. */
package com.installshield.product.wizardbeans;

import com.installshield.wizardx.panels.ExtendedWizardPanel;

public class DestinationPanel extends ExtendedWizardPanel
{
}
