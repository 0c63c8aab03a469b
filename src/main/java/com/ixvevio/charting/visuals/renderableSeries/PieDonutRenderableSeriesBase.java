/*
 * Holds a pie or donut series' settings and segments, turns the segment values into cached angle
 * data, and hands that data to a subclass to draw. Setters and segment listeners ask the parent
 * surface to redraw or re-lay out, and those that change angles also set renderPassDataInvalid.
 * The next onDraw then rebuilds the render pass data under its write lock. The rebuild copies the
 * center and outer radius that updateLayoutPassData stored, so layout must come first. hitTest
 * reads the same data under its read lock, and attachTo/detach connect the animator, info
 * provider, hit provider and label formatter while the series sits on a pie surface.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.utility.propertyHelpers.CollectionPropertyHelper;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultPieChartSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.ISeriesAnimator;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.PieDonutSeriesSweepAnimator;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;

/**
 * Abstract base whose subclasses supply internalDraw; the render pass data and hit provider are
 * fixed at construction and shared by drawing and hit testing.
 */
public abstract class PieDonutRenderableSeriesBase extends RenderableSeriesCore implements IPieRenderableSeries {
	public static final int DEGREE_IN_CIRCLE = 360;
	
	/**
	 * Used by properties that only change how the existing data is drawn, so they request a redraw
	 * without a rebuild.
	 */
	protected final InvalidatableElementCallback invalidateElementListener = new InvalidatableElementCallback(this);
	/**
	 * Used by height, sizing mode and selected offset, which feed into layout rather than the
	 * cached angles.
	 */
	protected final PieDonutInvalidateListener invalidateLayoutListener = new PieDonutInvalidateListener(this);
	
	/**
	 * Scale, start angle and segment spacing are read only when render pass data is built, so a
	 * change must force a rebuild, not just a redraw.
	 */
	protected final IPropertyChangeListener rebuildRenderPassDataListener = new IPropertyChangeListener() {

		@Override
		public void onPropertyChanged() {
			renderPassDataInvalid = true;
			invalidateElement();
		}
		
	};
	
	protected final SmartPropertyBoolean drawLabelsProperty = new NotifiableSmartPropertyBoolean(invalidateElementListener, true);
	protected final SmartPropertyFloat startAngleProperty = new NotifiableSmartPropertyFloat(rebuildRenderPassDataListener, 0);
	protected final SmartPropertyFloat heightProperty = new NotifiableSmartPropertyFloat(invalidateLayoutListener, 1);
	protected final SmartPropertyFloat selectedSegmentOffsetProperty = new NotifiableSmartPropertyFloat(invalidateLayoutListener, 10);
	protected final SmartProperty<SizingMode> heightSizingModeProperty = new NotifiableSmartProperty<SizingMode>(invalidateLayoutListener, SizingMode.Relative);
	protected final SmartPropertyFloat segmentSpacingProperty = new NotifiableSmartPropertyFloat(rebuildRenderPassDataListener, 5);
	protected final SmartPropertyFloat scaleProperty = new NotifiableSmartPropertyFloat(rebuildRenderPassDataListener, 1);
	
	protected final SmartProperty<String> seriesNameProperty = new NotifiableSmartProperty<String>(invalidateElementListener);
	
	
	private PieSegmentCollection segmentsCollection;
	private final PieSegmentCollection selectedSegmentsCollection = new PieSegmentCollection();
	
	/**
	 * Rebuilt in place by onDraw and read by hitTest; its own lock separates the two.
	 */
	private final IPieDonutRenderPassData renderPassData;
	private final IPieChartHitProvider hitProvider;
	
	private IPieSeriesInfoProvider seriesInfoProvider;
	private IPieSegmentLabelFormatter pieSegmentLabelFormatter;
	private ISeriesAnimator seriesAnimator;
	private ISciPieChartSurface parentSurface;
	/**
	 * Set from listener callbacks and layout, cleared only after a completed rebuild in onDraw;
	 * volatile so a change made on another thread is seen by the draw.
	 */
	private volatile boolean renderPassDataInvalid;
	
	/**
	 * Center and outerRadius are written by updateLayoutPassData and copied into the render pass
	 * data on each rebuild.
	 */
	protected final PointF center = new PointF();
	protected float outerRadius;
	
	/**
	 * Set only by LicenseValidator; while false, onDraw still rebuilds data but draws nothing.
	 */
	private boolean canDraw;
	
	/**
	 * Field initializers, including segmentsPropertyHelper and the segment listeners declared
	 * further down, run before this body, so the setters below can already use them.
	 */
	protected PieDonutRenderableSeriesBase(IPieDonutRenderPassData currentRenderPassData, IPieChartHitProvider hitProvider){
		renderPassData = currentRenderPassData;
		this.hitProvider = hitProvider;
		
		// Registers the series under IPieRenderableSeries in its own service container before any
		// helper is attached.
		services.registerService(IPieRenderableSeries.class, this);
		
		// Default property values
		setSegmentsCollection(new PieSegmentCollection());
		// These setters also run through invalidateElement, which does nothing here because there
		// is no parent surface yet.
		setSeriesInfoProvider(new DefaultPieChartSeriesInfoProvider());
		setSeriesAnimator(new PieDonutSeriesSweepAnimator());
		setPieSegmentLabelFormatter(new DefaultPieSegmentLabelFormatter());
		
		// Each add or remove in the selection collection is forwarded to the chart listener
		// service as a collection change.
		selectedSegmentsCollection.addObserver(new ICollectionObserver<IPieSegment>() {
			@Override
			public void onCollectionChanged(ObservableCollection<IPieSegment> changedCollection, CollectionChangedEventArgs<IPieSegment> e) throws Exception {
				services.<IChartListenerService>getService(IChartListenerService.class).onCollectionChanged(3, e);
			}
		});
		
		new LicenseValidator().validate(this);
	}	
	
	public final boolean getDrawLabels() {
		return drawLabelsProperty.getValue();
	}
	
	public final void setDrawLabels(boolean value) {
		drawLabelsProperty.setStrongValue(value);
	}
	
	public final float getStartAngle() {
		return startAngleProperty.getValue();
	}
	
	public final void setStartAngle(float value) {
		startAngleProperty.setStrongValue(value);
	}
	
	public final float getHeight() {
		return heightProperty.getValue();
	}
	
	public final void setHeight(float value) {
		heightProperty.setStrongValue(value);
	}
	
	public final float getSelectedSegmentOffset() {
		return selectedSegmentOffsetProperty.getValue();
	}
	
	public final void setSelectedSegmentOffset(float value) {
		selectedSegmentOffsetProperty.setStrongValue(value);
	}
	
	public final SizingMode getHeightSizingMode() {
		return heightSizingModeProperty.getValue();
	}
	
	public final void setHeightSizingMode(SizingMode value) {
		heightSizingModeProperty.setStrongValue(value);
	}
	
	public final float getSegmentSpacing() {
		return segmentSpacingProperty.getValue();
	}
	
	public final void setSegmentSpacing(float value) {
		segmentSpacingProperty.setStrongValue(value);
	}
	
	public final float getScale() {
		return scaleProperty.getValue();
	}
	
	public final void setScale(float value) {
		scaleProperty.setStrongValue(value);
	}
	
	public final String getSeriesName() {
		return seriesNameProperty.getValue();
	}
	
	public final void setSeriesName(String value) {
		seriesNameProperty.setStrongValue(value);
	}
	
	public final PieSegmentCollection getSegmentsCollection() {
		return segmentsCollection;
	}
	
	public final PieSegmentCollection getSelectedSegmentsCollection() {
		return selectedSegmentsCollection;
	}
	
	public final void setSegmentsCollection(PieSegmentCollection collection)
	{
		PieSegmentCollection oldValue = segmentsCollection;
		
		// Passing the current collection is a no-op, so its segments are not detached and
		// re-attached.
		if (oldValue == collection) 
			return;
		
		segmentsCollection = collection;
		
		// The helper receives both collections; its attachTo/detach overrides below hook and
		// unhook segment listeners and keep the selection in step.
		segmentsPropertyHelper.onCollectionDrasticallyChanged(oldValue, segmentsCollection);
	}
	
	public final boolean hasSegments() {
		// False both for a null collection and an empty one, which keeps update, draw and hit
		// testing off.
		return segmentsCollection != null && segmentsCollection.size() > 0;
	}
	
	public final IPieSeriesInfoProvider getSeriesInfoProvider() {
		return seriesInfoProvider;
	}
	
	public final void setSeriesInfoProvider(IPieSeriesInfoProvider value) {
		IPieSeriesInfoProvider oldValue = seriesInfoProvider;
		// Each of these setters detaches the old object before attaching the new one, so at most
		// one provider is attached at a time.
		if (oldValue == value) return;
		
		AttachableHelper.tryDetachFrom(this, oldValue);
		seriesInfoProvider = value;
		AttachableHelper.tryAttachTo(this, value);
		
		invalidateElement();
	}
	
	public final IPieSegmentLabelFormatter getPieSegmentLabelFormatter() {
		return pieSegmentLabelFormatter;
	}
	
	public void setPieSegmentLabelFormatter(IPieSegmentLabelFormatter value) {
		IPieSegmentLabelFormatter oldValue = pieSegmentLabelFormatter;
		if (oldValue == value) return;
		
		AttachableHelper.tryDetachFrom(this, oldValue);
		pieSegmentLabelFormatter = value;
		AttachableHelper.tryAttachTo(this, value);
		invalidateElement();
	}
	
	protected final ISeriesAnimator getSeriesAnimator() {
		return seriesAnimator;
	}
	
	protected final void setSeriesAnimator(ISeriesAnimator value) {
		// Unlike the other setters, a null animator is rejected, because animate calls it without
		// a check.
		Guard.notNull(value, "SeriesAnimator should not be null.");
		ISeriesAnimator oldValue = seriesAnimator;
		if (oldValue == value) return;
		
		AttachableHelper.tryDetachFrom(this, oldValue);
		seriesAnimator = value;
		AttachableHelper.tryAttachTo(this, value);
		invalidateElement();
	}
	
	@Override
	public void invalidateElement() {
		// Before attachTo, or after detach, invalidation requests are dropped.
		if (parentSurface != null){
			parentSurface.invalidateElement();
		}
	}
	
	@Override
	public void invalidateLayout() {
		if (parentSurface != null){
			parentSurface.invalidateLayout();
		}
	}
	
	
	@Override
	public final Context getContext() {
		return parentSurface != null ? parentSurface.getContext() : null;
	}
	
	@Override
	public final ISciPieChartSurface getParentSurface() {
		return parentSurface;
	}
	
	public final IPieDonutRenderPassData getCurrentRenderPassData() {
		return renderPassData;
	}

	@Override
	public void attachTo(IServiceContainer services) {
		
		// The license check runs again on every attach, so canDraw reflects the state at that
		// moment.
		new LicenseValidator().validate(this);
		
		super.attachTo(services);
		
		// Expects the container to supply an ISciPieChartSurface, because its theme is read on the
		// next line.
		parentSurface = services.getService(ISciPieChartSurface.class);
		
		IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
		if (themeProvider != null){
			applyThemeProvider(themeProvider);
		}
		
		AttachableHelper.tryAttachTo(this, seriesAnimator);
		AttachableHelper.tryAttachTo(this, seriesInfoProvider);
		AttachableHelper.tryAttachTo(this, hitProvider);
		AttachableHelper.tryAttachTo(this, pieSegmentLabelFormatter);
		
		// Drops any data built for a previous surface so the first draw here rebuilds it.
		disposeCachedData();
	}

	@Override
	public void detach() {
		
		// Releases the attached objects in the reverse of attachTo's order, then clears
		// parentSurface so later invalidations go nowhere.
		AttachableHelper.tryDetachFrom(this, pieSegmentLabelFormatter);
		AttachableHelper.tryDetachFrom(this, hitProvider);
		AttachableHelper.tryDetachFrom(this, seriesInfoProvider);
		AttachableHelper.tryDetachFrom(this, seriesAnimator);
		
		parentSurface = null;
		
		super.detach();
		
		disposeCachedData();
	}

	protected void disposeCachedData() {
		((IDisposable) renderPassData).dispose();
	}
	
	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		// Themes are applied per segment; the series itself has no themed styles here.
		int count = segmentsCollection.size();
		for (int i = 0; i < count; i++) {
			segmentsCollection.get(i).applyThemeProvider(themeProvider);
		}
	}

	private final CollectionPropertyHelper<IPieSegment> segmentsPropertyHelper = new CollectionPropertyHelper<IPieSegment>(this, 2) {

		@Override
		protected void attachTo(IPieSegment value, IServiceContainer services) {
			PieDonutRenderableSeriesBase.attachSegment(PieDonutRenderableSeriesBase.this, value);
		}
		
		@Override
		protected void detach(IPieSegment value) {
			PieDonutRenderableSeriesBase.detachSegment(PieDonutRenderableSeriesBase.this, value);
		}
		
		@Override
		protected void invalidatePropertyHolder() {
			// Any segment collection change makes the cached angles stale, so the flag is set
			// before the helper asks for a redraw.
			renderPassDataInvalid = true;
			super.invalidatePropertyHolder();
		}
	};	
	
	static void detachSegment(PieDonutRenderableSeriesBase instance, IPieSegment value){
		value.removeIsSelectedChangeListener(instance.isSelectedChangeListener);
		value.removeChangeListener(instance.segmentChangeListener);
		
		// Removing a selected segment leaves the series selected only while another segment is.
		if (instance.selectedSegmentsCollection.remove(value))
			instance.setIsSelected(!instance.selectedSegmentsCollection.isEmpty());
	}
	
	static void attachSegment(PieDonutRenderableSeriesBase instance, IPieSegment value){
		// Removing first makes re-attaching the same segment leave exactly one copy of each
		// listener.
		value.removeIsSelectedChangeListener(instance.isSelectedChangeListener);
		value.addIsSelectedChangeListener(instance.isSelectedChangeListener);
		
		value.removeChangeListener(instance.segmentChangeListener);
		value.addChangeListener(instance.segmentChangeListener);
		
		// A segment that arrives already selected joins the selection without firing its own
		// selection listener.
		if (value.getIsSelected() && !instance.selectedSegmentsCollection.contains(value)) 
			instance.selectedSegmentsCollection.add(value);
	}	

	
	
	
	private final PieSegmentChangeListener isSelectedChangeListener = new PieSegmentChangeListener() {
		
		@Override
		public void onPieSegmentChanged(IPieSegment value) {
			// The series state is computed before the collection is updated: deselecting the only
			// selected segment A gives false, because A is still listed but now fails the
			// predicate; selecting B while A stays selected gives true.
			PieDonutRenderableSeriesBase.this.setIsSelected(ListUtil.any(selectedSegmentsCollection, isSelectedPredicate) || value.getIsSelected());
			
			if (value.getIsSelected()) {
				selectedSegmentsCollection.add(value);
			} else {
				selectedSegmentsCollection.remove(value);
			}
			
			// Selection is copied into each segment's render data, so a rebuild is needed, not
			// just a redraw.
			renderPassDataInvalid = true;
			invalidateElement();
		}

	};
	
	private final PieSegmentChangeListener segmentChangeListener = new PieSegmentChangeListener() {
		@Override
		public void onPieSegmentChanged(IPieSegment value) {
			renderPassDataInvalid = true;
			invalidateElement();
		}
	};	
	
	private final Predicate<IPieSegment> isSelectedPredicate = new Predicate<IPieSegment>() {
		@Override
		public boolean select(IPieSegment item) {
			return item.getIsSelected();
		}
	};
	
	@Override
	public void updateLayoutPassData(PieChartLayoutState state) {
		// Each series adds its own thickness to the ring radius held in state and writes the sum
		// back, so series laid out in turn stack outward.
		center.set(state.center);
		float radius = getHeight();
		// In Relative mode height is in relative units: with height 1, 100 pixels per unit and
		// state.outerRadius 0, outerRadius becomes 100, and a next series of height 0.5 reaches
		// 150; in other modes height is used as pixels.
		if (getHeightSizingMode() == SizingMode.Relative){
			radius *= state.pixelPerRelativeUnit;
		}
		
		outerRadius = state.outerRadius += radius;
		
		renderPassDataInvalid = true;		
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		// The rebuild runs whenever a change was flagged or the data reports itself invalid, for
		// example after disposeCachedData.
		if (isUpdateOfRenderPassDataRequired()){
			IReadWriteLock lock = renderPassData.getLock();
			
			// The write lock keeps hitTest from reading a half-filled segment list while it is
			// cleared and refilled.
			lock.writeLock();
			try{
				((ICleanable) renderPassData).clear();
				
				renderPassData.onBeginDataUpdate();	
				
				internalUpdateRenderPassData(renderPassData);
				
				renderPassData.onEndDataUpdate();
			} finally {
				lock.writeUnlock();
			}
			
			// The flag is cleared only after the rebuild finishes and the lock is released; if the
			// rebuild throws, it stays set and the next draw tries again.
			renderPassDataInvalid = false;
		}
		
		// Drawing needs visible segments, valid data and a passed license check.
		if (isValidForDrawing() &&
				canDraw){
			internalDraw(canvas, renderPassData);
		}
	}
	
	@Override
	public void animate(long duration) {
		animate(duration, new LinearInterpolator());
	}

	@Override
	public void animate(long duration, TimeInterpolator interpolator) {
		// Any running animation is cancelled first, so a new call restarts rather than overlaps.
		seriesAnimator.cancelAnimation();
		seriesAnimator.animate(duration, interpolator);
	}
	
	@Override
	public boolean isValidForUpdate() {
		return hasSegments() && getIsVisible();
	}
	
	@Override
	public boolean isValidForDrawing() {
		return renderPassData.isValid() && isValidForUpdate();
	}
	
	protected abstract void internalDraw(Canvas canvas, IPieDonutRenderPassData renderPassData);

	protected boolean isUpdateOfRenderPassDataRequired() {
		return renderPassDataInvalid || !renderPassData.isValid();
	}
	
	protected void internalUpdateRenderPassData(IPieDonutRenderPassData renderPassData) {
		// Expects the concrete PieDonutRenderPassDataBase, whose fields are filled directly.
		PieDonutRenderPassDataBase data = (PieDonutRenderPassDataBase) renderPassData;
		
		PieSegmentCollection segmentCollection = getSegmentsCollection();
		ObservableCollection<IPieSegment> segments = segmentCollection;
		ReadWriteLock pieSegmentLock = segmentCollection.lock;
		
		// Segments are read under the collection's read lock so the sum and the per-segment angles
		// come from the same contents.
		pieSegmentLock.readLock();
		
		try {
			
			double sum = 0;
			
			for (int i = 0; i < segments.size(); i++) {
				sum += segments.get(i).getValue();
			}
			
			// Angles are proportional to values: segment values 1, 2, 1 sum to 4, giving 90
			// degrees per value.
			data.degreesPerValue = (float)(DEGREE_IN_CIRCLE / sum);
			data.startAngle = getStartAngle();
			
			data.center.set(center);
			data.outerRadius = outerRadius;
			data.segmentSpacing = getSegmentSpacing();
			
			float currentStartAngle = data.startAngle;
			ArrayList<PieSegmentRenderPassData> segmentRenderPassDataList = data.segments;
			
			for (int i = 0, size = segments.size(); i < size; i++) {
				IPieSegment segment = segments.get(i);
				// Scale multiplies every segment's sweep, so a scale of 0.5 makes the whole series
				// cover 180 degrees.
				float segmentAngle = (float)(segment.getValue() * data.degreesPerValue) * getScale();
				
				PieSegmentRenderPassData segmentData = new PieSegmentRenderPassData();
				segmentData.startAngle = currentStartAngle;
				segmentData.segmentAngle = segmentAngle;
				segmentData.titleStyle = segment.getTitleStyle();
				segmentData.strokeStyle = segment.getStrokeStyle();
				segmentData.fillStyle = segment.getFillStyle();
				segmentData.isSelected = segment.getIsSelected();
				segmentData.formattedLabel = pieSegmentLabelFormatter.formatLabel(segment);
				segmentRenderPassDataList.add(segmentData);
				
				// Segments are laid end to end: with start angle 0 and the values above, they
				// start at 0, 90 and 270 and span 90, 180 and 90 degrees.
				currentStartAngle += segmentAngle;
			}
			
		} finally {
			pieSegmentLock.readUnlock();
		}
	}
	
	public final void hitTest(PieHitTestInfo hitTestResult, float x, float y){
		
		Guard.notNull(hitTestResult, "hitTestResult");
		
		// The result is cleared first, so an early return leaves it empty rather than holding a
		// previous hit.
		hitTestResult.clear();
		
		if (!hasSegments()) {
			return;
		}
		
		IReadWriteLock rdLock = renderPassData.getLock();
		
		// The read lock blocks while onDraw rebuilds, so the hit provider only sees finished data.
		rdLock.readLock();
		
		try {
			if (renderPassData.isValid()){
				hitProvider.update(hitTestResult, x, y);
			}
		} finally {
			rdLock.readUnlock();
		}				
	}
	
	/**
	 * Applies only to pie/donut series; it sets canDraw from whether the license is valid and
	 * includes the 2D feature.
	 */
	private final static class LicenseValidator extends Credentials implements ILicenseProvider {
		@Override
		public void validate(Object instance) {
			if(!(instance instanceof PieDonutRenderableSeriesBase))
				return;
			
			PieDonutRenderableSeriesBase instancePassed = (PieDonutRenderableSeriesBase) instance;
			
			boolean canDrawChart2D = 
					isLicenseValid()
							&& hasFeature(FEATURE_2D);
			
			instancePassed.canDraw = canDrawChart2D;
		}
	}
}
