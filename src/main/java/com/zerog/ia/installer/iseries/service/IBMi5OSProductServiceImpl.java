package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallShieldUniversal10AndOlderRegistry;
import com.zerog.ia.api.pub.InstallShieldUniversalRegistry;
import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.installer.util.i5OSRegisteredApp;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 * The class provides methods to add and remove registrations for programs and products when being installed or uninstalled.
 * 
 *
 */
public class IBMi5OSProductServiceImpl {

	public final String NOTSET = "$$unspecified$$";
	public static final int RAIR_ADD = 1;
	public static final int RAIR_REMOVE = 2;
	// the following attributes are used to populate information for the extended data element
	private String installerType_ = "InstallAnywhere (9.0)";
	private String ccsid_ = "37";
	
	private static final boolean NOISY  = System.getProperty("debug.IBMi5OSProductServiceImpl") != null;
	private static final boolean DEBUG_REG = System.getProperty("debug.IBMi5OSProductServiceImplRAIR") != null;
	private static final String copyright = "(C) Copyright Example Vendor 2007.";
	
	private String productName = null;

    private static String productURL = "/product.xml";
    private String presetUninstallerInstallLocation;
    private String tempUninstallerFolder;
    private Vector appsToRegister = new Vector();
    private Vector appsToUnregister = new Vector();
    private Vector appsToList = new Vector();

	private AS400 system400_ = null;
	private i5OSServiceImpl os;

	public String PRODUCT_ATTR   = "ProductName=";
	public String FEATURE_ATTR   = "FeatureName=";
	public String COMP_ATTR      = "ComponentName=";
	public String INST_ATTR      = "Instance=";
	public String VENDOR_ATTR    ="ComponentVendor=";
	public String RELEASE_ATTR   = "ComponentVersion=";
	public String INSTALLER_ATTR = "InstallerType="; 
	public String PACKAGED_ATTR  = "PackagedProduct="; 
	public String CCSID_ATTR     = "CCSID=";

	/**
	 * Initializer to create an instance of IBMi5OSProductServiceImpl
	 */
	public IBMi5OSProductServiceImpl() {
		os = new i5OSServiceImpl();
	}

	/**
	  * Returns the status of this system with regards to its compatibility.
	  *
	  * @return An int indicating whether the system is compatible or not.
	  */
	public int getSystemCompatibility() {
		return os.getSystemCompatibility();
	}

	public void preInstallProduct() {

		// Look up the optional start messages
		String MSGID_START1 = IAResourceBundle.getValue("startmsg1");
		String MSGID_START2 = IAResourceBundle.getValue("startmsg2");

		String user = "";

		try {
			user = os.geti5().getUserId();

		} catch (Exception e) { }

	}

	public void postInstallProduct(InstallerProxy installProxy_) {

		// Look up the optional complete messages
		String MSGID_COMPLETE1 = IAResourceBundle.getValue("endmsg1");
		String MSGID_COMPLETE2 = IAResourceBundle.getValue("endmsg2");

		try {
			performRegisterAction(RAIR_ADD, installProxy_);
		}
		catch (Exception e) {
		}
	}

    /**
     * This method will add the components to RAIR or remove them from it, depending on the action.
     */
    private void performRegisterAction(int action, InstallerProxy installProxy_){
        if (NOISY)
        	System.out.println ("Performing register action : " + action);

    	if (installProxy_ == null)
    		return;

        if (!isRegistrationEnabled(installProxy_)) {
        	return;
        }

       	if (!isRAIRAvailable())
       		return;

    	InstallerResources resources = (InstallerResources)installProxy_.getService(InstallerResources.class);
    	System.out.println("in performRegisterAction $PRODUCT_VERSION$ " + installProxy_.substitute("$PRODUCT_VERSION_NUMBER$") + " " + installProxy_.substitute("$PRODUCT_ID$"));
    	
		System.out.println("in performRegisterAction $REG_COMPONENT$ " + installProxy_.substitute("$REG_COMPONENT_COUNT$") + " " + installProxy_.substitute("$REG_COMPONENT_VERSIONS$") + " " + installProxy_.substitute("$REG_COMPONENT_LOCATIONS$"));

    	String defaultinstallset = resources.getDefaultInstallSet();
    	Vector features = resources.getInstallSets();
		if (NOISY)
			System.out.println("Features Length: " + features.capacity());		
    	for (int x = 0; x < features.size(); x++)
    	{
    		String featureId = (String)features.elementAt(x);
    		String featureName = (String)features.elementAt(x);
            if (NOISY)
            	System.err.println("Feature Name: " + featureName);
            
            Vector components = resources.getInstallBundles(); 
            for (int y = 0; y < components.size(); y++)
            {
                if (NOISY)
                	System.err.println("Components Name: " + components.elementAt(y));
            }
                       
    	}

		// collect all features to register
		Vector features2register = findComponents(installProxy_, defaultinstallset);

		for (int i = 0; i < features2register.capacity(); i++) {	
		}

		if (action == RAIR_ADD) {
			try {
				unregisterOldComponents();
			}
			catch(Exception e) {
	        	if (NOISY)
	        		System.out.println("RAIR001: An exception occurred unregistering older versions of components.");
			}						
			
			try {
				registerComponents();
			}
			catch(Exception e) {
	        	if (NOISY)
	        		System.out.println("RAIR002: An exception occurred registering the components.");			
			}						
		}
		else if (action == RAIR_REMOVE) {
			try {
				unregisterComponents();
			}
			catch(Exception e) {
	        	if (NOISY)
	        		System.out.println("RAIR003: An exception occurred unregistering the components.");			
			}						
		}
		
		if (NOISY)
			System.out.println("Registration process completed.");
    }
    
    /**
     * Builds a registration entry from the installed software object and queues it for the given action.
     * @param action
     * @param productName
     * @param featureName
     * @param installProxy_
     */
    private void processComponent(int action, String productName, String featureName, InstallerProxy installProxy_) {
    
    	if (installProxy_ == null)
    		return;

    	InstallShieldUniversalRegistry isuReg = (InstallShieldUniversalRegistry)installProxy_.getService(InstallShieldUniversalRegistry.class);
    	InstallShieldUniversalRegistry isuVer10Reg = (InstallShieldUniversalRegistry)installProxy_.getService(InstallShieldUniversal10AndOlderRegistry.class);
    	if (isuReg.isVpdAvailable()) {
    		System.out.println("Component to process (VPD Available isuReg = true) : " + isuReg.getVpdLocation());
    	}
     	else {
     		System.out.println("isuReg not available");
     	}
    	if (isuVer10Reg.isVpdAvailable()) {
    		System.out.println("Component to process (VPD Available isuVer10Reg = true) : " + isuVer10Reg.getVpdLocation());
    	}
     	else {
     		System.out.println("isuVer10Reg not available");
     	}
     	
    	String releaseLevel = "0.0.0.0";
    	InstallShieldUniversalSoftwareObject isuSoftwareObject = isuReg.getSoftwareObject("00000000000000000000000000000002", releaseLevel);
    	InstallShieldUniversalSoftwareObject isuVer10SoftwareObject = isuVer10Reg.getSoftwareObject("00000000000000000000000000000002", releaseLevel);
    	String instance = isuSoftwareObject.getInstallLocation();
        String componentName = isuSoftwareObject.getName();
        String vendor = isuSoftwareObject.getVendorName();

        if (instance != null){
            instance = os.normalizePathToi5(instance);
        }
        
        try {
        	System.out.println("in processComponent : InstallShieldUniversalSoftwareObject " + isuSoftwareObject.getDisplayName());
        	if (isuSoftwareObject.getUUID() != null)
        	{
            	String version = isuSoftwareObject.getVersion();
            	if (version != null)
            	{
    				String v = version.substring(0,1);			
    				if (v == null || v.trim().equals(""))
    					v = "0";
    				String r = version.substring(2,3);
    				if (r == null || r.trim().equals(""))
    					r = "0";
    				String m = version.substring(4,5);
    				if (m == null || m.trim().equals(""))
    					m = "0";
    				String f = version.substring(6,7);
    				if (f == null || f.trim().equals(""))
    					f = "0";
    				
    				releaseLevel = v + "." + r + "." + m + "." + f;

    			}
        	}
        }
	    catch (Exception e){
        	if (NOISY){
            	System.out.println("Release information was not valid.");
            	e.printStackTrace();
            }
        }

        if (isuSoftwareObject != null) {
                
            if (productName != null){
            	productName = replaceXMLEntities(isuSoftwareObject.getName());
            }
            if (featureName != null){
            	featureName = replaceXMLEntities(isuSoftwareObject.getUUID());
            }			
            if (componentName != null){
            	componentName = replaceXMLEntities(isuSoftwareObject.getDescription());
            }
            if (vendor != null){
            	vendor = replaceXMLEntities(isuSoftwareObject.getVendorWebsite());
            }
            if (releaseLevel != null){					
            	releaseLevel = replaceXMLEntities(isuSoftwareObject.getCompatibleVersion());
            }
            if (instance != null){
            	instance = replaceXMLEntities(isuSoftwareObject.getUUID());
            }
		}
				
		i5OSRegisteredApp os = new i5OSRegisteredApp();
		os.setProductName(productName);
		os.setFeatureName(featureName);
		os.setComponentName(componentName);
		os.setVendor(vendor);
		os.setRelease(releaseLevel);
		os.setInstance(instance);
						
		if (action == RAIR_ADD)
			removeOldReleases(os); 
		
		addComponent(os, action);
	}

    /**
     * This method will take the string and replace any restricted XML characters with their entity value
     * @param source String
     * @return The String with entities replaced.
     */
    private String replaceXMLEntities(String source){
    	String result = "";
    	
		try {
		
    		for (int i = 0; i < source.length(); i++)
    		{
    			if (source.charAt(i) =='&'){
    				result = result + "&amp;";
    			}
    			else if (source.charAt(i) =='<')
    			{
    				result = result + "&lt;";
    			}
    			else if (source.charAt(i) =='>')
    			{
    				result = result + "&gt;";
    			}
    			else if (source.charAt(i) =='"')
    			{
    				result = result + "&quot;";
    			}
    			else if (source.charAt(i) =='\'')
    			{
    				result = result + "&apos;";
    			}
    			else{
    				result = result + source.charAt(i);
    			}
    		}
    	} 
		catch(Exception e) {
    	 	if (NOISY)
    	 		System.out.println("An exception occurred parsing the string for XML.");			
		}

    	return result;
    }
    
    /**
     * This method will delete the installer's temp directory if a temp location was already set,
     * then record the installer's temp directory as the uninstaller's temp location
     * @return The absolute path of the temp folder 
     * @throws IOException
     */
    private String createNewTempUninstallerFolder(InstallerProxy installProxy_) throws IOException{

		if (tempUninstallerFolder != null && !tempUninstallerFolder.equals("")) {
			File f = new File(installProxy_.getTempDirectory().getAbsolutePath());
			f.delete();
		}

		tempUninstallerFolder = installProxy_.getTempDirectory().getAbsolutePath();  
    	return tempUninstallerFolder;
    }

	/**
	 * registration process is enabled
	 * @param installProxy_ 
	 * @return boolean value indicating if the registration process is enabled to execute
  */
    private boolean isRegistrationEnabled(InstallerProxy installProxy_){
    	boolean regEnable = false;
    	if (installProxy_ == null)
    		return regEnable;
    
    	try {
	 		URL rURL_ = installProxy_.getResource(os.getPropertiesResourceName());
			Properties rProp = new Properties();	    
			rProp.load(rURL_.openStream());
		    if (((String)rProp.get("RAIR.Registration.Enabled")).equalsIgnoreCase("true")){
		        regEnable = true;
		        if (NOISY)
		        	System.out.println("Registration was enabled!!!");
		    }else{
		    	 if (NOISY)
			        	System.out.println("Registration was not enabled!!!");
		    }
    	}catch (Exception e) {
    		
    	}
    	return regEnable; 
    }

    public Object getSpecialProductBeanProperty(InstallerProxy proxy, String key) throws InstallException
	{
    	if(key.equals("absoluteInstallLocation"))
    	{
    		String testStr = "test absoluteInstallLocation";
    		System.out.println("In getSpecialBeanProperty returning " + os.normalizePathToi5(testStr));
    		return os.normalizePathToi5(testStr);
    	}
		return "test not absoluteInstallLocation";
	}

    
    /**
	 * components associated with the feature id; no lookup is done, an empty Vector is returned
     * @param proxy 
	 * @param featureId 
	 * @return Vector
     */
    private Vector findComponents(InstallerProxy proxy, String featureId) {
		Vector cmps = new Vector();

		return cmps;
    }

	/**
	 * Initialize this system
	 * @throws InstallException
	 */
	private void init() throws InstallException  {
		try {

			// Initialize only if required
			if (system400_ == null) {
				system400_ = os.geti5();

				// If a connection could not be obtained, then throw Exception
				if (system400_ == null) {
					throw new Exception("Connection could not be established with system.");
				}
			}
		} 
		catch(Exception e) {		
			if (NOISY)
				System.out.println("Exception occurred initializing i5/OS system: " + e.getLocalizedMessage());
		}
	}

	/**
	 * add a registration component
	 * @param app
	 * @param action
	 */
	public void addComponent (i5OSRegisteredApp app, int action)
	{
		if (action == RAIR_ADD)
			appsToRegister.addElement(app);
		else if (action == RAIR_REMOVE)
			appsToUnregister.addElement(app);
	}
	
	/**
	 * remove old registration entries in case an upgrade is applied
	 * @param regApp 
	 */
	private void removeOldReleases(i5OSRegisteredApp regApp) {

		if (regApp == null)
			return;
		
		if (NOISY) {
			System.out.println("Collecting old release entries of...");
			System.out.println("Product   : " + regApp.getProductName());
			System.out.println("Feature   : " + regApp.getFeatureName());
			System.out.println("Component : " + regApp.getComponentName());
			System.out.println("Instance  : " + regApp.getInstance());
			System.out.println("Vendor    : " + regApp.getVendor());
		}

		i5OSRegisteredApp removeApp = new i5OSRegisteredApp();
		removeApp.setProductName(regApp.getProductName());
        removeApp.setFeatureName(regApp.getFeatureName());
        removeApp.setComponentName(regApp.getComponentName());
        removeApp.setInstance(regApp.getInstance());
        removeApp.setVendor(regApp.getVendor());

        // define these as not set later on to signal no release value
        removeApp.setRelease(NOTSET);						
        
        appsToList.addElement(removeApp);
	}
	
	/**
	 * register installed components 
	 * @throws InstallException
	 */
	public void registerComponents () throws InstallException
	{
		if (NOISY)
			System.out.println("Registering components...");

		if (appsToRegister.size() != 0) {
			invokeQSZUPDRA(RAIR_ADD, null);
		}
	}
	
	/**
	 * unregister existing  components
	 * @throws InstallException
	 */
	public void unregisterComponents () throws InstallException
	{
		if (NOISY)
			System.out.println("Unregistering components...");

		if (appsToUnregister.size() != 0) {
			invokeQSZUPDRA(RAIR_REMOVE, null);
		}
	}
	
	/**
	 * create the xml input for the API QSZUPDRA
	 * @param function
	 * @param inputFile 
	 * @throws InstallException
	 */
	private void createXMLInputQSZUPDRA(int function, String inputFile) throws InstallException
	{	
		try {
			String delim = "\"";
			// create the xml file
			IFSFile ifsFile = new IFSFile(system400_, inputFile);				
	
			//delete file if it exists
			if (ifsFile.exists()) { 
				ifsFile.delete(); 
			} 
						

			// open the xml for writing (if not exist then create it)
			IFSTextFileOutputStream ifsStream = new IFSTextFileOutputStream(system400_, ifsFile, -4, false);
		
			// building the token for the version/encoding and DTD
			ifsStream.write("<?xml version=\"1.0\" encoding='ucs-2'?>");
			ifsStream.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">");		
			ifsStream.write("<RegAppInfoRepository DTDVersion=\"1.0\">");	
						            				    
			i5OSRegisteredApp app = null;
			Enumeration plist = null;

			if (function == RAIR_ADD)
				plist = appsToRegister.elements();
			else if (function == RAIR_REMOVE)
				plist = appsToUnregister.elements();
			else {
				if (NOISY)
					System.out.println("createXMLInputQSZUPDRA:: function value not correct.");
				return;
			}

			while (plist != null && plist.hasMoreElements()) {
			
       			// retrieve the element of the vector
				app = (i5OSRegisteredApp)plist.nextElement();
				if ((app.getProductName() != null && app.getProductName() != NOTSET) && (app.getFeatureName() != null && app.getFeatureName() != NOTSET)) {
					Vector pcLines = new Vector ();
					pcLines.addElement("<Component ");
					pcLines.addElement(PRODUCT_ATTR  + delim + app.getProductName()     + delim);
					pcLines.addElement(COMP_ATTR     + delim + app.getComponentName()   + delim);
			        if (app.getFeatureName() != NOTSET)
			            pcLines.addElement(FEATURE_ATTR  + delim + app.getFeatureName()     + delim);
			        if (app.getInstance() != NOTSET)
			            pcLines.addElement(INST_ATTR     + delim + app.getInstance()        + delim);
			        if (app.getVendor() != NOTSET)
			            pcLines.addElement(VENDOR_ATTR   + delim + app.getVendor()          + delim);
			        if (app.getRelease() != NOTSET)
			            pcLines.addElement(RELEASE_ATTR  + delim + app.getRelease()         + delim);
					pcLines.addElement(PACKAGED_ATTR + delim + "0"     + delim);
			        pcLines.addElement(">");

			        if (function == RAIR_ADD) {
						pcLines.addElement("<ExtendedData ");
						pcLines.addElement(INSTALLER_ATTR + delim + installerType_ + delim);
			            pcLines.addElement(CCSID_ATTR     + delim + ccsid_ + delim);
			            pcLines.addElement(">");
			            pcLines.addElement("</ExtendedData>");
			        }
						
			        pcLines.addElement("</Component>");

					// write the app information specified by app into a xml file
					for (int x=0; x < pcLines.size(); x++) {
						String pcLine = (String)pcLines.elementAt(x);
						if (NOISY)
							System.out.println(pcLine);
						ifsStream.write(pcLine + " \n");
					}
				}		
			}
				
			ifsStream.write("</RegAppInfoRepository> \n");
		    ifsStream.close();
		} 
		catch(Exception e) {		
			if (NOISY)	
				System.out.println(e.getLocalizedMessage());         
		}
	}

	/**
	 * initialize the PCML data for QSZUPDRA
	 * @param programCall 
	 * @throws PcmlException 
	 */
	private void initPCMLInputQSZUPDRA(ProgramCallDocument programCall, String xmlInputPathname) throws PcmlException  {
		programCall.setIntValue("qszupdra.appPath.CCSID", 0); 
		programCall.setValue("qszupdra.appPath.countryID", "0x0000"); 
		programCall.setValue("qszupdra.appPath.languageID", "0x000000"); 
		programCall.setValue("qszupdra.appPath.unused1", "0x000000"); 
		programCall.setValue("qszupdra.appPath.unused2", "0x00000000000000000000"); 
		programCall.setIntValue("qszupdra.appPath.pathLength", xmlInputPathname.length()); 
		programCall.setValue("qszupdra.appPath.appInfoPathName", xmlInputPathname);
	}


	/**
	 * call the iSeries API QSZUPDRA to register or unregister components
	 * @param function - indicates the functional call is for add or remove component:
	 *					RAIR_ADD: for addition of new components
	 *					RAIR_REMOVE: for removal of components	 	
	 * @param xmlfile - the absolute path of the input XML file, or null to generate one
	 * @throws InstallException
	 */
	private void invokeQSZUPDRA(int function, String xmlfile) throws InstallException  {
		init();
		IFSFile ifsFile = null;
		
		String xmlInputPathname = null;
		try {
			if (NOISY)
				System.out.println("Initializing QSZUPDRA call...");

			if (xmlfile == null) {
				// create temp file name for XML
				ifsFile = os.createIFSTempFile();
				xmlInputPathname = ifsFile.getAbsolutePath();
	
				createXMLInputQSZUPDRA(function, xmlInputPathname);
			}
			else
				xmlInputPathname = xmlfile;
					
			// call the PCML program
			ProgramCallDocument programCall = new ProgramCallDocument(system400_, "com.ibm.wizard.platform.as400.qszupdra");
			initPCMLInputQSZUPDRA(programCall, xmlInputPathname);
			
			// invoke the RAIR
			if (NOISY)
				System.out.println("Invoking QSZUPDRA..., function: " + function);
			programCall.setIntValue("qszupdra.functionCode", function);
			boolean success = programCall.callProgram("qszupdra");
			if (NOISY)
				System.out.println("Returned from QSZUPDRA...");
			
			if (success != true) {
				AS400Message[] messageList = programCall.getMessageList("qszupdra");
				String firstmessage = " "; 
				String firstmessageID = ""; 
				
				if (messageList.length > 0) {
					firstmessageID = messageList[0].getID();
					firstmessage = firstmessageID + " - " +  messageList[0].getText();						
					if (NOISY)
						System.out.println(firstmessage);
				}

				if (NOISY) {
					for (int i = 1; i < messageList.length; ++i) {
						System.out.println(messageList[i].getID() + " - " +  messageList[i].getText());
				    }
				}
				
				// message CPF0CC7 on removal is not treated as an error
				if (function == RAIR_REMOVE && firstmessageID.equals("CPF0CC7")) {
				}				
			}
		} 
		catch(Exception e) {		
		}
		finally {
		  	try {
		  		if(!DEBUG_REG) {
			  		//delete file
					IFSFile ifsFileDelete = new IFSFile(system400_, xmlInputPathname);
					ifsFileDelete.delete();
					} 
			}
			catch (Exception e) {
				
			}
		}
	}

	/**
	 * check if the RAIR API is available on the system
	 * @return boolean value indicating if API QSZUPDRA is available on the system
	 */
	private boolean isRAIRAvailable ()
	{
		if (NOISY)
			System.out.println("Checking for RAIR availability...");
		try {
			if (NOISY)
				System.out.println("RAIR is available on the system.");
			return true;
		}
		catch(Exception e) {
			if (NOISY)
				System.out.println("RAIR was not available on the system.");
			return false;
		}
	}
	
	
	/**
	 * create the xml input for the API QSZLSTRA
	 * @param ifsFile 
	 * @throws InstallException
	 */
	private void createXMLInputQSZLSTRA(IFSFile ifsFile) throws InstallException
	{	
		try {
			String delim = "\"";
				
			//delete file if it exists
			if (ifsFile.exists()) { 
				ifsFile.delete(); 
			} 

			IFSTextFileOutputStream ifsStream = null;

			ifsStream = new IFSTextFileOutputStream(system400_, ifsFile, -4, false);
		
			// building the token for the version/encoding and DTD
			ifsStream.write("<?xml version=\"1.0\" encoding='ucs-2'?>");
			ifsStream.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">");		
			ifsStream.write("<RegAppInfoRepository DTDVersion=\"1.0\">");	
						            				    
			i5OSRegisteredApp app   = null;
			Enumeration plist = appsToList.elements();	
			while (plist != null && plist.hasMoreElements()) {
			
       		    // retrieve the element of the vector
				app = (i5OSRegisteredApp )plist.nextElement();
				if ((app.getProductName() != null && app.getProductName() != NOTSET) && (app.getFeatureName() != null && app.getFeatureName() != NOTSET)) {
					Vector pcLines = new Vector ();
					pcLines.addElement("<Component ");
					pcLines.addElement(PRODUCT_ATTR  + delim + app.getProductName()     + delim);
					pcLines.addElement(COMP_ATTR     + delim + app.getComponentName()   + delim);
				    if (app.getFeatureName() != NOTSET)
				       	pcLines.addElement(FEATURE_ATTR  + delim + app.getFeatureName()     + delim);
				    if (app.getInstance() != NOTSET)
				       	pcLines.addElement(INST_ATTR     + delim + app.getInstance()        + delim);
				    if (app.getVendor() != NOTSET)
				       	pcLines.addElement(VENDOR_ATTR   + delim + app.getVendor()         + delim);
					pcLines.addElement(PACKAGED_ATTR + delim + "0"     + delim);
				    pcLines.addElement(">");
				    pcLines.addElement("</Component>");

					// write the app information specified by app into a xml file
					for (int x=0; x < pcLines.size(); x++) {
						String pcLine = (String)pcLines.elementAt(x);
						if (NOISY)
							System.out.println(pcLine);
						ifsStream.write(pcLine + " \n");
					}
				}
			}
				
			ifsStream.write("</RegAppInfoRepository> \n");
		    ifsStream.close();
		} 
		catch(Exception e) {		
			if (NOISY)	
				System.out.println(e.getLocalizedMessage());         
		}
	}

	/**
	 * initialize the PCML data for QSZLSTRA
	 * @param programCallDocument 
	 * @throws PcmlException 
	 */
	private void initPCMLInputQSZLSTRA(ProgramCallDocument programCallDocument, 
									   IFSFile xmlInputFile, 
									   IFSFile xmlOutputFile) throws PcmlException  {

		programCallDocument.setIntValue("qszlstra.inputXML.CCSID", 37);
		programCallDocument.setIntValue("qszlstra.outputXML.CCSID", 37); 
		programCallDocument.setIntValue("qszlstra.inputXML.countryID", 0); 
		programCallDocument.setIntValue("qszlstra.outputXML.countryID", 0); 
		programCallDocument.setIntValue("qszlstra.inputXML.languageID", 0); 
		programCallDocument.setIntValue("qszlstra.outputXML.languageID", 0); 
		programCallDocument.setIntValue("qszlstra.inputXML.unused1", 0); 
		programCallDocument.setIntValue("qszlstra.outputXML.unused1", 0); 
		programCallDocument.setIntValue("qszlstra.inputXML.unused2", 0); 
		programCallDocument.setIntValue("qszlstra.outputXML.unused2", 0); 
		programCallDocument.setIntValue("qszlstra.inputXML.pathLength", xmlInputFile.getAbsolutePath().length()); 
		programCallDocument.setIntValue("qszlstra.outputXML.pathLength", xmlOutputFile.getAbsolutePath().length()); 
		programCallDocument.setValue("qszlstra.inputXML.appInfoPathName", xmlInputFile.getAbsolutePath());	
		programCallDocument.setValue("qszlstra.outputXML.appInfoPathName", xmlOutputFile.getAbsolutePath());	
	}

		
	/**
	 * call iSeries API QSZLSTRA to retrieve the information about registered components on the system
	 * and remove the outdated releases of the components being installed before we perform the actual  
	 * registration of these components.
	 * @throws InstallException 
	 */
	private void unregisterOldComponents()  throws InstallException {
		if (NOISY)
			System.out.println("Unregistering old components...");

		// Initialize the system connection
		init();
		
		IFSFile inputXMLFile = null;
		IFSFile outputXMLFile = null;		
		try {
			
			inputXMLFile = os.createIFSTempFile();
			outputXMLFile = os.createIFSTempFile();
			
			if (DEBUG_REG) {
				System.out.println("XML input file for QSZLSTRA   : " + inputXMLFile.getAbsolutePath());
				System.out.println("XML output file from QSZLSTRA : " + outputXMLFile.getAbsolutePath());
			}

			// create the XML input file for QSZLSTRA
			createXMLInputQSZLSTRA(inputXMLFile);			
			
			// create a file that can be used as output by QSZLSTRA
			IFSTextFileOutputStream ifsStream = new IFSTextFileOutputStream(system400_, outputXMLFile.getAbsolutePath(), -4, false);
			ifsStream.close();			
		
			// call the PCML program
			ProgramCallDocument programCallDocument = new ProgramCallDocument(system400_, "com.zerog.ia.installer.iseries.util.qszlstra");
			initPCMLInputQSZLSTRA(programCallDocument, inputXMLFile, outputXMLFile);	
			if (NOISY)
				System.out.println("Invoking QSZLSTRA...");

			boolean success = programCallDocument.callProgram("qszlstra");
			if (NOISY)
				System.out.println("Returned from QSZLSTRA");
			
			if (success != true) {
				AS400Message[] messageList = programCallDocument.getMessageList("qszlstra");
				String firstmessage = " ";
				String firstmessageID = "";  
				String firstmessageTxt = "";  

				if (messageList.length > 0) {
					firstmessageID = messageList[0].getID();
					firstmessageTxt = messageList[0].getText();
					firstmessage = firstmessageID + " - " +  firstmessageTxt;			
					if (NOISY)
						System.out.println(firstmessage);
				}

				if (NOISY) {
					for (int i = 1; i < messageList.length; ++i) {
						System.out.println(messageList[i].getID() + " - " +  messageList[i].getText());
				    }
				}				
			}
			else {			
				if (DEBUG_REG) 
					System.out.println ("Unregistering old components: XML input file for RAIR removal..." + outputXMLFile.getAbsolutePath());
						
				invokeQSZUPDRA(RAIR_REMOVE, outputXMLFile.getAbsolutePath());
			}			
		} 
		catch(Exception e) {
	      	if (NOISY)
				e.printStackTrace();         
		}
		finally {
	  		try {
	  			if (!DEBUG_REG) {
	  				inputXMLFile.delete();
	  				outputXMLFile.delete();
	  			}
	  		}
	  		catch (Exception e1) {
	  			
	  		}
		}
	}

}
