package rss.bridge;

/**
 * Callback of the RSS core into the form processor. The core calls fm_proc from within
 * BridgeController.beginForm, on the calling thread, and the call runs the form's message loop
 * until the form ends.
 */
public interface FmProcIf {

    /**
     * Runs the message loop of the open form; returns once the form has ended.
     */
    void fm_proc();
}
