/*
 * Native routines of SeriesDrawingManager. Each one turns screen-space point arrays into vertex
 * floats and writes ranges into the index buffer, replacing what both buffers held:
 * - static routines write (start, length) pairs, one colour for all;
 * - dynamic routines write (start, length, argb) triples;
 * - bands write (start, length, flag) triples, flag 1 where the Y line lies above Y1;
 * - OHLC and candlesticks write [0, upLength, upLength, downLength] (static), or
 *   [0, upLength, 0, upLength, downLength, 0] followed by (start, length, argb) triples (dynamic).
 * start indexes the float array and length counts floats.
 */
#include <math.h>

#include "charting_jni.h"

/* PaletteProviderBase.DEFAULT_COLOR, argb(0, 255, 255, 255): the point keeps the series' colour. */
#define DEFAULT_COLOR 0x00FFFFFF

/* Points sampled along each cubic segment; the last one is the end knot. */
#define CUBIC_STEPS 16

/* ---- ranges of connected vertices (lines, mountains, bands) ---- */

typedef struct {
    Out *out;
    int triples;   /* write (start, length, value) instead of (start, length) */
    int start;     /* float index of the open range, -1 when none is open */
    int vertices;
    int value;
    int hasValue;
} Path;

static void path_init(Path *p, Out *out, int triples)
{
    p->out = out;
    p->triples = triples;
    p->start = -1;
    p->vertices = 0;
    p->value = 0;
    p->hasValue = 0;
}

static void path_begin(Path *p)
{
    p->start = p->out->floatCount;
    p->vertices = 0;
    p->hasValue = !p->triples;
}

/* Closes the open range. One with fewer than two vertices, or without a value, is dropped. */
static void path_end(Path *p)
{
    if (p->start < 0) {
        return;
    }
    if (p->vertices >= 2 && p->hasValue) {
        out_int(p->out, p->start);
        out_int(p->out, p->out->floatCount - p->start);
        if (p->triples) {
            out_int(p->out, p->value);
        }
    } else {
        p->out->floatCount = p->start;
    }
    p->start = -1;
}

/*
 * A polyline (x, y per vertex) or, for mountains, a strip (x, y, x, zeroLineY per vertex). With
 * crossZero, a segment that crosses the zero line gets a vertex on it.
 */
typedef struct {
    Path path;
    int mountain;
    int crossZero;
    float zeroLineY;
    float lastX;
    float lastY;
} Line;

static void line_init(Line *l, Out *out, int dynamic, int mountain, float zeroLineY)
{
    path_init(&l->path, out, dynamic);
    l->mountain = mountain;
    l->crossZero = mountain;
    l->zeroLineY = zeroLineY;
    l->lastX = 0.0f;
    l->lastY = 0.0f;
}

static void line_vertex(Line *l, float x, float y)
{
    if (l->crossZero && l->path.vertices > 0 && (l->lastY - l->zeroLineY) * (y - l->zeroLineY) < 0) {
        line_vertex(l, l->lastX + (x - l->lastX) * (l->zeroLineY - l->lastY) / (y - l->lastY), l->zeroLineY);
    }
    out_float(l->path.out, x);
    out_float(l->path.out, y);
    if (l->mountain) {
        out_float(l->path.out, x);
        out_float(l->path.out, l->zeroLineY);
    }
    l->path.vertices++;
    l->lastX = x;
    l->lastY = y;
}

static void line_start(Line *l, float x, float y)
{
    path_end(&l->path);
    path_begin(&l->path);
    line_vertex(l, x, y);
}

/* Sets the colour of the next segment. A new colour starts a new range at the last vertex. */
static void line_color(Line *l, int color)
{
    if (l->path.hasValue && l->path.value != color) {
        line_start(l, l->lastX, l->lastY);
    }
    l->path.value = color;
    l->path.hasValue = 1;
}

/*
 * Runs of valid points (x and y not NaN). An invalid point ends the run, unless closePath joins
 * the valid points on both sides. A digital line steps from a to b through (x[b], y[a]).
 * With colors, segment a -> b takes colors[a].
 */
static void build_lines(Out *out, const float *x, const float *y, const int *colors, int n,
                        int digital, int closePath, int mountain, float zeroLineY)
{
    Line l;
    int prev = -1;
    int i;

    line_init(&l, out, colors != NULL, mountain, zeroLineY);
    l.crossZero = mountain && !digital;
    for (i = 0; i < n; i++) {
        if (isnan(x[i]) || isnan(y[i])) {
            if (!closePath) {
                path_end(&l.path);
                prev = -1;
            }
            continue;
        }
        if (prev < 0) {
            line_start(&l, x[i], y[i]);
        } else {
            if (colors != NULL) {
                line_color(&l, colors[prev]);
            }
            if (digital) {
                line_vertex(&l, x[i], y[prev]);
            }
            line_vertex(&l, x[i], y[i]);
        }
        prev = i;
    }
    path_end(&l.path);
}

/* Same form and operation order as BezierCurveInterpolator.computeBezierCoordinate. */
static float bezier(float t, float start, float controlPointA, float controlPointB, float end)
{
    float oneMinusT = 1 - t;
    float oneMinusTSquared = oneMinusT * oneMinusT;
    float oneMinusTCubed = oneMinusTSquared * oneMinusT;

    float tSquared = t * t;
    float tCubed = tSquared * t;

    return start * oneMinusTCubed + controlPointA * oneMinusTSquared * t * 3 + controlPointB * oneMinusT
            * tSquared * 3 + end * tCubed;
}

/*
 * Segment i runs from knot i to knot i + 1 with controls (vx1[i], vy1[i]) and (vx2[i], vy2[i]).
 * A segment with any NaN is skipped and breaks the curve. With colors, segment i takes colors[i].
 */
static void build_cubic_lines(Out *out, const float *x, const float *y, const float *vx1, const float *vy1,
                              const float *vx2, const float *vy2, const int *colors, int n,
                              int mountain, float zeroLineY)
{
    Line l;
    int i;
    int k;

    line_init(&l, out, colors != NULL, mountain, zeroLineY);
    for (i = 0; i + 1 < n; i++) {
        if (isnan(x[i]) || isnan(y[i]) || isnan(x[i + 1]) || isnan(y[i + 1])
                || isnan(vx1[i]) || isnan(vy1[i]) || isnan(vx2[i]) || isnan(vy2[i])) {
            path_end(&l.path);
            continue;
        }
        if (l.path.start < 0) {
            line_start(&l, x[i], y[i]);
        }
        if (colors != NULL) {
            line_color(&l, colors[i]);
        }
        for (k = 1; k < CUBIC_STEPS; k++) {
            float t = (float)k / CUBIC_STEPS;
            line_vertex(&l, bezier(t, x[i], vx1[i], vx2[i], x[i + 1]), bezier(t, y[i], vy1[i], vy2[i], y[i + 1]));
        }
        line_vertex(&l, x[i + 1], y[i + 1]);
    }
    path_end(&l.path);
}

/*
 * A band strip of pairs (xY, yY, xY1, yY1). The flag of a strip is 1 where the Y line is above
 * Y1 (y < y1 in pixels, y > y1 when the Y axis is flipped) and 0 where it is below; a new strip
 * starts wherever that changes.
 */
typedef struct {
    Path path;
    int flip;
    float last[4];
} Band;

static int band_side(const Band *b, float d)
{
    if (b->flip) {
        return d > 0 ? 1 : (d < 0 ? 0 : -1);
    }
    return d < 0 ? 1 : (d > 0 ? 0 : -1);
}

static void band_put(Band *b, const float v[4])
{
    int j;
    for (j = 0; j < 4; j++) {
        out_float(b->path.out, v[j]);
        b->last[j] = v[j];
    }
    b->path.vertices++;
}

/*
 * Appends the next pair. Where the side changes, the strip ends and a new one begins: at the
 * interpolated crossing pair (put in both strips) when interpolate is set, else at this pair.
 */
static void band_next(Band *b, const float v[4], int interpolate)
{
    Path *p = &b->path;
    int side = band_side(b, v[1] - v[3]);

    if (side >= 0 && p->hasValue && side != p->value) {
        float crossing[4];
        if (interpolate) {
            float d0 = b->last[1] - b->last[3];
            float t = d0 / (d0 - (v[1] - v[3]));
            int j;
            for (j = 0; j < 4; j++) {
                crossing[j] = b->last[j] + t * (v[j] - b->last[j]);
            }
            band_put(b, crossing);
        }
        path_end(p);
        path_begin(p);
        if (interpolate) {
            band_put(b, crossing);
        }
    }
    if (side >= 0) {
        p->value = side;
        p->hasValue = 1;
    }
    band_put(b, v);
}

static void band_start(Band *b, const float v[4])
{
    path_end(&b->path);
    path_begin(&b->path);
    band_next(b, v, 0);
}

/* Runs as in build_lines, with y1 also required. A strip with y == y1 throughout is dropped. */
static void build_band(Out *out, const float *x, const float *y, const float *y1, int n,
                       int digital, int closePath, int flip)
{
    Band b;
    int prev = -1;
    int i;

    path_init(&b.path, out, 1);
    b.flip = flip;
    for (i = 0; i < n; i++) {
        float pair[4];
        if (isnan(x[i]) || isnan(y[i]) || isnan(y1[i])) {
            if (!closePath) {
                path_end(&b.path);
                prev = -1;
            }
            continue;
        }
        pair[0] = x[i];
        pair[1] = y[i];
        pair[2] = x[i];
        pair[3] = y1[i];
        if (prev < 0) {
            band_start(&b, pair);
        } else if (digital) {
            float flat[4];
            flat[0] = x[i];
            flat[1] = y[prev];
            flat[2] = x[i];
            flat[3] = y1[prev];
            band_next(&b, flat, 0);
            band_next(&b, pair, 0);
        } else {
            band_next(&b, pair, 1);
        }
        prev = i;
    }
    path_end(&b.path);
}

/* Both curves sampled at the same t; a segment with any NaN knot or control breaks the band. */
static void build_cubic_band(Out *out, const float *x, const float *y, const float *y1,
                             const float *vx1, const float *vy1, const float *vx2, const float *vy2,
                             const float *vx1y1, const float *vy1y1, const float *vx2y1, const float *vy2y1,
                             int n, int flip)
{
    Band b;
    int i;
    int k;

    path_init(&b.path, out, 1);
    b.flip = flip;
    for (i = 0; i + 1 < n; i++) {
        float pair[4];
        if (isnan(x[i]) || isnan(y[i]) || isnan(y1[i]) || isnan(x[i + 1]) || isnan(y[i + 1]) || isnan(y1[i + 1])
                || isnan(vx1[i]) || isnan(vy1[i]) || isnan(vx2[i]) || isnan(vy2[i])
                || isnan(vx1y1[i]) || isnan(vy1y1[i]) || isnan(vx2y1[i]) || isnan(vy2y1[i])) {
            path_end(&b.path);
            continue;
        }
        if (b.path.start < 0) {
            pair[0] = x[i];
            pair[1] = y[i];
            pair[2] = x[i];
            pair[3] = y1[i];
            band_start(&b, pair);
        }
        for (k = 1; k < CUBIC_STEPS; k++) {
            float t = (float)k / CUBIC_STEPS;
            pair[0] = bezier(t, x[i], vx1[i], vx2[i], x[i + 1]);
            pair[1] = bezier(t, y[i], vy1[i], vy2[i], y[i + 1]);
            pair[2] = bezier(t, x[i], vx1y1[i], vx2y1[i], x[i + 1]);
            pair[3] = bezier(t, y1[i], vy1y1[i], vy2y1[i], y1[i + 1]);
            band_next(&b, pair, 1);
        }
        pair[0] = x[i + 1];
        pair[1] = y[i + 1];
        pair[2] = x[i + 1];
        pair[3] = y1[i + 1];
        band_next(&b, pair, 1);
    }
    path_end(&b.path);
}

/* ---- independent primitives (points, bubbles, columns, bars) ---- */

/* One range for all primitives (static), or one per run of equal colour (dynamic). */
typedef struct {
    Out *out;
    int triples;
    int start;
    int value;
} Prims;

static void prims_init(Prims *p, Out *out, int triples)
{
    p->out = out;
    p->triples = triples;
    p->start = -1;
    p->value = 0;
}

static void prims_end(Prims *p)
{
    if (p->start >= 0 && p->out->floatCount > p->start) {
        out_int(p->out, p->start);
        out_int(p->out, p->out->floatCount - p->start);
        if (p->triples) {
            out_int(p->out, p->value);
        }
    }
    p->start = -1;
}

/* Call before writing each primitive. */
static void prims_next(Prims *p, int color)
{
    if (p->start >= 0 && p->triples && color != p->value) {
        prims_end(p);
    }
    if (p->start < 0) {
        p->start = p->out->floatCount;
        p->value = color;
    }
}

static void out_four(Out *out, float a, float b, float c, float d)
{
    out_float(out, a);
    out_float(out, b);
    out_float(out, c);
    out_float(out, d);
}

/* x, y per point whose x and y are not NaN. */
static void build_points(Out *out, const float *x, const float *y, const int *colors, int n)
{
    Prims p;
    int i;

    prims_init(&p, out, colors != NULL);
    for (i = 0; i < n; i++) {
        if (isnan(x[i]) || isnan(y[i])) {
            continue;
        }
        prims_next(&p, colors != NULL ? colors[i] : 0);
        out_float(out, x[i]);
        out_float(out, y[i]);
    }
    prims_end(&p);
}

/* The rect x - z, y - z, x + z, y + z per bubble; z is the radius, bubbles with z <= 0 or NaN are skipped. */
static void build_bubbles(Out *out, const float *x, const float *y, const float *z, const int *colors, int n)
{
    Prims p;
    int i;

    prims_init(&p, out, colors != NULL);
    for (i = 0; i < n; i++) {
        if (isnan(x[i]) || isnan(y[i]) || !(z[i] > 0)) {
            continue;
        }
        prims_next(&p, colors != NULL ? colors[i] : 0);
        out_four(out, x[i] - z[i], y[i] - z[i], x[i] + z[i], y[i] + z[i]);
    }
    prims_end(&p);
}

/*
 * Columns from y down to their base, prevY[i] for stacked columns or else zeroLineY: the rect
 * x - width/2, y, x + width/2, base, or with asLines the segment x, y, x, base.
 */
static void build_columns(Out *out, const float *x, const float *y, const float *prevY, float zeroLineY,
                          float width, int asLines, const int *colors, int n)
{
    Prims p;
    int i;

    prims_init(&p, out, colors != NULL);
    for (i = 0; i < n; i++) {
        float base = prevY != NULL ? prevY[i] : zeroLineY;
        if (isnan(x[i]) || isnan(y[i]) || isnan(base)) {
            continue;
        }
        prims_next(&p, colors != NULL ? colors[i] : 0);
        if (asLines) {
            out_four(out, x[i], y[i], x[i], base);
        } else {
            out_four(out, x[i] - 0.5f * width, y[i], x[i] + 0.5f * width, base);
        }
    }
    prims_end(&p);
}

/* ---- OHLC and candlesticks: up, down and palette ranges ---- */

enum { OHLC_BARS, CANDLE_AS_LINES, CANDLE_BOXES, CANDLE_LINES };

/* Arrays a shape does not use are NULL. */
typedef struct {
    int shape;
    const float *x;
    const float *open;
    const float *high;
    const float *low;
    const float *close;
    const double *openValues;
    const double *closeValues;
    float width;
} Candles;

static int candle_valid(const Candles *c, int i)
{
    return !isnan(c->x[i])
            && (c->open == NULL || !isnan(c->open[i]))
            && (c->high == NULL || !isnan(c->high[i]))
            && (c->low == NULL || !isnan(c->low[i]))
            && (c->close == NULL || !isnan(c->close[i]));
}

/* Up when close >= open in data values; NaN counts as down. */
static int candle_up(const Candles *c, int i)
{
    return c->closeValues[i] >= c->openValues[i];
}

static void candle_emit(Out *out, const Candles *c, int i)
{
    float x = c->x[i];
    float half = 0.5f * c->width;

    switch (c->shape) {
    case OHLC_BARS:
        out_four(out, x, c->high[i], x, c->low[i]);
        out_four(out, x - half, c->open[i], x, c->open[i]);
        out_four(out, x, c->close[i], x + half, c->close[i]);
        break;
    case CANDLE_AS_LINES:
        out_four(out, x, c->high[i], x, c->low[i]);
        break;
    case CANDLE_BOXES:
        out_four(out, x - half, c->open[i], x + half, c->close[i]);
        break;
    default: {
        /* wicks from high and low to the body, then the body outline */
        int up = candle_up(c, i);
        float bodyHigh = up ? c->close[i] : c->open[i];
        float bodyLow = up ? c->open[i] : c->close[i];
        float left = x - half;
        float right = x + half;
        out_four(out, x, c->high[i], x, bodyHigh);
        out_four(out, x, bodyLow, x, c->low[i]);
        out_four(out, left, c->open[i], right, c->open[i]);
        out_four(out, right, c->open[i], right, c->close[i]);
        out_four(out, right, c->close[i], left, c->close[i]);
        out_four(out, left, c->close[i], left, c->open[i]);
        break;
    }
    }
}

/*
 * All up primitives, then all down ones. With colors, only points coloured DEFAULT_COLOR go
 * there; the others follow in palette ranges.
 */
static void build_candles(Out *out, const Candles *c, const int *colors, int n)
{
    int upLength = 0;
    int downLength;
    int pass;
    int i;
    Prims p;

    for (pass = 0; pass < 2; pass++) {
        for (i = 0; i < n; i++) {
            if (candle_valid(c, i) && (colors == NULL || colors[i] == DEFAULT_COLOR) && candle_up(c, i) == (pass == 0)) {
                candle_emit(out, c, i);
            }
        }
        if (pass == 0) {
            upLength = out->floatCount;
        }
    }
    downLength = out->floatCount - upLength;

    if (colors == NULL) {
        out_int(out, 0);
        out_int(out, upLength);
        out_int(out, upLength);
        out_int(out, downLength);
        return;
    }

    out_int(out, 0);
    out_int(out, upLength);
    out_int(out, 0);
    out_int(out, upLength);
    out_int(out, downLength);
    out_int(out, 0);

    prims_init(&p, out, 1);
    for (i = 0; i < n; i++) {
        if (candle_valid(c, i) && colors[i] != DEFAULT_COLOR) {
            prims_next(&p, colors[i]);
            candle_emit(out, c, i);
        }
    }
    prims_end(&p);
}

/* ---- JNI entry points ---- */

/* Writes the output unless reading the inputs failed, then frees everything. */
static void finish(JNIEnv *env, Inputs *in, Out *out, jobject floatBuffer, jobject indexBuffer)
{
    if (!in->failed) {
        out_commit(env, out, floatBuffer, indexBuffer);
    }
    inputs_free(in);
}

/* The line, mountain and column routines share these; colorsArray, prevYArray and the vx/vy arrays
 * may be null where a routine has none. */
static void iterate_lines(JNIEnv *env, jobject floatBuffer, jobject indexBuffer, jfloatArray xArray, jfloatArray yArray,
                          jfloatArray vx1Array, jfloatArray vy1Array, jfloatArray vx2Array, jfloatArray vy2Array,
                          jintArray colorsArray, jint count, int isDigitalLine, int closePath, int mountain,
                          float zeroLineY)
{
    Inputs in;
    Out out;
    inputs_init(&in, env, count);
    const float *x = inputs_floats(&in, xArray, 0);
    const float *y = inputs_floats(&in, yArray, 0);
    const int cubic = vx1Array != NULL;
    const float *vx1 = cubic ? inputs_floats(&in, vx1Array, 1) : NULL;
    const float *vy1 = cubic ? inputs_floats(&in, vy1Array, 1) : NULL;
    const float *vx2 = cubic ? inputs_floats(&in, vx2Array, 1) : NULL;
    const float *vy2 = cubic ? inputs_floats(&in, vy2Array, 1) : NULL;
    const int *colors = colorsArray != NULL ? inputs_ints(&in, colorsArray) : NULL;
    out_init(&out);
    if (!in.failed) {
        if (cubic) {
            build_cubic_lines(&out, x, y, vx1, vy1, vx2, vy2, colors, in.count, mountain, zeroLineY);
        } else {
            build_lines(&out, x, y, colors, in.count, isDigitalLine, closePath, mountain, zeroLineY);
        }
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

static void iterate_columns(JNIEnv *env, jobject floatBuffer, jobject indexBuffer, jfloatArray xArray,
                            jfloatArray yArray, jfloatArray prevYArray, jintArray colorsArray, jint count,
                            float zeroLineY, float width, int asLines)
{
    Inputs in;
    Out out;
    inputs_init(&in, env, count);
    const float *x = inputs_floats(&in, xArray, 0);
    const float *y = inputs_floats(&in, yArray, 0);
    const float *prevY = prevYArray != NULL ? inputs_floats(&in, prevYArray, 0) : NULL;
    const int *colors = colorsArray != NULL ? inputs_ints(&in, colorsArray) : NULL;
    out_init(&out);
    if (!in.failed) {
        build_columns(&out, x, y, prevY, zeroLineY, width, asLines, colors, in.count);
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

#define SDM_CALL(name) Java_com_ixvevio_charting_visuals_renderableSeries_SeriesDrawingManager_##name
#define SDM(name) JNICALL SDM_CALL(name)

/* Each static routine is its dynamic twin without colours (a null colours array). */

JNIEXPORT void SDM(initialize)(JNIEnv *env, jclass cls)
{
    /* Nothing to prepare: method ids are looked up on each buffer's own class. */
}

JNIEXPORT void SDM(nativeIterateLinesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jintArray colorsArray, jint count, jboolean isDigitalLine, jboolean closePath)
{
    iterate_lines(env, floatBuffer, indexBuffer, xArray, yArray, NULL, NULL, NULL, NULL, colorsArray, count,
                  isDigitalLine, closePath, 0, 0.0f);
}

JNIEXPORT void SDM(nativeIterateLinesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jint count, jboolean isDigitalLine, jboolean closePath)
{
    SDM_CALL(nativeIterateLinesDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, NULL, count, isDigitalLine, closePath);
}

JNIEXPORT void SDM(nativeIterateCubicLinesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray vx1Array, jfloatArray vy1Array, jfloatArray vx2Array,
        jfloatArray vy2Array, jintArray colorsArray, jint count)
{
    iterate_lines(env, floatBuffer, indexBuffer, xArray, yArray, vx1Array, vy1Array, vx2Array, vy2Array,
                  colorsArray, count, 0, 0, 0, 0.0f);
}

JNIEXPORT void SDM(nativeIterateCubicLinesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray vx1Array, jfloatArray vy1Array, jfloatArray vx2Array,
        jfloatArray vy2Array, jint count)
{
    SDM_CALL(nativeIterateCubicLinesDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, vx1Array, vy1Array, vx2Array, vy2Array, NULL, count);
}

JNIEXPORT void SDM(nativeIterateMountainAreaDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jintArray colorsArray, jint count, jboolean isDigitalLine,
        jboolean closePath, jfloat zeroLineY)
{
    iterate_lines(env, floatBuffer, indexBuffer, xArray, yArray, NULL, NULL, NULL, NULL, colorsArray, count,
                  isDigitalLine, closePath, 1, zeroLineY);
}

JNIEXPORT void SDM(nativeIterateMountainAreaStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jint count, jboolean isDigitalLine, jboolean closePath, jfloat zeroLineY)
{
    SDM_CALL(nativeIterateMountainAreaDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, NULL, count, isDigitalLine, closePath, zeroLineY);
}

JNIEXPORT void SDM(nativeIterateCubicMountainAreaDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray vx1Array, jfloatArray vy1Array, jfloatArray vx2Array,
        jfloatArray vy2Array, jintArray colorsArray, jint count, jfloat zeroLineY)
{
    iterate_lines(env, floatBuffer, indexBuffer, xArray, yArray, vx1Array, vy1Array, vx2Array, vy2Array,
                  colorsArray, count, 0, 0, 1, zeroLineY);
}

JNIEXPORT void SDM(nativeIterateCubicMountainAreaStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray vx1Array, jfloatArray vy1Array, jfloatArray vx2Array,
        jfloatArray vy2Array, jint count, jfloat zeroLineY)
{
    SDM_CALL(nativeIterateCubicMountainAreaDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, vx1Array, vy1Array, vx2Array, vy2Array, NULL, count, zeroLineY);
}

JNIEXPORT void SDM(nativeIteratePointsDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jintArray colorsArray, jint count)
{
    Inputs in;
    Out out;
    inputs_init(&in, env, count);
    const float *x = inputs_floats(&in, xArray, 0);
    const float *y = inputs_floats(&in, yArray, 0);
    const int *colors = colorsArray != NULL ? inputs_ints(&in, colorsArray) : NULL;
    out_init(&out);
    if (!in.failed) {
        build_points(&out, x, y, colors, in.count);
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

JNIEXPORT void SDM(nativeIteratePointsStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jint count)
{
    SDM_CALL(nativeIteratePointsDynamic)(env, cls, floatBuffer, indexBuffer, xArray, yArray, NULL, count);
}

JNIEXPORT void SDM(nativeIterateBubblesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray zArray, jintArray colorsArray, jint count)
{
    Inputs in;
    Out out;
    inputs_init(&in, env, count);
    const float *x = inputs_floats(&in, xArray, 0);
    const float *y = inputs_floats(&in, yArray, 0);
    const float *z = inputs_floats(&in, zArray, 0);
    const int *colors = colorsArray != NULL ? inputs_ints(&in, colorsArray) : NULL;
    out_init(&out);
    if (!in.failed) {
        build_bubbles(&out, x, y, z, colors, in.count);
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

JNIEXPORT void SDM(nativeIterateBubblesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray zArray, jint count)
{
    SDM_CALL(nativeIterateBubblesDynamic)(env, cls, floatBuffer, indexBuffer, xArray, yArray, zArray, NULL, count);
}

JNIEXPORT void SDM(nativeIterateColumnsAsLinesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jintArray colorsArray, jint count, jfloat zeroLineY)
{
    iterate_columns(env, floatBuffer, indexBuffer, xArray, yArray, NULL, colorsArray, count, zeroLineY, 0.0f, 1);
}

JNIEXPORT void SDM(nativeIterateColumnsAsLinesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jint count, jfloat zeroLineY)
{
    SDM_CALL(nativeIterateColumnsAsLinesDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, NULL, count, zeroLineY);
}

JNIEXPORT void SDM(nativeIterateColumsDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jintArray colorsArray, jint count, jfloat zeroLineY, jfloat width)
{
    iterate_columns(env, floatBuffer, indexBuffer, xArray, yArray, NULL, colorsArray, count, zeroLineY, width, 0);
}

JNIEXPORT void SDM(nativeIterateColumnsStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jint count, jfloat zeroLineY, jfloat width)
{
    SDM_CALL(nativeIterateColumsDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, NULL, count, zeroLineY, width);
}

JNIEXPORT void SDM(nativeIterateStackedColumnsAsLinesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray prevYArray, jintArray colorsArray, jint count)
{
    iterate_columns(env, floatBuffer, indexBuffer, xArray, yArray, prevYArray, colorsArray, count, 0.0f, 0.0f, 1);
}

JNIEXPORT void SDM(nativeIterateStackedColumnsAsLinesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray prevYArray, jint count)
{
    SDM_CALL(nativeIterateStackedColumnsAsLinesDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, prevYArray, NULL, count);
}

JNIEXPORT void SDM(nativeIterateStackedColumsDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray prevYArray, jintArray colorsArray, jint count, jfloat width)
{
    iterate_columns(env, floatBuffer, indexBuffer, xArray, yArray, prevYArray, colorsArray, count, 0.0f, width, 0);
}

JNIEXPORT void SDM(nativeIterateStackedColumnsStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray prevYArray, jint count, jfloat width)
{
    SDM_CALL(nativeIterateStackedColumsDynamic)(env, cls, floatBuffer, indexBuffer,
            xArray, yArray, prevYArray, NULL, count, width);
}

JNIEXPORT void SDM(nativeIterateBandAreaStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray y1Array, jint count, jboolean isDigitalLine,
        jboolean closePath, jboolean flipCoordinates)
{
    Inputs in;
    Out out;
    inputs_init(&in, env, count);
    const float *x = inputs_floats(&in, xArray, 0);
    const float *y = inputs_floats(&in, yArray, 0);
    const float *y1 = inputs_floats(&in, y1Array, 0);
    out_init(&out);
    if (!in.failed) {
        build_band(&out, x, y, y1, in.count, isDigitalLine, closePath, flipCoordinates);
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

JNIEXPORT void SDM(nativeIterateCubicBandAreaStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray yArray, jfloatArray y1Array, jfloatArray vx1Array, jfloatArray vy1Array,
        jfloatArray vx2Array, jfloatArray vy2Array, jfloatArray vx1y1Array, jfloatArray vy1y1Array,
        jfloatArray vx2y1Array, jfloatArray vy2y1Array, jint count, jboolean flipCoordinates)
{
    Inputs in;
    Out out;
    inputs_init(&in, env, count);
    const float *x = inputs_floats(&in, xArray, 0);
    const float *y = inputs_floats(&in, yArray, 0);
    const float *y1 = inputs_floats(&in, y1Array, 0);
    const float *vx1 = inputs_floats(&in, vx1Array, 1);
    const float *vy1 = inputs_floats(&in, vy1Array, 1);
    const float *vx2 = inputs_floats(&in, vx2Array, 1);
    const float *vy2 = inputs_floats(&in, vy2Array, 1);
    const float *vx1y1 = inputs_floats(&in, vx1y1Array, 1);
    const float *vy1y1 = inputs_floats(&in, vy1y1Array, 1);
    const float *vx2y1 = inputs_floats(&in, vx2y1Array, 1);
    const float *vy2y1 = inputs_floats(&in, vy2y1Array, 1);
    out_init(&out);
    if (!in.failed) {
        build_cubic_band(&out, x, y, y1, vx1, vy1, vx2, vy2, vx1y1, vy1y1, vx2y1, vy2y1, in.count, flipCoordinates);
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

/* Reads the arrays of a candle routine; boxes use no high and low, the as-lines shape no open and close. */
static void read_candles(Candles *c, Inputs *in, int shape, jfloatArray xArray, jfloatArray openArray,
                         jfloatArray highArray, jfloatArray lowArray, jfloatArray closeArray,
                         jdoubleArray openValuesArray, jdoubleArray closeValuesArray, float width)
{
    int usesOpenClose = shape != CANDLE_AS_LINES;
    int usesHighLow = shape != CANDLE_BOXES;

    c->shape = shape;
    c->x = inputs_floats(in, xArray, 0);
    c->open = usesOpenClose ? inputs_floats(in, openArray, 0) : NULL;
    c->high = usesHighLow ? inputs_floats(in, highArray, 0) : NULL;
    c->low = usesHighLow ? inputs_floats(in, lowArray, 0) : NULL;
    c->close = usesOpenClose ? inputs_floats(in, closeArray, 0) : NULL;
    c->openValues = inputs_doubles(in, openValuesArray);
    c->closeValues = inputs_doubles(in, closeValuesArray);
    c->width = width;
}

/* dynamic is 0 for the static routines, which pass no colours. */
static void iterate_candles(JNIEnv *env, jobject floatBuffer, jobject indexBuffer, int shape, jfloatArray xArray,
                            jfloatArray openArray, jfloatArray highArray, jfloatArray lowArray, jfloatArray closeArray,
                            jdoubleArray openValuesArray, jdoubleArray closeValuesArray, int dynamic,
                            jintArray colorsArray, jint count, float width)
{
    Inputs in;
    Out out;
    Candles c;
    const int *colors = NULL;
    inputs_init(&in, env, count);
    read_candles(&c, &in, shape, xArray, openArray, highArray, lowArray, closeArray, openValuesArray, closeValuesArray, width);
    if (dynamic) {
        colors = inputs_ints(&in, colorsArray);
    }
    out_init(&out);
    if (!in.failed) {
        build_candles(&out, &c, colors, in.count);
    }
    finish(env, &in, &out, floatBuffer, indexBuffer);
}

JNIEXPORT void SDM(nativeIterateOhlcStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray openArray, jfloatArray highArray, jfloatArray lowArray, jfloatArray closeArray,
        jdoubleArray openValues, jdoubleArray closeValues, jint count, jfloat ticklenpx)
{
    iterate_candles(env, floatBuffer, indexBuffer, OHLC_BARS, xArray, openArray, highArray, lowArray, closeArray,
                    openValues, closeValues, 0, NULL, count, ticklenpx);
}

JNIEXPORT void SDM(nativeIterateOhlcDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray openArray, jfloatArray highArray, jfloatArray lowArray, jfloatArray closeArray,
        jdoubleArray openValues, jdoubleArray closeValues, jintArray colorsArray, jint count, jfloat ticklenpx)
{
    iterate_candles(env, floatBuffer, indexBuffer, OHLC_BARS, xArray, openArray, highArray, lowArray, closeArray,
                    openValues, closeValues, 1, colorsArray, count, ticklenpx);
}

JNIEXPORT void SDM(nativeIterateCandlestickAsLinesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray highArray, jfloatArray lowArray, jdoubleArray openValues,
        jdoubleArray closeValues, jint count)
{
    iterate_candles(env, floatBuffer, indexBuffer, CANDLE_AS_LINES, xArray, NULL, highArray, lowArray, NULL,
                    openValues, closeValues, 0, NULL, count, 0.0f);
}

JNIEXPORT void SDM(nativeIterateCandlestickAsLinesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray highArray, jfloatArray lowArray, jdoubleArray openValues,
        jdoubleArray closeValues, jintArray colorsArray, jint count)
{
    iterate_candles(env, floatBuffer, indexBuffer, CANDLE_AS_LINES, xArray, NULL, highArray, lowArray, NULL,
                    openValues, closeValues, 1, colorsArray, count, 0.0f);
}

JNIEXPORT void SDM(nativeIterateCandlestickBoxStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray openArray, jfloatArray closeArray, jdoubleArray openValues,
        jdoubleArray closeValues, jint count, jfloat width)
{
    iterate_candles(env, floatBuffer, indexBuffer, CANDLE_BOXES, xArray, openArray, NULL, NULL, closeArray,
                    openValues, closeValues, 0, NULL, count, width);
}

JNIEXPORT void SDM(nativeIterateCandlestickBoxDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray openArray, jfloatArray closeArray, jdoubleArray openValues,
        jdoubleArray closeValues, jintArray colorsArray, jint count, jfloat width)
{
    iterate_candles(env, floatBuffer, indexBuffer, CANDLE_BOXES, xArray, openArray, NULL, NULL, closeArray,
                    openValues, closeValues, 1, colorsArray, count, width);
}

JNIEXPORT void SDM(nativeIterateCandlestickLinesStatic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray openArray, jfloatArray highArray, jfloatArray lowArray, jfloatArray closeArray,
        jdoubleArray openValues, jdoubleArray closeValues, jint count, jfloat width)
{
    iterate_candles(env, floatBuffer, indexBuffer, CANDLE_LINES, xArray, openArray, highArray, lowArray, closeArray,
                    openValues, closeValues, 0, NULL, count, width);
}

JNIEXPORT void SDM(nativeIterateCandlestickLinesDynamic)(JNIEnv *env, jclass cls, jobject floatBuffer, jobject indexBuffer,
        jfloatArray xArray, jfloatArray openArray, jfloatArray highArray, jfloatArray lowArray, jfloatArray closeArray,
        jdoubleArray openValues, jdoubleArray closeValues, jintArray colorsArray, jint count, jfloat width)
{
    iterate_candles(env, floatBuffer, indexBuffer, CANDLE_LINES, xArray, openArray, highArray, lowArray, closeArray,
                    openValues, closeValues, 1, colorsArray, count, width);
}
