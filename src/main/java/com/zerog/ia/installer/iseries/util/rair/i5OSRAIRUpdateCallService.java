/*
 * Sets up a call of the QSZUPDRA API through a PCML document, passing the function code given at
 * construction (1 add, 2 remove) and an IFS input file. The input file is created on first request
 * and kept for later calls; the call has no output file.
 */
package com.zerog.ia.installer.iseries.util.rair;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.zerog.ia.installer.iseries.service.i5OSService;

/**
 *  Adds a component to the IBM i's registered application information
 *  repository, or removes it: the API QSZUPDRA.
 */
public class i5OSRAIRUpdateCallService extends i5OSRAIRCallService {
	public static final int RAIR_ADD = 1;
	public static final int RAIR_REMOVE = 2;

	private int function;
	private IFSFile inputFile = null;

	public i5OSRAIRUpdateCallService(i5OSService service, int function) {
		super(service);
		this.function = function;
	}

	public String getProgramCallDocumentFullName() {
		return "com.ibm.wizard.platform.as400.qszupdra";
	}

	public String getProgramCallDocumentShortName() {
		return "qszupdra";
	}

	public IFSFile getAPIInputFile() {
		if (inputFile == null) {
			try {
				inputFile = service.createIFSTempFile();
			} catch (Exception e) {
				// A failed IFS create is rethrown unchecked because this getter declares no
				// checked exceptions.
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		return inputFile;
	}

	/** QSZUPDRA writes nothing. */
	public IFSFile getAPIOutputFile() {
		return null;
	}

	public void initPCMLInput(ProgramCallDocument program, IFSFile inputfile, IFSFile outputfile) throws PcmlException {
		initPCMLInputForFile(program, inputfile, "appPath");
		// The function code set here decides whether the entry is added or removed.
		program.setIntValue(getProgramCallDocumentShortName() + ".functionCode", function);
	}
}
