package rss.comm.io;

/**
 * Marker for the screen makers that read and write device values through the serial ASCII
 * command tables (see rss.comm.protocol.ascii.AsciiCmdsRulesTable). It declares no members.
 */
public interface AsciiReadWriteCmdsRulesTable {
}
