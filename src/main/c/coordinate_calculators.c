/*
 * Bulk forms of the scalar formulas in DoubleCoordinateCalculator and
 * FlippedDoubleCoordinateCalculator. Each keeps the Java operation order and types (float where
 * Java computes in float, double where it promotes), so both paths give the same bits when built
 * without floating-point contraction.
 */
#include <stdlib.h>

#include "charting_jni.h"

#define DOUBLE_CALCULATOR(name) \
    JNICALL Java_com_ixvevio_charting_numerics_coordinateCalculators_DoubleCoordinateCalculator_##name
#define FLIPPED_CALCULATOR(name) \
    JNICALL Java_com_ixvevio_charting_numerics_coordinateCalculators_FlippedDoubleCoordinateCalculator_##name

/* Like the scalar loop, a length past the end of either array throws. */
static int check_arrays(JNIEnv *env, jarray source, jarray destination, jint length)
{
    if (source == NULL || destination == NULL) {
        throw_new(env, "java/lang/NullPointerException", "array is null");
        return 0;
    }
    if (length > (*env)->GetArrayLength(env, source) || length > (*env)->GetArrayLength(env, destination)) {
        throw_new(env, "java/lang/ArrayIndexOutOfBoundsException", "length exceeds the array");
        return 0;
    }
    return length > 0;
}

/* data -> coordinates; flipped selects the flipped formula. */
static void get_coordinates(JNIEnv *env, jdoubleArray dataArray, jfloatArray coordinatesArray, jint length,
                            double maxValue, int coordinatesOffset, int lastIndex, float coordinateScale, int flipped)
{
    double *data;
    float *coordinates;
    int i;

    if (!check_arrays(env, dataArray, coordinatesArray, length)) {
        return;
    }
    data = malloc((size_t)length * sizeof(double));
    coordinates = malloc((size_t)length * sizeof(float));
    if (data == NULL || coordinates == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "native coordinates");
    } else {
        (*env)->GetDoubleArrayRegion(env, dataArray, 0, length, data);
        for (i = 0; i < length; i++) {
            if (flipped) {
                /* lastIndex - (float) (maxValue - dataValue) * coordinateScale + coordinatesOffset */
                coordinates[i] = (float)lastIndex - (float)(maxValue - data[i]) * coordinateScale + (float)coordinatesOffset;
            } else {
                /* (float) ((maxValue - dataValue) * coordinateScale + coordinatesOffset) */
                coordinates[i] = (float)((maxValue - data[i]) * (double)coordinateScale + (double)coordinatesOffset);
            }
        }
        (*env)->SetFloatArrayRegion(env, coordinatesArray, 0, length, coordinates);
    }
    free(data);
    free(coordinates);
}

/* coordinates -> data; flipped selects the flipped formula. */
static void get_data_values(JNIEnv *env, jfloatArray coordinatesArray, jdoubleArray dataArray, jint length,
                            double minValue, int coordinatesOffset, int viewportDimension, double dataScale, int flipped)
{
    float *coordinates;
    double *data;
    int i;

    if (!check_arrays(env, coordinatesArray, dataArray, length)) {
        return;
    }
    coordinates = malloc((size_t)length * sizeof(float));
    data = malloc((size_t)length * sizeof(double));
    if (data == NULL || coordinates == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "native data values");
    } else {
        (*env)->GetFloatArrayRegion(env, coordinatesArray, 0, length, coordinates);
        for (i = 0; i < length; i++) {
            if (flipped) {
                /* minValue + (coordinate - coordinatesOffset) * dataScale */
                data[i] = minValue + (double)(coordinates[i] - (float)coordinatesOffset) * dataScale;
            } else {
                /* minValue + (viewportDimension - (coordinate - coordinatesOffset) - 1f) * dataScale */
                float t = (float)viewportDimension - (coordinates[i] - (float)coordinatesOffset) - 1.0f;
                data[i] = minValue + (double)t * dataScale;
            }
        }
        (*env)->SetDoubleArrayRegion(env, dataArray, 0, length, data);
    }
    free(coordinates);
    free(data);
}

JNIEXPORT void DOUBLE_CALCULATOR(nativeGetCoordinates)(JNIEnv *env, jclass cls, jdoubleArray dataValues,
        jfloatArray coordinatesDst, jint length, jdouble maxValue, jint coordinatesOffset, jfloat coordinateScale)
{
    get_coordinates(env, dataValues, coordinatesDst, length, maxValue, coordinatesOffset, 0, coordinateScale, 0);
}

JNIEXPORT void DOUBLE_CALCULATOR(nativeGetDataValues)(JNIEnv *env, jclass cls, jfloatArray coordinateValues,
        jdoubleArray dataDst, jint length, jdouble minValue, jint coordinatesOffset, jint viewportDimension,
        jdouble dataScale)
{
    get_data_values(env, coordinateValues, dataDst, length, minValue, coordinatesOffset, viewportDimension, dataScale, 0);
}

JNIEXPORT void FLIPPED_CALCULATOR(nativeGetCoordinates)(JNIEnv *env, jclass cls, jdoubleArray dataValues,
        jfloatArray coordinatesDst, jint length, jdouble maxValue, jint coordinatesOffset, jint lastIndex,
        jfloat coordinateScale)
{
    get_coordinates(env, dataValues, coordinatesDst, length, maxValue, coordinatesOffset, lastIndex, coordinateScale, 1);
}

JNIEXPORT void FLIPPED_CALCULATOR(nativeGetDataValues)(JNIEnv *env, jclass cls, jfloatArray coordinateValues,
        jdoubleArray dataDst, jint length, jdouble minValue, jint coordinatesOffset, jdouble dataScale)
{
    get_data_values(env, coordinateValues, dataDst, length, minValue, coordinatesOffset, 0, dataScale, 1);
}
