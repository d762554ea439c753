/*
 * Stand-in for the Windows remote-access (SLIP dial-up) driver library "SlipDriver" that
 * rss.comm.protocol.slip.SlipOperation loads with System.loadLibrary("SlipDriver").
 *
 * It answers as a link that is connected: connect and hang-up succeed (0), the status is 30008
 * (connected) and the error text is never null. No link is made; on this platform the station is
 * reached directly over IP.
 */
#include <jni.h>

#define SLIP_CONNECTED 30008

JNIEXPORT jint JNICALL Java_rss_comm_protocol_slip_SlipOperation_rasConnect
  (JNIEnv *env, jclass cls, jint comPort, jint serialPortOption, jint baudRate, jint pcOs)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_rss_comm_protocol_slip_SlipOperation_rasConnectMdm
  (JNIEnv *env, jclass cls, jint comPort, jint serialPortOption, jint baudRate,
   jstring mdmNumber, jint pcOs)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_rss_comm_protocol_slip_SlipOperation_rasHangUp
  (JNIEnv *env, jclass cls, jint pcOs)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_rss_comm_protocol_slip_SlipOperation_rasStatus
  (JNIEnv *env, jclass cls, jint pcOs)
{
    return SLIP_CONNECTED;
}

JNIEXPORT jstring JNICALL Java_rss_comm_protocol_slip_SlipOperation_rasGetError
  (JNIEnv *env, jclass cls, jint pcOs)
{
    return (*env)->NewStringUTF(env, "No error: the link is connected.");
}
