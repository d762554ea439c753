/*
 * Loads the native rsscore library once and declares two native hooks that register an output
 * module and a device handler. init must succeed before either hook is called, because their
 * implementations come from that library and an unbound native call throws UnsatisfiedLinkError.
 */
package rss.bridge;

import org.apache.log4j.Logger;

import rss.rssexceptions.RssCoreException;

public class BridgeInitializers {
    /**
     * Set only after loadLibrary returns, so a failed load leaves it false and a later init tries
     * again.
     */
    private static boolean rsscore_initialized = false;
    private static Logger log = Logger.getLogger((BridgeInitializers.bridgeInitializersClass == null ? (bridgeInitializersClass = loadClass("rss.bridge.BridgeInitializers")) : BridgeInitializers.bridgeInitializersClass).getName());

    /**
     * Private constructor: only the static members are meant to be used.
     */
    private BridgeInitializers() {
    }

    /**
     * load library rsscore
     *
     * @throws RssCoreException
     */
    static public void init() throws RssCoreException {
        if (rsscore_initialized)
            return;

        // Both link failures are logged as fatal and rethrown as RssCoreException carrying the
        // original error message.
        try {
            System.loadLibrary("rsscore");

            rsscore_initialized = true;

            if (log.isDebugEnabled())
                log.debug("rsscore dynamic library successfully loaded");
        } catch (java.lang.NoSuchMethodError e) {
            log.fatal("rsscore is not valid");
            throw new RssCoreException("Cannot load rsscore DLL: " + e.getMessage());
        } catch (java.lang.UnsatisfiedLinkError e2) {
            log.fatal("rsscore dynamic library not found");
            throw new RssCoreException("Cannot load rsscore DLL: " + e2.getMessage());
        }
    }

    /**
     * register an instance of the implementation
     * of OutputModuleIf
     *
     * @param outputModule The output module
     */
    public static native void setOutputModule(OutputModuleIf outputModule);

    /**
     * register an instance of the device handler
     * implementation
     *
     * @param deviceHandler The device Handler
     */
    public static native void setDeviceHandler(DevHandlerIf deviceHandler);

    static Class bridgeInitializersClass;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
