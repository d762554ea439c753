package rss.gui.service.screens;

/**
 * What the comparator local status session last reported for one comparator port: alias, state,
 * HDLC address, link delay and the voted and forced-vote flags. ComparatorLocalStatusScreen keeps
 * one per port and copies the ports of the shown chassis into its table.
 */
public class PortInfo
{
    // The strings start non-null because the screen compares and parses them for every port
    // before the station may have reported anything.
    private String m_alias = "";
    /**
     * Until a state is reported, getState() returns "No Change" rather than an empty string.
     */
    private String m_state = "No Change";
    private String m_hdlcAddress = "";
    /**
     * Empty until reported; code that parses the link delay has to allow for empty text.
     */
    private String m_linkDelay = "";
    private boolean m_votedPort = false;
    private boolean m_forceVote = false;

    public PortInfo()
    {
    }

    public String getAlias()
    {
        return m_alias;
    }

    public void setAlias(String alias)
    {
        m_alias = alias;
    }

    public String getState()
    {
        return m_state;
    }

    public void setState(String state)
    {
        m_state = state;
    }

    /**
     * Read back by the screen as getHdlcAddres.
     */
    public void setHdlcAddress(String hdlcAddress)
    {
        // The setters store what they receive, null included; only the start values are sure to be
        // non-null.
        m_hdlcAddress = hdlcAddress;
    }

    public String getHdlcAddres()
    {
        return m_hdlcAddress;
    }

    /**
     * The link delay in milliseconds as decimal text, or empty when none was reported.
     */
    public String getLinkDelay()
    {
        return m_linkDelay;
    }

    public void setLinkDelay(String linkDelay)
    {
        m_linkDelay = linkDelay;
    }

    public boolean getVotedPort()
    {
        return m_votedPort;
    }

    public void setVotedPort(boolean votedPort)
    {
        m_votedPort = votedPort;
    }

    public boolean getForceVote()
    {
        return m_forceVote;
    }

    public void setForceVote(boolean forceVote)
    {
        m_forceVote = forceVote;
    }
}
