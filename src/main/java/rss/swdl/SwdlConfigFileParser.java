package rss.swdl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

import rss.audit.Audit;
import rss.util.RssConstants;

/**
 * This class is the parser for swdl configuration files. This class returns
 * objects representing download metadata, populated from the corresponding
 * config files.
 */
public class SwdlConfigFileParser implements RssConstants
{
    /** The name of the file resource being tokenized */
    private static final String FILE = "SwdlConfigFileParser";

    /** The keyword for the station certificate file name */
    private static final String STN_FILE = "STN_FILE";

    /** The keyword for the firmware image version */
    private static final String IMAGE_VER = "IMAGE_VER";

    /** The keyword for the serial mode to set the target in for smart download */
    private static final String SWDL_MODE = "SWDL_MODE";

    /** The keyword for the flash mode to set the target in for smart download */
    private static final String FLASH_MODE = "FLASH_MODE";

    /** The keyword for the name of the file containing the FTP commands */
    private static final String FTP_CMD_FILE = "FTP_CMD_FILE";

    /**
     * The keyword for the name of the file containing the output from a version
     * command
     */
    private static final String VER_OUTPUT_FILE = "VER_OUTPUT_FILE";

    /**
     * The keyword to indicate if the target needs an IP auto-configured
     */
    private static final String AUTO_IP = "AUTO_IP";

    /** The keyword stating the BPID filename */
    private static final String BPID_FILE = "BPID_FILE";

    /** The keyword stating that the target resets after downloading */
    private static final String RESET = "RESET";


    /** The Boot2 section in the config file */
    public static final String BOOT2_SECTION = "[boot2]";

    /** The App section in the config file */
    public static final String APP_SECTION = "[app]";

    /** The Wireline section in the config file */
    public static final String WL_SECTION = "[wireline]";

    /** The binary file command for transferring files */
    private static final String FTP_PUT_CMD = "put";

    /** The configuration directory */
    private String m_configDir = null;

    /**
     * Constructor
     */
    public SwdlConfigFileParser()
    {
    }

    /**
     * This is the line parser method that gets called when file parsing needs
     * to start. It loads the config file and creates the configuration data
     * for each recognized section. An exception is thrown if a section
     * cannot be parsed.
     *
     * @param filename The name of the file to parse
     * @return The parsed sections
     * @exception IOException Thrown if there are file handling errors
     * @exception Exception Thrown if parsing errors occur
     */
    public SwdlConfigData[] parseFile(String filename) throws IOException,
							      Exception
    {
	// Recognized section headers are matched ignoring case. Other words outside a section are
	// skipped.
	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
		    "Enter parseFile(): cfgFile=" + filename);

	// Get the directory from the cfg file string
	String fs = System.getProperty("file.separator");
	// When the path has no separator, loc is -1 and substring(0, 0) gives an empty directory, so
	// later files resolve against the working directory.
	int loc = filename.lastIndexOf(fs);
	m_configDir = filename.substring(0, loc+1);

	// Now setup the tokenizer
	FileInputStream input = new FileInputStream(filename);
	Reader reader = new BufferedReader(new InputStreamReader(input));
	StreamTokenizer st = new StreamTokenizer(reader);
	// '=' is made a word character so that "=" comes back as its own word token, which
	// parseSection compares with sval. The A..z range also includes the characters between 'Z' and
	// 'a', such as '[' and ']', so a header like "[boot2]" is read as one word.
	st.wordChars('0', '9');
	st.wordChars('=', '=');
	st.wordChars('A', 'z');
	// Line ends come back as TT_EOL tokens. The loop does not treat them as words and skips them.
	st.eolIsSignificant(true);
	String section;
	ArrayList sectionList = new ArrayList();
	SwdlConfigData config;
	try
	{
	    // Only word tokens can start a section, so stray numbers and line ends between sections
	    // are ignored.
	    while (st.nextToken() != st.TT_EOF)
	    {
		if (st.ttype == st.TT_WORD)
		{
		    section = st.sval;
		    if (section.equalsIgnoreCase(BOOT2_SECTION) ||
			section.equalsIgnoreCase(APP_SECTION) ||
			section.equalsIgnoreCase(WL_SECTION))
		    {
			// parseSection pushes back the next header it meets, so this loop sees that header on
			// its next pass. Any section that is missing an item fails the whole file.
			config = parseSection(st, section);
			if (config != null)
			    sectionList.add(config);
			else
			    throw new Exception("Parse section error");
		    }
		}
	    }
	}
	finally
	{
	    // The reader and the stream are both closed even when parsing throws.
	    reader.close();
	    input.close();
	}
	// The sections are returned in file order, and the array is empty if no recognized header
	// appears.
	SwdlConfigData[] sections = new SwdlConfigData[sectionList.size()];
	sectionList.toArray(sections);

	Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseFile()");
	return sections;
    }

    /**
     * Tokenizes a section and creates the data structure
     *
     * @param st The stream tokenizer to use
     * @param section The section name
     * @return The section data, or null if not all nine items were read
     * @exception IOException Thrown if there are file handling errors
     */
    private SwdlConfigData parseSection(StreamTokenizer st, String section)
	throws IOException
    {
	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
		    "Enter parseSection(): sectionName=" + section);
	// A section is accepted only if exactly nine value lines succeed. A repeated key counts twice,
	// so a duplicate can make up for a missing key.
	String token;
	int itemCount = 0;
	SwdlConfigData config = new SwdlConfigData();

	// Set the section name
	config.setSectionName(section);

	// Read in the tokens for the section/cfg file we're using
	    while (st.nextToken() != st.TT_EOF)
	    {
		// A word that starts with '[' ends the section. pushBack lets the caller read it again as
		// the next header.
		if (st.ttype == st.TT_WORD)
		{
		    // Check to see if we hit another section
		    if (st.sval.startsWith("["))
		    {
			st.pushBack();
			break;
		    }
		    token = st.sval;

		    // Start the token matching and grab the values from the
		    // token, ignoring the first two (the name and the =).
		    // If any statement is encountered that doesn't match the
		    // spec, parsing stops and the section is incomplete.

		    // Check for image version
		    if (token.equalsIgnoreCase(IMAGE_VER))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			// A value line must be name, "=", value. A failed check stops the section early, which
			// leaves itemCount short of nine and fails the section.
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the image version
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    config.setFirmwareVersion(st.sval);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for station config filename for this partition
		    else if (token.equalsIgnoreCase(STN_FILE))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the station filename string
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    config.setStationFilenameString(st.sval);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for SWDL mode
		    else if (token.equalsIgnoreCase(SWDL_MODE))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the mode
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    config.setSerialSwdlMode(st.sval);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for FLASH mode
		    else if (token.equalsIgnoreCase(FLASH_MODE))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the mode
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    config.setEthernetSwdlMode(st.sval);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for version output filename
		    else if (token.equalsIgnoreCase(VER_OUTPUT_FILE))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the version output filename
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    config.setVersionOutputFilename(st.sval);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for AUTO_IP setting
		    else if (token.equalsIgnoreCase(AUTO_IP))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the resposne
			st.nextToken();
			// A number token is accepted as the value, and only nval is read. Any nonzero number
			// sets true and 0 sets false.
			if (st.ttype == StreamTokenizer.TT_NUMBER)
			{
			    // Only a number token is accepted, so nval holds the given value.
			    config.setAutoConfigureIp(st.nval == 0 ? false : true);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for the BPID filename
		    else if (token.equalsIgnoreCase(BPID_FILE))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the BPID filename
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    config.setBpidFilename(st.sval);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for the reset setting
		    else if (token.equalsIgnoreCase(RESET))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the reset response
			st.nextToken();
			if (st.ttype == StreamTokenizer.TT_NUMBER)
			{
			    // This follows the same rule as AUTO_IP: only a number is accepted, and nonzero
			    // means true.
			    config.setResetResponse(st.nval == 0 ? false : true);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Check for the filename containing the FTP transfer commands
		    else if (token.equalsIgnoreCase(FTP_CMD_FILE))
		    {
			// Name
			st.nextToken();

			// Verify the =
			token = st.sval;
			if (!token.equalsIgnoreCase("="))
			    break;

			// Grab the FTP command filename
			st.nextToken();
			// The named file is parsed right away, so its firmware, station and transfer entries
			// are added to this section before the count goes up.
			if (st.ttype == StreamTokenizer.TT_WORD)
			{
			    // Handle the parsing of this file here. Pass this
			    // directly into the parser, add the "put" lines to
			    // the array then set the rest of the elements
			    parseFtpCmdFile(st.sval, config);
			    itemCount++;
			}
			else
			{
			    // Invalid config file, stop parsing
			    break;
			}
		    }

		    // Unrecognized words are skipped
		    else
		    {
			// Unknown keys do not stop the section. Their remaining tokens on the line are skipped
			// one at a time as unrecognized words.
			continue;
		    }
		}
	    }

	Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseSection()");
	// The exit audit is logged even when the section is rejected. Nine is the number of keyword
	// branches, each counting one item.
	if (itemCount != 9)
	    return null;

	// All done, return
	return config;
    }

    /**
     * Parses the file containing the FTP transfer commands and creates the
     * necessary elements for the SwdlConfigData class.
     *
     * @param filename The name of the transfer command filename to parse
     * @param config The config section containing the filenamess needed for the
     * FTP transfer
     * @exception IOException Thrown if a file handling error occurs
     */
    private void parseFtpCmdFile(String filename, SwdlConfigData config)
	throws IOException
    {
	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
		    "Enter parseFtpCmdFile(): filename=" + filename);

	// Prepend the configuration directory to the passed in filename. This
	// gives the full file/folder path.
	String cfgFile = m_configDir + filename;

	// Now setup the tokenizer
	FileInputStream input = new FileInputStream(cfgFile);
	Reader reader = new BufferedReader(new InputStreamReader(input));
	StreamTokenizer st = new StreamTokenizer(reader);
	// The range '/'..'z' covers digits, '.', ':' and '/', so file names and paths come back as
	// single word tokens. Number parsing stays on and can still claim some tokens that begin with
	// a digit.
	st.wordChars('/', 'z');

	String tmpToken;
	try
	{
	    while (st.nextToken() != st.TT_EOF)
	    {
		if (st.ttype == st.TT_WORD)
		{
		    // Read the file token by token, keeping only known values.
		    tmpToken = st.sval;

		    // Read only the put commands into the firmware filename
		    // array.
		    if (tmpToken.equalsIgnoreCase(FTP_PUT_CMD))
		    {
			// Get the filename
			st.nextToken();
			// sval is null if the token after "put" is not a word, and then the token is skipped.
			tmpToken = st.sval;
			if (tmpToken == null)
			    continue;

			// Firmware filenames are assumed to end with "bin"
			// or "cmp".
			if (tmpToken.endsWith("bin") || tmpToken.endsWith("cmp") ||
			    tmpToken.endsWith("BIN") || tmpToken.endsWith("CMP"))
			{
			    // This should be a firmware filename
			    config.setFirmwareFilename(tmpToken);

			    // Grab the station filename as well
			    st.nextToken();
			    // The token after a firmware file is stored as its station file, so that the two
			    // lists stay the same length.
			    config.setStationFilename(st.sval);
			}
			else
			{
			    // Any other put target is taken as the transfer
			    // command filename
			    config.setTransferCmdFilename(tmpToken);
			}
		    }
		}
	    }
	}
	finally
	{
	    reader.close();
	    input.close();
	}
	// All done, return
	Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseFtpCmdFile()");
    }
}
