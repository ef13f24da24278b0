/*
 * Stand-in for AndroidPhotoFilters' native image processor (libNativeImageProcessor):
 * brightness, contrast and saturation on ARGB int pixels, for
 * com.zomato.photofilters.imageprocessors.NativeImageProcessor. Alpha is kept. Each function
 * changes the array it is given and returns it.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            NativeImageProcessor.c -o libNativeImageProcessor.so
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

static int round_clamp(float v) {
    return clamp((int) (v + (v < 0 ? -0.5f : 0.5f)));
}

#define A(p) (((unsigned int) (p) >> 24) & 0xff)
#define R(p) (((p) >> 16) & 0xff)
#define G(p) (((p) >> 8) & 0xff)
#define B(p) ((p) & 0xff)
#define ARGB(a, r, g, b) ((jint) (((unsigned int) (a) << 24) | ((r) << 16) | ((g) << 8) | (b)))

/* Pixel count, bounded by the array length so a wrong width or height cannot overrun. */
static jsize count(JNIEnv *env, jintArray pixels, jint width, jint height) {
    jsize len = (*env)->GetArrayLength(env, pixels);
    long n = (long) width * (long) height;
    if (n < 0) n = 0;
    return n < len ? (jsize) n : len;
}

JNIEXPORT jintArray JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doBrightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint value, jint width, jint height) {
    if (pixels == NULL) return NULL;
    jsize n = count(env, pixels, width, height);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (p == NULL) return NULL;
    for (jsize i = 0; i < n; i++) {
        jint c = p[i];
        p[i] = ARGB(A(c), clamp(R(c) + value), clamp(G(c) + value), clamp(B(c) + value));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

JNIEXPORT jintArray JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doContrast(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat factor, jint width, jint height) {
    if (pixels == NULL) return NULL;
    jsize n = count(env, pixels, width, height);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (p == NULL) return NULL;
    for (jsize i = 0; i < n; i++) {
        jint c = p[i];
        p[i] = ARGB(A(c),
                    round_clamp((R(c) - 128) * factor + 128),
                    round_clamp((G(c) - 128) * factor + 128),
                    round_clamp((B(c) - 128) * factor + 128));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

JNIEXPORT jintArray JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doSaturation(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat level, jint width, jint height) {
    if (pixels == NULL) return NULL;
    jsize n = count(env, pixels, width, height);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (p == NULL) return NULL;
    for (jsize i = 0; i < n; i++) {
        jint c = p[i];
        int r = R(c), g = G(c), b = B(c);
        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
        p[i] = ARGB(A(c),
                    round_clamp(lum + (r - lum) * level),
                    round_clamp(lum + (g - lum) * level),
                    round_clamp(lum + (b - lum) * level));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}
