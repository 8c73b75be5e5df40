/* Stand-in for libcocos2dcpp, the game's native code: defines the JNI functions that Java calls. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_tools_pay_PayTools_sendSuccess(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_tools_pay_PayTools_sendFail(JNIEnv *env, jobject self) {}
