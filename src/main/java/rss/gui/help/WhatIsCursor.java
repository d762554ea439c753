package rss.gui.help;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Title: RSS GUI <br>
 * <br>
 * Description: This class provides the what is cursor as an singleton instance.
 */
public class WhatIsCursor {
   /** This defines the name of the cursor as known by the system. */
   private final static String WHATIS_CURSOR_NAME = "WhatIsCursor";

   /** Reference to the only instance of the whatIsCursor. */
   private static Cursor whatIsCursor = null;

   private WhatIsCursor() {}

   /**
    * Creates the cursor on first call and caches it, because FieldHelpListener compares cursors by
    * identity. If the image is missing this returns null every time.
    */
   public static Cursor getCursor() {
      if (whatIsCursor == null) {
         URL whatIsCursorURL = WhatIsCursor.class.getResource("/images/whatis.png");

         if (whatIsCursorURL != null) {
            ImageIcon imgIcon = new ImageIcon(whatIsCursorURL);
            // The hotspot at (5, 5) is the pixel that marks the click point within the image.
            whatIsCursor = Toolkit.getDefaultToolkit().createCustomCursor(imgIcon.getImage(), new Point(5, 5),
                  WHATIS_CURSOR_NAME);

         }
      }

      return whatIsCursor;
   }

   /**
    * Returns the name of the whatIsCursor as known in the system.
    * 
    * @return The name of the what is cursor.
    */
   public static String getName() {
      return WHATIS_CURSOR_NAME;
   }

}
