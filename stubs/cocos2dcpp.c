/* Stand-in for the game's native library cocos2dcpp: prints the pay result that the Java side hands it. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_cn_zaltelor_popForest_MM_popStar_returnStrPayResult(JNIEnv *env, jclass cls, jstring lev, jint resultCode) {
	const char *item = (*env)->GetStringUTFChars(env, lev, NULL);
	fprintf(stderr, "native returnStrPayResult: item %s, result %d\n", item, (int) resultCode);
	fflush(stderr);
	(*env)->ReleaseStringUTFChars(env, lev, item);
}
