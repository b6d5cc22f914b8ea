package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The licence in force, as far as the designer shows it: when it expires
 * (a date written yyyy-MM-dd; none for a permanent licence).
 */
public class License {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private String expiryDate;

    public License(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean hasExpiry() {
        return expiryDate != null && expiryDate.trim().length() > 0;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /** Whole days from today to the expiry, or null when there is no readable expiry. */
    public String getDaysLeft() {
        if (!hasExpiry()) {
            return null;
        }
        try {
            Date expiry = new SimpleDateFormat("yyyy-MM-dd").parse(expiryDate.trim());
            return Long.toString((expiry.getTime() - System.currentTimeMillis() + DAY - 1) / DAY);
        } catch (ParseException e) {
            return null;
        }
    }
}
