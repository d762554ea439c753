/*
 * Turns a custom mask string into one VVCharMask checker per position, plus a Swing MaskFormatter
 * mask in which every checked position becomes '*'. VVMaskDocument calls applyFieldFormat on each
 * insertion to map characters, then isValidString to check the mapped text, and invalidEdit to
 * reject it; isInstalling lets it skip that check while install runs. Masks made of digit keys on
 * both sides of one '@' are also trimmed and zero-padded after the decimal point.
 */
package rss.gui.widget.fieldValidation;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.MaskFormatter;

public class VVMaskFormatter extends MaskFormatter {
	private static final char NUMERIC_KEY = 'U';

	private static final char UPPERCASE_KEY = '!';

	private static final char SIGNED_NUMERIC_KEY = '9';

	private static final char SCI_NUMERIC_KEY = '#';

	private static final char DECIMAL_SEPARATOR = '@';

	private static final char ALPHA_KEY = 'A';

	private static final char PRINTABLE_KEY = 'X';

	private static final char ALL_KEY = 'Z';

	private static final char COLON = ':';

	private static final char SLASH = '/';

	private static final char ANYTHING_KEY = '*';

	private boolean hasBeenAdded = false;

	private boolean m_installing = false;

	private String m_strMask = null;

	private VVCharMask mask[] = new VVCharMask[0];

	public VVMaskFormatter(String mask) throws ParseException {
		this.setMask(mask);
	}

	/**
	 * A null mask leaves the previous mask in place. Example: "UU/UU" yields numeric, numeric,
	 * unique '/', numeric, numeric checkers and the Swing mask "*****", while an unknown character
	 * such as '-' gets a VVPlaceholder and stays '-' in the Swing mask.
	 */
	public void setMask(String mask) throws ParseException {
		if (mask != null) {
			int l = mask.length();
			m_strMask = mask;
			this.mask = new VVCharMask[l];
			StringBuffer sb = new StringBuffer(mask.length());

			for (int i = 0; i < l; i++) {

				switch (mask.charAt(i)) {
				case NUMERIC_KEY:
					this.mask[i] = VVNumericCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case ALPHA_KEY:
					this.mask[i] = VVAlphaCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case UPPERCASE_KEY:
					this.mask[i] = VVUppercaseCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case SIGNED_NUMERIC_KEY:
					this.mask[i] = VVSignedNumericCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case SCI_NUMERIC_KEY:
				case DECIMAL_SEPARATOR:
					this.mask[i] = VVScientificNumericCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case ALL_KEY:
					this.mask[i] = VVAllCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case PRINTABLE_KEY:
					this.mask[i] = VVPrintableCharMask.getInstance();
					sb.append(ANYTHING_KEY);
					break;
				case SLASH:
				case COLON:
					this.mask[i] = VVUniqueCharMask.getInstance(mask.charAt(i));
					sb.append(ANYTHING_KEY);
					break;
				default:
					this.mask[i] = VVPlaceholder.getInstance();
					sb.append(mask.charAt(i));
					break;
				}
			}

			super.setMask(sb.toString());
		}
	}

	/**
	 * Checks str against the checkers starting at index pos; a character past the end of the mask
	 * makes the result false through the caught IndexOutOfBoundsException, and an empty str is
	 * valid.
	 */
	public boolean isValidString(String str, int pos) {
		boolean valid = true;
		for (int i = 0, l = str.length(); valid && i < l; i++) {
			try {
				valid = this.mask[pos++].isValidChar(str.charAt(i));
				if (!valid) {
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * m_installing is true only while install runs, so text inserted during it skips validation in
	 * VVMaskDocument. PERSIST keeps edited text when focus is lost; this and the Escape-consuming
	 * listener are set up only on this formatter's first install.
	 */
	public void install(JFormattedTextField ftf) {
		m_installing = true;
		if (!hasBeenAdded) {
			ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
			ftf.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						e.consume();
					}
				}
			});
		}
		hasBeenAdded = true;
		super.install(ftf);
		m_installing = false;

	}

	public String applyFieldFormat(String str, AttributeSet a) {
		// Scientific number masks are trimmed and padded with zeros
		StringBuffer sb;
		// Matches masks such as "UU@UU" or "9#@U": one or more of U, 9 or # on each side of a
		// single '@'.
		if (m_strMask.matches("[" + NUMERIC_KEY + SIGNED_NUMERIC_KEY + SCI_NUMERIC_KEY + "]+" + DECIMAL_SEPARATOR + "[" + NUMERIC_KEY + SIGNED_NUMERIC_KEY + SCI_NUMERIC_KEY + "]+"))
		{
			sb = new StringBuffer(str.trim());
			// Zero padding is applied only when no attribute set is given.
			if (a == null)
			{
				applySciNumberFormat(sb);
			}
			
		} else
		{
			sb = new StringBuffer(str);
		} 

		// Only positions covered by both text and mask are mapped; extra characters stay as typed.
		int l = Math.min(this.mask.length, sb.length());
		for (int i = 0; i < l; i++) {
			sb.setCharAt(i, this.mask[i].getMappedChar(sb.charAt(i)));
		}

		return sb.toString();
	}


	public void invalidEdit() {
		super.invalidEdit();
	}

	public boolean isInstalling() {
		return m_installing;
	}

	/**
	 * Apply format to sci number
	 * @param sb the number text, padded in place
	 */
	private void applySciNumberFormat(StringBuffer sb) {
		
		//If no decimal point, add one
		int index = sb.indexOf(".");
		if (index < 0)
		{
			// Without a point, text already at mask length gets nothing added.
			if (sb.length() >= m_strMask.length())
			{
				return;
			}
			
			sb.append(".");
			index = sb.length() - 1;
		}
		
		//Get number of zeros to add
		int nZero = m_strMask.length() - m_strMask.indexOf(DECIMAL_SEPARATOR) - 1 - sb.substring(index + 1).length();
		
		// Keeps the text within mask length: "123" becomes "123." and needs 2 zeros, but 2 + 4 >
		// 5, so only 1 is added, giving "123.0".
		if (nZero + sb.length() > m_strMask.length())
		{
			nZero = m_strMask.length() - sb.length();
		}
		
		for (int nCount = 0; nCount < nZero; nCount++)
		{
			sb.append("0");
		}
		
		
	}


}
