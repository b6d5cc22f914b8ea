/*
 * Declares the range, value, step and focus operations a progress bar offers on top of
 * UiComponent.
 */
package unnamed;

public interface ProgressBarAccess extends UiComponent {
   int getMinimum();

   int getValue();

   int getMaximum();

   void setMinimum(int value);

   void setMaximum(int value);

   void setValue(int value);

   void setStep(int value);

   void requestFocus();
}
