package com.ibm.ismp.beans.dnf.sao.wizardpanel;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

/***********************************************************************************************
 * General description: This panel queries the registry in order to lookup if it is
 * allowed to install/patch the SAG Add-On.
 *
 *
 ***********************************************************************************************/
public class IsInstallationAllowed extends ExtendedWizardPanel{

	//description: contains the message which should be displayed in the panel
	private String message = "";
	
	/**
	 * This is created in initialize, so createUI must not run before initialize.
	 */
	private TextDisplayComponent displayComponent = null;

	//will be loaded at queryEnter which is called by the ISMP framework
	private ProductService pservice = null;

	//here the newest installed software object found in the registry will be stored
	private SoftwareObject installedSoftObj = null;

	//bean property, set by ISMP
	private String productBean;
	//bean property, set by ISMP
	private String destinationPanelBean;
	//bean property, set by ISMP
	private boolean isPatch;

	/***********************************************************************************************
	 * Description: This method will be called if the it is allowed to install the product.
	 * The destination panel (where the user can set the installation directory) will
	 * be deactivated. The user is not allowed to select another installation directory.
	 * The correct installation directory will be extracted from the software registry
	 * and will be used as the new product installation directory.
	 *
	 * Input Parameters: message => the panel message (will be visible to the user)
	 *                   loggedMessage => the message which will be shown in the install log
	 * Output Parameters: none
	 * Return Type: void
	 * @throws ServiceException
	 ***********************************************************************************************/
	private void allowInstallation(String message, String loggedMessage) throws ServiceException
	{
		this.message = message;
		displayComponent.setText(message);
		
		// installedSoftObj is non-null here, because both callers run only after the null check in
		// queryEnter. The product is pointed at the directory already recorded in the registry, so
		// an update or patch lands on top of the existing installation.
		pservice.setProductBeanProperty("/product.xml", this.productBean, "installLocation", installedSoftObj.getInstallLocation());
		// The bean id in destinationPanelBean must name a DestinationPanel. Any other bean type
		// makes this cast throw ClassCastException, and a missing id leaves destPanel null.
		DestinationPanel destPanel = (DestinationPanel)getWizardTree().findWizardBean(destinationPanelBean);
		
		// Deactivating the panel stops the user from overriding the install location that was just
		// taken from the registry.
		destPanel.setActive(false);
		
		// Callers pass null when the panel text alone is enough, and in that case nothing is
		// written to the install log.
		if (loggedMessage!=null)
		{
			logEvent(this, "information", loggedMessage);
		}
	}

	@Override
	public void createUI(WizardBeanEvent event) {
		super.createUI(event);
		
		// This cast assumes the AWT interface and throws ClassCastException under any other
		// WizardUI.
		displayComponent.setAWTWizardContainer( ( (AWTWizardUI)event.getUserInterface() ).getFrame() );
		
		displayComponent.createComponentUI();
	}

	/***********************************************************************************************
	 * Description: This method will be called if the it is denied to install the product.
	 * The current version found in the software registry could be a newer version than the newly
	 * selected installation archive - a downgrade is not allowed. Or the installation src is
	 * corrupted and it is not possible to read out a software version from the installation source.
	 *
	 * Input Parameters: message => the panel message (will be visible only to the user)
	 *                   loggedMessage => the message which will be shown in the install log
	 * Output Parameters: none
	 * Return Type: void
	 ***********************************************************************************************/
	private void forbidInstallation(String message, String loggedMessage, WizardBeanEvent event) {
		// The message is stored before the silent-mode exit, so it is set on every path.
		this.message = message;
		displayComponent.setText(message);
		
		WizardUI ui = getWizard().getUI();
		// Interactive modes keep the panel on screen so the reason can be read. Navigation option
		// 4 is meant to show the error message instead of letting the wizard continue.
		if (ui instanceof AWTWizardUI || ui instanceof ConsoleWizardUI) {
			/* for AWT and Console setup, we let the user see the error message (navigation option 4) */
			setNavigationOptions(4);
		}
		else {
			/* for silent, we stop setup here */
			logEvent(this, "information", loggedMessage);
			// Silent runs end right here, with exit code 0 even though the installation was
			// refused. The panel message is never shown in this mode, so the logged message is the
			// only record.
			event.getWizard().exit( 0, "exiting installer" );	
		}
	}

	/***********************************************************************************************
	 * Description: returns the destination panel bean
	 * Input Parameters: none
	 * Output Parameters: none
	 * Return Type: String
	 ***********************************************************************************************/
	public String getDestinationPanelBean()
	{
		// This is the bean id that allowInstallation looks up in the wizard tree.
		return destinationPanelBean;
	}

	/***********************************************************************************************
	 * Description: true if this is a SAG Add-On patch (this panel solely determines if
	 *              the update may be allowed :)
	 * Input Parameters: none
	 * Output Parameters: none
	 * Return Type: boolean
	 ***********************************************************************************************/
	public boolean getIsPatch()
	{
		// When this is false, the installer does a normal install or update. When true, it
		// requires an installed version of at least the package major.minor.
		return this.isPatch;
	}

	/***********************************************************************************************
	 * Description: returns the ISMP product bean reference, e.g. "$P(saoProduct_BG_PRODUCT)"
	 *              (without ")
	 * Input Parameters: none
	 * Output Parameters: none
	 * Return Type: String
	 ***********************************************************************************************/
	public String getProductBean()
	{
		// This names the bean in /product.xml whose key and installLocation properties are read
		// and written.
		return this.productBean;
	}
	/**
	 * The display component has to exist before createUI uses it.
	 */
	@Override
	public void initialize() {
		super.initialize();
		displayComponent = new TextDisplayComponent();
		// At this point message still holds its initial empty value, because queryEnter fills it
		// only later and then passes it on to the component.
		displayComponent.setText( this.message );
		
		getContentPane().add( displayComponent );
	}
	/***********************************************************************************************
	 * Description: Checks whether the SAG Add-On may be installed or updated (patch) and
	 *              prepares the panel message. Service exceptions are written to the install log
	 *
	 * Input Parameters: event => the wizard bean event
	 * Output Parameters: none
	 * Return Type: boolean, true if the panel should be entered
	 ***********************************************************************************************/
	public boolean queryEnter(WizardBeanEvent event) 
	{
		//the ISMP product key of the SAG Add-On to be installed
		SoftwareObjectKey key = null;

		// Every service call below can throw ServiceException, which is handled by the catch at
		// the end.
		try
		{
			//get the registry service
			RegistryService rservice = (RegistryService)getService("registryService");

			//get the product service
			pservice = (ProductService)this.getService("productService");

			//read out the "key" property of the ISMP product bean
			key = (SoftwareObjectKey)pservice.getProductBeanProperty("/product.xml", productBean ,"key");

			//check if the application has already an ISMP product assigned. If this is null
			//it is for sure not installed (as the ISMP product object does not exist at all)
			if (key != null)
			{
				// read out the install version and location from the ism registry
				installedSoftObj = rservice.getNewestSoftwareObject(key.getUID());


				//+++++++++++++++++++++++++ EXTRACTING INFO FROM ISMP REGISTRY ++++++++++++++++++++++++
				//store the major and minor version of the SAG Add-On in a variable
				String sagaddOnVersion = key.getVersion().getMajor() + "." + key.getVersion().getMinor();


				//+++++++++++++++++++++++++ NO SAG Add-On VERSION FOUND ++++++++++++++++++++++++
				if (installedSoftObj == null)
				{
					// A fresh installation needs no prior version. The panel is skipped and the
					// destination panel stays active, so the user picks the directory.
					if (!this.isPatch)
					{
						return false;
					}
					
					//build the message string, which will appear in the panel and in the install logs
					String panelMessage = "$L(SAOInstallationStrings, IsInstallationAllowedPanel.noPreviousVersionForbidInstall, "+sagaddOnVersion+")";
					// This English text only reaches the log, and only in silent mode. The $L
					// string above is the localized text shown in the panel.
					String loggedMessage = "ERROR: No installed SAG Add-On version could be detected on your system. At least version " + sagaddOnVersion + ".0.0 of the SAG Add-On must be installed in order to install this update version. " + "Aborting installation.";

					this.forbidInstallation(resolveString(panelMessage), loggedMessage, event);
					// Returning true shows the panel so the error is visible. In silent mode
					// forbidInstallation has already exited.
					return true;
				}


				//+++++++++++  SAG Add-On VERSION WAS FOUND   +++++++++++++++++++++
				//build the string "4.2.0.0" or e.g. "4.3.2.6", this string describes
				//the installed SAG Add-On software version (major.minor.maintenance.update)
				String saoVersion = installedSoftObj.getKey().getVersion().getMajor() + "." +
				installedSoftObj.getKey().getVersion().getMinor() + "." +
				installedSoftObj.getKey().getVersion().getMaintenance() + "." +
				installedSoftObj.getKey().getVersion().getUpdate();

				// the SAG Add-On install location
				String saoLocation = installedSoftObj.getInstallLocation();

				
				//+++++++++++++++++++++++  MAIN LOGIC +++++++++++++++++++++++++++++
				if (!this.isPatch)
				{
					//------------------------------------------------------------------
					//The SAG Add-On is already installed - a previous version will be
					//updated by the installer. The new version
					//will be installed in the same directory than the current SAG Add-On
					//installation
					//------------------------------------------------------------------

					//build the output which appears in the panel
					String panelMessage = "$L(SAOInstallationStrings, IsInstallationAllowedPanel.noPatchVersionAllowInstall, " + saoVersion+ ", " + saoLocation +")";


					//allow the installation, the SAG Add-On will be installed in the same
					//application directory than the current SAG Add-On installation.
					// A null logged message means an allowed installation leaves no log entry.
					this.allowInstallation(resolveString(panelMessage), null);
				}
				else
				{
					//---------------------------------------------------------------
					//The installed SAG Add-On must have at least the major and minor
					//version of the new SAG Add-On installation package
					//---------------------------------------------------------------
					//+++++++++++++++++++ COMMON PART: DETECTING MINOR VERSION ++++++++++++
					//Only the major and minor version numbers are compared, the maintenance
					//and update revision numbers are ignored

					//------------------------------------------------------------------
					//******************************************************************
					//* PATCH INSTALLATIONS ARE NOT ALLOWED
					//* if the major/minor version number of the to be installed SAG Add-On is higher
					//* then the currently installed SAG Add-On installation.
					//******************************************************************
					//------------------------------------------------------------------
					if (key.getVersion().compareTo(installedSoftObj.getKey().getVersion(), SoftwareVersion.COMPARISON_DEPTH_MINOR)>0 )
					{
						// The log text reports the full installed version from saoVersion, but the
						// required minimum only as the package major.minor followed by .0.0.
						String loggedMessage = "ERROR: SWIFTAlliance Gateway Add-On v."+saoVersion+" is already installed. At least version " + sagaddOnVersion + ".0.0 of the SAG Add-On must be installed in order to install this update version. " + "Aborting installation.";
						String panelMessage = "$L(SAOInstallationStrings, IsInstallationAllowedPanel.PatchVersionForbidInstall, "+ saoVersion + ", "+ saoLocation + "," + sagaddOnVersion +")";

						// let the installation fail now
						this.forbidInstallation(resolveString(panelMessage), loggedMessage, event);
					}
					//------------------------------------------------------------------
					//******************************************************************
					//* PATCH INSTALLATIONS ARE NOT ALLOWED
					//* if the major version number of the to be installed SAG Add-On is
					//* is the same then the number of the currently installed SAG Add-On
					//* installation BUT the minor version number of new SAG Add-On is
					//* greater equal then the currently installed SAG Add-On installation minor version.
					//******************************************************************
					//------------------------------------------------------------------
					else if ( (key.getVersion().compareTo(installedSoftObj.getKey().getVersion(), SoftwareVersion.COMPARISON_DEPTH_MINOR) >= 0)
							&&(key.getVersion().compareTo(installedSoftObj.getKey().getVersion(), SoftwareVersion.COMPARISON_DEPTH_MINOR)!=0) )
					{
						String loggedMessage = "ERROR: SWIFTAlliance Gateway Add-On v."+saoVersion+" is already installed. This version number seems to be corrupt. At least version " + sagaddOnVersion + ".0.0 of the SAG Add-On must be installed in order to install this update version. " + "Aborting installation.";
						String panelMessage = "$L(SAOInstallationStrings, IsInstallationAllowedPanel.PatchVersionForbidInstall, "+ saoVersion + ", "+ saoLocation + "," + sagaddOnVersion +")";

						// let the installation fail now
						this.forbidInstallation(resolveString(panelMessage), loggedMessage, event);
					}
					//------------------------------------------------------------------
					//******************************************************************
					//* PATCH INSTALLATIONS ARE ALLOWED
					//* if the major/minor version number of the currently installed
					//* SAG Add-On is not lower than the one of the to be installed
					//* SAG Add-On
					//******************************************************************
					//------------------------------------------------------------------
					else 
					{
						// This branch is reached when the installed major.minor is equal to or
						// higher than that of the package.
						String panelMessage = "$L(SAOInstallationStrings, IsInstallationAllowedPanel.PatchVersionAllowInstall, "+ saoVersion + ", "+  saoLocation + ")";

						//allow the installation, the SAG Add-On will be installed in the same
						//application directory then the current SAG Add-On installation.
						//set here the output message - the new installation path (location) output indicator
						this.allowInstallation(resolveString(panelMessage), null);
					}//else
				}//else
			}//if != null
			else
			{
				// The debug line is written only when log output is enabled and the dbg event type
				// is logged.
				if ( (this.getWizard().getWizardLog().isLogOutputEnabled()) && (isEventLogged("dbg")))
				{
					logEvent(this, "dbg", "Could not retrieve the ISMP product key - the specified product bean does probably not exist");
				}
				// With no product key, nothing can be checked, so the installer stops with exit
				// code 0 in every UI mode.
				event.getWizard().exit( 0, "exiting installer" );
			}
		}//try
		catch(ServiceException se)
		{
			// The exception is only logged and not rethrown. Control falls through to return true,
			// so the panel is entered with whatever message was set before the failure.
			WizardLog logger = this.getWizard().getWizardLog();

			// log the exception and the stack trace
			if ( (logger.isLogOutputEnabled()) && (isEventLogged("err")))
			{
				logEvent(this, "err", "A ServiceException occured");

				if (logger.getLogExceptionStackTraces())
				{
					// The service exception's data is logged only when stack trace logging is
					// turned on.
					logEvent(this, "err", se.getData());
				}
			}
		}
		// Reached after an allowed installation, after a forbidden one in interactive mode, and
		// after a ServiceException. In all of these the panel is displayed.
		return true;
	}

	/***********************************************************************************************
	 * Description: sets the destination panel bean
	 * Input Parameters: destinationPanelBean => the destination panel bean id
	 * Output Parameters: none
	 * Return Type: void
	 ***********************************************************************************************/
	public void setDestinationPanelBean(String destinationPanelBean)
	{
		// This must name a DestinationPanel bean, because allowInstallation casts to that type.
		this.destinationPanelBean = destinationPanelBean;
	}

	/***********************************************************************************************
	 * Description: true if this is a SAG Add-On patch (this panel solely determines if
	 *              the update may be allowed :)
	 * Input Parameters: isPatch => true for a patch installation
	 * Output Parameters: none
	 * Return Type: void
	 ***********************************************************************************************/
	public void setIsPatch(boolean isPatch)
	{
		// This property decides whether a missing prior installation skips the panel or refuses
		// the install.
		this.isPatch = isPatch;
	}

	/***********************************************************************************************
	 * Description: sets the ISMP product bean reference, e.g. "$P(saoProduct_BG_PRODUCT)"
	 *              (without ")
	 * Input Parameters: productBean => the product bean reference
	 * Output Parameters: none
	 * Return Type: void
	 ***********************************************************************************************/
	public void setProductBean(String productBean)
	{
		// This value is used as the bean name in /product.xml. If no bean matches it, the key
		// comes back null and the installer exits.
		this.productBean = productBean;
	}

}//class
