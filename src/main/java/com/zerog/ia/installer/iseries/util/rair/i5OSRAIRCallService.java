/*
 * Builds an XML file describing one component for a RegAppInfoRepository document, calls an IBM i
 * program through a PCML program call document, and returns the XML the program writes back.
 * invoke writes the input file from the component properties, creates an empty output file if the
 * subclass supplies one, lets the subclass fill the PCML parameters, then calls the program.
 * Subclasses supply the document names, the files and the parameter setup. setComponentProperties
 * is meant to run before invoke; otherwise the empty defaults below are used.
 */
package com.zerog.ia.installer.iseries.util.rair;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileReader;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.service.i5OSService;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class i5OSRAIRCallService {

	/**
	 * Coded character set ID written into every PCML file structure, and the CCSID attribute value
	 * when ccsid is null.
	 */
	public final int CCSID = 37;
	private String productName = "";
	private String componentVersion = "";
	private String componentName = "";
	private String featureName = "";
	private String instance = "";
	private String ccsid ="";
	private String installerType = "";
	/**
	 * Used only when installerType is null, not when it is an empty string.
	 */
	public final String INSTALLER_TYPE = "InstallAnywhere ("+Installer.getVersionNumberString(false)+")";
	public transient i5OSService service;
	
	/**
	 * Its connection from geti5() is used for every file and program call.
	 */
	public i5OSRAIRCallService(i5OSService service){
		this.service = service;
		
	}

	public abstract String getProgramCallDocumentFullName();
	public abstract String getProgramCallDocumentShortName();
	abstract public IFSFile getAPIInputFile();
	public abstract IFSFile getAPIOutputFile();
	public abstract void initPCMLInput(ProgramCallDocument program, IFSFile inputfile, IFSFile outputfile) throws PcmlException;

	public void setComponentProperties(String productName, String componentVersion, String componentName, String featureName, String instance, String ccsid, String installerType){
		this.productName = productName;
		this.componentVersion = componentVersion;
		this.componentName = componentName;
		this.featureName = featureName;
		this.instance = instance;
		this.ccsid = ccsid;
		this.installerType = installerType;
	}

	public String invoke() throws Exception{
		IFSFile inputFile = this.getAPIInputFile();
		if (inputFile.exists())
			inputFile.delete();
		// createInputXML closes this stream itself, so the file is complete before the program
		// reads it.
		this.createInputXML(new IFSTextFileOutputStream(service.geti5(), inputFile, -4, false));
		IFSFile outputFile = this.getAPIOutputFile();
		if(outputFile != null){
			if (outputFile.exists())	
				outputFile.delete();	
			// Opening and immediately closing leaves an empty output file in place for the called
			// program to write into.
			IFSTextFileOutputStream tmp = new IFSTextFileOutputStream(service.geti5(), outputFile, -4, false);
			tmp.close();
		}
		
		ProgramCallDocument pgm = new ProgramCallDocument(service.geti5(), this.getProgramCallDocumentFullName());
		initPCMLInput(pgm, inputFile, outputFile);
		boolean success = pgm.callProgram(this.getProgramCallDocumentShortName());
		String errorMsg = "";
		// Messages are fetched on every call but only used on failure, where each becomes one "ID
		// - text" line of the exception message.
		AS400Message[] msgs = pgm.getMessageList(this.getProgramCallDocumentShortName());
		if (!success) {
			for (int i=0;i<msgs.length;i++) {
				errorMsg = errorMsg + msgs[i].getID() + " - " + msgs[i].getText() + "\n";					
			}
			throw new Exception(errorMsg);
		} else if(outputFile != null)
			return this.readFile(outputFile);
		else return null;
	}

	/**
	 * Skips the file's own first line, assumed to be an XML declaration, and puts a UTF-8
	 * declaration in its place. Remaining lines are joined without newlines and the result is
	 * trimmed. An empty file yields just the declaration.
	 */
	private String readFile(IFSFile file) throws Exception{
		StringBuffer xmlStr = new StringBuffer();
		BufferedReader reader = new BufferedReader(new IFSFileReader(file));
		// skip the xml header line
		reader.readLine();
		xmlStr.append("<?xml version='1.0' encoding='UTF-8'?>");
		String line = reader.readLine();
		while(line != null){
			xmlStr.append(line);
			line = reader.readLine();
		}
		reader.close();
		return xmlStr.toString().trim();
	}

	private void createInputXML(IFSTextFileOutputStream rairFile) throws IOException {
		rairFile.write("<?xml version=\"1.0\" encoding=\"UTF-16\"?>\n");
		rairFile.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">\n");
		rairFile.write("<RegAppInfoRepository DTDVersion=\"1.0\">\n");
		String component = this.getComponentInputNode();
		rairFile.write(component);
		rairFile.write("</RegAppInfoRepository>\n");
		rairFile.flush();
		rairFile.close();
	}

	/**
	 * Null fields become empty strings, except installerType and ccsid, which get defaults; the
	 * replacements are stored back into the fields. Empty optional attributes are left out.
	 * Example: product "P", component "C", version "1.0", others empty, type and ccsid null gives
	 * a Component with ProductName, ComponentName and ComponentVersion, plus an ExtendedData
	 * carrying INSTALLER_TYPE and CCSID "37".
	 */
	public String getComponentInputNode () {
		if(productName == null) productName = "";
		if(componentName == null) componentName = "";
		if(componentVersion == null) componentVersion = "";
		if(featureName== null) featureName = "";
		if(instance == null) instance = ""; 
		if(installerType == null) installerType = INSTALLER_TYPE;
		if(ccsid == null) ccsid = new Integer(CCSID).toString();

		String installerComponent = "<Component "
			+ "ProductName=\"" + productName + "\" ";
		installerComponent+= 
			 "ComponentName=\"" + componentName + "\" ";
		if (!componentVersion.equals(""))
			installerComponent+=  "ComponentVersion=\"" + componentVersion + "\" ";
		if (!featureName.equals(""))
			installerComponent+=  "FeatureName=\"" + featureName + "\" ";
		if (!instance.equals(""))
			installerComponent+=  "Instance=\"" + instance + "\"";					
		installerComponent+= ">\n";
		// Since nulls were replaced by non-empty defaults, ExtendedData is omitted only when both
		// values were explicitly set to "".
		if (!installerType.equals("") || !ccsid.equals("")) {
			installerComponent +=  
				"<ExtendedData ";
			if (!installerType.equals(""))
				installerComponent +=  
					"InstallerType=\"" + installerType + "\" ";
			if (!ccsid.equals(""))
				installerComponent +=  
					"CCSID=\"" + ccsid + "\"";					
			installerComponent +=  "></ExtendedData>\n";					
		}
		installerComponent += "</Component>\n";
	
		return installerComponent;
	}
	/**
	 * Fills one file structure of the program's parameters. Keys take the form
	 * shortName.fileStructure.field, e.g. "X.in.CCSID" for short name "X" and structure "in". The
	 * path length is the character count of the absolute path.
	 */
	public void initPCMLInputForFile(ProgramCallDocument pgm, IFSFile inputfile, String fileStructure) throws PcmlException{
		String baseKey = getProgramCallDocumentShortName() + "." + fileStructure + "."; 
		pgm.setIntValue(baseKey + "CCSID", CCSID);
		pgm.setIntValue(baseKey + "countryID", 0);
		pgm.setIntValue(baseKey + "languageID", 0);
		pgm.setIntValue(baseKey + "unused1", 0);
		pgm.setIntValue(baseKey + "unused2", 0);
		pgm.setIntValue(baseKey + "pathLength", inputfile.getAbsolutePath().length());
		pgm.setValue(baseKey + "appInfoPathName", inputfile.getAbsolutePath());
	}

}
