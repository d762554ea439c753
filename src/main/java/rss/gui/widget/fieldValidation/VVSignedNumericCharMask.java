package rss.gui.widget.fieldValidation;

/**
 * Character mask of the picture letter '9': digits, signs and space.
 */
public class VVSignedNumericCharMask extends VVCharMask {
	private static VVSignedNumericCharMask instance = new VVSignedNumericCharMask();

	private VVSignedNumericCharMask() {
		// Digits and space as in VVNumericCharMask, plus the two signs.
		super("0123456789" + "+" + '-' + ' ');
	}

	public static VVCharMask getInstance() {
		return instance;
	}

}
