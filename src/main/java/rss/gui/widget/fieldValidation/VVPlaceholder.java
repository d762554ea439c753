package rss.gui.widget.fieldValidation;

/**
 * Single shared mask that VVMaskFormatter gives to literal mask positions; its isValidChar accepts
 * every character.
 */
public class VVPlaceholder extends VVCharMask {
	private static VVPlaceholder instance = new VVPlaceholder("");

	private VVPlaceholder(String valids) {
		super("");
	}

	public static VVCharMask getInstance() {
		return instance;
	}

	public boolean isValidChar(char c) {
		return true;
	}
}
