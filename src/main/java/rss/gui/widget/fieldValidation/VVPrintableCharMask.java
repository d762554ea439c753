/*
 * Shared character mask whose isValidChar accepts only characters at or above the space character
 * 0x20, rejecting control characters.
 */
package rss.gui.widget.fieldValidation;

public class VVPrintableCharMask extends VVCharMask {
	private static VVPrintableCharMask instance = new VVPrintableCharMask();

	private VVPrintableCharMask() {
		super("");
	}

	public static VVCharMask getInstance() {
		return instance;
	}

	public boolean isValidChar(char c) {
		return (c >= 0x20);
	}

}
