package com.ibm.ismp.beans.dnf.sao.wizardpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizardx.ui.TextDisplayComponent;

import org.junit.Test;

public class IsInstallationAllowedTest
{
	private Wizard wizard;
	private final ProductService products = new ProductService();
	private final DestinationPanel destination = new DestinationPanel();
	private final IsInstallationAllowed panel = new IsInstallationAllowed();

	// A wizard joined as the installer joins it: package 4.3.0.0, the given versions installed.
	private boolean enter(WizardUI ui, boolean isPatch, String... installed) throws Exception
	{
		wizard = new Wizard(ui);
		RegistryService registry = new RegistryService();
		for (String version : installed)
		{
			String[] parts = version.split("=");
			registry.register(new SoftwareObject(new SoftwareObjectKey("uid", new SoftwareVersion(parts[0])), parts[1]));
		}
		products.setProductBeanProperty("/product.xml", "product", "key", new SoftwareObjectKey("uid", new SoftwareVersion("4.3.0.0")));
		products.setProductBeanProperty("/product.xml", "product", "installLocation", "/opt/default");
		wizard.getServices().put("registryService", registry);
		wizard.getServices().put("productService", products);
		// The panel is told the destination panel by its tree id, so both must be added under the
		// ids that the setters below use.
		wizard.getWizardTree().add("installationAllowed", panel);
		wizard.getWizardTree().add("destination", destination);
		panel.setProductBean("product");
		panel.setDestinationPanelBean("destination");
		panel.setIsPatch(isPatch);
		// True means the panel asks to be shown; false means the host would skip it.
		return panel.queryEnter(new WizardBeanEvent(wizard));
	}

	private String text()
	{
		// This assumes the panel has put a TextDisplayComponent first in its content pane;
		// otherwise the cast or index fails the test.
		return ((TextDisplayComponent)panel.getContentPane().getComponent(0)).getText();
	}

	private Object installLocation() throws Exception
	{
		return products.getProductBeanProperty("/product.xml", "product", "installLocation");
	}

	@Test
	public void updateGoesToTheNewestInstalledLocation() throws Exception
	{
		assertTrue(enter(new ConsoleWizardUI(), false, "4.2.1.0=/opt/a", "4.2.3.0=/opt/b"));
		assertEquals("Version 4.2.3.0 of the add-on is already installed in /opt/b. It will be updated in that directory.", text());
		assertEquals("/opt/b", installLocation());
		assertFalse(destination.isActive());
	}

	@Test
	public void freshInstallSkipsThePanel() throws Exception
	{
		// With nothing installed and no patch, the test expects the panel to be skipped and the
		// destination panel and default location to be left as they are.
		assertFalse(enter(new ConsoleWizardUI(), false));
		assertTrue(destination.isActive());
		assertEquals("/opt/default", installLocation());
	}

	@Test
	public void patchWithoutInstalledVersionHoldsAnInteractiveWizard() throws Exception
	{
		// The expected options value 4 is CANCEL alone: BACK (1) and NEXT (2) are cleared, so the
		// user can only cancel, and the wizard has not exited.
		assertTrue(enter(new ConsoleWizardUI(), true));
		assertTrue(text().startsWith("No installed version of the add-on could be detected on your system. At least version 4.3.0.0"));
		assertEquals(4, panel.getNavigationOptions());
		assertNull(wizard.getExitCode());
		assertTrue(destination.isActive());
	}

	@Test
	public void patchOverAnOlderMinorEndsASilentWizard() throws Exception
	{
		// A null UI makes this a silent run. Installed minor version 4.2 is below the package's
		// 4.3, so the test expects exit code 0, an information log line, the default location left
		// unchanged, and the panel text still set.
		enter(null, true, "4.2.1.0=/opt/a");
		assertEquals(Integer.valueOf(0), wizard.getExitCode());
		assertTrue(wizard.getWizardLog().getLines().get(0).startsWith("information: ERROR: SWIFTAlliance Gateway Add-On v.4.2.1.0 is already installed."));
		assertEquals("/opt/default", installLocation());
		assertTrue(text().startsWith("Version 4.2.1.0 of the add-on is already installed in /opt/a. At least version 4.3.0.0"));
	}

	@Test
	public void patchOverTheSameMinorIsAllowed() throws Exception
	{
		assertTrue(enter(new ConsoleWizardUI(), true, "4.3.2.6=/opt/a"));
		assertEquals("Version 4.3.2.6 of the add-on is installed in /opt/a. The update will be installed in that directory.", text());
		assertEquals("/opt/a", installLocation());
		assertFalse(destination.isActive());
	}

	@Test
	public void productBeanWithoutKeyExits() throws Exception
	{
		// No properties are set for bean "missing", so it has no key. "dbg" events are off by
		// default in WizardLog, so the test turns them on to see the expected line.
		panel.setProductBean("missing");
		wizard = new Wizard(null);
		wizard.getWizardLog().setEventLogged("dbg", true);
		wizard.getServices().put("registryService", new RegistryService());
		wizard.getServices().put("productService", products);
		wizard.getWizardTree().add("installationAllowed", panel);
		panel.queryEnter(new WizardBeanEvent(wizard));
		assertEquals(Integer.valueOf(0), wizard.getExitCode());
		assertTrue(wizard.getWizardLog().getLines().get(0).startsWith("dbg: Could not retrieve the ISMP product key"));
	}

	@Test
	public void missingServiceIsLogged() throws Exception
	{
		// No productService is registered, so getService throws; the test expects two "err" lines,
		// entry still allowed and no exit.
		wizard = new Wizard(new ConsoleWizardUI());
		wizard.getWizardLog().setLogExceptionStackTraces(true);
		wizard.getServices().put("registryService", new RegistryService());
		wizard.getWizardTree().add("installationAllowed", panel);
		assertTrue(panel.queryEnter(new WizardBeanEvent(wizard)));
		assertEquals("err: A ServiceException occured", wizard.getWizardLog().getLines().get(0));
		assertEquals("err: No service named productService", wizard.getWizardLog().getLines().get(1));
		assertNull(wizard.getExitCode());
	}
}
