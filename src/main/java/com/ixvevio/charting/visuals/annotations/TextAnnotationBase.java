/*
 * Provides an abstract annotation view that owns a single TextLabelContainer child and delegates
 * all text-related state to it: text, font style, text gravity, the edit flag and rotation. Each
 * constructor builds the container and adds it as a child view, so the delegating accessors rely
 * on it existing once construction ends. Selection, theme and service lifecycle calls run the
 * superclass logic and then reach the container. Touch interception and the nested placement
 * strategy both read the edit flag, so editable text changes how touches and annotation-body hits
 * are routed.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.FontStyle;

public abstract class TextAnnotationBase extends AnchorPointAnnotation {
    protected TextAnnotationBase(Context context) {
        super(context);
        this.createTextContainer(context);
    }

    protected TextAnnotationBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.createTextContainer(context);
    }

    protected TextAnnotationBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.createTextContainer(context);
    }

    protected TextAnnotationBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.createTextContainer(context);
    }

    /**
     * Has no initializer and is assigned only by createTextContainer, which every constructor
     * calls right after its super call.
     */
    private TextLabelContainer textContainer;

    private void createTextContainer(Context context) {
        this.textContainer = new TextLabelContainer(context);
        this.addView(this.textContainer);
    }

    public final CharSequence getText() {
        return this.textContainer.getText();
    }

    public final void setText(CharSequence value) {
        this.textContainer.setText(value);
    }

    public final FontStyle getFontStyle() {
        return this.textContainer.getFontStyle();
    }

    public final void setFontStyle(final FontStyle value) {
        this.textContainer.setFontStyle(value);
    }

    public final int getTextGravity() {
        return this.textContainer.getTextGravity();
    }

    public final void setTextGravity(final int value) {
        this.textContainer.setTextGravity(value);
    }

    public final boolean getCanEditText() {
        return this.textContainer.getCanEditText();
    }

    public final void setCanEditText(final boolean canEditText) {
        this.textContainer.setCanEditText(canEditText);
    }

    public final void setRotationAngle(float rotationAngle) {
        this.textContainer.setRotationAngle(rotationAngle);
    }

    public final float getRotationAngle() {
        return this.textContainer.getRotationAngle();
    }

    @Override
    public void onAnnotationSelected() {
        super.onAnnotationSelected();
        this.textContainer.onAnnotationSelected();
    }

    @Override
    public void onAnnotationUnselected() {
        super.onAnnotationUnselected();
        this.textContainer.onAnnotationUnselected();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        this.textContainer.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services){
        super.attachTo(services);

        // The container is attached to this annotation's own service container rather than the one
        // passed in, so super.attachTo must run first to set that up.
        textContainer.attachTo(this.getServices());
    }

    @Override
    public void detach() {
        // This reverses the attach order: the child is detached while the parent's services are
        // still attached, and the parent is detached last.
        textContainer.detach();

        super.detach();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts, and so keeps touches away from the child EditText, unless the text is
        // editable and the annotation is selected. Only in that case does the decision fall to the
        // superclass.
        return !this.getCanEditText() || !this.isSelected() || super.onInterceptTouchEvent(ev);
    }

    protected abstract static class CartesianTextAnnotationPlacementStrategyBase<T extends TextAnnotationBase> extends CartesianAnchorPointAnnotationPlacementStrategyBase<T> {
        protected CartesianTextAnnotationPlacementStrategyBase(T annotation, boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForAnnotationHit() {
            // When the text is editable, a hit on the annotation body yields no adorner action
            // (null) instead of the base action.
            return this.annotation.getCanEditText() ? null : super.createAdornerActionForAnnotationHit();
        }
    }
}
