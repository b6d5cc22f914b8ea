/*
 * Asks the Unix volume manager for the volume of a path that does not exist yet. The answer must
 * be the volume holding the temporary folder, with free space equal to Java's usable space within
 * 64 MiB.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  The Unix volumes of the mount table (the installer's native volumes, here
 *  read in Java).
 */
public class VolumesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFolderNotYetMadeIsOnTheVolumeOfItsNearestFolderWithItsFreeSpace() {
        // The test is skipped where /proc/mounts is missing.
        assumeTrue(new File("/proc/mounts").isFile());
        Volume volume = UnixVolumeManager.getInstance().getVolume(new File(tmp.getRoot(), "not/yet"));
        assertTrue(tmp.getRoot().getAbsolutePath().startsWith(volume.getMountPoint()));
        assertTrue(volume.contains(tmp.getRoot()));
        // 1 << 26 is 67108864 bytes, or 64 MiB, which allows for free space changing between the
        // two reads.
        assertEquals(tmp.getRoot().getUsableSpace(), volume.getFreeSpace(), 1 << 26);
    }
}
