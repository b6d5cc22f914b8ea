package unnamed;

/**
 * The check a serial number must pass for the edition it names: its three
 * leading characters carry the edition.
 */
public class EditionValidators {
    private int edition;

    private EditionValidators(int edition) {
        this.edition = edition;
    }

    public static EditionValidators forEdition(int edition) {
        return new EditionValidators(edition);
    }

    public boolean isValid(String canonicalSerial) {
        if (canonicalSerial == null || canonicalSerial.length() < 3) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            int v = Character.digit(canonicalSerial.charAt(i), 36);
            if (v < 0) {
                return false;
            }
            sum += v;
        }
        return sum % 19 == edition;
    }
}
