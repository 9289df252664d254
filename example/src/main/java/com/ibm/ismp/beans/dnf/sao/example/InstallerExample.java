/*
 * Runs the two check panels the way an installer host would, driven by the command-line arguments.
 * It fills a registry with the installed versions and a product service with the package key and a
 * default location, registers both as wizard services, adds the three beans to the wizard tree and
 * configures them. It then walks the check panels in order, showing each one the panel lets in,
 * until one ends the wizard or withholds NEXT. At the end it prints the install location and
 * whether the destination panel is still active, and exits with the wizard's code.
 */
package com.ibm.ismp.beans.dnf.sao.example;

import com.ibm.ismp.beans.dnf.sao.wizardpanel.IsInstallationAllowed;
import com.ibm.ismp.beans.dnf.sao.wizardpanel.SoftwarePrereqCheck;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;

/**
 * Plays the installer's part for a wizard of SoftwarePrereqCheck, then IsInstallationAllowed, then a
 * DestinationPanel. Arguments:
 * &lt;awt|console|silent&gt; &lt;package-version&gt; &lt;install|patch&gt; &lt;mq-package&gt; &lt;mq-version&gt; [installed-version=location ...]
 */
public class InstallerExample
{
	private static final String UID = "the-add-on";

	public static void main(String[] args) throws Exception
	{
		// Fewer than five arguments means a required one is missing, so the run stops with status
		// 2 before anything is built.
		if (args.length < 5)
		{
			System.err.println("usage: <awt|console|silent> <package-version> <install|patch> <mq-package> <mq-version> [installed-version=location ...]");
			System.exit(2);
		}
		// Any first argument other than "awt" or "console", such as "silent", gives a null UI,
		// which the wizard takes as a silent run.
		WizardUI ui = args[0].equals("awt") ? new AWTWizardUI() : args[0].equals("console") ? new ConsoleWizardUI() : null;
		Wizard wizard = new Wizard(ui);

		RegistryService registry = new RegistryService();
		for (int i = 5; i < args.length; i++)
		{
			String[] installed = args[i].split("=", 2);
			registry.register(new SoftwareObject(new SoftwareObjectKey(UID, new SoftwareVersion(installed[0])), installed[1]));
		}
		ProductService products = new ProductService();
		products.setProductBeanProperty("/product.xml", "product", "key", new SoftwareObjectKey(UID, new SoftwareVersion(args[1])));
		// The location printed at the end shows whether a panel replaced this default.
		products.setProductBeanProperty("/product.xml", "product", "installLocation", "/opt/addon");
		wizard.getServices().put("registryService", registry);
		wizard.getServices().put("productService", products);

		SoftwarePrereqCheck prereqCheck = new SoftwarePrereqCheck();
		IsInstallationAllowed installationAllowed = new IsInstallationAllowed();
		DestinationPanel destination = new DestinationPanel();
		wizard.getWizardTree().add("prereqCheck", prereqCheck);
		wizard.getWizardTree().add("installationAllowed", installationAllowed);
		wizard.getWizardTree().add("destination", destination);
		// "product" must match the bean id in the product service keys above, and "destination"
		// the tree id given to the DestinationPanel.
		installationAllowed.setProductBean("product");
		installationAllowed.setDestinationPanelBean("destination");
		// Any third argument other than "patch" means a plain install.
		installationAllowed.setIsPatch(args[2].equals("patch"));
		prereqCheck.setRequiredMQClientPackage(args[3]);
		prereqCheck.setRequiredMQClientVersion(args[4]);

		// The DestinationPanel is never entered here; only its active flag is reported.
		for (ExtendedWizardPanel panel : new ExtendedWizardPanel[] {prereqCheck, installationAllowed})
		{
			WizardBeanEvent event = new WizardBeanEvent(wizard);
			// An inactive panel, or one whose queryEnter refuses entry, is skipped and the next
			// one is tried.
			if (!panel.isActive() || !panel.queryEnter(event))
			{
				continue;
			}
			// A panel's queryEnter can end the wizard; this is only checked when it allowed entry,
			// and then nothing more is shown.
			if (wizard.getExitCode() != null)
			{
				break;
			}
			// A silent run matches neither branch, so the panel is entered but nothing is
			// displayed.
			if (ui instanceof AWTWizardUI)
			{
				show(panel, event, ((AWTWizardUI)ui).getFrame());
			}
			else if (ui instanceof ConsoleWizardUI)
			{
				panel.printToConsole();
			}
			// A panel that clears NEXT from its navigation options, leaving for example only
			// CANCEL, ends the walk here.
			if ((panel.getNavigationOptions() & WizardPanel.NEXT) == 0)
			{
				break;
			}
		}
		System.out.println("installLocation: " + products.getProductBeanProperty("/product.xml", "product", "installLocation"));
		System.out.println("destination panel active: " + destination.isActive());
		// A wizard that never exited ends with status 0.
		System.exit(wizard.getExitCode() == null ? 0 : wizard.getExitCode());
	}

	// Shows the panel's content pane in the frame until the window is closed.
	private static void show(ExtendedWizardPanel panel, WizardBeanEvent event, Frame frame) throws InterruptedException
	{
		panel.createUI(event);
		frame.add(panel.getContentPane());
		frame.setSize(600, 300);
		// The latch blocks the main thread until the AWT event thread reports that the window is
		// closing.
		CountDownLatch closed = new CountDownLatch(1);
		WindowAdapter listener = new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				closed.countDown();
			}
		};
		frame.addWindowListener(listener);
		frame.setVisible(true);
		closed.await();
		// Hiding the frame and removing the listener and content pane lets the next panel use the
		// same frame without stacked listeners or panes.
		frame.setVisible(false);
		frame.removeWindowListener(listener);
		frame.remove(panel.getContentPane());
	}
}
