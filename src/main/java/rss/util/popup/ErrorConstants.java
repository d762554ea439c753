package rss.util.popup;

/**
 * Constants interface of the popups. Popup refers to its codes by their numeric values, so it
 * declares no members.
 */
public interface ErrorConstants
{
}
