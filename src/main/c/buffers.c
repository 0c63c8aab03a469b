/*
 * Shared JNI plumbing: copying input arrays in, and writing results into FloatValues and
 * IntegerValues through their setSize(int) and getItemsArray() methods.
 */
#include <stdlib.h>

#include "charting_jni.h"

void throw_new(JNIEnv *env, const char *className, const char *message)
{
    jclass cls = (*env)->FindClass(env, className);
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, message);
    }
}

void inputs_init(Inputs *in, JNIEnv *env, jint count)
{
    in->env = env;
    in->requested = count > 0 ? count : 0;
    in->count = in->requested;
    in->failed = 0;
    in->held = 0;
}

/* Checks the array, limits the count by its length and allocates room for the part to be read. */
static void *inputs_take(Inputs *in, jarray array, size_t elementSize, int extra, jsize *copyLength)
{
    JNIEnv *env = in->env;
    jsize length;
    void *items;

    if (in->failed) {
        return NULL;
    }
    if (array == NULL) {
        throw_new(env, "java/lang/NullPointerException", "input array is null");
        in->failed = 1;
        return NULL;
    }

    length = (*env)->GetArrayLength(env, array);
    if (length + extra < in->count) {
        in->count = length + extra;
    }
    *copyLength = length < in->requested ? length : in->requested;

    items = malloc(*copyLength > 0 ? (size_t)*copyLength * elementSize : 1);
    if (items == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "native input copy");
        in->failed = 1;
        return NULL;
    }
    in->items[in->held++] = items;
    return items;
}

const float *inputs_floats(Inputs *in, jfloatArray array, int extra)
{
    jsize length;
    float *items = inputs_take(in, array, sizeof(float), extra, &length);
    if (items != NULL) {
        (*in->env)->GetFloatArrayRegion(in->env, array, 0, length, items);
    }
    return items;
}

const double *inputs_doubles(Inputs *in, jdoubleArray array)
{
    jsize length;
    double *items = inputs_take(in, array, sizeof(double), 0, &length);
    if (items != NULL) {
        (*in->env)->GetDoubleArrayRegion(in->env, array, 0, length, items);
    }
    return items;
}

const int *inputs_ints(Inputs *in, jintArray array)
{
    jsize length;
    int *items = inputs_take(in, array, sizeof(int), 0, &length);
    if (items != NULL) {
        (*in->env)->GetIntArrayRegion(in->env, array, 0, length, (jint *)items);
    }
    return items;
}

void inputs_free(Inputs *in)
{
    int i;
    for (i = 0; i < in->held; i++) {
        free(in->items[i]);
    }
    in->held = 0;
}

void out_init(Out *out)
{
    out->floats = NULL;
    out->floatCount = 0;
    out->floatCapacity = 0;
    out->ints = NULL;
    out->intCount = 0;
    out->intCapacity = 0;
    out->failed = 0;
}

/* Makes room for one more item, doubling the array; on failure marks the output as failed. */
static int out_grow(Out *out, void **items, int count, int *capacity, size_t elementSize)
{
    int newCapacity;
    void *grown;

    if (out->failed) {
        return 0;
    }
    if (count < *capacity) {
        return 1;
    }
    newCapacity = *capacity > 0 ? *capacity * 2 : 1024;
    grown = realloc(*items, (size_t)newCapacity * elementSize);
    if (grown == NULL) {
        out->failed = 1;
        return 0;
    }
    *items = grown;
    *capacity = newCapacity;
    return 1;
}

void out_float(Out *out, float value)
{
    if (out_grow(out, (void **)&out->floats, out->floatCount, &out->floatCapacity, sizeof(float))) {
        out->floats[out->floatCount++] = value;
    }
}

void out_int(Out *out, int value)
{
    if (out_grow(out, (void **)&out->ints, out->intCount, &out->intCapacity, sizeof(int))) {
        out->ints[out->intCount++] = value;
    }
}

/*
 * Calls values.setSize(size) and, when size > 0, returns values.getItemsArray(), fetched after
 * setSize because growing may replace the array. Method ids come from the object's own class, as
 * the same class can be loaded by several class loaders.
 */
static int resize_values(JNIEnv *env, jobject values, jint size, const char *arraySignature, jarray *array)
{
    jclass cls;
    jmethodID setSize;
    jmethodID getItemsArray;

    *array = NULL;
    if (values == NULL) {
        throw_new(env, "java/lang/NullPointerException", "output buffer is null");
        return 0;
    }

    cls = (*env)->GetObjectClass(env, values);
    setSize = (*env)->GetMethodID(env, cls, "setSize", "(I)V");
    if (setSize == NULL) {
        return 0;
    }
    (*env)->CallVoidMethod(env, values, setSize, size);
    if ((*env)->ExceptionCheck(env)) {
        return 0;
    }
    if (size == 0) {
        return 1;
    }

    getItemsArray = (*env)->GetMethodID(env, cls, "getItemsArray", arraySignature);
    if (getItemsArray == NULL) {
        return 0;
    }
    *array = (*env)->CallObjectMethod(env, values, getItemsArray);
    if ((*env)->ExceptionCheck(env)) {
        return 0;
    }
    if (*array == NULL) {
        throw_new(env, "java/lang/NullPointerException", "getItemsArray() returned null");
        return 0;
    }
    return 1;
}

int set_float_values(JNIEnv *env, jobject values, const float *items, int count)
{
    jarray array;
    if (!resize_values(env, values, count, "()[F", &array)) {
        return 0;
    }
    if (count > 0) {
        (*env)->SetFloatArrayRegion(env, (jfloatArray)array, 0, count, items);
    }
    return !(*env)->ExceptionCheck(env);
}

int set_int_values(JNIEnv *env, jobject values, const int *items, int count)
{
    jarray array;
    if (!resize_values(env, values, count, "()[I", &array)) {
        return 0;
    }
    if (count > 0) {
        (*env)->SetIntArrayRegion(env, (jintArray)array, 0, count, (const jint *)items);
    }
    return !(*env)->ExceptionCheck(env);
}

void out_commit(JNIEnv *env, Out *out, jobject floatBuffer, jobject indexBuffer)
{
    if (out->failed) {
        throw_new(env, "java/lang/OutOfMemoryError", "native vertex buffer");
    } else if (set_float_values(env, floatBuffer, out->floats, out->floatCount)) {
        set_int_values(env, indexBuffer, out->ints, out->intCount);
    }
    free(out->floats);
    free(out->ints);
    out_init(out);
}
