/*
 * Stand-in for the SDK's native library behind com.zeus.core.impl.ZeusCore.
 * The real library hides the SDK's keys and packaged configuration; it can't be had and is not
 * rebuilt. This one only lets the Java code run: init answers true, safety does nothing,
 * getSecretKey and encryptionData answer an empty string.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_zeus_core_impl_ZeusCore_init(JNIEnv *env, jclass cls, jobject context) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zeus_core_impl_ZeusCore_safety(JNIEnv *env, jclass cls, jint level) {
}

JNIEXPORT jstring JNICALL Java_com_zeus_core_impl_ZeusCore_getSecretKey(JNIEnv *env, jclass cls, jint type) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_zeus_core_impl_ZeusCore_encryptionData(JNIEnv *env, jclass cls, jstring data, jint type, jboolean isEncrypt) {
    return (*env)->NewStringUTF(env, "");
}
