/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsComboBoxUI, the combo box UI of the Windows
 * look and feel, which only Windows JDKs ship (and java.desktop does not export). It lets
 * rss.gui.widget.RssComboUI (which extends it and uses the inherited arrowButton,
 * configureArrowButton() and createPopup()) and rss.gui.widget.RssComboBox (which installs
 * RssComboUI only when the current combo UI is an instance of this class) compile unchanged.
 * No look and feel on this platform creates it, so RssComboBox keeps the look and feel's UI.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * The empty body leaves BasicComboBoxUI's drawing in place, without the Windows painting of the
 * real class.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {
}
