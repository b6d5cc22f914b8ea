package com.zerog.ia.api.pub;

/**
 *  Custom code's hold on the install's progress display.
 */
public interface ProgressAccess {
    void setProgressPercentage(float progressPercentage);

    void setProgressStatusText(String statusText);

    void setProgressTitle(String title);

    void setProgressDescription(String description);
}
