package rss.service;

/**
 * Thrown when a key, name or index is not found in a rules table or a data object.
 */
public class NotFoundException extends Exception {

  public NotFoundException() {
    super();
  }

  /**
   * The message becomes the getMessage() text. The no-argument constructor leaves it null.
   */
  public NotFoundException(String message) {
    super(message);
  }
}
