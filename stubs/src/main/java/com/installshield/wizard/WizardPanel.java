/* Stand-in for the installer framework's WizardPanel, used to build and run the panels here. */
package com.installshield.wizard;

import java.awt.Container;

public class WizardPanel extends WizardBean
{
	// Navigation options, a bit mask: the host goes on past a panel only while NEXT is set.
	public static final int BACK = 1;
	public static final int NEXT = 2;
	public static final int CANCEL = 4;

	private final Container contentPane = new Container();
	private int navigationOptions = BACK | NEXT | CANCEL;

	public Container getContentPane()
	{
		return contentPane;
	}

	public void createUI(WizardBeanEvent event)
	{
	}

	public boolean queryEnter(WizardBeanEvent event)
	{
		return true;
	}

	public void setNavigationOptions(int navigationOptions)
	{
		this.navigationOptions = navigationOptions;
	}

	public int getNavigationOptions()
	{
		return navigationOptions;
	}
}
