/*
 * Holds fixed message tables, one array per error category, and a static error state that
 * resetErrorState returns to its starting values.
 */
package unnamed;

public class BuildErrorMessages implements BuildMarker {

   /**
    * Messages are picked by position, so reordering any of these arrays changes which text a given
    * index yields; the trailing comma is legal Java and adds no element, leaving four entries at
    * indices 0 to 3.
    */
   public String[] projectFileErrors = {
     "InstallAnywhere was unable to read the project file.",
     "InstallAnywhere was unable to read the copy of the project file.",
     "InstallAnywhere was unable to read the project file. The file was not found on the file system.",
     "InstallAnywhere was unable to write to the project file. The file was read-only.",
   };

   public String[] buildFlagErrors = {
     "An unsupported build flag was entered at the prompt.",
     "Insufficient build flags were entered at the prompt."
   };

   public String[] vmPackErrors = {
     "The selected VM Pack for the platform was replaced. The VM Pack was not available.",
     "The selected VM Pack for the platform was not found.",
     "The VM Pack was of an illegal format."
   };

   public String[] fileWriteErrors = {
     "InstallAnywhere was unable to write to the file. The file was not found on the file system.",
     "InstallAnywhere was unable to write to the file. It was in use by another process.",
     "InstallAnywhere was unable to write to the file. Make sure you have ample permissions to write to the file.",
     "InstallAnywhere was unable to write to the file."
   };

   public String[] fileReadErrors = {
     "InstallAnywhere was unable to read the file. The file was not found on the file system.",
     "InstallAnywhere was unable to read the file. It was in use by another process.",
     "InstallAnywhere was unable to read the file. Make sure you have ample permissions to read the file.",
     "InstallAnywhere was unable to read the file."
   };

   /**
    * Unlike the arrays, these three fields are static and shared by every instance; 0 and null are
    * the values resetErrorState restores.
    */
   private static int errorCode = 0;
   private static String lastErrorMessage = null;
   private static String lastErrorDetail = null;

   /**
    * Clears the shared state for every instance at once, since none of these three fields belongs
    * to a single object.
    */
   public static void resetErrorState() {
      errorCode = 0;
      lastErrorMessage = null;
      lastErrorDetail = null;
   }

}
