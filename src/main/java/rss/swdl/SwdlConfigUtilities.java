/*
 * Reads a software-download configuration into sections and writes the small text command files
 * that the download steps use. parseConfigFile fills m_data and m_sectionCount through
 * SwdlConfigFileParser. validateDirectory, getDownloadIteration and getConfigData then read those
 * fields, so they see no sections until a parse has succeeded. createCmdFile maps a command id to
 * one private writer, which creates or overwrites a file with a fixed command layout.
 * splitBpidFile and compareVersion work only on their arguments, and every public method except
 * getDownloadIteration audits both entry and exit.
 */
package rss.swdl;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

import rss.audit.Audit;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;

/////////////////////////////////////////////////////////////////////////
//
// Class: SwdlConfigUtilities
//
/////////////////////////////////////////////////////////////////////////
public class SwdlConfigUtilities implements RssConstants, RssErrorCodes {

    //
    //
    // Constants...
    //
    //
    private static final String FILE = "SwdlConfigUtilities";

    /**
     * Command ids accepted by createCmdFile; any other id writes nothing and returns false.
     */
    public static final int SET_TIMESTAMP_CMD = 1;
    /**
     * SET_TIMESTAMP_CMD needs a String cmdVal and SET_PROGRAM_MODE_CMD an Integer; REQ_VERSION_CMD
     * and REQ_TIMESTAMP_CMD read the SwdlConfigData argument.
     */
    public static final int SET_PROGRAM_MODE_CMD = 2;
    public static final int REQ_VERSION_CMD = 3;
    public static final int REQ_TIMESTAMP_CMD = 4;
    /**
     * These ids and the ones after need only the target file name; data and cmdVal are ignored.
     */
    public static final int SET_NORMAL_MODE_CMD = 5;
    public static final int ERASE_FLASH_CMD = 6;
    public static final int REQ_LOG_CMD = 7;
    public static final int REQ_FLASHING_STATUS_CMD = 8;

    //
    //
    // Members...
    //
    //
    private int m_sectionCount = 0;
    /**
     * Sections from the last parse, indexed 0 to m_sectionCount-1; null until a parse assigns it.
     */
    private SwdlConfigData[] m_data = null;



    //--------------------------------------------------------------
    //
    // Parse swdl configuration file
    //
    //--------------------------------------------------------------
    public boolean parseConfigFile( String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter parseConfigFile(): filename="+filename );
  
        boolean result = false;

        try {

            SwdlConfigFileParser parser = new SwdlConfigFileParser();
            // If the parser throws, m_data and m_sectionCount keep whatever an earlier parse left.
            m_data = parser.parseFile( filename );

            // The count is cached so the other methods loop on it; a null array from the parser
            // throws here and is caught below.
            m_sectionCount = m_data.length;
            result = true;

        } catch (Exception ex) {

            // The failure is printed to standard error, not audited; the caller only sees false.
            ex.printStackTrace();

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit parseConfigFile()");

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Validate if all files in the specified directory exist
    // (false when no file was checked)
    //
    //--------------------------------------------------------------
    public boolean validateDirectory( String filenamePrefix ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter validateDirectory(): dirname="+filenamePrefix );

        boolean result = false;

        sections:
        for( int i=0; i<m_sectionCount; i++ ) {

            // Every section's list is checked against the same prefix, in section order.
            String[] fileList = m_data[i].getFileList();

            for( int j=0; j<fileList.length; j++ ) {

                try {

                    // Plain concatenation, so the prefix must end with a separator: prefix "/sw/"
                    // and entry "a.bin" give "/sw/a.bin", while "/sw" would give "/swa.bin".
                    String filename = filenamePrefix + fileList[j];
                    File file = new File(filename);
                    // isFile is false for a directory as well as for a missing path, so a
                    // directory with a listed name fails the check.
                    result = file.isFile();

                } catch (Exception ex) {

                    // Any exception during the check counts as a missing file.
                    result = false;
                    ex.printStackTrace();

                }

                // result holds only the latest check, which is why the loop must stop at the first
                // false; after a full pass it is true only because every check succeeded.
                if( result == false ) {
                    Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "validateDirectory: "+filenamePrefix + fileList[j] + " does not exist" );
                    break sections;
                }
            }

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit validateDirectory()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create command file
    //
    //--------------------------------------------------------------
    public boolean createCmdFile( int cmdId, String filename, SwdlConfigData data, Object cmdVal ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter createCmdFile(): cmdKey="+cmdId+" cmdFilename="+filename );

        boolean result = false;

        // Each case hands off to one private writer; only the first four cases pass data and
        // cmdVal on.
        switch( cmdId ) {
        case SET_TIMESTAMP_CMD:
            result = CreateSetTimestampCmdFile( filename, data, cmdVal );
            break;
        case SET_PROGRAM_MODE_CMD:
            // cmdVal 1 selects the enabled mode text, and any other Integer selects the disabled
            // one.
            result = CreateSetProgramModeCmdFile( filename, data, cmdVal );
            break;
        case REQ_VERSION_CMD:
            result = CreateReqVersionCmdFile( filename, data, cmdVal );
            break;
        case REQ_TIMESTAMP_CMD:
            result = CreateReqTimestampCmdFile( filename, data, cmdVal );
            break;
        case ERASE_FLASH_CMD:
            result = CreateEraseFlashCmdFile( filename );
            break;
        case SET_NORMAL_MODE_CMD:
            result = CreateNormalModeCmdFile( filename );
            break;
        case REQ_LOG_CMD:
            result = CreateStatusLogCmdFile( filename );
            break;
        case REQ_FLASHING_STATUS_CMD:
            result = CreateReqFlashingStatusCmdFile( filename );
            break;
        }

        // An unknown id also ends here, since result keeps its initial false.
        if( result == false ) {
            Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "createCmdFile: Cannot create "+filename );
        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit createCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Delete specified file
    //
    //--------------------------------------------------------------
    public void deleteFile( String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter deleteFile(): filename="+filename );

        File f = new File( filename );

        // A missing file is not an error, and the outcome of delete is not reported to the caller.
        if( f.exists() )
            f.delete();

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit deleteFile()" );

    }


    //--------------------------------------------------------------
    //
    // Get the number of download iterations
    //
    //--------------------------------------------------------------
    public int getDownloadIteration() {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getDownloadIteration()" );

        // Equals the number of parsed sections, so it is 0 until parseConfigFile succeeds.
        return( this.m_sectionCount );

    }


    //--------------------------------------------------------------
    //
    // get Configuration Data
    //
    //--------------------------------------------------------------
    public SwdlConfigData getConfigData( int index ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getConfigData(): sectionIdx="+index );

        SwdlConfigData result = null;

        // index must be zero or more; an index at or past the end, or no parsed data, gives null.
        if( this.m_data != null && index < m_data.length )
            result = m_data[index];

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getConfigData()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Write up to 10 tokens into a DECRYPT command file
    //
    //--------------------------------------------------------------
    public boolean splitBpidFile( StringTokenizer st, String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter splitBpidFile()" );

        // Starts true; a write error caught below returns false, and the file may be
        // partly written.
        boolean result = true;

        try {

            // Creates or truncates the file; the command and its tokens share one line, and no
            // line separator is written.
            FileWriter fout = new FileWriter( filename );

            fout.write( "DECRYPT " );

            int index = 0;
            // At most ten tokens are written per call, and tokens past the tenth stay unread in
            // st, so a later call with the same tokenizer and a new file continues from there; for
            // example, tokens "DECRYPT a b" write "DECRYPT a b ".
            while( (index < 10) && st.hasMoreElements() ) {
                String line = st.nextToken();
                // A token starting with DECRYPT is dropped without counting toward the ten, so the
                // prefix is not written twice.
                if( line.startsWith("DECRYPT") )
                    continue;
                fout.write( line+" " );
                index++;
            }

            // With no token written the file still exists, holding only "DECRYPT ", but false
            // tells the caller there was nothing to send.
            if( index == 0 )
                result = false;

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "splitBpidFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit splitBpidFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // compare version string
    //
    //--------------------------------------------------------------
    public boolean compareVersion( String version1, String version2 ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter compareVersion() ver1="+version1+" ver2="+version2 );

        boolean result = false;

        // The trim runs before the try, so a null version throws to the caller instead of
        // returning false.
        version1 = version1.trim();
        version2 = version2.trim();

        try {

            // skip the leading characters above '9'
            int index = 0;
            // Bytes above 0x39 include letters such as 'V' or 'v', while digits, '.', '-' and
            // space stop the skip; characters with no ASCII form encode as '?', which is also
            // skipped.
            byte[] buf = version1.getBytes( "US-ASCII" );
            while( index < buf.length && buf[index] > 0x39 )
                index++;

            int index2 = 0;
            byte[] buf2 = version2.getBytes( "US-ASCII" );
            while( index2 < buf2.length && buf2[index2] > 0x39 )
                index2++;

            // Each remainder must hold at least two characters, so "V1" against "V1" is false;
            // "V1.2" and "ver1.2" skip 1 and 3 bytes, leave "1.2" in both, and give true.
            if( index < buf.length-1 && index2 < buf2.length-1 ) {
                // Case is ignored after the prefix, so "1.2a" matches "1.2A".
                if( version1.substring(index).equalsIgnoreCase(version2.substring(index2)) ) {
                    result = true;
                }
            }

        } catch( Exception ex ) {

            // Any exception leaves result false.
            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "compareVersion: "+ex.toString() );

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit compareVersion()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create SET TIMESTAMP command file
    //
    //--------------------------------------------------------------
    private boolean CreateSetTimestampCmdFile( String filename, SwdlConfigData data, Object cmdVal ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateSetTimestampCmdFile()" );

        // The cast sits outside the try, so a cmdVal that is not a String throws
        // ClassCastException out through createCmdFile.
        String date = (String)cmdVal;

        boolean result = true;

        try {

            // FileWriter truncates an existing file and writes in the platform default charset.
            FileWriter fout = new FileWriter( filename );

            // The line ends with the platform separator, which is "\r\n" on Windows and "\n"
            // elsewhere.
            String line = "SWDL "+date+System.getProperty("line.separator");
            fout.write( line );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateSetTimestampCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateSetTimestampCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create SET Program Mode command file
    //
    //--------------------------------------------------------------
    private boolean CreateSetProgramModeCmdFile( String filename, SwdlConfigData data, Object cmdVal ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateSetProgramModeCmdFile()" );

        // A null or non-Integer cmdVal throws here, before the try, so the exception reaches the
        // caller.
        int val = ((Integer)cmdVal).intValue();
        // Only exactly 1 enables; 0, 2 or -1 all select the disabled mode.
        boolean enable = val == 1;

        boolean result = true;

        try {

            FileWriter fout = new FileWriter( filename );

            // The whole line is the section's mode text for the chosen flag.
            String line = data.getSwdlMode(enable)+System.getProperty("line.separator");
            fout.write( line );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateSetProgramModeCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateSetProgramModeCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create Req Version command file
    //
    //--------------------------------------------------------------
    private boolean CreateReqVersionCmdFile( String filename, SwdlConfigData data, Object cmdVal ) {

        boolean result = true;

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateReqVersionCmdFile()" );

        try {

            String line = null;
            // Only the first station filename is used; an empty array or null data throws inside
            // the try and yields false.
            String[] targetFile = data.getStationFilename();
            String targetFilename = targetFile[0];
            // Keeps the part after the last '/', so "/opt/app/main.o" becomes "main.o", and a name
            // without '/' stays whole; backslashes are not treated as separators.
            if( targetFilename.lastIndexOf("/") != -1 )
                targetFilename = targetFilename.substring(targetFilename.lastIndexOf("/")+1);
            // The request names the bare file and then the section's version output file,
            // separated by spaces.
            line = "GET_FILE_INFO "+targetFilename+" "+data.getVersionOutputFilename()+System.getProperty("line.separator");

            FileWriter fout = new FileWriter( filename );

            fout.write( line );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateReqVersionCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateReqVersionCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create Req Flashing Status command file
    //
    //--------------------------------------------------------------
    private boolean CreateReqFlashingStatusCmdFile( String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "CreateReqFlashingStatusCmdFile()" );

        boolean result = true;

        try {

            // A single fixed line with no arguments.
            String line = "GET_MODE_INFO"+System.getProperty("line.separator");
            FileWriter fout = new FileWriter( filename );

            fout.write( line );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateReqFlashingStatusCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateReqVersionCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create Req Timestamp command file
    //
    //--------------------------------------------------------------
    private boolean CreateReqTimestampCmdFile( String filename, SwdlConfigData data, Object cmdVal ) {

        boolean result = true;

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateReqTimestampCmdFile()" );

        try {

            String line = null;
            // The requested file name is fixed; only the output file name comes from the section
            // data.
            line = "GET_FILE_INFO sc.o "+data.getVersionOutputFilename()+System.getProperty("line.separator");

            FileWriter fout = new FileWriter( filename );

            fout.write( line );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateReqTimestampCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateReqTimestampCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create ERASE_FLASH command file
    //
    //--------------------------------------------------------------
    private boolean CreateEraseFlashCmdFile( String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateEraseFlashCmdFile()" );

        boolean result = true;

        try {

            FileWriter fout = new FileWriter( filename );
            String newline = System.getProperty("line.separator");

            //
            // Ten BUILD_ERROR_LOG_FILE lines before the command
            //
            for( int i=0; i<10; i++ )
                fout.write( "BUILD_ERROR_LOG_FILE"+newline );
            // The file ends with ERASE_FLASH and then DONE, twelve lines in all.
            fout.write( "ERASE_FLASH"+newline+"DONE"+newline );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateEraseFlashCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateEraseFlashCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create NORMAL MODE command file
    //
    //--------------------------------------------------------------
    private boolean CreateNormalModeCmdFile( String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateNormalModeCmdFile()" );

        boolean result = true;

        try {

            FileWriter fout = new FileWriter( filename );
            String newline = System.getProperty("line.separator");

            //
            // Ten BUILD_ERROR_LOG_FILE lines before the command
            //
            for( int i=0; i<10; i++ )
                fout.write( "BUILD_ERROR_LOG_FILE"+newline );
            // Same ten log lines as the erase file, then NORMAL_MODE with no DONE line, eleven
            // lines in all.
            fout.write( "NORMAL_MODE"+newline );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateNormalModeCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateNormalModeCmdFile()" );

        return( result );

    }


    //--------------------------------------------------------------
    //
    // Create Status Log command file
    //
    //--------------------------------------------------------------
    private boolean CreateStatusLogCmdFile( String filename ) {

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter CreateStatusLogCmdFile()" );

        boolean result = true;

        try {

            FileWriter fout = new FileWriter( filename );
            String newline = System.getProperty("line.separator");

            // Just one BUILD_ERROR_LOG_FILE line, unlike the ten written before the erase and
            // normal-mode commands.
            fout.write( "BUILD_ERROR_LOG_FILE"+newline );

            fout.close();

        } catch( Exception ex ) {

            Audit.audit( RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, "CreateStatusLogCmdFile: "+ex.toString() );
            result = false;

        }

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit CreateStatusLogCmdFile()" );

        return( result );

    }

}
