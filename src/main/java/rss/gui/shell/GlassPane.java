package rss.gui.shell;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * <p>Title: RadioShell</p>
 * <p>Description:
 * The glass pane allows events to be intercepted by the container prior to
 * their dispatch to the children.  Here it is used to block mouse and
 * keyboard input to the window it is mounted on while it is visible.
 * </p>
 *
 */

public class GlassPane extends JComponent implements AWTEventListener
{
	private Window theWindow;
	private Component activeComponent = null;

	/**
	 * Creates a glass pane that swallows mouse and key events for the
	 * window of the given component.
	 * @param activeComponent this component
	 */
	protected GlassPane(Component activeComponent)
	{
		super();
		addMouseListener(new MouseAdapter()
		{
		});
		addKeyListener(new KeyAdapter()
		{
		});
		setActiveComponent(activeComponent);
	}

	/**
	 * The glass pane is retrieved if it is already attached, or created if
	 * create is true and null if it does not yet exist.
	 * @param component Component the parent component which contains form
	 * whose focus is set
	 * @param create boolean true to create the glass pane if it does not exist, otherwise false
	 * @return GlassPane the glass pane found or null if it does not exist
	 */
	public static synchronized GlassPane mount(Component component, boolean create)
	{
		RootPaneContainer hasPane;
		Component parent;
		GlassPane glassPane;

		// Walks up the parent chain until a RootPaneContainer or the topmost component is reached;
		// stops at the top even if no container was found.
		for (parent = component;
			(parent.getParent() != null)
				&& (!(parent instanceof RootPaneContainer));
			parent = parent.getParent())
			;

		hasPane = parent instanceof RootPaneContainer
			? (RootPaneContainer)parent
			: null;

		if (hasPane != null)
		{
			// An existing glass pane of another type is never reused; with create true it is
			// replaced.
			if (hasPane.getGlassPane() != null && (hasPane.getGlassPane() instanceof GlassPane))
			{
				glassPane = (GlassPane)hasPane.getGlassPane();
			}
			else if (create)
			{
				// The pane is bound to the passed component, not the root container; its window is
				// resolved when first shown.
				glassPane = new GlassPane(component);
				hasPane.setGlassPane(glassPane);
			}
			else
			{
				glassPane = null;
			}
		}
		else
		{
			glassPane = null;
		}

		return glassPane;
	}

	/**
	 * Registered with the toolkit for the KEY_EVENT_MASK while the glass pane
	 * is visible (see setVisible).
	 * This method is called whenever an AWTEvent is dispatched from the Toolkit
	 * so this method must not do any computations requiring a lot of processing.
	 * The event is consumed if it is a key event whose source component lies
	 * in the blocked window.
	 * @param event AWTEvent the which occurred
	 */
	public void eventDispatched(AWTEvent event)
	{
		boolean sourceComponent;
		Object source;

		source = event.getSource();
		sourceComponent = event.getSource() instanceof Component;

		if ((event instanceof KeyEvent)
			&& sourceComponent)
		{
			// Only key events from the blocked window are consumed; other windows keep receiving
			// input.
			if (SwingUtilities.windowForComponent((Component)source) == theWindow)
			{
				((KeyEvent)event).consume();
			}
		}
	}

	/**
	 * Sets the component whose window is blocked by this glass pane.
	 */
	private void setActiveComponent(Component activeComponent)
	{
		this.activeComponent = activeComponent;
	}

	/**
	 * Shows or hides the glass pane. When shown, the toolkit's event queue
	 * is set to listen for the keyboard events and the cursor is set to be
	 * a wait cursor; when hidden, the listener and cursor are removed.
	 * @param visible boolean true for visible, false for not visible
	 */
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// The window is resolved once and cached; later shows reuse it even if the component
			// moved.
			if (theWindow == null)
				theWindow = SwingUtilities.windowForComponent(activeComponent);

			// windowForComponent gives null when the component is itself the window, hence this
			// fallback.
			if (theWindow == null && activeComponent instanceof Window)
				theWindow = (Window)activeComponent;

			getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Captured before this pane requests focus.
			activeComponent = theWindow.getFocusOwner();

			// A listener on the toolkit is needed because key events go to the focused component,
			// not to the glass pane; the empty mouse listener in the constructor is enough to
			// swallow mouse input.
			Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
			requestFocus();

			super.setVisible(visible);
		}
		else
		{

			// Must be removed on hide or key events in the window would stay consumed after the
			// pane is gone.
			Toolkit.getDefaultToolkit().removeAWTEventListener(this);
			super.setVisible(visible);
			if (getTopLevelAncestor() != null)
				getTopLevelAncestor().setCursor(null);
		}
	}
}
