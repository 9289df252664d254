/* Stand-in for the installer framework's ServiceException, used to build and run the panels here. */
package com.installshield.wizard.service;

public class ServiceException extends Exception
{
	private final Object data;

	public ServiceException(Object data)
	{
		super(String.valueOf(data));
		this.data = data;
	}

	public Object getData()
	{
		return data;
	}
}
