/*
 * Runs the download step in the background by choosing the task that matches the handler's
 * connection type. construct() reads the handler's m_connectType at run time and returns a new
 * task object bound to that handler. It returns null for any type it does not handle.
 */
package rss.swdl;

import rss.util.component.SwingWorker;

//-------------------------------------------------------------------------
//
// class DownloadWorker
//
//-------------------------------------------------------------------------
class DownloadWorker
    extends SwingWorker
{

    //--------------------------------------------------------------
    //
    // Members
    //
    //--------------------------------------------------------------
    private SwdlOperationHandler handler = null;


    //--------------------------------------------------------------
    //
    // Constructor
    //
    //--------------------------------------------------------------
    DownloadWorker( SwdlOperationHandler parent ) {

        // Only the handler is stored, so a connect type changed after this worker is built still
        // decides which task construct() creates.
        this.handler = parent;

    }


    //--------------------------------------------------------------
    //
    // Execute background task
    // (connect type 0 = ethernet, 1 = serial, 2 = modem)
    //
    //--------------------------------------------------------------
    public Object construct() {

        // Qualified creation binds the task to this handler; a null handler throws
        // NullPointerException.
        if( handler.m_connectType == 0 )
            return( handler.new EthernetDownloadTask() );
        else if( handler.m_connectType == 1 )
            return( handler.new SerialDownloadTask() );
        else if( handler.m_connectType == 2 )
            return( handler.new ModemDownloadTask() );

        // Any other connect type, for example 3 or -1, gives null.
        return( null );

    }

}
