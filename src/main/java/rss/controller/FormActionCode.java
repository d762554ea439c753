package rss.controller;

/**
 * Code joined to a form action button, run around the core's form action.
 */
public interface FormActionCode {

    /**
     * Runs before the form action.
     *
     * @return true if the form action may run, false to stop it
     */
    boolean prePerformFormAction();

    /**
     * Runs after the form action, whether it succeeded or not.
     */
    void postPerformFormAction();
}
