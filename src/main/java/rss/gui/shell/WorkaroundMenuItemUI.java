/*
 * Drops a menu item from the shared menu selection when the mouse leaves it with no button held,
 * so the item stops showing as selected. createUI builds a new delegate for each component, and
 * createMouseInputListener installs the modified handler in place of the standard one.
 */
package rss.gui.shell;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * This class produces a javax.swing.plaf.ComponentUI for a javax.swing.JMenuItem whose
 * mouse handler drops the item from the menu selection when the mouse leaves it.
 *
 */
public class WorkaroundMenuItemUI extends BasicMenuItemUI {

  private WorkaroundMenuItemUI() {}

  public static ComponentUI createUI(JComponent component) {
    return new WorkaroundMenuItemUI();
  }

  @Override
  protected MouseInputListener createMouseInputListener(JComponent component) {
    return new ModifiedMouseInputHandler(this);
  }

  private static class ModifiedMouseInputHandler extends MouseInputHandler {
    private ModifiedMouseInputHandler(WorkaroundMenuItemUI ui) {
      // MouseInputHandler is an inner class of BasicMenuItemUI, so its enclosing instance must be
      // given explicitly.
      ui.super();
    }

    @Override
      public void mouseExited(MouseEvent event) {
        MenuSelectionManager msm = MenuSelectionManager.defaultManager();
        // while a mouse button is pressed the MenuSelectionManager handles the event itself
        if ((event.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
          MenuSelectionManager.defaultManager().processMouseEvent(event);
        } else {
          MenuElement[] selectedPath = msm.getSelectedPath();
          // A path of one element is left alone, and so is one ending in a popup, since no item is
          // selected there. Example: [bar, menu, popup, item] becomes [bar, menu, popup].
          if (selectedPath.length > 1 && !(selectedPath[selectedPath.length - 1] instanceof JPopupMenu)) {
            msm.setSelectedPath(removeLastPathElement(selectedPath));
          }
        }
      }

    private MenuElement[] removeLastPathElement(MenuElement[] path) {
      MenuElement[] newSelectedPath = new MenuElement[path.length - 1];
      for(int i = 0; i < path.length - 1; i++) {
        newSelectedPath[i] = path[i];
      }
      return newSelectedPath;
    }
  }
}
