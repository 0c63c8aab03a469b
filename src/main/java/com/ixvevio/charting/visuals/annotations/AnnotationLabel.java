/*
 * A text label view owned by a LineAnnotationWithLabelsBase. attachTo takes the parent from the
 * service container, styles the label and adds it to the surface that the parent picks for its
 * placement. Changing the placement moves the label between surfaces. Changing either style
 * property reapplies the style. Which of the two style actions runs depends on the placement the
 * parent resolves: Axis gets the axis style and every other placement gets the plain style.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.ColorUtil;

public class AnnotationLabel extends TextLabelContainer {
    /**
     * Plain style: removes the background and colors the text with the parent's stroke color, or
     * black without a stroke, keeping typeface, size and anti-aliasing.
     */
    public static final Action1<AnnotationLabel> DEFAULT_LABEL_STYLE_ACTION = new Action1<AnnotationLabel>() {
        @Override
        public void execute(AnnotationLabel item) {
            final AnnotationLabel label = item;
            final LineAnnotationBase parentAnnotation = label.parentAnnotation;

            label.setBackground(null);
            final PenStyle stroke = parentAnnotation.getStroke();
            final int textColor = stroke != null ? stroke.getColor() : Color.BLACK;
            final FontStyle fontStyle = label.getFontStyle();
            final FontStyle newFontStyle = new FontStyle(fontStyle.typeface, fontStyle.textSize, textColor, fontStyle.antiAliasing);
            label.fontStyleProperty.setWeakValue(newFontStyle);
        }
    };
    /**
     * Axis style: fills a rounded background with the stroke color, or black, and draws the text
     * in the inverted background color.
     */
    public static final Action1<AnnotationLabel> DEFAULT_AXIS_LABEL_STYLE_ACTION = new Action1<AnnotationLabel>() {
        @Override
        public void execute(AnnotationLabel item) {
            final AnnotationLabel label = item;
            final LineAnnotationBase parentAnnotation = label.parentAnnotation;

            final PenStyle stroke = parentAnnotation.getStroke();
            final int backgroundColor = stroke != null ? stroke.getColor() : Color.BLACK;

            // 2 dp is converted to pixels for the corner radius; at a display density of 3 that is
            // 6 px.
            final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, label.getContext().getResources().getDisplayMetrics());
            final int roundedRadius = Math.round(radius);
            PaintDrawable drawable = new PaintDrawable(backgroundColor);
            drawable.setCornerRadius(roundedRadius);
            label.setBackground(drawable);

            final int textColor = ColorUtil.getInvertedColor(backgroundColor);
            final FontStyle fontStyle = label.getFontStyle();
            final FontStyle newFontStyle = new FontStyle(fontStyle.typeface, fontStyle.textSize, textColor, fontStyle.antiAliasing);
            label.fontStyleProperty.setWeakValue(newFontStyle);
        }
    };

    /**
     * WRAP_CONTENT layout params created once in the constructor, kept in this field and also set
     * on the view.
     */
    final CanvasLayout.LayoutParams layoutParams;
    /**
     * Placement is observable. When attached, a change removes the label from the old placement's
     * surface and adds it to the new one. It then reapplies the style, because the resolved
     * placement may switch between axis and plain, and refreshes the parent. Before attach,
     * changes only store the value.
     */
    protected final SmartProperty<LabelPlacement> labelPlacementSmartProperty = new ObservableSmartProperty<>(new ObservableSmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            if(!isAttached()) {
                return;
            }

            LabelPlacement oldLabelPlacement = (LabelPlacement) oldValue;
            LabelPlacement newLabelPlacement = (LabelPlacement) newValue;

            ((IViewContainer) parentAnnotation.getSurfaceForPlacement(oldLabelPlacement)).safeRemove(AnnotationLabel.this);
            ((IViewContainer) parentAnnotation.getSurfaceForPlacement(newLabelPlacement)).safeAdd(AnnotationLabel.this);

            applyLabelStyle();

            ((AnnotationBase) parentAnnotation).refresh();
        }
    }, LabelPlacement.Auto);
    /**
     * Both style properties notify propertyChangeListener, so assigning either one reapplies the
     * style at once.
     */
    protected final SmartProperty<Action1<AnnotationLabel>> labelStyleProperty;
    protected final SmartProperty<Action1<AnnotationLabel>> axisLabelStyleProperty;
    /**
     * Set in attachTo and cleared in detach; null means unattached, and applyLabelStyle does
     * nothing then.
     */
    protected LineAnnotationWithLabelsBase parentAnnotation;
    private final IPropertyChangeListener propertyChangeListener;

    public AnnotationLabel(final Context context) {
        super(context);

        propertyChangeListener = new IPropertyChangeListener() {
            @Override
            public void onPropertyChanged() {
                applyLabelStyle();
            }
        };

        labelStyleProperty = new NotifiableSmartProperty<>(propertyChangeListener, DEFAULT_LABEL_STYLE_ACTION);
        axisLabelStyleProperty = new NotifiableSmartProperty<>(propertyChangeListener, DEFAULT_AXIS_LABEL_STYLE_ACTION);

        layoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // 2 dp of padding on every side, rounded to whole pixels.
        final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        final int roundedPadding = Math.round(padding);
        setPadding(roundedPadding, roundedPadding, roundedPadding, roundedPadding);
    }

    public final LabelPlacement getLabelPlacement() {
        return labelPlacementSmartProperty.getValue();
    }

    public final void setLabelPlacement(final LabelPlacement labelPlacement) {
        labelPlacementSmartProperty.setStrongValue(labelPlacement);
    }

    public final Action1<AnnotationLabel> getLabelStyle() {
        return labelStyleProperty.getValue();
    }

    public final void setLabelStyle(Action1<AnnotationLabel> labelStyle) {
        labelStyleProperty.setStrongValue(labelStyle);
    }

    public final Action1<AnnotationLabel> getAxisLabelStyle() {
        return axisLabelStyleProperty.getValue();
    }

    public final void setAxisLabelStyle(Action1<AnnotationLabel> axisLabelStyle) {
        axisLabelStyleProperty.setStrongValue(axisLabelStyle);
    }

    /**
     * Copies the parent's label value into the text; does nothing while detached.
     */
    protected void updateLabel() {
        if(parentAnnotation != null) {
            textProperty.setWeakValue(parentAnnotation.getLabelValue());
        }
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);

        // Guard.instanceOf checks that the annotation service is a LineAnnotationWithLabelsBase.
        parentAnnotation = Guard.instanceOf(services.getService(IAnnotation.class), LineAnnotationWithLabelsBase.class);

        // The style is applied before the label is added to its surface.
        applyLabelStyle();

        ((IViewContainer) parentAnnotation.getSurfaceForPlacement(getLabelPlacement())).safeAdd(this);
    }

    @Override
    public void detach() {
        ((IViewContainer) parentAnnotation.getSurfaceForPlacement(getLabelPlacement())).safeRemove(this);

        parentAnnotation = null;

        super.detach();
    }

    final void applyLabelStyle() {
        // Without a parent, neither the stroke color nor the resolved placement is available, so
        // styling waits until attach.
        if(parentAnnotation == null) {
            return;
        }

        // The parent resolves the stored placement, such as Auto; only a result of Axis selects
        // the axis style.
        final LabelPlacement resolvedPlacement = parentAnnotation.resolvePlacement(getLabelPlacement());

        if (resolvedPlacement == LabelPlacement.Axis) {
            final Action1<AnnotationLabel> axisLabelStyleAction = getAxisLabelStyle();
            axisLabelStyleAction.execute(this);
        } else {
            final Action1<AnnotationLabel> labelStyleAction = getLabelStyle();
            labelStyleAction.execute(this);
        }
    }
}
