/*
 * Runs the save-status step in the background by choosing the task that matches the handler's
 * connection type. It passes the status file name given at construction to that task. construct()
 * reads m_connectType when it runs and returns the new task bound to the handler, or null for any
 * type it does not handle.
 */
package rss.swdl;

import rss.util.component.SwingWorker;

//-------------------------------------------------------------------------
//
// class SaveStatusWorker
//
//-------------------------------------------------------------------------
class SaveStatusWorker
    extends SwingWorker
{

    //--------------------------------------------------------------
    //
    // Members
    //
    //--------------------------------------------------------------
    private SwdlOperationHandler handler = null;
    /**
     * Status file name handed unchanged to whichever task construct() creates.
     */
    private String statusFile = null;


    //--------------------------------------------------------------
    //
    // Constructor
    //
    //--------------------------------------------------------------
    SaveStatusWorker( SwdlOperationHandler parent, String filename ) {

        // The connect type is read from this handler later, in construct(), not now.
        this.handler = parent;
        // Stored as given; this class does not check it for null or emptiness.
        this.statusFile = filename;

    }


    //--------------------------------------------------------------
    //
    // Execute background task
    // (connect type 0 = ethernet, 1 = serial, 2 = modem)
    //
    //--------------------------------------------------------------
    public Object construct() {

        // All three task types receive the same file name.
        if( handler.m_connectType == 0 )
            return( handler.new EthernetSaveStatusTask(statusFile) );
        else if( handler.m_connectType == 1 )
            return( handler.new SerialSaveStatusTask(statusFile) );
        else if( handler.m_connectType == 2 )
            return( handler.new ModemSaveStatusTask(statusFile) );

        // Other connect types give null, and no task gets the file name.
        return( null );

    }

}
