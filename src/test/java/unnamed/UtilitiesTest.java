/*
 * Gives one short example per small utility: tokenizing, a token data round trip, rewriting a
 * property file, stream helpers, byte and text helpers, encoding checks and a process's exit
 * value. The tests share no state beyond the temporary folder JUnit makes fresh for each.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.ExecPU;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  The utilities no other file calls, one short example each.
 */
public class UtilitiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void quotedTokensKeepTheirSpaces() {
        QuotedTokenizer t = new QuotedTokenizer(new StringReader("run \"my file.txt\" -x"));
        assertEquals("run", t.nextToken());
        assertEquals("my file.txt", t.nextToken());
        assertEquals("-x", t.nextToken());
        assertNull(t.nextToken());
    }

    @Test
    public void tokenDataReadsBackWhatWasWritten() throws Exception {
        TokenDataOutput out = new TokenDataOutput();
        out.writeInt(42);
        // A comma, quotes, a space and a non-ASCII character, all of which the token format must
        // carry unchanged.
        out.writeUTF("a,\"b\" \u00e9");
        out.writeByte(200);
        out.writeBoolean(true);
        TokenDataInput in = new TokenDataInput(out.getContents());
        assertEquals(42, in.readInt());
        assertEquals("a,\"b\" \u00e9", in.readUTF());
        // 200 does not fit a signed byte (it is -56 there), so it is read back unsigned.
        assertEquals(200, in.readUnsignedByte());
        assertTrue(in.readBoolean());
    }

    @Test
    public void aReportWrittenIntoAPropertyFileReplacesItsEntry() throws Exception {
        File file = tmp.newFile("installer.properties");
        Files.write(file.toPath(), "# a=1\na=1\n\nb=2\n".getBytes());
        ReportWriter writer = ReportWriter.createWriter(1, file);
        // Key a exists: its comment and value lines are rewritten in place, and the blank line and
        // b stay; key c is new and goes at the end as comment, value and a blank line, giving the
        // string checked below.
        writer.writeRecord("# a=3", "a", "3");
        writer.writeRecord("# c", "c", "4");
        writer.close();
        // Carriage returns are dropped so the check holds whatever line separator the writer uses.
        assertEquals("# a=3\na=3\n\nb=2\n# c\nc=4\n\n", new String(Files.readAllBytes(file.toPath())).replace("\r", ""));
    }

    @Test
    public void streams() throws Exception {
        // a tee writes to each of its streams
        ByteArrayOutputStream a = new ByteArrayOutputStream(), b = new ByteArrayOutputStream();
        MultiOutputStream tee = new MultiOutputStream();
        tee.addStream(a);
        tee.addStream(b);
        tee.write("log".getBytes());
        assertEquals("log", a.toString());
        assertEquals("log", b.toString());

        // a pipe gives its reader what its writer wrote, then the end
        PipeBuffer pipe = new PipeBuffer();
        PipeOutputStream writer = new PipeOutputStream(pipe);
        writer.write("piped".getBytes(), 0, 5);
        // Closing the writer marks the end the reader meets after the five bytes.
        writer.close();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        MirebexStreamUtil.copy(pipe, read);
        assertEquals("piped", read.toString());

        // a file has one part: its data
        File f = tmp.newFile();
        PartOutputStream po = PartOutputStream.open(f);
        po.write("data".getBytes());
        po.close();
        PartInputStream pi = PartInputStream.open(f);
        byte[] buf = new byte[4];
        assertEquals(4, pi.readPartBytes(0, buf));
        assertEquals("data", new String(buf));
        // The assertTrue(false) fails the test if part 1 is read without a PartException.
        try {
            pi.readPartBytes(1, buf);
            assertTrue(false);
        } catch (PartException e) {
            // no resource fork
        }
        pi.close();
    }

    @Test
    public void numbersAndTexts() {
        // Little-endian puts the lowest byte first: 0x12345678 becomes 78 56 34 12.
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, new MirebexLittleEndianConverter().intToBytes(0x12345678));
        assertEquals(StringHash.hash(new StringBuffer("product")), StringHash.hash(new StringBuffer("product")));
        assertTrue(StringHash.hash(new StringBuffer("product")) < 65535);
        // Splitting gives a, bb, ccc; collecting length maps them to 1, 2, 3, so index 2 holds 3.
        ObjectArray lengths = ObjectArray.split("a,bb,ccc", ",").collectProperty("length");
        assertEquals(3, lengths.size());
        assertEquals(Integer.valueOf(3), lengths.get(2));
        // Alpha is the top byte, 0x80 = 128. Against opaque black only red differs, by 255; the
        // expected 255 leaves out the alpha difference of 127.
        ArgbColor red = new ArgbColor(0x80ff0000);
        assertEquals(128, red.getAlpha());
        assertEquals(255.0, red.distanceTo(new ArgbColor(0xff000000)), 0.001);
    }

    @Test
    public void filesAndCommands() throws Exception {
        File latin = tmp.newFile();
        FileOutputStream out = new FileOutputStream(latin);
        // The lone byte 0xe9 starts a multi-byte UTF-8 sequence with nothing after it, but is a
        // valid single character in ISO-8859-1.
        out.write(new byte[]{'c', 'a', 'f', (byte) 0xe9});
        out.close();
        assertFalse(FileEncoding.getInstance().isValidEncoding(latin, "UTF-8"));
        assertTrue(FileEncoding.getInstance().isValidEncoding(latin, "ISO-8859-1"));

        // a character whose bytes lie across two reads of the file
        File utf8 = tmp.newFile();
        // 1023 a's plus the two UTF-8 bytes of é make 1025 bytes, so the second byte of é comes
        // after the first 1024.
        Files.write(utf8.toPath(), (new String(new char[1023]).replace('\0', 'a') + "\u00e9").getBytes("UTF-8"));
        assertTrue(FileEncoding.getInstance().isValidEncoding(utf8, "UTF-8"));

        // Needs sh; the shell exits with 3, which getExitValue reports after execute.
        ExecPU exec = ExecPU.getInstance(new String[]{"sh", "-c", "exit 3"});
        exec.execute();
        assertEquals(3, exec.getExitValue());
    }
}
