package rss.gui.widget.fieldValidation;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * VVMaskDocument is a public class for dynamically formatting text while it is
 * entered into the associated JFormattedTextField, using a VVMaskFormatter.
 *
 */
public class VVMaskDocument extends PlainDocument
{
	private JFormattedTextField m_ftf;
	private VVMaskFormatter m_vvMaskFormatter;
	private boolean m_isCurrentlyEditing = true;

	public VVMaskDocument(VVMaskFormatter vvMaskFormatter, JFormattedTextField ftf)
	{
		m_vvMaskFormatter = vvMaskFormatter;
		m_ftf = ftf;
	}

	/**
	 * Intercepts string insertion, formats it according to mask, and then
	 * inserts it into our document.
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		// The previous text and caret are captured before insertion so an invalid edit can be
		// rolled back.
		String s1 = super.getText(0, getLength());
		int caret = m_ftf.getCaretPosition();
		super.insertString(offs, str, a);

		String newStr = super.getText(0, getLength());
		String formattedStr = m_vvMaskFormatter.applyFieldFormat(newStr, a);

		if (newStr != null)
		{
			// During install the formatter writes its own text, so validation is skipped then.
			if ((!m_vvMaskFormatter.isInstalling()) && (!m_vvMaskFormatter.isValidString(formattedStr, 0)))
			{
				m_vvMaskFormatter.invalidEdit();

				// Rollback: the text is replaced by the saved previous content, and the caret
				// steps back one if formatting shortened the text.
				super.remove(0, super.getLength());
				super.insertString(0, s1, null);

				if (formattedStr.length() < s1.length() && caret > 0)
				{
					m_ftf.setCaretPosition(caret - 1);
				} else
				{
					m_ftf.setCaretPosition(caret);
				}
			} else if (newStr.length() == formattedStr.length())
			{
				int c = m_ftf.getCaretPosition();
				super.remove(0, super.getLength());
				super.insertString(0, formattedStr, null);
				m_ftf.setCaretPosition(c);
			} else if (!m_isCurrentlyEditing)
			{
				super.remove(0, super.getLength());
				super.insertString(0, formattedStr, null);
			}
		}
	}

	/**
	 * Sets the flag that indicates whether the user is in the process of
	 * editing text into the document.
	 */
	public void setCurrentlyEditing(boolean bool)
	{
		m_isCurrentlyEditing = bool;
	}
}
