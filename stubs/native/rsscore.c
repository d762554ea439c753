/*
 * Stand-in for the native RSS core library "rsscore" (the codeplug data store and form engine the
 * program loads with System.loadLibrary("rsscore")).
 *
 * Every native method of rss.bridge.BridgeInitializers, rss.bridge.DataStoreIf and
 * rss.bridge.BridgeController is implemented here by calling the static method of the same name
 * and signature on the Java stand-in class rsscore.CoreStandIn (stubs/java), which does the work.
 * Exceptions thrown by that method are left pending, so they reach the Java caller.
 */
#include <jni.h>

#define STANDIN "rsscore/CoreStandIn"

static jclass standin_class(JNIEnv *env)
{
    static jclass cls = NULL;
    if (cls == NULL) {
        jclass local = (*env)->FindClass(env, STANDIN);
        if (local == NULL)
            return NULL;
        cls = (jclass) (*env)->NewGlobalRef(env, local);
        (*env)->DeleteLocalRef(env, local);
    }
    return cls;
}

static jmethodID standin_method(JNIEnv *env, jclass cls, const char *name, const char *sig)
{
    if (cls == NULL)
        return NULL;
    return (*env)->GetStaticMethodID(env, cls, name, sig);
}

/* Looks up the stand-in method NAME with signature SIG, returning FAIL when it is missing (the
 * NoClassDefFoundError or NoSuchMethodError is then pending). */
#define LOOKUP(NAME, SIG, FAIL) \
    jclass cls = standin_class(env); \
    jmethodID mid = standin_method(env, cls, NAME, SIG); \
    if (mid == NULL) \
        return FAIL

#define VOID_RETURN

/* ---------------------------------------------------------------- BridgeInitializers */

JNIEXPORT void JNICALL Java_rss_bridge_BridgeInitializers_setOutputModule
  (JNIEnv *env, jclass caller, jobject outputModule)
{
    LOOKUP("setOutputModule", "(Lrss/bridge/OutputModuleIf;)V", VOID_RETURN);
    (*env)->CallStaticVoidMethod(env, cls, mid, outputModule);
}

JNIEXPORT void JNICALL Java_rss_bridge_BridgeInitializers_setDeviceHandler
  (JNIEnv *env, jclass caller, jobject deviceHandler)
{
    LOOKUP("setDeviceHandler", "(Lrss/bridge/DevHandlerIf;)V", VOID_RETURN);
    (*env)->CallStaticVoidMethod(env, cls, mid, deviceHandler);
}

/* ---------------------------------------------------------------- DataStoreIf */

JNIEXPORT jobjectArray JNICALL Java_rss_bridge_DataStoreIf_getMenuItems
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getMenuItems", "()[Lrss/bridge/MenuItem;", NULL);
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, mid);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_DataStoreIf_isComparatorCPLoaded
  (JNIEnv *env, jclass caller)
{
    LOOKUP("isComparatorCPLoaded", "()Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid);
}

JNIEXPORT jobject JNICALL Java_rss_bridge_DataStoreIf_getConfigurationField
  (JNIEnv *env, jclass caller, jstring fieldName, jint row, jint column)
{
    LOOKUP("getConfigurationField", "(Ljava/lang/String;II)Lrss/metadatainfo/FieldInfo;", NULL);
    return (*env)->CallStaticObjectMethod(env, cls, mid, fieldName, row, column);
}

JNIEXPORT jstring JNICALL Java_rss_bridge_DataStoreIf_getCodeplugFieldValue
  (JNIEnv *env, jclass caller, jstring fieldName)
{
    LOOKUP("getCodeplugFieldValue", "(Ljava/lang/String;)Ljava/lang/String;", NULL);
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, mid, fieldName);
}

JNIEXPORT jstring JNICALL Java_rss_bridge_DataStoreIf_getIndexedCodeplugFieldValue
  (JNIEnv *env, jclass caller, jint rowIndex, jstring fieldName)
{
    LOOKUP("getIndexedCodeplugFieldValue", "(ILjava/lang/String;)Ljava/lang/String;", NULL);
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, mid, rowIndex, fieldName);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_DataStoreIf_setIndexedCodeplugFieldValue
  (JNIEnv *env, jclass caller, jint rowIndex, jstring fieldName, jstring value)
{
    LOOKUP("setIndexedCodeplugFieldValue", "(ILjava/lang/String;Ljava/lang/String;)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, rowIndex, fieldName, value);
}

JNIEXPORT jstring JNICALL Java_rss_bridge_DataStoreIf_getFormFieldValue
  (JNIEnv *env, jclass caller, jstring formName, jstring fieldName)
{
    LOOKUP("getFormFieldValue", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", NULL);
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, mid, formName, fieldName);
}

JNIEXPORT jobjectArray JNICALL Java_rss_bridge_DataStoreIf_getButtonItems
  (JNIEnv *env, jclass caller, jstring formName)
{
    LOOKUP("getButtonItems", "(Ljava/lang/String;)[Lrss/bridge/ButtonItem;", NULL);
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, mid, formName);
}

JNIEXPORT jobject JNICALL Java_rss_bridge_DataStoreIf_getVersionInfo
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getVersionInfo", "()Lrss/bridge/CodeplugVersionInformation;", NULL);
    return (*env)->CallStaticObjectMethod(env, cls, mid);
}

JNIEXPORT jobject JNICALL Java_rss_bridge_DataStoreIf_getRssInformation
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getRssInformation", "()Lrss/bridge/RssInformation;", NULL);
    return (*env)->CallStaticObjectMethod(env, cls, mid);
}

JNIEXPORT jobject JNICALL Java_rss_bridge_DataStoreIf_getCodeplugAttributes
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getCodeplugAttributes", "()Lrss/bridge/ArchiveAttributes;", NULL);
    return (*env)->CallStaticObjectMethod(env, cls, mid);
}

JNIEXPORT jint JNICALL Java_rss_bridge_DataStoreIf_getCodeplugSize
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getCodeplugSize", "()I", 0);
    return (*env)->CallStaticIntMethod(env, cls, mid);
}

JNIEXPORT jint JNICALL Java_rss_bridge_DataStoreIf_getMaxCodeplugSize
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getMaxCodeplugSize", "()I", 0);
    return (*env)->CallStaticIntMethod(env, cls, mid);
}

JNIEXPORT jstring JNICALL Java_rss_bridge_DataStoreIf_getLatestCodeplugVersion
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getLatestCodeplugVersion", "()Ljava/lang/String;", NULL);
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, mid);
}

/* ---------------------------------------------------------------- BridgeController */

JNIEXPORT jint JNICALL Java_rss_bridge_BridgeController_loadConfigurationFromDevice
  (JNIEnv *env, jclass caller)
{
    LOOKUP("loadConfigurationFromDevice", "()I", -1);
    return (*env)->CallStaticIntMethod(env, cls, mid);
}

JNIEXPORT jint JNICALL Java_rss_bridge_BridgeController_saveConfigurationToDevice
  (JNIEnv *env, jclass caller)
{
    LOOKUP("saveConfigurationToDevice", "()I", -1);
    return (*env)->CallStaticIntMethod(env, cls, mid);
}

JNIEXPORT jint JNICALL Java_rss_bridge_BridgeController_loadConfigurationFromFile
  (JNIEnv *env, jclass caller, jstring fileName, jstring dirPath)
{
    LOOKUP("loadConfigurationFromFile", "(Ljava/lang/String;Ljava/lang/String;)I", -1);
    return (*env)->CallStaticIntMethod(env, cls, mid, fileName, dirPath);
}

JNIEXPORT jint JNICALL Java_rss_bridge_BridgeController_saveConfigurationToFile
  (JNIEnv *env, jclass caller, jstring fileName, jstring dirPath, jobject attributes,
   jint includeDatabase)
{
    LOOKUP("saveConfigurationToFile",
           "(Ljava/lang/String;Ljava/lang/String;Lrss/bridge/ArchiveAttributes;I)I", -1);
    return (*env)->CallStaticIntMethod(env, cls, mid, fileName, dirPath, attributes,
                                       includeDatabase);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_saveCodeplugReport
  (JNIEnv *env, jclass caller, jstring fileName, jstring dirPath, jboolean includeBasicInformation)
{
    LOOKUP("saveCodeplugReport", "(Ljava/lang/String;Ljava/lang/String;Z)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, fileName, dirPath,
                                           includeBasicInformation);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_upgradeCodeplug
  (JNIEnv *env, jclass caller)
{
    LOOKUP("upgradeCodeplug", "()Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_checkWildcard
  (JNIEnv *env, jclass caller)
{
    LOOKUP("checkWildcard", "()Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_mergeWildcard
  (JNIEnv *env, jclass caller, jstring fileName, jstring dirPath)
{
    LOOKUP("mergeWildcard", "(Ljava/lang/String;Ljava/lang/String;)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, fileName, dirPath);
}

JNIEXPORT jobject JNICALL Java_rss_bridge_BridgeController_readArchiveAttributes
  (JNIEnv *env, jclass caller, jstring fileName, jstring dirPath)
{
    LOOKUP("readArchiveAttributes",
           "(Ljava/lang/String;Ljava/lang/String;)Lrss/bridge/ArchiveAttributes;", NULL);
    return (*env)->CallStaticObjectMethod(env, cls, mid, fileName, dirPath);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_beginForm
  (JNIEnv *env, jclass caller, jstring formName, jobject fmProc)
{
    LOOKUP("beginForm", "(Ljava/lang/String;Lrss/bridge/FmProcIf;)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, formName, fmProc);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_beginField
  (JNIEnv *env, jclass caller, jstring fieldName, jint row, jint column)
{
    LOOKUP("beginField", "(Ljava/lang/String;II)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, fieldName, row, column);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_endField
  (JNIEnv *env, jclass caller, jstring value)
{
    LOOKUP("endField", "(Ljava/lang/String;)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, value);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_performFormAction
  (JNIEnv *env, jclass caller, jstring action)
{
    LOOKUP("performFormAction", "(Ljava/lang/String;)Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid, action);
}

JNIEXPORT jboolean JNICALL Java_rss_bridge_BridgeController_endForm
  (JNIEnv *env, jclass caller)
{
    LOOKUP("endForm", "()Z", JNI_FALSE);
    return (*env)->CallStaticBooleanMethod(env, cls, mid);
}

JNIEXPORT jobject JNICALL Java_rss_bridge_BridgeController_getLocalTime
  (JNIEnv *env, jclass caller)
{
    LOOKUP("getLocalTime", "()Ljava/util/Date;", NULL);
    return (*env)->CallStaticObjectMethod(env, cls, mid);
}
