package rss.controller;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.datahandling.DataHandler;
import rss.datahandling.FmProc;
import rss.gui.focuspolicy.AbstractRssFocusPolicy;
import rss.gui.shell.RssMain;
import rss.gui.widget.RssMenu;
import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssValidate;
import rss.gui.widget.RssWidgetListener;
import rss.gui.widget.evt.RssWidgetEventListener;
import rss.gui.widget.evt.RssWidgetFocusEvent;
import rss.gui.widget.evt.RssWidgetVisibilityListener;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.RSSItemInfo;
import rss.rssexceptions.NoFormPresentException;
import rss.rssexceptions.WidgetValidationException;

/**
 * The <code>FocusListener</code> of the RssWorkStation application.
 * 
 * Tracks which widget holds the focus from the application's point of view,
 * validates and unselects <code>RssValidate</code> widgets when they lose the focus,
 * and fires "FinalFocusLost", "FinalFocusGained" or cancel events to the
 * <code>RssWidgetEventListener</code>s registered on the widgets.
 */
public class WidgetFocusListener extends KeyAdapter implements FocusListener, MouseListener, RssWidgetEventListener {

	private static Logger log  = Logger.getLogger(WidgetFocusListener.class.getName());

	/** The component which currently have the focus in the listener point of view */
	private static JComponent componentWithRssFocus = null;
	
	/** Indicates if the mouse is beeing pressed, to avoid any automatic motion of the focus */
	private boolean isMousePressed = false;
	
	/** The element which lost the focus when the focus is on a RssMenu */
	private static JComponent elementWhichLostFocus = null;
	
	/** The RSSItemInfo of the opened screen when a Menu is selected */
	RSSItemInfo openedScreen;
	
	/**
	 * Forgets the component which has the focus in the listener point of view.
	 * When changing the focus manually, call this method so the listener does not
	 * keep a stale reference to the widget having the focus.
	 */
	public static void clearRssFocus() {
		componentWithRssFocus = null;
	}
	
	/**
	 * Fire a <code>finalFocusLostEvent</code>.
	 * 
	 * @param compLoosingFocus the component loosing the focus. Cannot be null.
	 * @param compGainingFocus the component gaining the focus. Can be null.
	 */
	public static void fireFinalFocusLostEvent(final JComponent compLoosingFocus, final JComponent compGainingFocus) {
		// Each listener is called later through invokeLater, so it runs after the current focus
		// event has finished and sees the focus state that this event leaves behind.
		if(compLoosingFocus instanceof RssWidgetListener) {
			EventListenerList rssListenerList = ((RssWidgetListener) compLoosingFocus).getRssListenerList();
			if(rssListenerList != null) {
				// The EventListenerList array alternates listener classes and listener instances,
				// so the instanceof test skips the Class entries and keeps only the listeners.
				for(int i=0; i<rssListenerList.getListenerList().length; i++) {
					if(rssListenerList.getListenerList()[i] instanceof RssWidgetEventListener) {
						final RssWidgetEventListener listener = (RssWidgetEventListener) rssListenerList.getListenerList()[i];
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// The event is built inside run(), so each queued listener
								// receives its own RssWidgetFocusEvent.
								RssWidgetFocusEvent event = new RssWidgetFocusEvent(compLoosingFocus, compGainingFocus);							
								listener.finalFocusLostEvent(event);
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Fire a <code>finalFocusGainedEvent</code>.
	 * 
	 * @param compLoosingFocus the component loosing the focus. Can be null.
	 * @param compGainingFocus the component gaining the focus. Cannot be null.
	 */
	public static void fireFinalFocusGainedEvent(final JComponent compLoosingFocus, final JComponent compGainingFocus) {
		// This works like fireFinalFocusLostEvent, but it notifies the listeners of the gaining
		// component, not the losing one.
		if(compGainingFocus instanceof RssWidgetListener) {
			EventListenerList rssListenerList = ((RssWidgetListener) compGainingFocus).getRssListenerList();
			if(rssListenerList != null) {
				for(int i=0; i<rssListenerList.getListenerList().length; i++) {
					if(rssListenerList.getListenerList()[i] instanceof RssWidgetEventListener) {
						final RssWidgetEventListener listener = (RssWidgetEventListener) rssListenerList.getListenerList()[i];
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								RssWidgetFocusEvent event = new RssWidgetFocusEvent(compLoosingFocus, compGainingFocus);							
								listener.finalFocusGainedEvent(event);
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Fire a <code>cancelFocusGainedEvent</code>.
	 * 
	 * @param compLoosingFocus the component loosing the focus. Can be null.
	 * @param compGainingFocus the component gaining the focus. Cannot be null.
	 */
	public static void fireCancelEvents(final JComponent compLoosingFocus, final JComponent compGainingFocus) {
		// The cancel events go to the listeners of the gaining component. cancelFocusGainedEvent
		// then asks for the focus back on the losing component.
		if(compGainingFocus instanceof RssWidgetListener) {
			EventListenerList rssListenerList = ((RssWidgetListener) compGainingFocus).getRssListenerList();
			if(rssListenerList != null) {
				for(int i=0; i<rssListenerList.getListenerList().length; i++) {
					if(rssListenerList.getListenerList()[i] instanceof RssWidgetEventListener) {
						final RssWidgetEventListener listener = (RssWidgetEventListener) rssListenerList.getListenerList()[i];
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								RssWidgetFocusEvent event = new RssWidgetFocusEvent(compLoosingFocus, compGainingFocus);
								listener.cancelFocusGainedEvent(event);
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Calls all the RssListener on this component to indicate it is now visible
	 * if the given component is a RssListener.
	 * 
	 * @param component the component to make visible. Cannot be null.
	 */
	public static void fireComponentRssVisible(JComponent component) {
		// Unlike the focus events, the visibility listeners are called at once, on the caller's
		// thread, in the order of the listener array.
		if(component instanceof RssWidgetListener) {
			EventListenerList rssListenerList = ((RssWidgetListener) component).getRssListenerList();
			if(rssListenerList != null) {
				for(int i=0; i<rssListenerList.getListenerList().length; i++) {
					if(rssListenerList.getListenerList()[i] instanceof RssWidgetVisibilityListener) {
						((RssWidgetVisibilityListener)rssListenerList.getListenerList()[i]).widgetIsRssVisible(component);
					}
				}
			}
		}
	}
	
	/**
	 * Calls all the RssListener on this component to indicate it is now hidden
	 * if the given component is a RssListener.
	 * 
	 * @param component the component to make hidden. Cannot be null.
	 */
	public static void fireComponentRssHidden(JComponent component) {
		if(component instanceof RssWidgetListener) {
			EventListenerList rssListenerList = ((RssWidgetListener) component).getRssListenerList();
			if(rssListenerList != null) {
				for(int i=0; i<rssListenerList.getListenerList().length; i++) {
					if(rssListenerList.getListenerList()[i] instanceof RssWidgetVisibilityListener) {
						((RssWidgetVisibilityListener)rssListenerList.getListenerList()[i]).widgetIsRssHidden(component);
					}
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see rss.gui.widget.evt.RssWidgetEventListener#finalFocusLostEvent(rss.gui.widget.evt.RssWidgetFocusEvent)
	 */
	public void finalFocusLostEvent(RssWidgetFocusEvent event) {
		logDebugEvt("finalFocusLostEvent", event.getLostComponent(), event.getGainedComponent());
		// Each final or cancel event ends a mouse-driven focus change, so the flag is cleared and
		// later focus moves are no longer treated as mouse moves.
		isMousePressed = false;
	}
	
	/* (non-Javadoc)
	 * @see rss.gui.widget.evt.RssWidgetEventListener#finalFocusGainedEvent(rss.gui.widget.evt.RssWidgetFocusEvent)
	 */
	public void finalFocusGainedEvent(RssWidgetFocusEvent event) {
		JComponent lostComponent = event.getLostComponent();
		JComponent gainedComponent = event.getGainedComponent();
		logDebugEvt("finalFocusGainedEvent", lostComponent, gainedComponent);
		// Nothing can be selected or skipped without a gaining component, so the event is dropped.
		if(gainedComponent == null) {
			log.fatal("A final focus gained has been fired on a null gaining component. Nothing will be done.");
			return;
		}
		
		isMousePressed = false;
		
		// A RssValidate is judged by its FieldInfo, and getFieldInfo() is expected to be non-null
		// at this point.
		if(gainedComponent instanceof RssValidate) {
			// For a RssValidate, the FieldInfo decides whether the component is enabled;
			// otherwise the isEnabled() method of the component is used.
			if(((RssValidate) gainedComponent).getFieldInfo().isEnabled()) {
				finalFocusGainedEventOnEnabledComponent(lostComponent, gainedComponent);
		}else {
				finalFocusGainedEventOnDisabledComponent(lostComponent, gainedComponent);
			}
		}else {
			if(gainedComponent.isEnabled()) {
				finalFocusGainedEventOnEnabledComponent(lostComponent, gainedComponent);
			}else {
				finalFocusGainedEventOnDisabledComponent(lostComponent, gainedComponent);
			}
		}
	}
	
	/**
	 * When the focus is gained, on a disabled component, automatically jumps to the next available widget.
	 * @param lostComponent the component that lost the focus. Should be a valid component.
	 * @param gainedComponent the component that gained the focus. Should be a valid component.
	 */
	private void finalFocusGainedEventOnDisabledComponent(JComponent lostComponent, JComponent gainedComponent) {
		// A click on a disabled widget must not make the focus jump to another widget, so the
		// focus change is cancelled and goes back to the losing component.
		if(isMousePressed) {
			logDebug("The focus is gained on a disabled component from a mouse event, the focus should not change.");
			// Do not move the focus when a disabled component is reached with the mouse.
			fireCancelEvents(lostComponent, gainedComponent);
		}else {
			// When the focus is gained on a disabled component and if the mouse is not
			// pressed, jump to the next available field.
			logDebug("The focus is gained on a disabled component.");
			// Verify the focus policy of the gaining component before changing the focus.
			if(gainedComponent.getFocusCycleRootAncestor() == null) {
				log.error("The focus cycle root of the (gaining) component [" + gainedComponent.getName() + "] is null.");
				return;
			}
			Container gainFocusCycleRoot = gainedComponent.getFocusCycleRootAncestor();
			if(gainFocusCycleRoot.getFocusTraversalPolicy() == null) {
				log.error("The focus cycle root of the (gaining) component [" + gainedComponent.getName() + "] is null.");
				return;
			}
			if(!(gainFocusCycleRoot.getFocusTraversalPolicy() instanceof AbstractRssFocusPolicy)) {
				log.error("The focus cycle root of the (gaining) component [" + gainedComponent.getName() + "] is not an AbstractRssFocusPolicy.");
				return;
			}
			AbstractRssFocusPolicy gainingPolicy = (AbstractRssFocusPolicy)gainFocusCycleRoot.getFocusTraversalPolicy();
			
			// Verify the focus policy of the loosing component before changing the focus.
			if(lostComponent == null) {
				log.error("Unable to get the next focusable component, the component lossing the focus is null.");
				return;
			}
			if(lostComponent.getFocusCycleRootAncestor() == null) {
				log.error("The focus cycle root of the (loosing) component [" + lostComponent.getName() + "] is null.");
				return;
			}
			Container lostFocusCycleRoot = lostComponent.getFocusCycleRootAncestor();
			if(lostFocusCycleRoot.getFocusTraversalPolicy() == null) {
				log.error("The focus cycle root of the (loosing) component [" + lostComponent.getName() + "] is null.");
				return;
			}
			if(!(lostFocusCycleRoot.getFocusTraversalPolicy() instanceof AbstractRssFocusPolicy)) {
				log.error("The focus cycle root of the (loosing) component [" + lostComponent.getName() + "] is not an AbstractRssFocusPolicy.");
				return;
			}
			
			// Change the focus to the next available field, depending on the value of the 
			// offset between the lost and gained component.
			int offset = gainingPolicy.getComponentOffset(lostComponent, gainedComponent);
			// -2 is the value getComponentOffset returns when it has no usable offset, the same
			// value keyTyped uses to mean "no move".
			if(offset == -2) {
				// No usable offset, cancel the focus change.
				fireCancelEvents(lostComponent, gainedComponent);
			}else if(offset == 0) {
				// Special case for a +0, nothing to change.
				logDebug("Focus offset is 0, nothing to change in focus.");
			}else {
				Component targetComponent = gainingPolicy.getFocusableComponent(gainedComponent, offset);
				// When no focusable target exists in that direction, the focus goes back to the
				// losing component.
				if(targetComponent != null) {
					targetComponent.requestFocusInWindow();
				}else {
					fireCancelEvents(lostComponent, gainedComponent);
				}
			}
		}
	}

	/**
	 * Select a component when it gains the focus and the component is enabled.
	 * @param lostComponent the component that lost the focus. Should be a valid component.
	 * @param gainedComponent the component that gained the focus. Should be a valid component.
	 */
	private void finalFocusGainedEventOnEnabledComponent(
		JComponent lostComponent, JComponent gainedComponent) {
			
			// If the gainedComponent is an RssValidate, get its fieldInfo.
			if(!(gainedComponent instanceof RssValidate)) {
				logDebug("The component that gained the focus is not a RssValidate. Unable to select it.");
				return;
			}
			RssValidate validateComponent = (RssValidate) gainedComponent;
			if(validateComponent.getFieldInfo() == null) {
				logDebug("The component that gained the focus has a null FieldInfo. Unable to select it.");
				return;
			}
			FieldInfo fieldInfo = validateComponent.getFieldInfo();
			String fieldName = fieldInfo.getFieldName();
			
			// A field is matched by its name only, so a second focus gain on the field that is
			// already selected does not call selectField again.
			FieldInfo currentlySelectedField = RssWindowHandler.getInstance().getCurrentlySelectedField();
			if(currentlySelectedField != null && 
					fieldName.equals(currentlySelectedField.getFieldName())) {
				if(log.isDebugEnabled()) {
					log.debug("The component that gained the focus is already the one that had the focus. Unable to select it.");
				}
				return;
			}
			
			try {
				// When the enabledComponent gains the focus, select its content.
				boolean res = DataHandler.getInstance().getFormController().selectField(fieldName, fieldInfo.getRow(), fieldInfo.getColumn());
				if(res) {
					RssWindowHandler.getInstance().setCurrentlySelectedField(fieldInfo);
					// Remember the component which now has the focus:
					componentWithRssFocus = gainedComponent;
					log.info("Last selected field [" + fieldName + "]");
				
					// Update the help message for the field
					RssMain.getInstance().getStatusBar().updateLabel(fieldInfo.getToolTip().replaceAll("\\n", " "));
				}else {
					log.error("Unable to select the field [" + fieldName + "], selectField failed");
				}
			}catch (NoFormPresentException nfpe) {
				log.error("Unable to select the field [" + fieldName + "], no Form is present.");
			}catch(NullPointerException npe) {
				log.error("Unable to select the field [" + fieldName + "].", npe);
			}
	}
	
	/**
	 * The losing component asks for the focus back, which undoes the focus move that was rejected.
	 * This fires new AWT focus events, which this listener receives in turn.
	 */
	public void cancelFocusGainedEvent(RssWidgetFocusEvent event) {
		JComponent lostComponent = event.getLostComponent();		
		logDebugEvt("cancelFocusGainedEvent", lostComponent, event.getGainedComponent());
		isMousePressed = false;
		// To keep the component which lost the focus in the first place, focus on it.
		if(lostComponent != null) {
			lostComponent.requestFocusInWindow();
		}
	}



	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent event) {
		// While FmProc is not available, the event is queued instead of handled. None of the logic
		// below runs for it here.
		if(!FmProc.isAvailable()) {
			// Queue the event and process it later.
			FmProc.queueEvent(event);
			return;
		}
		
		Component component = event.getComponent();
		if(componentWithRssFocus == null) {
			logDebug("RssFocus component is null");
		}else {
			logDebug("RssFocus component : " + componentWithRssFocus.getName() + " a " + componentWithRssFocus.getClass().getName());
		}
		String message = "";
		if(event.isTemporary()) {
			message = message + "Temporary ";
		}
		logDebug(message + "Focus gained on " + component.getName() + " a " + component.getClass().getName());

		if(event.getOppositeComponent() != null) {
			logDebug("From " + event.getOppositeComponent().getName() + " a "
					+ event.getOppositeComponent().getClass().getName());
		}else {
			logDebug("From a null component");
		}
		
		// Nothing is done when the focus comes from a root pane.
		JComponent lostFocusComponent = null;
		if(event.getOppositeComponent() instanceof JComponent) {
			lostFocusComponent = (JComponent) event.getOppositeComponent();
		}
		// A focus gain coming from a JRootPane, which is usually a menu closing, is handled in
		// focusLost, so nothing is done here.
		if(lostFocusComponent instanceof JRootPane && component instanceof JComponent) {
			return;
		}

		// When a widget already holds the RSS focus, or the focus comes from a managed widget,
		// focusLost has already validated the move and fired the events. Firing them here too
		// would send them twice.
		if(componentWithRssFocus != null || lostFocusComponent instanceof RssWidgetListener) {
			// The focus change is handled by focusLost, only log it here.
			if(lostFocusComponent != null) {
				logDebug("From " + lostFocusComponent.getName() + " a "
						+ lostFocusComponent.getClass().getName());
			}else {
				logDebug("From a null component");
			}
		}else {
			// When the focus is gained from null or from a not managed component
			if(component instanceof JComponent) {
				// The focus gained must be considered as a final one for the application.
				fireFinalFocusLostEvent(lostFocusComponent, (JComponent) component);
				fireFinalFocusGainedEvent(lostFocusComponent, (JComponent) component);
			}else {
				log.error("Unable to fire final events, the component gaining the focus is not a JComponent");
			}
		}
		
		// Scroll the parent pane to see the component that gained the focus, always
		// except when the component is a RssTabbedPane.
		if(component.getParent() instanceof JComponent
			&& ! (component instanceof RssTabbedPane)) {
			((JComponent)component.getParent()).scrollRectToVisible(component.getBounds());
		}
	}
	
	/**
	 * Validates the component loosing the focus and fires the matching events.
	 * @param event the focus event. Should be non null.
	 */
	public void focusLost(FocusEvent event) {		
		if(componentWithRssFocus == null) {
			logDebug("RssFocus component is null");
		}else {
			logDebug("RssFocus component : " + componentWithRssFocus.getName() + " a " + componentWithRssFocus.getClass().getName());
		}
		String message = "";
		if(event.isTemporary()) {
			message = message + "Temporary ";
		}
		logDebug(message + "Focus lost on " + event.getComponent().getName() + " a " + event.getComponent().getClass().getName());
		if(event.getOppositeComponent() != null) {
			logDebug("To " + event.getOppositeComponent().getName() + " a "
					+ event.getOppositeComponent().getClass().getName());
		}
		
		// Verify if the next component is null or not
		if(event.getOppositeComponent() == null) {
			logDebug("To a null component (most likely a popup)");
			return;
		}else if(event.getOppositeComponent() instanceof JFrame) {
			// The focus moves to a JFrame, such as the help dialog.
			logDebug("To a JFrame, should be a help dialog");
			return;
		}
		
		// Verify if both components are RssFocus compatible.
		if(! (event.getComponent() instanceof JComponent) ) {
			log.info("The component loosing the focus is not a JComponent, nothing will be done.");
			return;
		}else if(! (event.getOppositeComponent() instanceof JComponent) ) {
			log.info("The component gaining the focus is not a JComponent, nothing will be done.");
			return;
		}
		
		JComponent component = (JComponent) event.getComponent();
		JComponent oppositeComponent = (JComponent) event.getOppositeComponent();
				
		// The focus leaves a JRootPane while the same screen is still opened.
		if(component instanceof JRootPane && oppositeComponent instanceof JComponent
				&& openedScreen != null && openedScreen == RssWindowHandler.getInstance().getSelectedRSSItemInfo()) {
			// here, the focus is from a Menu to the selected screen, or back to last screen.
			if(elementWhichLostFocus != null && elementWhichLostFocus == oppositeComponent && elementWhichLostFocus.isEnabled()) {
				// The focus comes back from a menu to the element which had it before.
				log.debug("Element which lost focus " + elementWhichLostFocus + ", opposite component " + oppositeComponent);
				
				finalFocusGainedEventOnEnabledComponent(component, oppositeComponent);
			}		
			return;
		}
		
		// A temporary loss to a JRootPane means a menu took the focus. The current element and
		// screen are stored first, so that the return from the menu above can be recognised.
		if (event.isTemporary()) {
			// When the component will temporary loose the focus.
			if(oppositeComponent instanceof JRootPane) {
				// temporary lost focus to a JRootPane, most likely to a menu.
				if(component instanceof JComponent) {
					elementWhichLostFocus = component;
					openedScreen = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
					log.debug("elementWhichLostFocus " + elementWhichLostFocus);
				}
				// Which menu has been selected?
				RssMenu menu = getSelectedMenu((JRootPane) oppositeComponent);
								
				if(menu != null) {
					// The field is validated before the menu acts, with the menu as the gaining
					// component.
					verify(component, menu);
				}else {
					log.error("No menu is selected, while the JRootPane gained the focus.");
				}
			}
		}else {
			// When the focus is normally released.
			if(component instanceof JRootPane) {
				
				// A permanent loss from a root pane means the focus is leaving a menu. The menu is
				// then treated as the losing component.
				RssMenu menu = getSelectedMenu((JRootPane) component);
				
				if(menu != null) {
					verify(menu, oppositeComponent);
				}else {
					// the last menu has been deselected, do not verify anything.
					logDebug("A menu has been deselected.");
				}
			}else{
				verify(component, oppositeComponent);
			}
		}
	}

	/**
	 * Get the RssMenu which is currently
	 * selected by the JRootPane given.
	 * 
	 * @param rootPane the JRootPane in which you want to validate which menu is selected.
	 * @return the RssMenu selected or null if the menu bar has no RssMenu selected at the moment.
	 */
	private RssMenu getSelectedMenu(JRootPane rootPane) {
		JMenuBar jmb = rootPane.getJMenuBar();
		RssMenu selectedMenu = null;
		boolean found = false;
		// The loop stops at the first selected RssMenu. Menus of other types are ignored even when
		// they are selected.
		for(int i=0; i<jmb.getMenuCount() && ! found; i++) {
			if(jmb.getMenu(i) instanceof RssMenu) {
				RssMenu menu = (RssMenu) jmb.getMenu(i);
				if(jmb.getMenu(i).isSelected()) {
					selectedMenu = menu;
					found = true;
				}
			}
		}
		return selectedMenu;
	}

	/**
	 * Validate one widget and unselect it 
	 * when the widget must loose the focus.
	 * If the widget is not valid, show a <code>JOptionPane</code> with the exception message.
	 * 
	 * @param validateWidget the widget to validate and unselect on a focus lost event. Should be non null.
	 * @return true if the widget could be validated and unselected, false otherwise.
	 */
	private boolean validateAndUnselectWidget(RssValidate validateWidget) {
		boolean isValidated = false;
		try {
			isValidated = validateWidget.validateWidget();
		}catch(WidgetValidationException wve) {
			// The dialog decides the result: "Yes" (fix the value) gives false and keeps the
			// focus. Any other answer goes on to unselect the field.
			isValidated = showValidationExceptionMessage(wve);
		}
		
		if(isValidated) {		
			// If the validation is succefull, unselect the RssValidate
			isValidated = unselect(validateWidget);
		}
		
		return isValidated;
	}
	
	/**
	 * Show a JOptionPane with the exception message
	 * and ask the user if he wants to correct the value.
	 *  
	 * @param wve the WidgetValidationException.  Should be non null.
	 * @return false if the user wants to fix the value, true otherwise.
	 */
	private boolean showValidationExceptionMessage(WidgetValidationException wve) {
		int result = -1;
		
			// When the exception has no message, a generic text is shown instead.
			if(wve.getMessage() == null){
				log.error("The input is invalid, though no exception were thrown. A default error message will be used.");
				result = JOptionPane.showOptionDialog(RssMain.getInstance(),
						"The field content is not valid.\r\n" +
						 "Do you want to fix the value? Press \"No\" to put back the original value.",
						 "Validation Error", JOptionPane.YES_NO_OPTION,
						 JOptionPane.ERROR_MESSAGE, null, null, null);
			}else{
				result = JOptionPane.showOptionDialog(RssMain.getInstance(),
						wve.getMessage() + "\r\n" +
						"Do you want to fix the value? Press \"No\" to put back the original value.",
						"Validation Error", JOptionPane.YES_NO_OPTION,
						JOptionPane.ERROR_MESSAGE, null, null, null);
			}
		
		boolean res = true;
		// Closing the dialog returns CLOSED_OPTION, which is not YES_OPTION, so closing it counts
		// the same as "No".
		if(result == JOptionPane.YES_OPTION) {
			// Keep the focus on the same invalid component.
			res = false;
		}
		return res;
	}
	
	/**
	 * Verify if the component loosing the focus has to be validated and unselected
	 * and if the focus has to be forwarded to the component gaining the focus.
	 * @param component the component to verify. Should be non null non disabled JComponent.
	 * @param oppositeComponent the component opposite to the given component which
	 * has gained/loosed the focus. This parameter can be null.
	 * @return true if the focus has changed correctly, the input was correct, 
	 * false otherwise.
	 */
	public boolean verify(JComponent component, JComponent oppositeComponent) {
		boolean fired = false;
				
		if(component instanceof RssValidate) {
			
			RssValidate validateComponent = (RssValidate) component;
			// Validation only runs for the widget that holds the RSS focus. A widget that was
			// never selected by this listener is not validated.
			if(componentWithRssFocus == component) {
				fired = validateAndUnselectWidget(validateComponent);
				if(fired) {
					// Only fire a finalFocusLost if the previous widget has been correctly validated before.
					logDebug("Fire final events.");
					// The RSS focus is cleared before the events are fired, so that focusGained
					// and the next verify call treat the following widget as a fresh gain.
					componentWithRssFocus = null;
					fireFinalFocusLostEvent(component, oppositeComponent);
					fireFinalFocusGainedEvent(component, oppositeComponent);
				}else {
					logDebug("Fire cancel events.");					
					fireCancelEvents(component, oppositeComponent);
				}
			}else if(componentWithRssFocus == null) {
				// No component has the focus yet in the listener point of view.
				fireFinalFocusLostEvent(component, oppositeComponent);
				fireFinalFocusGainedEvent(component, oppositeComponent);
				fired = true;
			}
		}else {
			// If the component is not a RssValidate, only fire the events
			// when no component has the focus in the listener point of view.
			if(componentWithRssFocus == null) {
				fireFinalFocusLostEvent(component, oppositeComponent);
				fireFinalFocusGainedEvent(component, oppositeComponent);
				fired = true;
			}
		}
		
		return fired;
	}
	
	/**
	 * Unselect the field of the given <code>RssValidate</code> in the DataHandler,
	 * using the current value of its FieldInfo, and clear the currently selected field
	 * when it succeeds.
	 * @return true if the RssValidate has been correctly unselected, false otherwise.
	 */
	private boolean unselect(RssValidate component) {
		boolean res = false;
		
		if(component.getFieldInfo() == null) {
			log.error("The field info is null, unable to unselect the field.");
			return res;
		}
		
		String value = component.getFieldInfo().getValue();
		if(value == null) {
			log.warn("The field value is null and it is used to unselect it by the DataHandler module.");
		}
		// The current FieldInfo value is passed to the DataHandler, even when it is null. The
		// selected field is only cleared when the DataHandler accepts the call.
		res = DataHandler.getInstance().getFormController().unselectField(value);
		if(res) {
			RssWindowHandler.getInstance().setCurrentlySelectedField(null);
		}
		
		return res;
	}
	
	/**
	 * Activated when a key on the keyboard has been typed.
	 * Unless the source is a <code>JButton</code> or a <code>RssTabbedPane</code>,
	 * the key is ignored while no field is selected.
	 * The ENTER key verifies the current component; the TAB key moves the focus
	 * forward, or backward with SHIFT, following the focus traversal policy.
	 * Nothing is done when ALT is held down.
	 * 
	 * @param ke the key event having been thrown. Should be non null.
	 */
	public void keyTyped(KeyEvent ke) {
		Object sourceComponent = ke.getSource();
			
		// Buttons and tabbed panes get key handling even when no field is selected. For any other
		// source, keys are ignored until a field has been selected.
		if(sourceComponent instanceof JButton
				|| sourceComponent instanceof RssTabbedPane
				|| RssWindowHandler.getInstance().getCurrentlySelectedField() != null) { 
			// Buttons and tabbed panes are handled even when no field is selected.
		}else {
			logDebug("Key typed and no focus gain yet... returning");
			return;
		}
		
		// The key character is compared, not the key code. Enter arrives as '\n' and Tab as '\t'
		// in keyTyped.
		String keyValue = new String(new char[]{ke.getKeyChar()});
		
		if("\n".equals(keyValue)) {
			if(ke.getComponent() instanceof JComponent) {
				JComponent component = (JComponent) ke.getComponent();
						
				if(! (ke.getComponent() instanceof JButton)) {
					logDebug("Enter key released after VK_ENTER has been pressed");
					// Enter validates the current widget in place by passing it as both sides.
					// When validation succeeds, the final events are fired on the same widget.
					verify(component, component);
					logDebug("End key released after VK_ENTER has been pressed");
				}else {
					// When a return is hit on a button.
					logDebug("The enter key has been typed on a " + ke.getComponent().getClass().getName());
				}
			}else {
				logDebug("The enter key has been typed on a not JComponent, a " + ke.getComponent().getClass().getName());
			}
		}else if("\t".equals(keyValue)) {
			logDebug("Enter key released after VK_TAB has been pressed");
			
			// -2 means "no move". It stays -2 when ALT is held, so the later
			// selectComponentOnKeyEvent call is skipped.
			int offset = -2; // No focus change unless set below.
			
			if(ke.isAltDown()) {
				// Keep the focus where it was, do not take any action.
			}else if(ke.isShiftDown()) {
				logDebug("VK_SHIFT was pressed, moving backward");
				offset = -1;
			}else {
				logDebug("VK_SHIFT was NOT pressed, moving forward");
				offset = 1;
			}
			
			if(offset != -2) {
				selectComponentOnKeyEvent(ke, offset);
			}
			
			logDebug("End key released after VK_TAB has been pressed");
		} // Do nothing in other cases.
	}
	
	/**
	 * Activated when the mouse has been pressed on a component.
	 * Sets the flag so the focus is not moved automatically away from a disabled component.
	 * @param event the MouseEvent. Should be non null.
	 */
	public void mousePressed(MouseEvent event) {
		logDebug("Mouse pressed on [" + event.getComponent().getName() + "].");
		isMousePressed = true;
	}
	
	public void mouseClicked(MouseEvent em) {}
	public void mouseEntered(MouseEvent em) {}
	public void mouseExited(MouseEvent em) {}
	public void mouseReleased(MouseEvent em) {}
	
	private void logDebug(String message) {
		if(log.isDebugEnabled()) {
			log.debug(message);
		}
	}
	
	/**
	 * Show a debug message with two components information.
	 * @param message the message to show. Should be non null.
	 * @param loosingFocus the component loosing the focus. Can be null.
	 * @param gainingFocus the component gaining the focus. Can be null.
	 */
	private void logDebugEvt(String message, JComponent loosingFocus, JComponent gainingFocus) {
		if(log.isDebugEnabled()) {
			String msg = message + " ";
			if(loosingFocus != null) {
				msg = msg + loosingFocus.getClass().getName() + "(" + loosingFocus.getName() + ")";
			}else {
				msg = msg + "null";
			}
			msg = msg + " -> ";
			if(gainingFocus != null) {
				msg = msg + gainingFocus.getClass().getName() + "(" + gainingFocus.getName() + ")";
			}else {
				msg = msg + "null";
			}
			log.debug( msg );
		}
	}
	
	/**
	 * Select the next widget in the list of focus traversal defined by the <code>FocusTraversalPolicy</code> 
	 * of the cycle root ancestor of the given component.
	 * @param ke the key event which has demanded the change of component. 
	 * @param offset -1 to select the previous component, +1 to select the next component in the
	 * focus cycle root ancestor of the given component. This parameter is required.
	 */
	private void selectComponentOnKeyEvent(KeyEvent ke, int offset) {
		// Only -1 and +1 move the focus. 0 is accepted as a no-op, and any other value is logged
		// as an error.
		if(offset != -1 && offset != 0 && offset != 1) {
			log.error("Unable to select the requested component. The offset must be either -1 or +1.");
			return;
		}else if(offset == 0) {
			if(log.isDebugEnabled()) {
				log.debug("Nothing to change in the focus.");
			}
			return;
		}
		
		Component component = ke.getComponent();
		// Get the cycle root of the current component to get the focus policy.
		
		if(component.getFocusCycleRootAncestor() == null) {
			log.error("Unable to select the requested component. The component ["
								+ component.getName() + "] cycle root ancestor is null.");
			return;
		}
		
		Container cycleRoot = component.getFocusCycleRootAncestor();
		
		if(cycleRoot.getFocusTraversalPolicy() == null) {
			log.error("Unable to select the requested component. The component ["
					+ component.getName() + "] cycle root ancestor has no focus policy.");
			return;
		}
		
		if(! (cycleRoot.getFocusTraversalPolicy() instanceof AbstractRssFocusPolicy)) {
			log.error("Unable to select the requested component. The component ["
					+ component.getName() + "] cycle root ancestor focus policy is not an AbstractRssFocusPolicy.");
			return;
		}
		
		AbstractRssFocusPolicy rssPolicy = (AbstractRssFocusPolicy) cycleRoot.getFocusTraversalPolicy();
		Component targetComponent = null;
		
		// The target is found through the same AbstractRssFocusPolicy that owns the component's
		// focus cycle. If the target is disabled, focusGained followed by
		// finalFocusGainedEventOnDisabledComponent moves past it.
		if(offset == -1) {
			// Select the component before the given one on tab key.
			targetComponent = rssPolicy.getComponentBefore(component.getFocusCycleRootAncestor(), component);
		}else {
			// Select the component after the given one on tab key.
			targetComponent = rssPolicy.getComponentAfter(component.getFocusCycleRootAncestor(), component);
		}
		
		// A null target leaves the focus where it is.
		if(targetComponent != null) {
			targetComponent.requestFocusInWindow();
		}
	}
}
