/*
 * Native routines of DrawingHelper (data point width, heatmap colours and indices, index merging)
 * and AxisNativeHelpers (tick label culling).
 */
#include <math.h>
#include <stdlib.h>

#include "charting_jni.h"

#define DRAWING_HELPER(name) JNICALL Java_com_ixvevio_charting_visuals_renderableSeries_DrawingHelper_##name
#define AXIS_HELPERS(name) JNICALL Java_com_ixvevio_charting_visuals_axes_AxisNativeHelpers_##name

/* Copies count ints into the start of a Java array, clamped to its length. */
static void write_ints(JNIEnv *env, jintArray array, const int *items, int count)
{
    jsize length = (*env)->GetArrayLength(env, array);
    if (count > length) {
        count = length;
    }
    if (count > 0) {
        (*env)->SetIntArrayRegion(env, array, 0, count, (const jint *)items);
    }
}

/* The smallest gap between neighbouring coordinates, at most dataPointWidth. NaN gaps are ignored. */
JNIEXPORT jfloat DRAWING_HELPER(calculateDataPointWidth)(JNIEnv *env, jclass cls, jfloatArray valuesArray,
        jint count, jfloat dataPointWidth)
{
    Inputs in;
    float min = dataPointWidth;
    int i;

    inputs_init(&in, env, count);
    const float *values = inputs_floats(&in, valuesArray, 0);
    if (!in.failed && in.count > 0) {
        float v1 = values[0];
        for (i = 1; i < in.count; i++) {
            float v2 = values[i];
            float delta = fabsf(v2 - v1);
            if (delta < min) {
                min = delta;
            }
            v1 = v2;
        }
    }
    inputs_free(&in);
    return min;
}

/*
 * target[i] = the pixel of the 256-entry gradient whose cell holds data[i] within min..max;
 * values outside take the end colours and NaN gives transparent 0.
 */
JNIEXPORT void DRAWING_HELPER(setColors)(JNIEnv *env, jclass cls, jintArray targetArray, jdoubleArray dataArray,
        jint count, jdouble min, jdouble max, jintArray pixelsArray)
{
    Inputs in;
    int *pixels;
    int *target;
    int i;

    if (targetArray == NULL || pixelsArray == NULL) {
        throw_new(env, "java/lang/NullPointerException", "array is null");
        return;
    }
    jsize pixelCount = (*env)->GetArrayLength(env, pixelsArray);
    inputs_init(&in, env, count);
    const double *data = inputs_doubles(&in, dataArray);
    if (in.failed) {
        inputs_free(&in);
        return;
    }

    pixels = malloc(pixelCount > 0 ? (size_t)pixelCount * sizeof(int) : 1);
    target = malloc(in.count > 0 ? (size_t)in.count * sizeof(int) : 1);
    if (pixels == NULL || target == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "native colours");
    } else {
        (*env)->GetIntArrayRegion(env, pixelsArray, 0, pixelCount, (jint *)pixels);
        for (i = 0; i < in.count; i++) {
            double v = data[i];
            if (isnan(v) || pixelCount == 0) {
                target[i] = 0;
            } else if (v <= min) {
                target[i] = pixels[0];
            } else if (v >= max) {
                target[i] = pixels[pixelCount - 1];
            } else {
                int index = (int)((v - min) / (max - min) * pixelCount);
                if (index < 0) {
                    index = 0;
                } else if (index > pixelCount - 1) {
                    index = pixelCount - 1;
                }
                target[i] = pixels[index];
            }
        }
        write_ints(env, targetArray, target, in.count);
    }
    free(pixels);
    free(target);
    inputs_free(&in);
}

/* Flat indices of the visible cells, rows (y) outer and columns (x) inner. */
JNIEXPORT void DRAWING_HELPER(setIndices)(JNIEnv *env, jclass cls, jintArray indicesArray, jint xStart, jint xCount,
        jint yStart, jint yCount, jint columns)
{
    int *indices;
    int r;
    int c;

    if (indicesArray == NULL) {
        throw_new(env, "java/lang/NullPointerException", "indices is null");
        return;
    }
    if (xCount <= 0 || yCount <= 0) {
        return;
    }
    indices = malloc((size_t)xCount * (size_t)yCount * sizeof(int));
    if (indices == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "native indices");
        return;
    }
    for (r = 0; r < yCount; r++) {
        for (c = 0; c < xCount; c++) {
            indices[r * xCount + c] = (yStart + r) * columns + (xStart + c);
        }
    }
    write_ints(env, indicesArray, indices, xCount * yCount);
    free(indices);
}

JNIEXPORT void DRAWING_HELPER(setIntToDouble)(JNIEnv *env, jclass cls, jintArray intsArray, jdoubleArray doublesArray,
        jint count)
{
    Inputs in;
    double *doubles;
    int i;

    if (doublesArray == NULL) {
        throw_new(env, "java/lang/NullPointerException", "doublesArray is null");
        return;
    }
    jsize length = (*env)->GetArrayLength(env, doublesArray);
    inputs_init(&in, env, count < length ? count : length);
    const int *ints = inputs_ints(&in, intsArray);
    if (in.failed) {
        inputs_free(&in);
        return;
    }

    doubles = malloc(in.count > 0 ? (size_t)in.count * sizeof(double) : 1);
    if (doubles == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "native doubles");
    } else {
        for (i = 0; i < in.count; i++) {
            doubles[i] = (double)ints[i];
        }
        (*env)->SetDoubleArrayRegion(env, doublesArray, 0, in.count, doubles);
    }
    free(doubles);
    inputs_free(&in);
}

/* The sorted union of two ascending index lists, without duplicates; returns its length. */
JNIEXPORT jint DRAWING_HELPER(mergeIndices)(JNIEnv *env, jclass cls, jintArray array1, jintArray array2,
        jintArray array3, jint count1, jint count2)
{
    Inputs in1;
    Inputs in2;
    int *merged;
    int i = 0;
    int j = 0;
    int k = 0;

    if (array3 == NULL) {
        throw_new(env, "java/lang/NullPointerException", "indicesArray3 is null");
        return 0;
    }
    inputs_init(&in1, env, count1);
    inputs_init(&in2, env, count2);
    const int *a = inputs_ints(&in1, array1);
    const int *b = in1.failed ? NULL : inputs_ints(&in2, array2);
    int n1 = in1.count;
    int n2 = in2.count;

    if (!in1.failed && !in2.failed) {
        merged = malloc(n1 + n2 > 0 ? (size_t)(n1 + n2) * sizeof(int) : 1);
        if (merged == NULL) {
            throw_new(env, "java/lang/OutOfMemoryError", "native merge");
        } else {
            while (i < n1 || j < n2) {
                int v;
                if (j >= n2 || (i < n1 && a[i] < b[j])) {
                    v = a[i++];
                } else if (i >= n1 || b[j] < a[i]) {
                    v = b[j++];
                } else {
                    v = a[i];
                    i++;
                    j++;
                }
                if (k == 0 || v != merged[k - 1]) {
                    merged[k++] = v;
                }
            }
            write_ints(env, array3, merged, k);
            free(merged);
        }
    }
    inputs_free(&in1);
    inputs_free(&in2);
    return k;
}

JNIEXPORT void AXIS_HELPERS(init)(JNIEnv *env, jclass cls)
{
    /* Nothing to prepare: method ids are looked up on the results object's own class. */
}

/* Label rects are left, top, right, bottom; touching edges and NaN rects do not overlap. */
static int rects_overlap(const float *a, const float *b)
{
    return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
}

/*
 * Visits the labels by priority, highest first and ties by index, and keeps each one that
 * overlaps none kept before; results get the kept indices in ascending order.
 */
JNIEXPORT void AXIS_HELPERS(performCulling)(JNIEnv *env, jclass cls, jobject results, jfloatArray rectsArray,
        jintArray prioritiesArray, jint labelsCount)
{
    Inputs in;
    float *rects = NULL;
    int *order = NULL;
    int *kept = NULL;
    int keptCount = 0;
    int n;
    int i;
    int j;

    if (rectsArray == NULL) {
        throw_new(env, "java/lang/NullPointerException", "labelRects is null");
        return;
    }
    inputs_init(&in, env, labelsCount);
    jsize rectCount = (*env)->GetArrayLength(env, rectsArray) / 4;
    const int *priorities = inputs_ints(&in, prioritiesArray);
    n = in.count < rectCount ? in.count : rectCount;

    if (!in.failed) {
        rects = malloc(n > 0 ? (size_t)n * 4 * sizeof(float) : 1);
        order = malloc(n > 0 ? (size_t)n * sizeof(int) : 1);
        kept = calloc(n > 0 ? (size_t)n : 1, sizeof(int));
        if (rects == NULL || order == NULL || kept == NULL) {
            throw_new(env, "java/lang/OutOfMemoryError", "native culling");
            n = -1;
        }
    }
    if (!in.failed && n >= 0) {
        (*env)->GetFloatArrayRegion(env, rectsArray, 0, n * 4, rects);

        /* insertion sort keeps equal priorities in index order */
        for (i = 0; i < n; i++) {
            for (j = i; j > 0 && priorities[order[j - 1]] < priorities[i]; j--) {
                order[j] = order[j - 1];
            }
            order[j] = i;
        }

        for (i = 0; i < n; i++) {
            int label = order[i];
            int clear = 1;
            for (j = 0; j < n && clear; j++) {
                clear = !kept[j] || !rects_overlap(rects + 4 * label, rects + 4 * j);
            }
            kept[label] = clear;
        }

        for (i = 0; i < n; i++) {
            if (kept[i]) {
                order[keptCount++] = i;
            }
        }
        set_int_values(env, results, order, keptCount);
    }
    free(rects);
    free(order);
    free(kept);
    inputs_free(&in);
}
