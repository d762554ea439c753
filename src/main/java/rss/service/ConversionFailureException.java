package rss.service;

/**
 * Thrown by ConvertTypes when a value cannot be converted to the requested type.
 */
public class ConversionFailureException extends Exception {

  /**
   * The exception carries no message and no cause; its type alone signals that a value could not
   * be converted.
   */
  public ConversionFailureException() {
    super();
  }
}
