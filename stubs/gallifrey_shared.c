/*
 * Stand-in for the maker's native processor library libgallifrey_shared.so, which
 * niska.sdk.internal.JNIProccessorImpl loads and which can't be had. app/pom.xml builds it with gcc
 * for the machine that runs the build. Only the natives that the program calls are here, and each
 * one works from its inputs:
 *  - _1 judges a frame from its luma: too dark when the mean is low, too blurred when neighbouring
 *    pixels differ little, otherwise a mark whose id is a hash of the frame's coarse light pattern,
 *    with a verdict from how sharp its edges are: genuine (result 1) when neighbouring pixels differ
 *    by more than 10 on average, else unreadable (error 1, result -256). The mark's size is the longer side of
 *    the box around the pixels at an edge (a neighbour differs), in frame pixels; the output's cameraID is the
 *    camera that the program records as running (CameraDefaults), "<api>/<name>".
 *    _11 hands back the last output; _6 compares a text with the mark id kept for an output's UUID
 *    (the UUID first).
 *  - _16/_17, the text transform of the server traffic: UTF-8 bytes XORed with the key's bytes
 *    (repeated), written as lower-case hex; _17 inverts _16 and gives null for text that isn't such hex.
 *  - _20/_21/_22/_24 keep what the program sets. _29 keeps the downloaded data per type; _8 answers
 *    from the kept "threshold" data (none kept: status 0; mark id in it: 2; else 1). _27/_28 build
 *    the request paths "/init/<index>/<platform>/<version><suffix>" and "/<type>/<version>"; _30
 *    gives the downloaded init data as text.
 *  - _32, the device licence check, has no licence server behind it: success stays false, so the
 *    program keeps its own saved state.
 *  - _4, the mark check: the server's record of an output's mark, fetched over HTTP from the scan
 *    data repository that _21 sets, as "<base><mark id>" (a *.example host goes to the server that
 *    the setting sytetix.vendor.url names); the status code as text when it isn't 200 ("404": no
 *    such mark), "NoConnection" when the server can't be reached (no TLS here).
 *  - _3, _9, _10(), _13 and _14 have no pending work here; _5 has no remote info ("").
 */
#include <jni.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FN(name) Java_niska_sdk_internal_JNIProccessorImpl_##name
#define OUTPUT "niska/sdk/internal/JNIProccessor$ProcessorOutput"
#define ITEMS 32

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *ref_cdn, *repos_base, *data_cdn;
static jboolean flag;
static char *threshold;
static jobject last_output;
static struct { char uuid[48]; char mark[24]; } items[ITEMS];
static int next_item;

static char *dup_utf(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static void keep(char **slot, JNIEnv *env, jstring s) {
    char *copy = dup_utf(env, s);
    pthread_mutex_lock(&lock);
    free(*slot);
    *slot = copy;
    pthread_mutex_unlock(&lock);
}

/* The string's UTF-8 bytes, through String.getBytes("UTF-8"). */
static jbyteArray utf8_bytes(JNIEnv *env, jstring s) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID get = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, get, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring utf8_string(JNIEnv *env, const char *bytes, jsize len) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jbyteArray array = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) bytes);
    return (jstring) (*env)->NewObject(env, cls, init, array, (*env)->NewStringUTF(env, "UTF-8"));
}

static void xor_key(JNIEnv *env, jstring key, char *buf, jsize len) {
    jbyteArray k = key ? utf8_bytes(env, key) : NULL;
    jsize klen = k ? (*env)->GetArrayLength(env, k) : 0;
    if (klen == 0) return;
    jbyte *kb = (*env)->GetByteArrayElements(env, k, NULL);
    for (jsize i = 0; i < len; i++) buf[i] ^= kb[i % klen];
    (*env)->ReleaseByteArrayElements(env, k, kb, JNI_ABORT);
}

JNIEXPORT jstring JNICALL FN(_116)(JNIEnv *env, jclass cls, jstring text, jstring key) {
    static const char digits[] = "0123456789abcdef";
    if (text == NULL) return NULL;
    jbyteArray b = utf8_bytes(env, text);
    jsize len = (*env)->GetArrayLength(env, b);
    char *buf = malloc(len + 1), *hex = malloc(2 * (size_t) len + 1);
    (*env)->GetByteArrayRegion(env, b, 0, len, (jbyte *) buf);
    xor_key(env, key, buf, len);
    for (jsize i = 0; i < len; i++) {
        hex[2 * i] = digits[(unsigned char) buf[i] >> 4];
        hex[2 * i + 1] = digits[buf[i] & 15];
    }
    hex[2 * len] = 0;
    jstring out = (*env)->NewStringUTF(env, hex);
    free(buf);
    free(hex);
    return out;
}

static int nibble(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

JNIEXPORT jstring JNICALL FN(_117)(JNIEnv *env, jclass cls, jstring text, jstring key) {
    char *hex = dup_utf(env, text);
    if (hex == NULL) return NULL;
    size_t n = strlen(hex);
    char *buf = malloc(n / 2 + 1);
    jstring out = NULL;
    int ok = n % 2 == 0;
    for (size_t i = 0; ok && i < n; i += 2) {
        int hi = nibble(hex[i]), lo = nibble(hex[i + 1]);
        ok = hi >= 0 && lo >= 0;
        buf[i / 2] = (char) (hi << 4 | lo);
    }
    if (ok) {
        xor_key(env, key, buf, (jsize) (n / 2));
        out = utf8_string(env, buf, (jsize) (n / 2));
    }
    free(hex);
    free(buf);
    return out;
}

JNIEXPORT void JNICALL FN(_120)(JNIEnv *env, jclass cls, jstring url) { keep(&ref_cdn, env, url); }

JNIEXPORT void JNICALL FN(_121)(JNIEnv *env, jclass cls, jstring url) { keep(&repos_base, env, url); }

JNIEXPORT void JNICALL FN(_122)(JNIEnv *env, jclass cls, jstring url) { keep(&data_cdn, env, url); }

JNIEXPORT void JNICALL FN(_124)(JNIEnv *env, jclass cls, jboolean enabled) { flag = enabled; }

static jstring join(JNIEnv *env, const char *parts[], int count) {
    size_t n = 1;
    for (int i = 0; i < count; i++) n += strlen(parts[i]);
    char *buf = calloc(n, 1);
    for (int i = 0; i < count; i++) strcat(buf, parts[i]);
    jstring out = (*env)->NewStringUTF(env, buf);
    free(buf);
    return out;
}

JNIEXPORT jstring JNICALL FN(_127)(JNIEnv *env, jclass cls, jstring index, jstring platform,
                                   jstring version, jstring suffix) {
    char *a = dup_utf(env, index), *b = dup_utf(env, platform), *c = dup_utf(env, version), *d = dup_utf(env, suffix);
    const char *parts[] = {"/init/", a ? a : "", "/", b ? b : "", "/", c ? c : "", d ? d : ""};
    jstring out = join(env, parts, 7);
    free(a); free(b); free(c); free(d);
    return out;
}

JNIEXPORT jstring JNICALL FN(_128)(JNIEnv *env, jclass cls, jstring type, jstring version) {
    char *a = dup_utf(env, type), *b = dup_utf(env, version);
    const char *parts[] = {"/", a ? a : "", "/", b ? b : ""};
    jstring out = join(env, parts, 4);
    free(a); free(b);
    return out;
}

JNIEXPORT jboolean JNICALL FN(_129)(JNIEnv *env, jclass cls, jstring type, jstring version, jbyteArray data) {
    jsize len = data ? (*env)->GetArrayLength(env, data) : 0;
    if (len == 0) return JNI_FALSE;
    char *kind = dup_utf(env, type);
    if (kind != NULL && strcmp(kind, "threshold") == 0) {
        char *copy = malloc(len + 1);
        (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) copy);
        copy[len] = 0;
        pthread_mutex_lock(&lock);
        free(threshold);
        threshold = copy;
        pthread_mutex_unlock(&lock);
    }
    free(kind);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL FN(_130)(JNIEnv *env, jclass cls, jbyteArray data, jstring index,
                                   jstring platform, jstring version) {
    jsize len = data ? (*env)->GetArrayLength(env, data) : 0;
    char *buf = malloc(len + 1);
    if (len > 0) (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) buf);
    jstring out = utf8_string(env, buf, len);
    free(buf);
    return out;
}

JNIEXPORT jobject JNICALL FN(_132)(JNIEnv *env, jclass cls, jstring key) {
    jclass config = (*env)->FindClass(env, "niska/sdk/internal/JNIProccessor$Config");
    jobject out = (*env)->AllocObject(env, config);
    jfieldID reason = (*env)->GetFieldID(env, config, "reason", "Ljava/lang/String;");
    (*env)->SetObjectField(env, out, reason, (*env)->NewStringUTF(env, "no licence server"));
    return out;
}

JNIEXPORT jobject JNICALL FN(_18)(JNIEnv *env, jobject self, jstring markId) {
    jclass cls = (*env)->FindClass(env, "niska/sdk/internal/JNIProccessor$ActiveStatus");
    jobject out = (*env)->AllocObject(env, cls);
    char *id = dup_utf(env, markId);
    int status = 0;
    pthread_mutex_lock(&lock);
    if (threshold != NULL) status = id != NULL && *id && strstr(threshold, id) ? 2 : 1;
    pthread_mutex_unlock(&lock);
    free(id);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "status", "I"), status);
    return out;
}

/* Luma of the frame, read either from a bitmap (ARGB pixels) or from the Y plane of a buffer
 * (direct, or on the heap as the legacy camera's preview arrays are). */
typedef struct {
    int w, h;
    jint *argb;
    const uint8_t *y;
    int row, pix;
    jbyteArray bytes; /* the heap buffer's array, whose elements y points into */
    jbyte *elems;
} Frame;

static int luma(const Frame *f, int x, int yy) {
    if (f->argb) {
        uint32_t p = (uint32_t) f->argb[yy * f->w + x];
        return (int) ((((p >> 16) & 255) * 77 + ((p >> 8) & 255) * 150 + (p & 255) * 29) >> 8);
    }
    return f->y[yy * f->row + x * f->pix];
}

static jint call_int(JNIEnv *env, jobject o, const char *name) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, "()I");
    return (*env)->CallIntMethod(env, o, m);
}

static jobject call_obj(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig);
    return (*env)->CallObjectMethod(env, o, m);
}

/* Fills f from the holder; returns the bitmap case's pixel array to release, or NULL (a heap buffer's
 * array is held in f and released by the caller). */
static jintArray read_frame(JNIEnv *env, jobject image, Frame *f) {
    memset(f, 0, sizeof *f);
    jmethodID has = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, image), "hasBitmap", "()Z");
    jobject bitmap = (*env)->CallBooleanMethod(env, image, has)
                     ? call_obj(env, image, "getBitmap", "()Landroid/graphics/Bitmap;") : NULL;
    if (bitmap != NULL) {
        f->w = call_int(env, bitmap, "getWidth");
        f->h = call_int(env, bitmap, "getHeight");
        if (f->w <= 0 || f->h <= 0) return NULL;
        jintArray pixels = (*env)->NewIntArray(env, f->w * f->h);
        jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "getPixels", "([IIIIIII)V");
        (*env)->CallVoidMethod(env, bitmap, get, pixels, 0, f->w, 0, 0, f->w, f->h);
        if ((*env)->ExceptionCheck(env)) return NULL;
        f->argb = (*env)->GetIntArrayElements(env, pixels, NULL);
        return pixels;
    }
    jobject buffer = call_obj(env, image, "getBuffer", "()Ljava/nio/ByteBuffer;");
    f->w = call_int(env, image, "getWidth");
    f->h = call_int(env, image, "getHeight");
    f->row = call_int(env, image, "getBufferStride");
    f->pix = call_int(env, image, "getYPixelStride");
    if (f->pix <= 0) f->pix = 1;
    if (f->row <= 0) f->row = f->w * f->pix;
    f->y = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
    jlong cap = buffer ? (*env)->GetDirectBufferCapacity(env, buffer) : 0;
    if (f->y == NULL && buffer != NULL) {
        jclass bb = (*env)->GetObjectClass(env, buffer);
        if ((*env)->CallBooleanMethod(env, buffer, (*env)->GetMethodID(env, bb, "hasArray", "()Z"))) {
            f->bytes = (jbyteArray) call_obj(env, buffer, "array", "()[B");
            jint offset = call_int(env, buffer, "arrayOffset");
            f->elems = (*env)->GetByteArrayElements(env, f->bytes, NULL);
            f->y = (const uint8_t *) f->elems + offset;
            cap = (*env)->GetArrayLength(env, f->bytes) - offset;
        }
    }
    if (f->y == NULL || cap < (jlong) (f->h - 1) * f->row + (jlong) (f->w - 1) * f->pix + 1) f->w = f->h = 0;
    return NULL;
}

static void set_str(JNIEnv *env, jobject o, jclass cls, const char *name, const char *value) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    (*env)->SetObjectField(env, o, id, value ? (*env)->NewStringUTF(env, value) : NULL);
}

static jobject boxed(JNIEnv *env, jboolean value) {
    jclass cls = (*env)->FindClass(env, "java/lang/Boolean");
    jmethodID of = (*env)->GetStaticMethodID(env, cls, "valueOf", "(Z)Ljava/lang/Boolean;");
    return (*env)->CallStaticObjectMethod(env, cls, of, value);
}

/* The output's cameraID: the camera that the program records as running (app.camera.CameraDefaults: its API,
 * then its name), as "<api>/<name>". */
static void set_camera(JNIEnv *env, jobject out, jclass cls) {
    jclass defaults = (*env)->FindClass(env, "app/camera/CameraDefaults");
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID text = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jfieldID value = (*env)->GetFieldID(env, (*env)->FindClass(env, "holder/ValueHolder"), "value", "Ljava/lang/Object;");
    const char *names[] = {"defaultIntOne", "defaultZeroText"};
    char *parts[2];
    for (int i = 0; i < 2; i++) {
        jobject holder = (*env)->GetStaticObjectField(env, defaults,
                (*env)->GetStaticFieldID(env, defaults, names[i], "Lobservable/ValueHolder;"));
        parts[i] = dup_utf(env, (jstring) (*env)->CallStaticObjectMethod(env, string, text,
                (*env)->GetObjectField(env, holder, value)));
    }
    const char *id[] = {parts[0], "/", parts[1]};
    (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, cls, "cameraID", "Ljava/lang/String;"), join(env, id, 3));
    free(parts[0]);
    free(parts[1]);
}

JNIEXPORT jobject JNICALL FN(_11)(JNIEnv *env, jobject self, jobject image, jboolean imageOnly, jboolean getInfo) {
    struct timespec t0, t1;
    clock_gettime(CLOCK_MONOTONIC, &t0);
    jclass cls = (*env)->FindClass(env, OUTPUT);
    jobject out = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    if (out == NULL || image == NULL) return out;

    Frame f;
    jintArray pixels = read_frame(env, image, &f);
    if ((*env)->ExceptionCheck(env)) return NULL;
    /* Mean luma, mean neighbour difference and the mean of each cell of an 8x8 grid. */
    int step = (f.w < f.h ? f.w : f.h) / 256 + 1;
    double sum = 0, edges = 0, cells[64] = {0}, counts[64] = {0};
    long n = 0, ne = 0;
    int left = f.w, right = -1, top = f.h, bottom = -1; /* the box around the pixels at an edge */
    for (int y = 0; y < f.h; y += step) {
        for (int x = 0; x < f.w; x += step) {
            int v = luma(&f, x, y), c = (y * 8 / f.h) * 8 + x * 8 / f.w;
            sum += v;
            cells[c] += v;
            counts[c]++;
            n++;
            if (x + 1 < f.w && y + 1 < f.h) {
                int d = abs(luma(&f, x + 1, y) - v) + abs(luma(&f, x, y + 1) - v);
                edges += d;
                ne++;
                if (d > 0) {
                    left = x < left ? x : left;
                    right = x > right ? x : right;
                    top = y < top ? y : top;
                    bottom = y > bottom ? y : bottom;
                }
            }
        }
    }
    if (pixels) (*env)->ReleaseIntArrayElements(env, pixels, f.argb, JNI_ABORT);
    if (f.elems) (*env)->ReleaseByteArrayElements(env, f.bytes, f.elems, JNI_ABORT);
    double mean = n ? sum / n : 0, edge = ne ? edges / ne : 0;
    int dark = mean < 40, blurred = !dark && edge < 3;

    uint64_t hash = 1469598103934665603ULL;
    for (int c = 0; c < 64; c++) {
        hash ^= counts[c] && cells[c] / counts[c] > mean ? 1 : 0;
        hash *= 1099511628211ULL;
    }
    char mark[24] = "";
    if (!dark && !blurred) snprintf(mark, sizeof mark, "%llu", (unsigned long long) (hash & ((1ULL << 40) - 1)));

    /* The verdict on a mark from the sharpness of its edges, with the program's own measure of a sharp
     * scan (a calibration scan counts as sharp above 10): sharper reads as genuine (1); softer can't be
     * read (error 1, which the program takes from -result >> 8: result "-1", unrecognized). */
    int result = !mark[0] ? -1 : edge > 10 ? 1 : -(1 << 8);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "result", "I"), result);
    set_str(env, out, cls, "markStatus", dark ? "TooDark" : blurred ? "TooBlur" : NULL);
    set_str(env, out, cls, "rejectDisplayMode", dark ? "TOO_DARK" : blurred ? "TOO_BLUR" : NULL);
    set_str(env, out, cls, "markID", mark[0] ? mark : NULL);
    set_str(env, out, cls, "type", mark[0] ? "SyteTix" : NULL);
    set_str(env, out, cls, "displayMode", "0");
    (*env)->SetBooleanField(env, out, (*env)->GetFieldID(env, cls, "markDetected", "Z"), mark[0] != 0);
    (*env)->SetBooleanField(env, out, (*env)->GetFieldID(env, cls, "edgeBlur", "Z"), (jboolean) blurred);
    (*env)->SetDoubleField(env, out, (*env)->GetFieldID(env, cls, "edgeBlurValue", "D"), edge);
    (*env)->SetDoubleField(env, out, (*env)->GetFieldID(env, cls, "signal", "D"), mean);
    /* The mark's size in frame pixels: the longer side of the box around the pixels at an edge. */
    int box = right - left > bottom - top ? right - left : bottom - top;
    (*env)->SetDoubleField(env, out, (*env)->GetFieldID(env, cls, "markSize", "D"), mark[0] ? box + 1 : 0);
    set_camera(env, out, cls);

    jclass proc = (*env)->GetObjectClass(env, self);
    jobject config = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, proc, "mConfig",
            "Lniska/sdk/internal/JNIProccessor$ProcessorConfig;"));
    jboolean supported = config != NULL && (*env)->GetBooleanField(env, config,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, config), "supported", "Z"));
    (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, cls, "supported", "Ljava/lang/Boolean;"), boxed(env, supported));
    (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, cls, "calibrated", "Ljava/lang/Boolean;"), boxed(env, JNI_FALSE));
    (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, cls, "underlyingProcessor",
            "Lniska/sdk/internal/JNIProccessor;"), self);
    clock_gettime(CLOCK_MONOTONIC, &t1);
    (*env)->SetLongField(env, out, (*env)->GetFieldID(env, cls, "decodeTime", "J"),
            (jlong) (t1.tv_sec - t0.tv_sec) * 1000 + (t1.tv_nsec - t0.tv_nsec) / 1000000);

    jstring uuid = (jstring) call_obj(env, out, "getUUID", "()Ljava/lang/String;");
    char *id = dup_utf(env, uuid);
    pthread_mutex_lock(&lock);
    snprintf(items[next_item].uuid, sizeof items[0].uuid, "%s", id ? id : "");
    snprintf(items[next_item].mark, sizeof items[0].mark, "%s", mark);
    next_item = (next_item + 1) % ITEMS;
    if (last_output) (*env)->DeleteGlobalRef(env, last_output);
    last_output = (*env)->NewGlobalRef(env, out);
    pthread_mutex_unlock(&lock);
    free(id);
    return out;
}

JNIEXPORT jobject JNICALL FN(_111)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jobject out = last_output ? (*env)->NewLocalRef(env, last_output) : NULL;
    pthread_mutex_unlock(&lock);
    return out;
}

JNIEXPORT jboolean JNICALL FN(_16)(JNIEnv *env, jobject self, jstring uuid, jstring text) {
    char *t = dup_utf(env, text), *u = dup_utf(env, uuid);
    jboolean same = JNI_FALSE;
    pthread_mutex_lock(&lock);
    for (int i = 0; t && u && i < ITEMS; i++) {
        if (strcmp(items[i].uuid, u) == 0 && items[i].mark[0]) same = strcmp(items[i].mark, t) == 0;
    }
    pthread_mutex_unlock(&lock);
    free(t);
    free(u);
    return same;
}

/* The body of an HTTP GET of url ("http://host[:port]/path"), the status code as text when it is
 * not 200, "NoConnection" when the server can't be reached. A *.example host is replaced by the
 * server that the program's setting sytetix.vendor.url names, as the program's own requests are;
 * there is no TLS here, so an https URL left as it is can't be reached. */
static char *http_get(JNIEnv *env, const char *url) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jstring setting = (jstring) (*env)->CallStaticObjectMethod(env, sys, (*env)->GetStaticMethodID(env, sys,
            "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, "sytetix.vendor.url"));
    char *vendor = dup_utf(env, setting), host[256] = "", port[8] = "80";
    const char *rest = strstr(url, "://"), *path;
    rest = rest ? rest + 3 : url;
    path = strchr(rest, '/');
    sscanf(rest, "%255[^:/]:%7[0-9]", host, port);
    size_t len = strlen(host);
    int example = len > 8 && strcmp(host + len - 8, ".example") == 0;
    if (vendor && example) {
        strcpy(port, "80");
        sscanf(strstr(vendor, "://") + 3, "%255[^:/]:%7[0-9]", host, port);
    }
    int reachable = strncmp(url, "http://", 7) == 0 || (vendor && example);
    free(vendor);
    struct addrinfo hints = {0}, *addr;
    hints.ai_socktype = SOCK_STREAM;
    int fd = -1;
    if (reachable && getaddrinfo(host, port, &hints, &addr) == 0) {
        fd = socket(addr->ai_family, addr->ai_socktype, addr->ai_protocol);
        struct timeval wait = {10, 0};
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &wait, sizeof wait);
        if (fd >= 0 && connect(fd, addr->ai_addr, addr->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
        freeaddrinfo(addr);
    }
    if (fd < 0) return strdup("NoConnection");
    char request[1024];
    int n = snprintf(request, sizeof request, "GET %s HTTP/1.0\r\nHost: %s\r\n\r\n", path ? path : "/", host);
    size_t size = 0, cap = 4096;
    char *reply = malloc(cap + 1);
    ssize_t got = send(fd, request, n, 0) == n ? 1 : -1;
    while (got > 0 && (got = recv(fd, reply + size, cap - size, 0)) > 0) {
        size += got;
        if (size == cap) reply = realloc(reply, (cap *= 2) + 1);
    }
    close(fd);
    reply[size] = 0;
    char *body = strstr(reply, "\r\n\r\n"), *out;
    int code = 0;
    if (got < 0 || body == NULL || sscanf(reply, "HTTP/%*s %d", &code) != 1) {
        out = strdup("NoConnection");
    } else if (code != 200) {
        out = malloc(12);
        snprintf(out, 12, "%d", code);
    } else {
        out = strdup(body + 4);
    }
    free(reply);
    return out;
}

/* The mark check: the server's record of the mark kept for the output's UUID, the scan data
 * repository's (_21) file <base><mark id>; "" for an output without a mark. */
JNIEXPORT jstring JNICALL FN(_14)(JNIEnv *env, jobject self, jstring uuid) {
    char *u = dup_utf(env, uuid), url[512] = "";
    pthread_mutex_lock(&lock);
    for (int i = 0; u && repos_base && i < ITEMS; i++) {
        if (strcmp(items[i].uuid, u) == 0 && items[i].mark[0]) snprintf(url, sizeof url, "%s%s", repos_base, items[i].mark);
    }
    pthread_mutex_unlock(&lock);
    free(u);
    char *info = url[0] ? http_get(env, url) : strdup("");
    jstring out = utf8_string(env, info, (jsize) strlen(info));
    free(info);
    return out;
}

JNIEXPORT jstring JNICALL FN(_15)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT void JNICALL FN(_13)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL FN(_19)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL FN(_110__)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL FN(_113)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL FN(_114)(JNIEnv *env, jobject self, jstring uuid) {}
