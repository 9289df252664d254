package com.ibm.ismp.beans.dnf.sao.wizardpanel;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Wizard panel that runs the Solaris pkginfo command for the required MQ Client package and tells
 * the user when that package is missing or has a different version.
 */
public class SoftwarePrereqCheck extends ExtendedWizardPanel
{

   private TextDisplayComponent displayComponent = null;
   private String               requiredMQClientPackage;
   private String               requiredMQClientVersion;
   private String               message           = "";
   private String               MQClientPackageName = null;
   private String               MQClientVersion = null;
   
   /**
    * Verifies if the required MQ Client has been installed.
    * @return true if required MQ Client has been installed.
    */
   protected boolean checkMQClient()
   {
	   Process  process = null;
	   String   commandToExecute = "/usr/bin/pkginfo -l ";
	   String instance = "PKGINST:";
	   String version = "VERSION:";
	   String name = "NAME:";
	   boolean found = false;
	   boolean noOutput = true;
	   String line = "";	   
	   String errorMsg = "";
	   
	   
	   try 
	   {
	       // Execute the pkginfo command.
		   process = Runtime.getRuntime().exec( commandToExecute + requiredMQClientPackage );		   

		   InputStreamReader inr = new InputStreamReader(process.getInputStream());
		   BufferedReader inBuf = new BufferedReader(inr);	
		   InputStreamReader inError = new InputStreamReader(process.getErrorStream());
		   BufferedReader errorBuf = new BufferedReader(inError);

           process.waitFor();
           
		   // Read the output lines from process standard output.
		   do 
		   {
		      // Read the next line.  
			  line =  inBuf.readLine();
		      	    		      
		      // if we get a line back in, then we have processed
			  // query output from the pkginfo command.
			  if (line != null)
		      {
				  // Cleared as soon as pkginfo prints any line, so after the loop this flag is
				  // true only when standard output was empty.
				  noOutput = false;
		    	  line = line.trim();
		    	  
		    	  // We may find the following lines:
		    	  
		    	  // PKGINST: STME7708
		    	  // Or
		    	  // PKGINST:      usbup
		    	  // Or
		    	  // PKGINST: WBISB602
		    	  if (line.startsWith(instance))
		    	  {
		    		  // Mark as found if this is the package we're looking for.
		    		  if(line.endsWith(requiredMQClientPackage))
		    			  found = true;
		    		  
		    		  // This is a suffix match: with a required package of "WBISB602", the line
		    		  // "PKGINST: WBISB602" sets found.
		    		  continue;
		    	  }
		    	  
		    	  // We may have the following lines:
		    	  
		    	  // NAME: InfoSphere MQ for Solaris
		    	  // Or
		    	  // NAME: IBM Message Service Client for Java Solaris Client Runtime
		    	  if (line.startsWith(name))
		    	  {
		    		  // Only the "NAME:" prefix is removed, so any spaces after the colon stay in
		    		  // the name shown to the user.
		    		  MQClientPackageName = line.substring(name.length());
		    		  continue;
		    	     
		    	  }
		    	  
		    	  // We may have the following lines:
		    	  
		    	  // VERSION:  7.0.2.8
		    	  // Or
		    	  // VERSION:  1.0.000
		    	  if (line.startsWith(version))
		    	  {
		    		  MQClientVersion = line.substring(version.length());
		    		  MQClientVersion = MQClientVersion.trim();
		    		  continue;
		    	  }		    	  
			    }
			  
		    }
		    while (line != null);		  
		  
		  // The package counts as installed only when pkginfo printed output and one of its
		  // PKGINST lines ended with the required package name.
		  if( ((noOutput == false) && (found == true)) )
		  {
			  	return true;		  
		  }
		  else
		  {  
			  	// The error stream is read only when standard output was empty.
			  	if (noOutput == true)
			  	{
			  		// pkginfo cmd returned without any output, so collect
			  		// its error output; no MQ Client is assumed installed.
			  		do{
			  		   line =  errorBuf.readLine();
			
				      	    		      
				      // if we get a line back in, process
					  if (line != null) {
				    	  
				    	  errorMsg += (line + "\n");
					    }
			  		}while (line != null);
			  		
			  	}
			  		  
			  if( errorMsg != null )
			  {	 
				   // Make note of this error.
				   logEvent( this, "information", "Checking for package " + 
						   		requiredMQClientPackage + ", returned following error: "
						   		+ errorMsg );
			  }			  
			  return false;
		  }
	   }
	   // Catch exceptions that may occur during command execution.
	   catch (IOException ex) {
	           logEvent( this, "information", "During checking for package " + 
					   		requiredMQClientPackage + ", the following exception occured: \n" + ex.toString() );
	   }
       catch (InterruptedException ex)
	   {
           logEvent( this, "information", "During checking for package " + 
                   requiredMQClientPackage + ", the following exception occured: \n" + ex.toString() );
		}
       catch (SecurityException ex2)
	   {
           logEvent( this, "information", "During checking for package " + 
                   requiredMQClientPackage + ", the following exception occured: \n" + ex2.toString() );
		}
	   finally
	   {
		   // Ends pkginfo if it still runs, and closes its streams.
		   if (process != null)
			   process.destroy();
	   }
	   
	   // When an IOException, InterruptedException or SecurityException is caught, the check is
	   // logged and the package is reported as not detected.
	   return false;
   }     
   /**
    * Invoked when it is time for the panel's UI to appear.
    * Attaches the text display component to the wizard frame
    * and creates its UI.
    *
    * @param event the wizard bean event object 
    */
   public void createUI( WizardBeanEvent event )
   {	
   	super.createUI( event );

      // The cast requires an AWT user interface, and initialize must have run first because it
      // creates displayComponent.
      displayComponent.setAWTWizardContainer( ((AWTWizardUI)event.getUserInterface()).getFrame() );
      displayComponent.createComponentUI();
   }
   
    /**
    * Returns the name of the required MQClient package for SAO installation.
    * @return the name of the required MQClient package for SAO installation.
    */
   public String getRequiredMQClientPackage()
   {
	return requiredMQClientPackage;
   }
   
   /**
    * Returns the version of the required MQClient package for SAO installation.
    * @return the version of the required MQClient package for SAO installation.
    */
   public String getRequiredMQClientVersion()
   {
	return requiredMQClientVersion;
   }      
   
   /**
    * Builds the text component from the current message and adds it to the panel.
    */
   public void initialize()
   {
   	super.initialize();  

      displayComponent = new TextDisplayComponent();
		displayComponent.setText(message);

      getContentPane().add(displayComponent);   
   }   
   
   /**
    * Invoked when the panel is about to be entered. Checks the installed
    * MQ Client and prepares the message to display.
    *
    * @param event the wizard bean event object 
    *
    * @return <code>false</code> if the required MQ Client version is installed
    *         and the panel can be skipped, <code>true</code> otherwise
    */
   public boolean queryEnter(WizardBeanEvent event)
   {

	// checkMQClient also fills MQClientPackageName and MQClientVersion, which the branches below
	// use.
	if (checkMQClient())
	{
	    if (MQClientVersion.compareTo(requiredMQClientVersion) == 0)
		{
		    return false;
		}else
		{
		    message = resolveString("$L(SAOInstallationStrings, SoftwarePrereqCheckPanel.wrongMQClientPackageVersion, " + 
					    MQClientPackageName + ", " + MQClientVersion +", " + requiredMQClientVersion + ")" );
		    displayComponent.setText(message);
		    return true;
		}
	    
	} else
	{
	    // The message includes only the required version, because no package details were found.
	    message = resolveString("$L(SAOInstallationStrings, SoftwarePrereqCheckPanel.noMQClientPackageDetected, " + 
				    requiredMQClientVersion + ")" );
	    displayComponent.setText(message);
	    return true;
	}
	 
   }
         	
   /**
    * Sets the required MQClient package name for SAO installation.
    * @param pkgName
    */
   public void setRequiredMQClientPackage(String pkgName)
   {
	requiredMQClientPackage = pkgName;
   }

   /**
    * Sets the version of the required MQClient package for SAO installation.
    * @param pkgVersion
    */
   public void setRequiredMQClientVersion(String pkgVersion)
   {
	requiredMQClientVersion = pkgVersion;
   }
}
