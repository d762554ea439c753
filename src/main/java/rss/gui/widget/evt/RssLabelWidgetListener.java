/*
 * Focus listener for labels that keeps every default hook, so it only logs.
 */
package rss.gui.widget.evt;

import org.apache.log4j.Logger;

public class RssLabelWidgetListener extends DefaultRssWidgetListener {

  public RssLabelWidgetListener() {
    super(Logger.getLogger(RssLabelWidgetListener.class));
  }
}
