package rss.bridge;

/**
 * A range of two 4-digit hexadecimal values, low first, handed to the core by the output module.
 */
public class RangeValues {

    private String low;
    private String high;

    /**
     * Both values are kept as given; neither is parsed or range checked here.
     */
    public RangeValues(String low, String high) {
        this.low = low;
        this.high = high;
    }
}
