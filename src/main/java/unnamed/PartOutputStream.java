package unnamed;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A stream that does basic file access.
 *
 */
public class PartOutputStream extends OutputStream implements PartWritable {
	public String path;
	public FileOutputStream stream;
	
	/**
	* Constructs a PartOutputStream from the given file.
	* @param file the file to open
	* @throw IOexception if an I/O error
	* @see PartInputStream
	*/
	public PartOutputStream(File file) throws IOException {
		this(file.getPath());
	}
	
	/**
	* Constructs a PartOutputStream from the given file.
	* @param name the name of the file to open
	* @throw IOexception if an I/O error
	* @see PartInputStream
	*/
	public PartOutputStream(String name) throws IOException {
		stream = new FileOutputStream(name);
		path = name;
	}
	
	/**
	* Open the file at the given path.
	*/
	public static PartOutputStream open(String name) throws IOException {
		if (ZGUtil.MACOS) {
			return new MacPartOutputStream(name);
		} else {
			return new PartOutputStream(name);
		}
	}
	
	/**
	* Open the file at the given path.
	*/
	public static PartOutputStream open(File file) throws IOException {
		return open(file.getPath());
	}
	
	/**
	* Write out the byte.
	*/
	public void write(int b) throws IOException {
		writePartByte(0, b);
	}
	
	/**
	* Write out the byte of data into the supplied partID.
	* Currently only 0 will be accepted as a partID.
	* A PartException will be thrown if 0 is not the partID.
	*/
	public void writePartByte(int partID, int b) throws IOException {
		byte buf[] = new byte[1];
		buf[0] = (byte)b;
		writePartBytes(partID, buf);
	}
	
	/**
	* Write out the supplied bytes.
	*/
	public void write(byte[] buf) throws IOException {
		writePartBytes(0, buf);
	}
	
	/**
	* Write out the supplied bytes.
	* Currently only 0 will be accepted as a partID.
	* A PartException will be thrown if 0 is not the partID.
	*/
	public void writePartBytes(int partID, byte[] buf) throws IOException {
		writePartRange(partID, buf, 0, buf.length);
	}
	
	/**
	* Write out the supplied bytes starting at the specified offset.
	*/
	public void write(byte[] buf, int offset, int len) throws IOException {
		writePartRange(0, buf, offset, len);
	}
	
	/**
	* Write out the supplied bytes starting at the specified offset.
	* Currently only 0 will be accepted as a partID.
	* A PartException will be thrown if 0 is not the partID.
	*/
	public void writePartRange(int partID, byte[] buf, int offset, int len) throws IOException {
		if (partID == 0) {
			stream.write(buf, offset, len);
		} else {
			throw new PartException("OutputStream for " + path 
				+ " does not have a part: " + partID);
		}
	}
	
	/**
	* Close the file
	*/	
	public void close() throws IOException {
		stream.close();
	}
}
