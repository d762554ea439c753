/*
 * Holds every line of a text file in memory, tabs widened to spaces, and draws them one page at a
 * time: page n covers lines from n times the lines per page, and any page after the first that
 * starts past the last line is NO_SUCH_PAGE.
 */
package rss.controller;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Prints a text file: its lines in a fixed width font, as many on each page as the page's
 * imageable area holds. The file is read when the printable is made, so it may be removed before
 * printing ends.
 */
public class TextFilePrintable implements Printable {

    private static Logger log = Logger.getLogger(TextFilePrintable.class.getName());

    private static final Font PRINT_FONT = new Font("Monospaced", Font.PLAIN, 9);

    /** Spaces a tab stands for. */
    private static final int TAB_SIZE = 8;

    private final Vector<String> m_lines = new Vector<String>();

    public TextFilePrintable(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                m_lines.add(expandTabs(line));
            }
        } finally {
            // Closing in finally releases the file even when a read fails; the exception still
            // leaves the constructor.
            reader.close();
        }
        if (log.isDebugEnabled())
            log.debug("Read " + m_lines.size() + " lines from " + file.getAbsolutePath());
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        graphics.setFont(PRINT_FONT);
        FontMetrics metrics = graphics.getFontMetrics();
        int lineHeight = metrics.getHeight();
        int linesPerPage = Math.max(1, (int) (pageFormat.getImageableHeight() / lineHeight));

        int firstLine = pageIndex * linesPerPage;
        // An empty file still prints one blank page.
        if (pageIndex > 0 && firstLine >= m_lines.size()) {
            return NO_SUCH_PAGE;
        }

        graphics.setColor(Color.BLACK);
        int x = (int) pageFormat.getImageableX();
        // drawString places text by its baseline, so the ascent is added to keep the first line
        // inside the imageable area.
        int y = (int) pageFormat.getImageableY() + metrics.getAscent();
        int lastLine = Math.min(firstLine + linesPerPage, m_lines.size());
        for (int i = firstLine; i < lastLine; i++) {
            graphics.drawString(m_lines.get(i), x, y);
            y += lineHeight;
        }
        return PAGE_EXISTS;
    }

    private static String expandTabs(String line) {
        if (line.indexOf('\t') < 0) {
            return line;
        }
        StringBuffer expanded = new StringBuffer();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\t') {
                // Pads to the next multiple of TAB_SIZE: in "ab\tc" the tab adds six spaces,
                // putting c at column 8.
                do {
                    expanded.append(' ');
                } while (expanded.length() % TAB_SIZE != 0);
            } else {
                expanded.append(c);
            }
        }
        return expanded.toString();
    }
}
