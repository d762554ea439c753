/*
 * Shared mask for scientific-number positions, given digits, point, E, plus, minus and space;
 * getMappedChar upper-cases input, so a typed e becomes E before VVMaskFormatter validates it.
 */
package rss.gui.widget.fieldValidation;

public class VVScientificNumericCharMask extends VVCharMask {
	private static VVScientificNumericCharMask instance = new VVScientificNumericCharMask();

	private VVScientificNumericCharMask() {
		super("0123456789" + "." + "E"+"+"+ '-'+ ' ');
	}

	public static VVCharMask getInstance() {
		return instance;
	}

	public char getMappedChar(char c) {
		return Character.toUpperCase(c);
	}

}
