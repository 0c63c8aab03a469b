#ifndef CHARTING_JNI_H
#define CHARTING_JNI_H

#include <jni.h>

/* The most input arrays one routine reads (the cubic band). */
#define MAX_INPUTS 11

/*
 * Private copies of a routine's input arrays. count starts as the caller's count and shrinks to
 * what every array can serve, so the routines never read past an array. After a null array,
 * failed is set and a NullPointerException is pending.
 */
typedef struct {
    JNIEnv *env;
    int requested;
    int count;
    int failed;
    int held;
    void *items[MAX_INPUTS];
} Inputs;

void inputs_init(Inputs *in, JNIEnv *env, jint count);
/* extra = 1 for arrays with one entry per segment (count - 1 of them), 0 for one per point. */
const float *inputs_floats(Inputs *in, jfloatArray array, int extra);
const double *inputs_doubles(Inputs *in, jdoubleArray array);
const int *inputs_ints(Inputs *in, jintArray array);
void inputs_free(Inputs *in);

/* Vertex floats and index ints built in C, then copied into the Java buffers in one go. */
typedef struct {
    float *floats;
    int floatCount;
    int floatCapacity;
    int *ints;
    int intCount;
    int intCapacity;
    int failed;
} Out;

void out_init(Out *out);
void out_float(Out *out, float value);
void out_int(Out *out, int value);
/* Replaces the contents of both Java buffers with the output, then frees it. */
void out_commit(JNIEnv *env, Out *out, jobject floatBuffer, jobject indexBuffer);

/* Resize a FloatValues / IntegerValues to count and copy items in; 0 when an exception is pending. */
int set_float_values(JNIEnv *env, jobject values, const float *items, int count);
int set_int_values(JNIEnv *env, jobject values, const int *items, int count);

void throw_new(JNIEnv *env, const char *className, const char *message);

#endif
