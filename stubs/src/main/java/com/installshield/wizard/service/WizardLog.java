/* Stand-in for the installer framework's WizardLog, used to build and run the panels here. */
package com.installshield.wizard.service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WizardLog
{
	private boolean logOutputEnabled = true;
	private boolean logExceptionStackTraces = false;
	private final Set<String> unloggedEventTypes = new HashSet<>();
	private final List<String> lines = new ArrayList<>();

	public WizardLog()
	{
		unloggedEventTypes.add("dbg");
	}

	public boolean isLogOutputEnabled()
	{
		return logOutputEnabled;
	}

	public void setLogOutputEnabled(boolean logOutputEnabled)
	{
		this.logOutputEnabled = logOutputEnabled;
	}

	public boolean getLogExceptionStackTraces()
	{
		return logExceptionStackTraces;
	}

	public void setLogExceptionStackTraces(boolean logExceptionStackTraces)
	{
		this.logExceptionStackTraces = logExceptionStackTraces;
	}

	public boolean isEventLogged(String type)
	{
		return !unloggedEventTypes.contains(type);
	}

	public void setEventLogged(String type, boolean logged)
	{
		if (logged)
		{
			unloggedEventTypes.remove(type);
		}
		else
		{
			unloggedEventTypes.add(type);
		}
	}

	// Writes "type: message" to standard error and keeps the line.
	public void logEvent(Object source, String type, Object message)
	{
		if (logOutputEnabled && isEventLogged(type))
		{
			String line = type + ": " + message;
			System.err.println(line);
			lines.add(line);
		}
	}

	public List<String> getLines()
	{
		return lines;
	}
}
