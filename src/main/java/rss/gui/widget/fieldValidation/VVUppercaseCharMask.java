package rss.gui.widget.fieldValidation;

/**
 * Character mask of the picture letter '!': upper-case letters, digits, symbols and space.
 */
public class VVUppercaseCharMask extends VVCharMask {
	private static VVUppercaseCharMask instance = new VVUppercaseCharMask();

	private VVUppercaseCharMask() {
		// Lower-case letters are not listed, so isValidChar refuses them unless the character is
		// mapped first.
		super("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789" + "~`!@#$%^&*()_-+={[}]|\\:;\"\'<,>.?/" + ' ');
	}

	public static VVCharMask getInstance() {
		return instance;
	}

	public char getMappedChar(char c) {
		// Upper-cases input, so a lower-case letter is stored as its capital.
		return Character.toUpperCase(c);
	}

}
