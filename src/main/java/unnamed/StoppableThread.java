package unnamed;

/**
 * A thread the user may ask to stop (the Cancel button of a progress
 * dialog); its work looks at isStopRequested() between steps.
 */
public abstract class StoppableThread extends Thread {

    private volatile boolean stopRequested = false;

    public void requestStop() {
        stopRequested = true;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }
}
