package rss.bridge;

/**
 * The RSS core's route to the connected device. An implementation is registered with
 * BridgeInitializers.setDeviceHandler.
 */
public interface DevHandlerIf {

    /**
     * Send a command; the type is not used.
     *
     * @return {Integer error, String reply}
     */
    Object[] sendCommand(int type, String command);

    /**
     * Send a command to the device.
     *
     * @return {Integer error, String reply}, error 0 on success
     */
    Object[] sendCommand(String command);

    /**
     * Switch the device to another prompt.
     *
     * @return 0 on success, a negative error code otherwise
     */
    int changePrompt(String prompt, String command);

    /**
     * Open the connection to the device.
     *
     * @return true when connected
     */
    boolean connect();
}
