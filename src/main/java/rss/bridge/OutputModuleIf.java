package rss.bridge;

import java.io.File;

/**
 * User interface callbacks of the RSS core. An implementation is registered with
 * BridgeInitializers.setOutputModule and may be called by the core from any thread.
 */
public interface OutputModuleIf {

    /**
     * Log a message at a log4j level (50000 FATAL, 40000 ERROR, 30000 WARN, 20000 INFO,
     * 10000 DEBUG).
     */
    void log(int level, String message);

    /**
     * Show a message. type 0 shows the given texts, any other value is an error code whose text is
     * looked up. button: 0 Continue, 1 Yes/No, 2 Continue/Abort, 3 Retry/Cancel, 5 Yes/No/Cancel.
     *
     * @return Continue/Yes 0, No 1, Abort 2, Retry 3, Cancel 4; -1 when closed or failed
     */
    int popup(int type, String title, String message, String message1, String message2, int button);

    /**
     * Ask the user for a number text.
     *
     * @return the text typed, or null
     */
    String getInput(String message, int radix, int length);

    void writeStatus(String s1, String s2);

    /**
     * The core may call these from any thread. An implementation that touches Swing components has
     * to pass the work to the event dispatch thread.
     */
    int openProgressBar(String message);

    void updateProgressBarPercentage(int percentage);

    void updateProgressBarMessage(String message);

    /**
     * Pairs with openProgressBar.
     */
    void closeProgressBar();

    void refresh();

    /**
     * @return the range to add, or null when cancelled
     */
    RangeValues popupAddRangeValues();

    /**
     * @return the range to delete, or null when cancelled
     */
    RangeValues popupDeleteRangeValues();

    /**
     * @return the report file chosen, or null when cancelled
     */
    File popupGetMcsReportFileLocation();

    /**
     * @return "yyyy/MM/dd HH:mm:ss", or null
     */
    String popupDateTime();

    /**
     * @return the channel chosen, or null when cancelled
     */
    Integer popupStartupChannelNumber(int radioMin, int radioMax);
}
