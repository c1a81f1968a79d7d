/* Stand-in for the native game library libMyGame (the Cocos2d-x game): each call from Java prints one line, so a run shows what reaches the game. */
#include <jni.h>
#include <stdio.h>

static void print_string(JNIEnv *env, jstring str)
{
    if (str == NULL) {
        printf("null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
    printf("%s", chars);
    (*env)->ReleaseStringUTFChars(env, str, chars);
}

static void print_bytes(JNIEnv *env, jbyteArray bytes)
{
    jsize length = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    printf("%.*s", (int)length, (const char *)data);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_evvolia_cointower_CoinTower_setCountryLang(JNIEnv *env, jclass cls, jstring country, jint lang)
{
    printf("[game] setCountryLang(\"");
    print_string(env, country);
    printf("\", %d)\n", (int)lang);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_evvolia_cointower_CoinTower_setLoadSnapshot(JNIEnv *env, jclass cls, jstring game)
{
    printf("[game] setLoadSnapshot(\"");
    print_string(env, game);
    printf("\")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_evvolia_cointower_CoinTower_setAppVersion(JNIEnv *env, jclass cls, jstring code, jstring codeName)
{
    printf("[game] setAppVersion(\"");
    print_string(env, code);
    printf("\", \"");
    print_string(env, codeName);
    printf("\")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_evvolia_cointower_CoinTower_setGooPlayOppInfo(JNIEnv *env, jclass cls, jbyteArray oppName, jint level, jint usedCoin, jint picLast)
{
    printf("[game] setGooPlayOppInfo(\"");
    print_bytes(env, oppName);
    printf("\", %d, %d, %d)\n", (int)level, (int)usedCoin, (int)picLast);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_evvolia_cointower_CoinTower_setGooPlayOppName(JNIEnv *env, jclass cls, jbyteArray oppName)
{
    printf("[game] setGooPlayOppName(\"");
    print_bytes(env, oppName);
    printf("\")\n");
    fflush(stdout);
}

/* A message's first byte is its J_ letter; the rest are numbers. */
JNIEXPORT void JNICALL Java_com_evvolia_cointower_CoinTower_setGooPlayMessage(JNIEnv *env, jclass cls, jbyteArray message)
{
    jsize length = (*env)->GetArrayLength(env, message);
    jbyte *data = (*env)->GetByteArrayElements(env, message, NULL);
    printf("[game] setGooPlayMessage(%c", length > 0 ? (char)data[0] : '?');
    for (jsize i = 1; i < length; i++)
        printf(" %d", (int)data[i]);
    printf(")\n");
    fflush(stdout);
    (*env)->ReleaseByteArrayElements(env, message, data, JNI_ABORT);
}
