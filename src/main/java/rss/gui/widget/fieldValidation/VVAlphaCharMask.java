package rss.gui.widget.fieldValidation;

/**
 * Character mask of the picture letter 'A': letters of either case and space.
 */
public class VVAlphaCharMask extends VVCharMask {
	/**
	 * One shared instance, made when the class loads; the constructor is private.
	 */
	private static VVAlphaCharMask instance = new VVAlphaCharMask();

	private VVAlphaCharMask() {
		super("abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + ' ');
	}

	public static VVCharMask getInstance() {
		return instance;
	}

}
