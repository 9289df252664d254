/* Stand-in for the installer framework's WizardBean, used to build and run the panels here. */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class WizardBean
{
	Wizard wizard;
	private boolean active = true;

	// Run once, when the bean joins the wizard tree, so before the wizard enters it.
	protected void initialize()
	{
	}

	public Wizard getWizard()
	{
		return wizard;
	}

	public WizardTree getWizardTree()
	{
		return wizard.getWizardTree();
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return active;
	}

	public Object getService(String name) throws ServiceException
	{
		Object service = wizard.getServices().get(name);
		if (service == null)
		{
			throw new ServiceException("No service named " + name);
		}
		return service;
	}

	public void logEvent(Object source, String type, Object message)
	{
		wizard.getWizardLog().logEvent(source, type, message);
	}

	public boolean isEventLogged(String type)
	{
		return wizard.getWizardLog().isEventLogged(type);
	}

	// "$L(bundle, key, arg, ...)" gives the key of that bundle with the trimmed arguments as {0}, {1}, ...;
	// any other text comes back as it is.
	public String resolveString(String text)
	{
		if (!text.startsWith("$L(") || !text.endsWith(")"))
		{
			return text;
		}
		String[] parts = text.substring(3, text.length() - 1).split(",");
		Object[] arguments = new Object[parts.length - 2];
		for (int i = 2; i < parts.length; i++)
		{
			arguments[i - 2] = parts[i].trim();
		}
		return MessageFormat.format(ResourceBundle.getBundle(parts[0].trim()).getString(parts[1].trim()), arguments);
	}
}
