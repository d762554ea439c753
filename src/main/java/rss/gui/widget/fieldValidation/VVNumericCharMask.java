package rss.gui.widget.fieldValidation;

/**
 * Character mask of the picture letter 'U': digits and space.
 */
public class VVNumericCharMask extends VVCharMask {
	private static VVNumericCharMask instance = new VVNumericCharMask();

	private VVNumericCharMask() {
		// No sign characters; VVSignedNumericCharMask also takes '+' and '-'.
		super("0123456789" + ' ');
	}

	public static VVCharMask getInstance() {
		return instance;
	}

}
