/*
 * Copies every byte from an input stream to an output stream through a 1024-byte buffer, flushes
 * the output, then closes the streams the caller chose. The two shorter methods only pick close
 * flags: copy closes both streams, and copyAndClose closes both or neither.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MirebexStreamUtil {

    public static void copy( InputStream input, OutputStream output ) throws IOException {
        copyAndClose( input, output, true );
    }

    public static void copyAndClose( InputStream input, OutputStream output, boolean closeBoth ) throws IOException {
        copyWithCloseFlags( input, output, closeBoth, closeBoth );
    }

    public static void copyWithCloseFlags(
        InputStream input, OutputStream output, boolean closeInput, boolean closeOutput
    ) throws IOException {
        byte[] b = new byte[1024];

        try {
            // read returns -1 only at end of stream, and each write sends just the bytesRead bytes
            // filled in this pass.
            for ( int bytesRead = input.read( b ); bytesRead != -1; bytesRead = input.read( b ) ) {
                output.write( b, 0, bytesRead );
            }

            output.flush();
        } finally {
            if ( closeInput ) {
                input.close();
            }

            if ( closeOutput ) {
                output.close();
            }
        }
    }
}
