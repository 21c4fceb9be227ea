/* The app's own native library for the lock screen: BlockActivity.passwordMatches compares the
 * stored password with the typed text. */
#include <jni.h>
#include <string.h>

JNIEXPORT jboolean JNICALL
Java_com_pridalio_sta_BlockActivity_passwordMatches(JNIEnv *env, jobject thiz, jstring pass, jstring input)
{
    const char *p = (*env)->GetStringUTFChars(env, pass, NULL);
    const char *i = (*env)->GetStringUTFChars(env, input, NULL);
    jboolean matches = strcmp(p, i) == 0 ? JNI_TRUE : JNI_FALSE;
    (*env)->ReleaseStringUTFChars(env, pass, p);
    (*env)->ReleaseStringUTFChars(env, input, i);
    return matches;
}
