/*
 * Holds a log4j configuration in a Properties object: the root logger logs at ERROR level to one
 * rolling file appender named FileApp. The constructor sets every key.
 */
package rss.gui.shell;

import java.util.Properties;

import rss.util.RssCommonProperties;

/**
 * <p>Title: RadioShell</p>
 * <p>Description:
 * The logging properties used by RSS.
 * </p>
 *
 */
public class RssLogProperties extends Properties
{
	/**
	 * Level first, then the appender name, which must match the FileApp prefix of the appender
	 * keys below.
	 */
	private static final String ROOTLOGGER = "ERROR, FileApp";
	private static final String APPENDER = "org.apache.log4j.RollingFileAppender";
	/**
	 * Computed once when the class loads: the program data directory plus the separator and
	 * rss.log.
	 */
	private static final String APPENDER_FILE =
		new StringBuffer()
			.append(RssCommonProperties.getProgramDataDir())
			.append(java.io.File.separator + "rss.log")
			.toString();
	private static final String APPENDER_APPEND = "true";
	/**
	 * log4j rolls the file over at this size and keeps backups numbered 1 to 10, dropping the
	 * oldest.
	 */
	private static final String APPENDER_MAX_FILE_SIZE = "10000KB";
	private static final String APPENDER_MAX_BACKUP_INDEX = "10";
	private static final String LAYOUT = "org.apache.log4j.PatternLayout";
	/**
	 * Date, thread, level, logger category, nested diagnostic context, message and line separator.
	 */
	private static final String LAYOUT_CONVERSION_PATTERN = "%d [%t] %p %c %x - %m%n";

	public RssLogProperties()
	{
		super();

		setProperty("log4j.rootLogger", ROOTLOGGER);
		setProperty("log4j.appender.FileApp", APPENDER);
		setProperty("log4j.appender.FileApp.File", APPENDER_FILE);
		setProperty("log4j.appender.FileApp.Append",APPENDER_APPEND);
		setProperty("log4j.appender.FileApp.MaxFileSize", APPENDER_MAX_FILE_SIZE);
		setProperty("log4j.appender.FileApp.MaxBackupIndex", APPENDER_MAX_BACKUP_INDEX);
		setProperty("log4j.appender.FileApp.layout", LAYOUT);
		setProperty("log4j.appender.FileApp.layout.ConversionPattern", LAYOUT_CONVERSION_PATTERN);
	}
}
