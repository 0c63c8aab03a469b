package com.ixvevio.charting.visuals.animations;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.framework.IInvalidatableElement;

@SuppressWarnings("JavadocReference")
public class AnimationsHelper {

    /**
     * Builds an animator that drives the transformation's progress through the given values. The
     * transformation is installed on the series when the animation starts and removed when it ends
     * or is cancelled.
     */
    @SuppressWarnings("unchecked")
    public static Animator createAnimator(
            final IRenderableSeries rsToAnimate,
            final IRenderPassDataTransformation transformation,
            long duration,
            long startDelay,
            TimeInterpolator interpolator,
            TypeEvaluator<Number> evaluator,
            final float... values) {
        
        // At least one value is required, because the start listener reads values[0].
        ValueAnimator animator = ValueAnimator.ofFloat(values);
                
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluator must produce Float results, or this cast throws on the first
                // frame.
                float value = (Float) animation.getAnimatedValue();
                // Progress is stored first so the redraw requested next sees the new value. The
                // series must implement IInvalidatableElement.
                transformation.setCurrentProgress(value);
                ((IInvalidatableElement) rsToAnimate).invalidateElement();
            }
        });

        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation) {
                // The transformation is installed before onAnimationStart, whose work runs only
                // while the transformation is attached.
                rsToAnimate.setRenderPassDataTransformation(transformation);
                transformation.onAnimationStart(values[0]);
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so this teardown runs twice
                // and must tolerate a repeat.
                transformation.onAnimationEnd();
                rsToAnimate.setRenderPassDataTransformation(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End is signalled before removal, because progress is reset only while the
                // transformation is still attached.
                transformation.onAnimationEnd();
                rsToAnimate.setRenderPassDataTransformation(null);
            }
        });

        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.setEvaluator(evaluator);
        
        return animator;  
    }
    
    /**
     * Creates a default opacity {@link Animator}
     * @param rsToAnimate
     *          The RenderableSeries to animate
     * @param duration
     *          The duration of the animation as a {@code long} value
     * @param startDelay
     *          A delay in milliseconds before the first animation cycle is played.
     * @param interpolator
     *          The {@link TimeInterpolator} object to use. e.g. new AccelerateDecelerateInterpolator()
     * @param evaluator
     *          The {@link FloatEvaluator}. e.g. new FloatEvaluator()
     * @param values
     *          Animation values
     * @return the animation
     */
    public static Animator createOpacityAnimator(
            final IRenderableSeries rsToAnimate, 
            long duration,
            long startDelay,
            TimeInterpolator interpolator,
            TypeEvaluator<Number> evaluator,
            float... values) {
        
        
        // Opacity runs through the passed values, or from 0 to 1 when none are passed.
        ValueAnimator anim = values.length > 0 ? ValueAnimator.ofFloat(values) : ValueAnimator.ofFloat(0, 1);
        
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        anim.setInterpolator(interpolator);
        anim.setEvaluator(evaluator);
        
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The series must implement IRenderableSeriesCore, or this cast fails.
                float value = (Float) animation.getAnimatedValue();
                ((IRenderableSeriesCore)rsToAnimate).setOpacity(value);
            }
        });

        return anim;
    }
}
