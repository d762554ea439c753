package rss.gui.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import rss.gui.shell.RssMain;

/**
 * Title: RSS Help<br>
 * <br>
 * Description: This class provides functionality to get the help for various
 * keywords and to display it within a dialog or a frame. The keywords are
 * specified in the help.xml resource file.
 */
public class HelpResource {

    /**
     * Lazily created in getInstance, which is synchronized so only one instance parses the file.
     */
    private static HelpResource uniqueInstance = null;

    private Hashtable helpKeywords = null;

    /**
     * Parses the help resource file and put it in the memory.
     */
    private HelpResource() {
        // The resource path is absolute on the classpath. A missing or broken file gives an empty
        // table, never null, so lookups simply miss.
        HelpResourceParser hrp = new HelpResourceParser("/xmlfiles/help.xml");
        helpKeywords = hrp.parseFile();
    }

    /**
     * This method shows the help if there is one for the keyword in a new Dialog
     * or frame if there is no parent to use. If the keyword does not exist in the
     * resource file then it will notify the user about that.
     * 
     * @param parentWindow
     *            A reference to the parent. If it is not a dialog or a frame then
     *            the Frame of the main window will be used for the parent frame.
     * @param helpKeyword
     *            The help keyword that should be looked for.
     */
    public void displayHelp(Component parentWindow, String helpKeyword) {
        // Never used.
        Object helpText = null;
        String refinedHelpText;

        if (helpKeyword != null) {
            // Keys are the keyword attribute values trimmed by the parser, so a keyword with
            // surrounding spaces never matches.
            refinedHelpText = (String) helpKeywords.get(helpKeyword);
            if (refinedHelpText == null) {
                refinedHelpText = "No help available for '" + helpKeyword + "'.";
            }
        } else {
            refinedHelpText = "No help available.";
        }

        // -----------------------------------------------------
        // Create an appropriate dialog/frame and show it
        // ------------------------------------------------------------

        if (parentWindow instanceof Frame) {
            HelpFrame hf = new HelpFrame((Frame) parentWindow, refinedHelpText);
        } else if (parentWindow instanceof Dialog) {
            HelpDialog hd = new HelpDialog((Dialog) parentWindow, refinedHelpText);
        } else {
            HelpFrame hf = new HelpFrame(RssMain.getInstance(), refinedHelpText);
        }
    }

    /**
     * Returns null both for an unknown keyword and for a null keyword that is absent from the
     * table.
     */
    public String getHelpText(String helpKeyword) {
        Object helpText = helpKeywords.get(helpKeyword);
        if (helpText != null) {
            return helpText.toString();
        }
        return null;
    }

    /**
     * This method shows the help if there is one for the keyword in a new Dialog
     * or frame if there is no parent to use. If the keywords do not exist in the
     * resource file then it will notify the user about that and use this.
     * 
     * @param parentWindow
     *            A reference to the parent. If it is not a dialog or a frame then
     *            the Frame of the main window will be used for the parent frame.
     * @param helpKeywords
     *            The help keywords that should be looked for.
     */
    public void displayHelp(Component parentWindow, Vector helpKeywords) {
        Object helpText = null;
        String refinedHelpText;
        StringBuffer helpTextBuffer = new StringBuffer();

        // Null or empty input gives a single generic message instead of an empty window.
        if ((helpKeywords == null) || (helpKeywords.size() < 1)) {
            helpTextBuffer.append("No help available.");
        } else {
            for (int i = 0; i < helpKeywords.size(); i++) {
                // Reads the instance field through this. because the parameter shadows it.
                refinedHelpText = (String) this.helpKeywords.get(helpKeywords.elementAt(i));
                if (refinedHelpText == null) {
                    // One line for each keyword, in the order given. An unknown keyword shows a
                    // notice line, so one missing entry does not hide the others.
                    helpTextBuffer.append("No help available for '" + (String) helpKeywords.elementAt(i) + "'.\n");
                } else {
                    helpTextBuffer.append(refinedHelpText + "\n");
                }
            }
        }
        // -----------------------------------------------------
        // Create an apporiate dialog/frame and show it
        // ------------------------------------------------------------

        if (parentWindow instanceof Frame) {
            HelpFrame hf = new HelpFrame((Frame) parentWindow, helpTextBuffer.toString());
        } else if (parentWindow instanceof Dialog) {
            HelpDialog hd = new HelpDialog((Dialog) parentWindow, helpTextBuffer.toString());
        } else {
            HelpFrame hf = new HelpFrame(RssMain.getInstance(), helpTextBuffer.toString());
        }
    }

    /**
     * Factory method to get the only instance of HelpResource. If there is non
     * then one will be created.
     * 
     * @return A reference to the only initialized helpResource.
     */
    public static synchronized HelpResource getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new HelpResource();
        }
        return uniqueInstance;
    }

}
