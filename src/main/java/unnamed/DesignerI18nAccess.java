/*
 * Looks up localized strings in IAResourceBundle, and retries with an "_ia."-prefixed key when the
 * plain key has no value.
 */
package unnamed;

import com.zerog.ia.api.pub.I18NAccess;
import com.zerog.util.IAResourceBundle;

import java.util.Locale;

public class DesignerI18nAccess implements I18NAccess {
   public String getValue(String key, Locale l) {
      String val = IAResourceBundle.getValue(key, l);
      // Example: if key "Title" gives null, the lookup is retried as "_ia.Title". Null is returned
      // when both lookups miss.
      if (val == null) {
         val = IAResourceBundle.getValue("_ia." + key, l);
      }

      return val;
   }

   public String getValue(String key) {
      // Passes a null locale, leaving the choice of locale to IAResourceBundle.
      return this.getValue(key, (Locale) null);
   }
}
