/*
 * Stand-in for libandromeda.so, the native security module (licence and tamper check) that
 * com.landania.andromeda.AndromedaManager loads with System.loadLibrary("andromeda").
 * The check stays in force: every boolean check answers false (JNI_FALSE), the void calls do
 * nothing, and getModuleVersion names this stand-in.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_landania_andromeda_AndromedaManager_initializeAndromeda(
        JNIEnv *env, jobject self, jobject activity, jobject savedInstanceState) {}

JNIEXPORT jboolean JNICALL Java_com_landania_andromeda_AndromedaManager_checkADB(
        JNIEnv *env, jobject self, jobject activity) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL Java_com_landania_andromeda_AndromedaManager_validGP(
        JNIEnv *env, jobject self, jobject activity) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL Java_com_landania_andromeda_AndromedaManager_checkMountsForMagisk(
        JNIEnv *env, jobject self) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL Java_com_landania_andromeda_AndromedaManager_checkWarranty(
        JNIEnv *env, jobject self) { return JNI_FALSE; }

JNIEXPORT void JNICALL Java_com_landania_andromeda_AndromedaManager_getTrustCode(
        JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_landania_andromeda_AndromedaManager_trust(
        JNIEnv *env, jobject self) {}

JNIEXPORT jboolean JNICALL Java_com_landania_andromeda_AndromedaManager_isMagiskAvailable(
        JNIEnv *env, jobject self) { return JNI_FALSE; }

JNIEXPORT jstring JNICALL Java_com_landania_andromeda_AndromedaManager_getModuleVersion(
        JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in 1.0 (always refuses)");
}

JNIEXPORT jboolean JNICALL Java_com_landania_andromeda_AndromedaManager_isBeta(
        JNIEnv *env, jobject self) { return JNI_FALSE; }
