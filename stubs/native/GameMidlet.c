/*
 * Stand-in for the game engine, the native library GameMidlet, which is not part of this project.
 * It runs no game: it keeps a 400x240 ARGB frame of one solid colour that tells the last thing the
 * Java side told it (input, paid, callback 1 or 0), so that a run can see those reach the engine.
 * It calls nothing back into Java.
 */
#include <jni.h>

#define W 400
#define H 240

static jint frame[W * H];
static jint colour = (jint) 0xFF2060A0;       /* started: blue */

static void fill(jint c) { colour = c; }

#define FN(name) Java_yayo_wechatpay_YayoGameMidlet_##name

JNIEXPORT void JNICALL FN(yayoInitMidlet)(JNIEnv *env, jobject self) { fill((jint) 0xFF2060A0); }
JNIEXPORT void JNICALL FN(yayoPaint)(JNIEnv *env, jobject self) {
    for (int i = 0; i < W * H; i++) frame[i] = colour;
}
JNIEXPORT jintArray JNICALL FN(getScreenBuffer)(JNIEnv *env, jobject self) {
    jintArray out = (*env)->NewIntArray(env, W * H);
    (*env)->SetIntArrayRegion(env, out, 0, W * H, frame);
    return out;
}
/* callback 1: purchase went through (green); callback 0: it did not (red) */
JNIEXPORT void JNICALL FN(yayoCallback)(JNIEnv *env, jobject self, jint id) {
    fill(id == 1 ? (jint) 0xFF20A040 : (jint) 0xFFC03030);
}
JNIEXPORT void JNICALL FN(yayoPaying)(JNIEnv *env, jobject self) { fill((jint) 0xFFE0C020); }   /* paid: yellow */
/* keys: grey whose level tells the engine key code; release: dark grey */
JNIEXPORT void JNICALL FN(yayoKeyPress)(JNIEnv *env, jobject self, jint key) {
    jint v = key & 0xFF;
    fill((jint) (0xFF000000u | (v << 16) | (v << 8) | v));
}
JNIEXPORT void JNICALL FN(yayoKeyRelease)(JNIEnv *env, jobject self, jint key) { fill((jint) 0xFF404040); }
/* touch: red and green channels carry the position in the 400x240 frame, blue tells which */
static void touch(jint x, jint y, jint kind) {
    fill((jint) (0xFF000000u | ((x * 255 / W) & 0xFF) << 16 | ((y * 255 / H) & 0xFF) << 8 | kind));
}
JNIEXPORT void JNICALL FN(yayoMouseDown)(JNIEnv *env, jobject self, jint x, jint y) { touch(x, y, 0x01); }
JNIEXPORT void JNICALL FN(yayoMouseMove)(JNIEnv *env, jobject self, jint x, jint y) { touch(x, y, 0x02); }
JNIEXPORT void JNICALL FN(yayoMouseUp)(JNIEnv *env, jobject self, jint x, jint y) { touch(x, y, 0x03); }
JNIEXPORT void JNICALL FN(yayoResume)(JNIEnv *env, jobject self) { fill((jint) 0xFF2060A0); }
JNIEXPORT void JNICALL FN(yayoExitGame)(JNIEnv *env, jobject self) { fill((jint) 0xFF000000); }
