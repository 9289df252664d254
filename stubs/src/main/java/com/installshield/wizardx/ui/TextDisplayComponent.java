/* Stand-in for the installer framework's TextDisplayComponent, used to build and run the panels here. */
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

public class TextDisplayComponent extends Panel
{
	private String text = "";
	private Frame awtWizardContainer;

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setAWTWizardContainer(Frame awtWizardContainer)
	{
		this.awtWizardContainer = awtWizardContainer;
	}

	// Shows the text, wrapped, in a read-only text area.
	public void createComponentUI()
	{
		setLayout(new BorderLayout());
		TextArea area = new TextArea(text, 10, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
		area.setEditable(false);
		add(area);
	}
}
