/*
 * Tests SoftwarePrereqCheck by writing package entries as var/sadm/pkg/<name>/pkginfo files under
 * PKG_INSTALL_ROOT and entering the panel with a required package and version 7.0.2.8. Each test
 * checks whether queryEnter asks to show the panel, what text it shows, and what it logs.
 */
package com.ibm.ismp.beans.dnf.sao.wizardpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

// Runs /usr/bin/pkginfo (the stand-in) on the entries written under PKG_INSTALL_ROOT, which surefire sets.
public class SoftwarePrereqCheckTest
{
	private final Wizard wizard = new Wizard(new ConsoleWizardUI());
	private final SoftwarePrereqCheck panel = new SoftwarePrereqCheck();

	private boolean enter(String requiredPackage, String... installed) throws Exception
	{
		for (String entry : installed)
		{
			String[] fields = entry.split(" ", 2);
			File folder = new File(System.getenv("PKG_INSTALL_ROOT"), "var/sadm/pkg/" + fields[0]);
			folder.mkdirs();
			String text = "PKG=" + fields[0] + "\nNAME=MQ client for Solaris\nARCH=sparc\nVERSION=" + fields[1] + "\n";
			// Tests share one root, so writing the file replaces any version an earlier test left
			// for the same package.
			Files.write(new File(folder, "pkginfo").toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		wizard.getWizardTree().add("prereqCheck", panel);
		panel.setRequiredMQClientPackage(requiredPackage);
		panel.setRequiredMQClientVersion("7.0.2.8");
		return panel.queryEnter(new WizardBeanEvent(wizard));
	}

	private String text()
	{
		return ((TextDisplayComponent)panel.getContentPane().getComponent(0)).getText();
	}

	@Test
	public void otherVersionIsShown() throws Exception
	{
		assertTrue(enter("mqm", "mqm 7.0.1.0", "mqc 7.0.2.8"));
		assertEquals("The MQ client package MQ client for Solaris is installed in version 7.0.1.0, but version 7.0.2.8 is required.", text());
	}

	@Test
	public void requiredVersionSkipsThePanel() throws Exception
	{
		assertFalse(enter("mqm", "mqm 7.0.2.8"));
	}

	@Test
	public void missingPackageIsShownAndLogged() throws Exception
	{
		// The mqnone package has no entry, so the expected log line carries the lookup's error
		// text, including its trailing newline.
		assertTrue(enter("mqnone", "mqm 7.0.2.8"));
		assertEquals("No MQ client package was detected on your system. Version 7.0.2.8 of the MQ client is required.", text());
		assertEquals("information: Checking for package mqnone, returned following error: ERROR: information for \"mqnone\" was not found\n",
				wizard.getWizardLog().getLines().get(0));
	}

	@Test
	public void interruptedCheckShowsThePackageAsMissing() throws Exception
	{
		// With the interrupt flag set beforehand, the test expects the check to log an
		// InterruptedException and show the package as missing.
		Thread.currentThread().interrupt();
		try
		{
			assertTrue(enter("mqm", "mqm 7.0.2.8"));
		}
		finally
		{
			// Clearing the flag keeps it from reaching later tests on the same thread.
			Thread.interrupted();
		}
		assertTrue(wizard.getWizardLog().getLines().get(0).contains("java.lang.InterruptedException"));
		assertTrue(text().startsWith("No MQ client package was detected"));
	}
}
