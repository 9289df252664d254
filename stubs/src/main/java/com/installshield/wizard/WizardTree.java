/* Stand-in for the installer framework's WizardTree, used to build and run the panels here. */
package com.installshield.wizard;

import java.util.HashMap;
import java.util.Map;

public class WizardTree
{
	private final Wizard wizard;
	private final Map<String, WizardBean> beans = new HashMap<>();

	WizardTree(Wizard wizard)
	{
		this.wizard = wizard;
	}

	public void add(String beanId, WizardBean bean)
	{
		bean.wizard = wizard;
		beans.put(beanId, bean);
		bean.initialize();
	}

	public WizardBean findWizardBean(String beanId)
	{
		return beans.get(beanId);
	}
}
