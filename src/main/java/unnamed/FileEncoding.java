package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.Properties;

/**
 * Handles encoding issues
 * 
 */
public class FileEncoding {
    private static FileEncoding instance = null;

    private boolean initialized = false;

    private String platformEncoding;

    private String encoding;

    // encodings tried in order when running on an EBCDIC platform
    private String preferredEncodings[] = { "UTF-8", "ISO-8859-1", "8859_1" };

    private String ebcdicEncodings[] = { "cp1047", "cp1046", "ebcdic" };

    /**
     * Creates a single instance
     * 
     * @return instance
     */
    public synchronized static FileEncoding getInstance() {
        if (instance == null) {
            instance = new FileEncoding();
        }
        return instance;
    }

    /**
     * Private constructor
     */
    private FileEncoding() {
        super();
    }

    /**
     * Initialize the encoding classes
     */
    public synchronized void initialize2() {
        String method = new String("FileEncoding::initialize()");

        if (!initialized) {
            logMessage(method, "initializing FileEncoding");

            // this is the platform default but may not be the encoding used
            platformEncoding = System.getProperty("file.encoding", "");
            if (isEbcdicPlatform()) {
                for (int i = 0; i < preferredEncodings.length; i++) {
                    logMessage(method, "checking: " + preferredEncodings[i]);

                    if (isEncodingAvailable2(preferredEncodings[i])) {
                        logMessage(method, "  VALID!");
                        setSystemProperty("file.encoding", preferredEncodings[i]);
                        break;
                    }
                }
            }

            initialized = true;
            DebugLog.logVerboseMessage(method + "- platform default encoding: " + getPlatformDefaultEncoding());
            DebugLog.logVerboseMessage(method + "- using encoding:            " + getFileEncoding2());
        }
    }

    /**
     * Is the encoding method available
     * 
     * @return is available
     */
    private static boolean isEncodingAvailable2(String i_encoding) {
        String method = new String("FileEncoding::isEncodingAvailable()");
        ByteArrayOutputStream out = null;
        OutputStreamWriter writer = null;

        try {
            out = new ByteArrayOutputStream(0);
            writer = new OutputStreamWriter(out, i_encoding);
            return (true);
        } catch (UnsupportedEncodingException ex) {
            return (false);
        } finally {
            try {
                if (out != null) {
                    out.close();
                    out = null;
                }

                if (writer != null) {
                    writer.close();
                    writer = null;
                }
            } catch (IOException ex) {
                DebugLog.logErrorMessage(ex.getClass().getName() + ": " + ex.getMessage());
            }
        }
    }

    /**
     * IS the platform an EBCDIC platform
     * 
     * @return is platform EBCDIC
     */
    private boolean isEbcdicPlatform() {
        for (int i = 0; i < ebcdicEncodings.length; i++) {
            if (ebcdicEncodings[i].equalsIgnoreCase(platformEncoding)) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * The platform's encoding (file.encoding may be different)
     * 
     * @return file encoding
     */
    public String getPlatformDefaultEncoding() {
        String method = new String("FileEncoding::getPlatformDefaultFileEncoding()");

        // make sure the encodings are initialized
        initialize2();

        return (platformEncoding);
    }

    /**
     * open a UTF-8 reader
     * 
     * @return reader
     */
    public Reader openUtf8Reader(InputStream in) {
        Reader reader = null;
        try {
            reader = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            DebugLog.logErrorMessage("Failed to create a UTF-8 decoder! Trying default: " + ex.getMessage());
            reader = new InputStreamReader(in);
        }
        // get the reader encoding in case the default was used
        setEncoding(Charset.forName(((InputStreamReader) reader).getEncoding()).name());
        return (reader);
    }

    /**
     * open a UTF-8 writer
     * 
     * @return writer
     */
    public Writer openUtf8Writer(OutputStream out) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(out, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            DebugLog.logErrorMessage("Failed to create a UTF-8 encoder! Trying default: " + ex.getMessage());
            writer = new OutputStreamWriter(out);
        }
        // get the writer encoding in case the default was used
        setEncoding(Charset.forName(((OutputStreamWriter) writer).getEncoding()).name());
        return (writer);
    }

    /**
     * open a reader with the specified encoding
     * 
     * @return reader
     */
    public Reader openReader(InputStream in, String encoding) {
        InputStreamReader reader = null;

        // fall back to the default encoding if the requested one is unsupported
        try {
            reader = new InputStreamReader(in, encoding);
            setEncoding(encoding);
        } catch (UnsupportedEncodingException ex) {
            DebugLog.logErrorMessage("Failed to create a " + encoding + " decoder! Trying default: " + ex.getMessage());
            try {
                reader = new InputStreamReader(in, getFileEncoding2());
                setEncoding(getFileEncoding2());
            } catch (UnsupportedEncodingException ex2) {
                reader = new InputStreamReader(in);
            }
        }

        return ((Reader) reader);
    }

    /**
     * open a writer with the specified encoding
     * 
     * @return writer
     */
    public Writer openWriter(OutputStream out, String encoding) {
        OutputStreamWriter writer = null;

        // fall back to the default encoding if the requested one is unsupported
        try {
            writer = new OutputStreamWriter(out, encoding);
            setEncoding(encoding);
        } catch (UnsupportedEncodingException ex) {
            DebugLog.logErrorMessage("Failed to create a " + encoding + " encoder! Trying default: " + ex.getMessage());
            try {
                writer = new OutputStreamWriter(out, getFileEncoding2());
                setEncoding(getFileEncoding2());
            } catch (UnsupportedEncodingException ex2) {
                writer = new OutputStreamWriter(out);
            }
        }

        return ((Writer) writer);
    }

    public String getFileEncoding2() {
        String method = new String("FileEncoding::getFileEncoding()");

        // make sure the encodings are initialized
        initialize2();

        return (System.getProperty("file.encoding", platformEncoding));
    }

    /**
     * Set the file system property for the file encoding
     * 
     * @param key
     *            file system property
     * @param value
     *            new encoding
     * @return old property
     */
    private static synchronized String setSystemProperty(String key, String value) {
        Properties props = System.getProperties();
        String oldProperty = props.getProperty(key);
        // add the property
        props.put(key, value);
        // update the properties
        System.setProperties(props);

        return (oldProperty);
    }

    private static void logMessage(String p_method, String p_message) {
        DebugLog.logInfoMessage(p_method + "- " + p_message);
    }

    /**
     * @return the encoding last used to open a reader or writer
     */
    public String getEncoding() {
        return (encoding);
    }

    /**
     * @param string
     *            the encoding in use
     */
    public void setEncoding(String string) {
        encoding = string;
    }

    /**
     * Checks whether the file can be decoded with the given encoding
     * 
     * @param encoding
     *            The file encoding
     * @return true if the encoding character is valid
     */
    public boolean isValidEncoding(File file, String encoding) {
        BufferedInputStream in = null;
        boolean valid = false;
        try {
            // The file.
            in = new BufferedInputStream(new FileInputStream(file));

            // Create a decoder for the encoding.
            CharsetDecoder decoder = Charset.forName(encoding).newDecoder();
            decoder.reset();

            // Read blocks from the file using a buffer.
            int read;
            byte[] data = new byte[1024];
            ByteBuffer buffer = ByteBuffer.allocate(data.length * 2);
            CharBuffer chars = CharBuffer.allocate(data.length);
            CoderResult result;

            // Read whole file.
            while ((read = in.read(data)) != -1) {
                // Try to decode the buffer, keeping incomplete trailing bytes.
                buffer.put(data, 0, read);
                buffer.flip();
                do {
                    chars.clear();
                    result = decoder.decode(buffer, chars, false);
                } while (result.isOverflow());
                if (result.isError()) {
                    return false; // File is not the specified encoding.
                }
                buffer.compact();
            }

            // Decode whatever remains at the end of the input.
            buffer.flip();
            do {
                chars.clear();
                result = decoder.decode(buffer, chars, true);
            } while (result.isOverflow());
            if (result.isError()) {
                return false; // File is not the specified encoding.
            }

            // Since we didn't fail decoding the file, it is validly
            // in the specified encoding.
            valid = true;
        } catch (Exception e) {
            DebugLog.logErrorException("Exception while validating the file encoding", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioe) {

            }
        }
        return valid;
    }

}
