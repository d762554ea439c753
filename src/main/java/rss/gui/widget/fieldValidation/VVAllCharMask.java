/*
 * Single shared character mask whose isValidChar accepts every character, control characters
 * included.
 */
package rss.gui.widget.fieldValidation;

public class VVAllCharMask extends VVCharMask {
	private static VVAllCharMask instance = new VVAllCharMask();

	private VVAllCharMask() {
		super("");
	}

	public static VVCharMask getInstance() {
		return instance;
	}

	public boolean isValidChar(char c) {
		return true;
	}

}
