package rss.gui.widget.fieldValidation;

/**
 * Validator of one position of a VVMaskFormatter mask: it tells whether a character may be typed
 * there and maps a typed character to the one stored. By default a character is valid when it is
 * one of the valid characters given to the constructor, and it is stored unchanged.
 */
public class VVCharMask {
	private String m_validChars;

	protected VVCharMask(String validChars) {
		m_validChars = validChars;
	}

	public boolean isValidChar(char c) {
		// A character is valid if it occurs anywhere in the string; indexOf gives -1 when it is
		// absent.
		return m_validChars.indexOf(c) >= 0;
	}

	public char getMappedChar(char c) {
		return c;
	}

}
