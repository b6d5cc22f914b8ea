package unnamed;

import com.zerog.ia.installer.Installer;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords a project keeps (the code-signing password, the
 * credentials of virtual appliances) so that the project file does not hold
 * them as plain text; the build decrypts them with the same product key.
 * An encrypted password starts with {ENC}: it is not encrypted again.
 */
public class MirebexPasswordEncryptor {
    private static final String PREFIX = "{ENC}";

    public static Object encrypt(String password, Installer installer) {
        if (password == null || password.startsWith(PREFIX)) {
            return password;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, productKey());
            return PREFIX + Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("unable to encrypt the password: " + e);
        }
    }

    private static SecretKeySpec productKey() throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest("com.zerog.ia.designer".getBytes("UTF-8")), "AES");
    }
}
