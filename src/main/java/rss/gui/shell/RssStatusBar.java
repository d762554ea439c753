/*
 * Builds a two-part status bar: a stretching left panel holds a free-text status label and a
 * 125-pixel right panel shows Connected or Disconnected. Callers change the shown text only
 * through updateLabel and setConnected.
 */
package rss.gui.shell;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class RssStatusBar extends JPanel
{
    private JLabel m_statusLabel = null;
    private JLabel m_connectedLabel = null;

    public RssStatusBar()
    {
        // A single space keeps a text height on the label, where an empty JLabel would have a
        // preferred height of zero; updateLabel appends a space for the same reason.
        m_statusLabel =  new JLabel(" ");
        m_connectedLabel = new JLabel("Disconnected");

        setLayout(new GridBagLayout());

        JPanel p = new JPanel();
        p.setLayout(new GridBagLayout());
        p.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0,2,0,1);
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        p.add(m_statusLabel, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(1,1,1,1);
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // weightx 1.0 with fill BOTH lets this panel take all spare width, while the connection
        // panel has weightx 0 and keeps its preferred width.
        c.fill = GridBagConstraints.BOTH;
        add(p, c);

        p = new JPanel();
        p.setLayout(new GridBagLayout());
        p.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0,2,0,5);
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        p.add(m_connectedLabel, c);

        c = new GridBagConstraints();
        // Column 1 holds nothing, and an empty GridBagLayout column has no width, so this panel
        // sits directly right of the status panel.
        c.gridx = 2;
        c.gridy = 0;
        c.insets = new Insets(1,1,1,1);
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // Only the 125-pixel width matters here; fill BOTH with weighty stretches the panel to the
        // bar's height.
        p.setPreferredSize(new Dimension(125,1));
        add(p, c);

        // A width of 1 leaves the width to the containing layout, while the height is fixed at 22
        // pixels.
        setPreferredSize(new Dimension(1,22));
    }

    public void updateLabel(String text)
    {
        // Null becomes empty, so the label then shows just the trailing space.
        if (text == null)
            text = "";

        m_statusLabel.setText(text + " ");
    }

    public void setConnected(boolean connected)
    {
        if (connected)
            m_connectedLabel.setText("Connected");
        else
            m_connectedLabel.setText("Disconnected");
    }
}
