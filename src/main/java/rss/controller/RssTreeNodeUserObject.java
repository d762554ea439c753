package rss.controller;

import rss.metadatainfo.RSSItemInfo;

/**
 * An RSSItemInfo and the WindowType for the user object mapped to a tree node.
 */
public class RssTreeNodeUserObject 
{

    private RSSItemInfo rssItemInfo;
    /**
     * Read by RssTreeHandler.displayFrame: 0 means no window, 1 a configuration window, 2 a
     * service window.
     */
    private int windowType;

    public RssTreeNodeUserObject (RSSItemInfo rssItemInfo, int windowType) 
    {
    	this.rssItemInfo = rssItemInfo;
    	this.windowType = windowType;
    }

    public int getWindowType () 
    {
    	return windowType;
    }

    public RSSItemInfo getRSSItemInfo () 
    {
    	return rssItemInfo;
    }

    /**
     * The tree shows this label as the node text. rssItemInfo must not be null.
     */
    public String toString() 
    {
        return rssItemInfo.getLabel();
    }
}
