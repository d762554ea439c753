package rss.comm.connection;

/**
 * Title, width and horizontal alignment of one column of a table whose columns are built by hand
 * from its model's column list (see PhoneBookTableModel.m_columns and PhoneBookTable).
 */
class ColumnData
{
	/**
	 * The table code in this package reads these fields directly; there are no getters.
	 */
	String	m_title;
	int		m_width;
	int		m_alignment;

	/**
	 * @param title		column header text
	 * @param width		preferred column width in pixels
	 * @param alignment	horizontal alignment of the cells, a SwingConstants value such as LEFT
	 */
	ColumnData(String title, int width, int alignment)
	{
		m_title = title;
		m_width = width;
		m_alignment = alignment;
	}
}
