package com.zerog.util.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.DebugLog;
import unnamed.FileEntrySource;
import unnamed.EntrySizes;
import unnamed.StreamEntrySource;
import unnamed.EntrySource;

public class ZipCreator 
{
	private final static int BUFSIZE = 128 * 1024;
	private static byte[] copyBuffer = new byte[BUFSIZE];
	
	private File zipFile;
	private ZipOutputStream zipStream = null;
	private boolean notifyDuplicates = true;
	private long totalSize = 0;
	private Vector entryNames = new Vector();

	public ZipCreator(File zipFilePath, boolean notifyWhenDuplicateEntries) throws FileNotFoundException
	{
		zipFile = zipFilePath;
		notifyDuplicates = notifyWhenDuplicateEntries;
		// make sure all of zipfile's parent directories exist
		zipFilePath.getAbsoluteFile().getParentFile().mkdirs(); 
		zipStream = new ZipOutputStream(new BufferedOutputStream( new FileOutputStream(zipFilePath)));
		totalSize = 0;
	}

	public void setNotifyWhenDuplicateEntries(boolean notify)
	{
		notifyDuplicates = notify;
	}

	public boolean getNotifyWhenDuplicateEntries()
	{
		return notifyDuplicates;
	}

	public long getSize()
	{
		return totalSize;
	}
	
	public File getZipPath()
	{
		return zipFile;
	}

	public boolean close()
	{
		try
		{
			closeZip();
		} catch (IOException ex)
		{
			return false;
		}
		return true;
	}

	public void closeZip() throws IOException
	{
		/* Complete the entry */
		zipStream.flush();
		zipStream.closeEntry();
		zipStream.close();
	}

	/**
	 * Add a file to the zip file
	 * @param file the file to add to the zip archive
	 * @throws ZipException
	 * @throws IOException
	 */
	public EntrySizes addFile(File file) throws ZipException, IOException {
		// create a ZipEntry using the filename, then pass it to the generic file adder
		return addFile(new FileEntrySource(file.getCanonicalPath(), file));
	}

	public EntrySizes addFile(EntrySource zipEntry) throws ZipException, IOException {
		// getInputStream() may return null
		InputStream is = zipEntry.getInputStream();
		if (is != null) {
			try {
				return addInputStream(is, zipEntry.getZipEntry());
			} finally {
				// close the InputStream
				if (is != null) {
					is.close();
				}
			}
		} else {
			// create an empty directory (i.e. a ZipEntry w/o actual file data)
			return addEmptyEntry(zipEntry.getZipEntry());

		}
	}

	/**
	 * Adds the entry; its file is deleted once written when removeWhileZipping is set.
	 */
	public EntrySizes addFile(FileEntrySource zipEntry, boolean removeWhileZipping) throws ZipException, IOException {
		EntrySizes sizes = addFile(zipEntry);
		if (removeWhileZipping) {
			zipEntry.getFile().delete();
		}
		return sizes;
	}

	public void addFile(File file, long offset, long length) throws ZipException, IOException {
		// create a ZipEntry using the filename, then pass it to the generic file adder
		addFile(new FileEntrySource(file.getCanonicalPath(), file), offset, length);
	}

	public EntrySizes addFile(EntrySource zipEntry, long offset, long length) throws ZipException, IOException {
		// create a ranged version of the ZipEntry as needed
		final EntrySource rangeZipEntry;
		if (zipEntry instanceof FileEntrySource) {
			rangeZipEntry = new FileEntrySource((FileEntrySource) zipEntry, offset, length);
		} else if (zipEntry instanceof StreamEntrySource) {
			rangeZipEntry = new StreamEntrySource((StreamEntrySource) zipEntry, offset, length);
		} else if (zipEntry instanceof EntrySource) {
			// default case
			rangeZipEntry = zipEntry;
		} else {
			rangeZipEntry = null; // assume we'll never get here
			System.err.println("Error:- ZipCreator does not handle this type of ZGZipEntry: " + zipEntry.getClass().toString());
		}

		InputStream is = rangeZipEntry.getInputStream();
		if (is != null) {
			try {
				return writeEntry(is, rangeZipEntry.getZipEntry(), offset, length, zipEntry.getZipEntry().getMethod() == ZipEntry.DEFLATED);
			} finally {
				// close the InputStream
				if (is != null) {
					is.close();
				}
			}
		} else {
			// pack an empty directory (i.e. a ZipEntry w/o actual file data)
			return addEmptyEntry(zipEntry.getZipEntry());
		}
	}

	public void mergeInZip(ZipFile zipFile) throws ZipException, IOException {
		// defaulting to DEFLATED instead of STORED
		mergeInZip(zipFile, true);
	}

	/**
	 * Merge all the files in a zip file into this zip file.
	 * @param zipFile the zip file to merge in to this zip file.
	 * @param compress false to leave the zip entries uncompressed, true to compress them.
	 * @throws ZipException
	 * @throws IOException
	 */
	public void mergeInZip(ZipFile zipFile, boolean compress) throws ZipException, IOException {
		ZipEntry ze = null;
		InputStream is = null;
		if (zipFile.entries() != null) {
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry tmpze = (ZipEntry)entries.nextElement();
				ze = new ZipEntry(tmpze.getName());
				if (compress) {
					ze.setMethod(ZipEntry.DEFLATED);
				} else {
					// non-compressed zip entries need size and crc preset
					ze.setMethod(ZipEntry.STORED);
					ze.setCrc(tmpze.getCrc());
					ze.setSize(tmpze.getSize());
				}
				if (tmpze.getTime() != -1) {
					ze.setTime(tmpze.getTime());
				}
				if (tmpze.getExtra() != null) {
					ze.setExtra(tmpze.getExtra());
				}
				if (tmpze.getComment() != null) {
					ze.setComment(tmpze.getComment());
				}
				is = zipFile.getInputStream(tmpze);
				addInputStream(is, ze);
				is.close();
			}
		}
	}

	public EntrySizes addInputStream(InputStream is, ZipEntry ze) throws ZipException, IOException {
		return writeEntry(is, ze, -1, -1, false);
	}

	public EntrySizes addInputStream(InputStream is, ZipEntry ze, long length) throws ZipException, IOException {
		// create a new ZipEntry so that none of the existing data is used,
		// except name and extra field
		ZipEntry newEntry = new ZipEntry(ze.getName());
		if (ze.getExtra() != null) {
			newEntry.setExtra(ze.getExtra());
		}
		return writeEntry(is, newEntry, 0, length, ze.getMethod() == ZipEntry.DEFLATED);
	}

	public void addDirectoryContents(String parentPath, File dir) throws ZipException, IOException {
		// get the directory list
		String[] list = dir.list();
		for (int i = 0, len = list.length; i < len; i++) {
			File tmpFile = new File(dir.getPath() + File.separator + list[i]);
			String p = parentPath.toString() + "/" + tmpFile.getName();
			if (tmpFile.isDirectory()) {
				addDirectoryContents(p, tmpFile);
				addFile(new FileEntrySource(p, tmpFile));
			} else {
				addFile(new FileEntrySource(p, tmpFile));
			}
		}
	}

	/**
	 * Add an empty ZipEntry (e.g. for a directory) to the zip archive (i.e. no data).
	 * @param ze the ZipEntry to add to the zip archive
	 * @throws IOException
	 */
	private EntrySizes addEmptyEntry(ZipEntry ze) throws IOException {
		try {
			zipStream.putNextEntry(ze);
			totalSize += ze.getSize();
			zipStream.closeEntry();
			return new EntrySizes(0, 0, true);
		} catch (ZipException ex) {
			// catch duplicates and do nothing
			if (ex.getMessage().indexOf("duplicate") != -1) {
				DebugLog.logVerboseMessage("duplicate entry (add directory): " + ex.getMessage());
				return new EntrySizes(0, 0, true);
			} else {
				throw ex;
			}
		} catch (IOException ex) {
			// catch to display the place the exception was thrown
			// then re-throw the exception
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Retrieve a Vector of the ZipEntry names that are in the ZipCreator.
	 * @return
	 */
	public Vector getZipEntryNames() {
		return entryNames;
	}

	/**
	 * Add a ZipEntry and its data to the zip archive.
	 * @param is the InputStream that holds the ZipEntry's data (uncompressed); may be <code>null</code>
	 * @param ze the ZipEntry to add to the zip archive
	 * @param offset the byte position that the (uncompressed) data starts within the InputStream
	 * @param length the length of the data that is read from the InputStream
	 * @param compress <code>true</code> if the output data should be compressed
	 * @throws ZipException
	 * @throws IOException if any data reading or writing fail
	 */
	private EntrySizes writeEntry(InputStream is, ZipEntry ze, long offset, long length, boolean compress) throws ZipException, IOException {
		EntrySizes sizes = null;
		boolean entryExists = false;
		try {
			// put the entry even if we don't use it
			zipStream.putNextEntry(ze);
			if (ze.isDirectory() || (offset == 0 && length == 0)) {
				// adding for a directory always succeeds
				// adding a zero length file always succeeds also
				sizes = new EntrySizes(0, 0, true);
			} else {
				if (length == -1) {
					// use the simpler zip entry copy logic
					sizes = copyStream(is);
				} else {
					// use the ranged zip entry copy logic
					sizes = copyRange(is, offset, length, compress);
				}
				// remember the entry name
				entryNames.add(ze.getName());
			}
		} catch (ZipException ex) {
			// is the exception because of a duplicate entry?
			if (ex.getMessage().indexOf("duplicate") != -1) {
				DebugLog.logVerboseMessage("duplicate entry (add file): " + ex.getMessage());
				sizes = new EntrySizes(0, 0, true);
				if (notifyDuplicates) {
					throw ex;
				}
				// a skipped duplicate adds nothing to the total size
				entryExists = true;
			} else {
				// rethrow
				throw ex;
			}
		} finally {
			zipStream.flush();
			zipStream.closeEntry();
			if (!entryExists) {
				if (ze.getMethod() == ZipEntry.STORED && ze.getSize() != -1) {
					totalSize += ze.getSize();
					sizes.setStoredSize(ze.getSize());
				} else if (ze.getMethod() == ZipEntry.DEFLATED && ze.getCompressedSize() != -1) {
					totalSize += ze.getCompressedSize();
					sizes.setStoredSize(ze.getCompressedSize());
				}
			}
		}
		return sizes;
	}

	/**
	 * Copy the entire InputStream to the zip archive.
	 * @param is the InputStream that holds the ZipEntry's data (uncompressed)
	 * @throws IOException
	 */
	private EntrySizes copyStream(InputStream is) throws IOException {
		long bytesIn = 0;
		// fill a buffer with the input data
		int size = is.read(copyBuffer);
		while (size != -1) {
			bytesIn += size;
			// write the buffer to the output
			zipStream.write(copyBuffer, 0, size);
			// fill the buffer with some more input data
			size = is.read(copyBuffer);
		}
		return new EntrySizes(bytesIn, true);
	}

	/**
	 * Copy a range of data from the InputStream into the zip archive.
	 * @param is the InputStream that holds the ZipEntry's data (uncompressed)
	 * @param offset the byte position that the (uncompressed) data starts within the InputStream
	 * @param length the end position of the data that is read from the InputStream
	 * @param doCompression <code>true</code> if the remaining size is counted in compressed bytes
	 * @throws IOException
	 */
	private EntrySizes copyRange(InputStream is, long offset, long length, boolean doCompression) throws IOException {
		long bytesIn = 0;
		long bytesOut = 0;
		long bytesLeft = length - offset;
		Deflater compresser = new Deflater();
		zipStream.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		int offsetSize = (int)Math.min(bytesLeft, BUFSIZE);
		if (is.skip(offset) != offset) {
			System.err.println("Unable to move to requested start point in file");
			throw new IOException("Unable to skip " + offset + " bytes into inputstream");
		}
		do {
			// fill a buffer with the input data
			int size = is.read(copyBuffer, 0, (int)Math.min(bytesLeft, offsetSize));
			if (size < 0) {
				return new EntrySizes(bytesIn, bytesOut, true);
			}
			// write the buffer to the output
			zipStream.write(copyBuffer, 0, size);
			// must call each time to force output size to be recalculated
			zipStream.flush();
			if (doCompression) {
				compresser.reset();
				compresser.setInput(copyBuffer, 0, size);
				compresser.finish();
				// re-correct size based on last compression block size
				int compressedDataLength = compresser.deflate(copyBuffer);
				bytesLeft -= compressedDataLength;
				bytesIn += size;
				bytesOut += compressedDataLength;
			} else {
				bytesLeft -= size;
				bytesIn += size;
				bytesOut += size;
			}
		} while (bytesLeft > 0);
		return new EntrySizes(bytesIn, bytesOut, false);
	}

	/**
	 * Copy files contents to entry added to zipentry
	 */
	public void addFile(File file, String entryName) throws IOException {
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			addInputStream(is, new ZipEntry(entryName));
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

}
