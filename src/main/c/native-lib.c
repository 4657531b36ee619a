/*
 * native-lib: hands the app the entry points of its servers. Each is built at call time from the
 * JVM setting "server.url" (the base url of the server, ending in '/'; default
 * http://127.0.0.1:8080/), so a run points the app at a server on this machine.
 */
#include <jni.h>
#include <stdio.h>

static jstring entry(JNIEnv *env, const char *path) {
    char buf[1024];
    const char *base = "http://127.0.0.1:8080/";
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get,
            (*env)->NewStringUTF(env, "server.url"), (*env)->NewStringUTF(env, base));
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buf, sizeof buf, "%s%s", chars, path);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return (*env)->NewStringUTF(env, buf);
}

#define ENTRY(name, path) JNIEXPORT jstring JNICALL \
    Java_NativeFuntions_NativeFunctions_##name(JNIEnv *env, jclass cls) { return entry(env, path); }

ENTRY(Cy_1Url, "country.php")
ENTRY(Popupurl, "settings.php?i=")
ENTRY(liverule, "live.php")
ENTRY(yturl, "watch?v=")

/* Base64 of ":::0": four fields, no ad ids and a key too short to count, so Helping2.convert
 * hands the server's values on unchanged. */
JNIEXPORT jstring JNICALL Java_NativeFuntions_NativeFunctions_admob(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "Ojo6MA==");
}
