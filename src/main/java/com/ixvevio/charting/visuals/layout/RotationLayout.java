/*
 * Rotates every visible child around its own center by one shared angle, and sizes the layout to
 * the box the rotated content covers. During measuring, the layout takes the largest child plus
 * padding, resolves that against the parent's specs, then widens it to the axis-aligned bounds of
 * the rotated rectangle. During layout, children are centered at their measured size when rotated,
 * and stretched over the padded area otherwise. Touch and generic motion events are mapped back
 * through the inverse rotation before dispatch, so children hit-test where they are drawn. Setting
 * a new angle only schedules a layout request; the angle reaches the children in the next
 * onMeasure.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.utility.Dispatcher;

public class RotationLayout extends ViewGroup {

    /**
     * Angle in degrees, which both View.setRotation and Matrix.setRotate use. Zero selects the
     * unrotated sizing and layout paths.
     */
    private float rotationAngle = 0;
    /**
     * One runnable is created per layout and reused for every angle change.
     */
    private final Runnable layoutRequestRunnable = new Dispatcher.RequestLayoutRunnable(this);
    private final RectF rotatedBounds = new RectF();
    /**
     * onMeasure and rotateEvent both reuse this matrix, and each resets it with setRotate before
     * mapping.
     */
    private final Matrix rotationMatrix = new Matrix();

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setRotationAngle(float angle) {
        // An unchanged angle returns early and skips a needless layout pass.
        if (this.rotationAngle == angle) {
            return;
        }

        this.rotationAngle = angle;
        Dispatcher.runOnUiThread(layoutRequestRunnable);
    }

    public final float getRotationAngle() {
        return rotationAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;
        final int count = getChildCount();

        // Find the largest child width and height
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                maxWidth = Math.max(maxWidth, childWidth);
                maxHeight = Math.max(maxHeight, childHeight);
                childState = combineMeasuredStates(childState, child.getMeasuredState());

                // Integer division: a 101-pixel-wide child gets pivot 50.
                child.setPivotX(childWidth / 2);
                child.setPivotY(childHeight / 2);
                // The rotation is applied while measuring, so every measure pass pushes the
                // current angle to each visible child.
                child.setRotation(rotationAngle);
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        int width = resolveSizeAndState(maxWidth, widthMeasureSpec, childState);
        // The height state is shifted into the high bits so that a too-small flag lands in the
        // height half of the result.
        int height = resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);

        if (rotationAngle != 0) {
            // Example: a 100x50 result at 90 degrees maps to a 50x100 box; at 45 degrees both
            // sides become 150 x 0.7071, about 106.07, rounded to 106. The enlarged size is not
            // checked against the specs again.
            rotationMatrix.setRotate(rotationAngle, width / 2f, height / 2f);
            rotatedBounds.set(0, 0, width, height);

            rotationMatrix.mapRect(rotatedBounds);

            width = Math.round(rotatedBounds.width());
            height = Math.round(rotatedBounds.height());
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        final int left = l + paddingLeft;
        final int right = r - paddingRight;

        final int top = t + paddingTop;
        final int bottom = b - paddingBottom;
        // Only differences of the bounds are used, so l and t cancel out and child positions stay
        // relative to this layout.
        final int width = right - left;
        final int height = bottom - top;

        if (rotationAngle != 0) {
            // Center of the padded area. With width 200 after padding and paddingLeft 10, centerX
            // is 110.
            final int centerX = width / 2 + paddingLeft;
            final int centerY = height / 2 + paddingTop;

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Halves are integer-divided, so a child measured 101 wide is laid out 100
                    // wide around the center.
                    final int childWidth = child.getMeasuredWidth() / 2;
                    final int childHeight = child.getMeasuredHeight() / 2;
                    child.layout(centerX - childWidth, centerY - childHeight, centerX + childWidth, centerY + childHeight);
                }
            }
        } else {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Without rotation, each visible child fills the whole padded area whatever
                    // its measured size.
                    child.layout(paddingLeft, paddingTop, width + paddingLeft, height + paddingTop);
                }
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is changed in place before dispatch, so children hit-test in unrotated
        // coordinates. The original location is put back afterwards for the caller.
        final float x = ev.getX();
        final float y = ev.getY();
        rotateEvent(ev);
        final boolean handled = super.dispatchTouchEvent(ev);
        ev.setLocation(x, y);
        return handled;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        rotateEvent(event);
        final boolean handled = super.dispatchGenericMotionEvent(event);
        event.setLocation(x, y);
        return handled;
    }

    // Maps the event location back by the inverse rotation around the layout center
    private void rotateEvent(MotionEvent ev) {
        // The current view size gives the rotation center.
        final int width = getWidth();
        final int height = getHeight();
        // The negated angle undoes the drawn rotation. At 90 degrees in a 100x100 view, a touch at
        // (100, 50) maps to (50, 0), the unrotated top-center that the rotation draws at the
        // right-middle.
        rotationMatrix.setRotate(-rotationAngle, width / 2f, height / 2f);

        final float[] points = new float[2];
        points[0] = ev.getX();
        points[1] = ev.getY();

        rotationMatrix.mapPoints(points);

        ev.setLocation(points[0], points[1]);
    }
}
