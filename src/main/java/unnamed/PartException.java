/*
 * IOException subtype, with or without a message, so I/O handlers also catch it.
 */
package unnamed;

import java.io.IOException;

public class PartException extends IOException {
	public PartException() {
		super();
	}
	
	public PartException(String msg) {
		super(msg);
	}
}
