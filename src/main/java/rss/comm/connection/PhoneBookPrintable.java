package rss.comm.connection;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the phone book as a two-column list (description, phone number) under a title and the
 * column headings, as many rows per page as fit and as many pages as needed.
 */
class PhoneBookPrintable implements Printable
{
	private static final	String	TITLE				= "Phone Book";

	/**
	 * Share of the printable width given to the description column.
	 */
	private static final	double	DESCRIPTION_SHARE	= 0.6;

	/**
	 * Lines above the first entry: title, column headings and a blank line.
	 */
	private static final	int		HEADER_LINES		= 3;

	private					PhoneBookTableModel		m_model;

	PhoneBookPrintable(PhoneBookTableModel model)
	{
		m_model = model;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
		Graphics2D		g2				= (Graphics2D)graphics;
		Font			plain			= new Font("SansSerif", Font.PLAIN, 10);
		Font			bold			= plain.deriveFont(Font.BOLD);
		FontMetrics		metrics			= g2.getFontMetrics(plain);
		int				lineHeight		= metrics.getHeight();
		int				width			= (int)pageFormat.getImageableWidth();
		int				height			= (int)pageFormat.getImageableHeight();
		// This is the number of lines that fit minus the header lines, and at least 1 so every
		// page shows a row. A 648-point page with 13-point lines holds 49 - 3 = 46 rows.
		int				rowsPerPage		= Math.max(1, height / lineHeight - HEADER_LINES);
		// With 46 rows per page, page index 2 starts at row 92.
		int				firstRow		= pageIndex * rowsPerPage;
		// A 468-point width puts the number column at 280.
		int				numberX			= (int)(width * DESCRIPTION_SHARE);

		// Page 0 always exists, so an empty book still prints its headings.
		if (pageIndex > 0 && firstRow >= m_model.getRowCount())
			return NO_SUCH_PAGE;

		// From here on, (0, 0) is the top-left corner of the printable area.
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2.setColor(Color.black);

		int				y				= metrics.getAscent();
		g2.setFont(bold);
		g2.drawString(TITLE + " - page " + (pageIndex + 1), 0, y);

		y += lineHeight;
		drawRow(g2, m_model.getColumnName(0), m_model.getColumnName(1), numberX, width, y);

		g2.setFont(plain);
		// This step, plus the one at the top of the loop, leaves the blank header line before the
		// first entry.
		y += lineHeight;
		for (int row = firstRow; row < m_model.getRowCount() && row < firstRow + rowsPerPage; row++)
		{
			y += lineHeight;
			drawRow(g2, String.valueOf(m_model.getValueAt(row, 0)), String.valueOf(m_model.getValueAt(row, 1)),
					numberX, width, y);
		}

		return PAGE_EXISTS;
	}

	/**
	 * Draws one line of both columns; a description too long for its column is cut at the column
	 * edge instead of running into the phone number.
	 */
	private void drawRow(Graphics2D g2, String description, String phoneNumber, int numberX, int width, int y)
	{
		// The clip ends 10 points short of the number column. It reaches the descent below the
		// baseline, so descenders such as g are not cut off.
		Graphics	descriptionArea		= g2.create(0, 0, numberX - 10, y + g2.getFontMetrics().getDescent());
		descriptionArea.drawString(description, 0, y);
		descriptionArea.dispose();

		Graphics	numberArea			= g2.create(numberX, 0, width - numberX, y + g2.getFontMetrics().getDescent());
		numberArea.drawString(phoneNumber, 0, y);
		numberArea.dispose();
	}
}
