/*
 * Mask for one given literal character; each getInstance call builds a new instance and overwrites
 * the static field.
 */
package rss.gui.widget.fieldValidation;

public class VVUniqueCharMask extends VVCharMask {
	private static VVUniqueCharMask instance;

	private VVUniqueCharMask(char validChar) {
		super("" + validChar);
	}

	public static VVCharMask getInstance(char validChar) {
		instance = new VVUniqueCharMask(validChar);
		return instance;
	}

}
