/*
 * Combines child modifiers into one modifier that attaches and detaches them along with itself. It
 * passes on the theme and the enabled state, and forwards touch and generic motion events along
 * with resize, render, axis, series, annotation and selection notifications. Touch events go to
 * each child in collection order, and a child receives one only if it is enabled and either
 * accepts handled events or the event is not yet handled. Children attach to the same service
 * container as the group, either in attachTo or in setChildModifiers once the group is attached.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ChangeListenerHelpers;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.touch.IReceiveMotionEventGroup;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

import java.util.Arrays;

public class ModifierGroup extends ChartModifierBase implements IModifierGroup, IReceiveMotionEventGroup {

    /**
     * Empty by default.
     */
    private String motionEventGroup = "";
    private ChartModifierCollection childModifiers;

    public ModifierGroup() {
        this(new IChartModifier[0]);
    }

    public ModifierGroup(IChartModifier... childModifiers) {
        // Checks the array, then each element, naming a failing element by its index, for example
        // "childModifiers[2]".
        Guard.notNull(childModifiers, "childModifiers");
        for (int i = 0; i < childModifiers.length; i++) {
            Guard.notNull(childModifiers[i], String.format("childModifiers[%d]", i));
        }

        setChildModifiers(new ChartModifierCollection(Arrays.asList(childModifiers)));
    }

    @Override
    public final String getMotionEventGroup() {
        return motionEventGroup;
    }

    @Override
    public IHitTestable getEventsSource() {
        return getModifierSurface();
    }

    public final void setMotionEventGroup(String value) {
        motionEventGroup = value;
    }

    public final ChartModifierCollection getChildModifiers() {
        return childModifiers;
    }

    /**
     * Returns the first child in collection order whose tag compares equal to the given one, or
     * null when none matches.
     */
    public final IChartModifier getChildModifierByTag(String tag) {
        for (IChartModifier modifier : childModifiers) {
            if (modifier.getEventsGroupTag().compareTo(tag) == 0) {
                return modifier;
            }
        }

        return null;
    }

    /**
     * Nothing happens when the same collection is passed again. The old collection is detached,
     * and the new one is attached at once only if the group is already attached, using the parent
     * surface's services; otherwise attachTo attaches it later.
     */
    public final void setChildModifiers(ChartModifierCollection value) {
        if (childModifiers != value) {

            if (childModifiers != null) {
                childModifiers.detach();
            }

            childModifiers = value;

            if (value != null && isAttached()) {
                value.attachTo(((IServiceProvider) getParentSurface()).getServices(), false);
            }
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Checked after super.attachTo, so children are attached only if the group itself became
        // attached.
        if (isAttached()) {
            childModifiers.attachTo(services, false);
        }
    }

    @Override
    public void detach() {
        // Children are detached first, while the group is still attached.
        if (isAttached()) {
            childModifiers.detach();
        }

        super.detach();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        for (IChartModifier modifier : childModifiers){
            modifier.applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {

        // The same args object reaches every child, so if a child marks it handled, later children
        // that do not receive handled events are skipped.
        for (int i=0, size = childModifiers.size(); i < size; i++){

            final IChartModifier modifier = childModifiers.get(i);

            final IReceiveMotionEvents receiveMotionEvents = modifier;
            final ModifierTouchEventArgs touchEventArgs = args;

            if (isTouchArgsValidForModifier(touchEventArgs, modifier)) {
                receiveMotionEvents.onTouch(touchEventArgs);
            }
        }
    }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs args) {
        for (int i=0, size = childModifiers.size(); i < size; i++){

            final IChartModifier modifier = childModifiers.get(i);

            final IReceiveMotionEvents receiveMotionEvents = modifier;
            final ModifierTouchEventArgs touchEventArgs = args;

            if (isTouchArgsValidForModifier(touchEventArgs, modifier)) {
                receiveMotionEvents.onGenericMotion(touchEventArgs);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected boolean isTouchArgsValidForModifier(ModifierTouchEventArgs args, IChartModifier modifier) {
        // A disabled child never receives events. An enabled child that does not accept handled
        // events receives only events whose isHandled flag is false.
        return modifier.getIsEnabled() && (modifier.getReceiveHandledEvents() || !args.isHandled);
    }

    @Override
    protected void onIsEnabledChanged(boolean value) {
        // Does not call the base method; each child takes the group's enabled state, which
        // overrides any state set on the child itself.
        for (IChartModifier modifier : childModifiers) {
            modifier.setIsEnabled(value);
        }
    }

    /**
     * Resize and render notifications are passed to the child collection as they are.
     */
    @Override
    public void onParentSurfaceResized(ResizedMessage resizedMessage){
        childModifiers.onParentSurfaceResized(resizedMessage);
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage renderedMessage){
        childModifiers.onRenderSurfaceRendered(renderedMessage);
    }

    @Override
    public void onXAxesDrasticallyChanged() {
        // Axis, series and selection changes go through ChangeListenerHelpers with the child
        // collection, while annotation changes are passed straight to the collection.
        ChangeListenerHelpers.onXAxesDrasticallyChanged(childModifiers);
    }

    @Override
    public void onYAxesDrasticallyChanged(){
        ChangeListenerHelpers.onYAxesDrasticallyChanged(childModifiers);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(){
        ChangeListenerHelpers.onRenderableSeriesDrasticallyChanged(childModifiers);
    }

    @Override
    public void onAnnotationsDrasticallyChanged(){
        childModifiers.onAnnotationsDrasticallyChanged();
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> eventArgs){
        ChangeListenerHelpers.onXAxesCollectionChanged(childModifiers, eventArgs);
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> eventArgs){
        ChangeListenerHelpers.onYAxesCollectionChanged(childModifiers, eventArgs);
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> eventArgs){
        ChangeListenerHelpers.onRenderableSeriesCollectionChanged(childModifiers, eventArgs);
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> eventArgs){
        childModifiers.onAnnotationsCollectionChanged(eventArgs);
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> eventArgs){
        ChangeListenerHelpers.onSelectedSeriesCollectionChanged(childModifiers, eventArgs);
    }
}
