/*
 * A colour-scale legend for heatmaps: a gradient bar with minimum, middle and maximum labels,
 * built by inflating a vertical or horizontal layout. The colour map property repaints the bar
 * through applyColorMap. The minimum, maximum and format properties share one LabelTextUpdater,
 * which rewrites all three labels together. Changing orientation re-inflates the children, so the
 * bar, the labels and the theme are all applied again to the new views. The theme id recorded in
 * applyThemeProvider lets setTheme and setOrientation compare against or reapply the current
 * theme.
 */
package com.ixvevio.charting.visuals;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.FontStyle;

import java.text.DecimalFormat;
import java.text.Format;

public class IxveVioHeatmapColourMap extends RelativeLayout
		implements IThemeable {
	/**
	 * Shared by every instance as the initial text format. It formats 1.5 as "1.50" and 10 as
	 * "10.00".
	 */
	private static final Format defaultTextFormat = new DecimalFormat("0.00");

	private TextView minimumTextView;
	private TextView maximumTextView;
	private TextView middleTextView;
    private View colorMapView;
    /**
     * Updated only in applyThemeProvider. setOrientation reapplies this id after re-inflating.
     */
    private int themeId = ThemeManager.DEFAULT_THEME;
	/**
	 * Any value other than HORIZONTAL selects the vertical layout in inflateLayout.
	 */
	private int orientation = android.widget.LinearLayout.VERTICAL;
    /**
     * Whenever the stored map changes, the listener passes the new value to applyColorMap so the
     * bar is repainted.
     */
    protected final SmartProperty<ColorMap> colorMapProperty = new ObservableSmartProperty<ColorMap>(new ObservableSmartProperty.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            applyColorMap((ColorMap) newValue);
        }
    });

	/**
	 * All three properties receive the same labelTextUpdater, so a notification from any of them
	 * recomputes all three labels.
	 */
	protected final SmartPropertyDouble maximumProperty;
	protected final SmartPropertyDouble minimumProperty;
	protected final SmartProperty<Format> textFormatProperty;
	private final LabelTextUpdater labelTextUpdater;

	public IxveVioHeatmapColourMap(Context context) {
		super(context);

        // The updater must exist before the final properties are built, because each of them takes
        // it as an argument.
        labelTextUpdater = new LabelTextUpdater(this);

        maximumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
        minimumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
        textFormatProperty = new NotifiableSmartProperty<Format>(labelTextUpdater, defaultTextFormat);

		inflateLayout(context);
		// This constructor has no attributes to read, so it applies the default theme directly.
		// The other constructors do so at the end of applyStyleAttributes.
		ThemeManager.applyDefaultTheme(this, context);
	}

	public IxveVioHeatmapColourMap(Context context, AttributeSet attrs) {
		super(context, attrs);

		labelTextUpdater = new LabelTextUpdater(this);

		maximumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
		minimumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
		textFormatProperty = new NotifiableSmartProperty<Format>(labelTextUpdater, defaultTextFormat);

		inflateLayout(context);
		applyStyleAttributes(context, attrs, 0, 0);
	}

	public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyleAttrs) {
		super(context, attrs, defStyleAttrs);

		labelTextUpdater = new LabelTextUpdater(this);

		maximumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
		minimumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
		textFormatProperty = new NotifiableSmartProperty<Format>(labelTextUpdater, defaultTextFormat);

		inflateLayout(context);
		applyStyleAttributes(context, attrs, defStyleAttrs, 0);
	}

	@TargetApi(21)
	public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
		super(context, attrs, defStyleAttrs, defStyleRes);

		labelTextUpdater = new LabelTextUpdater(this);

		maximumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
		minimumProperty = new NotifiableSmartPropertyDouble(labelTextUpdater);
		textFormatProperty = new NotifiableSmartProperty<Format>(labelTextUpdater, defaultTextFormat);

		inflateLayout(context);
		applyStyleAttributes(context, attrs, defStyleAttrs, defStyleRes);
	}

	private void inflateLayout(Context context) {
        // Clears the old children first; otherwise a re-inflation would add a second layout beside
        // the first.
        this.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// For example, VERTICAL (1) selects the vertical layout, and only HORIZONTAL (0) selects
		// the horizontal one.
		if (orientation != android.widget.LinearLayout.HORIZONTAL) {
			inflater.inflate(R.layout.ixvevio_heatmap_colour_map_vertical_layout, this, true);
		} else {
			inflater.inflate(R.layout.ixvevio_heatmap_colour_map_horizontal_layout, this, true);
		}

		// These lookups run after every inflation, so the fields always point at the current
		// children rather than the discarded ones.
		minimumTextView = (TextView) findViewById(R.id.minimumTextView);
		middleTextView = (TextView) findViewById(R.id.middleTextView);
		maximumTextView = (TextView) findViewById(R.id.maximumTextView);
		colorMapView = findViewById(R.id.colorMapView);

        // Carries the current map over to the newly inflated bar. A null map clears its
        // background.
        applyColorMap(colorMapProperty.getValue());
	}

    private void applyColorMap(final ColorMap colorMap) {
        Drawable drawable = null;
        // A null map leaves drawable as null, and the bar's background is then removed.
        if (colorMap != null) {
            PaintDrawable paintDrawable = new PaintDrawable();
            ShapeDrawable.ShaderFactory sf;
            // ShapeDrawable calls resize whenever its bounds change, so the gradient is rebuilt to
            // span the bar's current size.
            if (orientation == android.widget.LinearLayout.HORIZONTAL) {
                sf = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        // Horizontal gradients run left to right, and CLAMP repeats the end
                        // colours beyond the first and last stops.
                        Shader linearGradient = new LinearGradient(0, 0, width, 0, colorMap.colors, colorMap.stops, Shader.TileMode.CLAMP);
                        return linearGradient;
                    }
                };
            } else {
                sf = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        // Vertical gradients run from the bottom edge to the top. With colours
                        // {blue, red} and stops {0, 1}, blue sits at the bottom.
                        Shader linearGradient = new LinearGradient(0, height, 0, 0, colorMap.colors, colorMap.stops, Shader.TileMode.CLAMP);
                        return linearGradient;
                    }
                };
            }
            paintDrawable.setShaderFactory(sf);
            paintDrawable.setShape(new RectShape());
            drawable = paintDrawable;
        }
        // findViewById returns null if the inflated layout has no colorMapView, so this call is
        // skipped in that case.
        if (colorMapView != null) {
            colorMapView.setBackground(drawable);
        }
    }

	private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
		// Resolves the values from the XML attributes first, then the default style attribute,
		// then the default style resource.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IxveVioHeatmapColourMap, defStyleAttrs, defStyleRes);

		try {
			// -1 means the attribute is absent, which keeps the current orientation.
			// android:orientation="horizontal" yields 0 and switches the layout.
			int orientation = typedArray.getInt(R.styleable.IxveVioHeatmapColourMap_android_orientation, -1);
			if (orientation >= 0) {
				setOrientation(orientation);
			}
		} finally {
			// Recycling in finally releases the TypedArray even if setOrientation throws.
			typedArray.recycle();
		}

		// The theme is applied after any orientation change, so it styles the final text views.
		ThemeManager.applyDefaultTheme(this, context);
	}


	public final void setOrientation(int orientation) {
		// An unchanged orientation returns early and skips re-inflation.
		if (this.orientation == orientation) {
			return;
		}

		this.orientation = orientation;

		// re-inflate layout
		inflateLayout(getContext());
		// The new labels get the current values and the theme again.
		labelTextUpdater.onPropertyChanged();
		// Uses the stored themeId, so a theme chosen earlier survives the swap. When this runs
		// from a constructor, the id is still DEFAULT_THEME.
		ThemeManager.applyTheme(this, themeId, getContext());
	}

	/**
	 * Sets the color map, used to determine the colours heatmap values
	 *
	 * @param colorMap a new colour map
	 */
	public final void setColorMap(ColorMap colorMap) {
		// The colour map property's listener, declared on colorMapProperty, is what repaints the
		// bar.
		colorMapProperty.setStrongValue(colorMap);
	}

    /**
     * Gets the color map, used to determine the colours heatmap values
     *
     * @return the color map, used to determine the colours of heatmap values
     */
    public final ColorMap getColorMap() {
        return colorMapProperty.getValue();
    }

	/**
	 * Sets the minimum value on the colour map
	 *
	 * @param minimum a new minimum value
	 */
	public final void setMinimum(double minimum) {
		minimumProperty.setStrongValue(minimum);
	}

	/**
	 * Gets the minimum value on the colour map
	 *
	 * @return a minimum value
	 */
	public final double getMinimum() {
		return minimumProperty.getValue();
	}

	/**
	 * Sets the maximum value on the colour map
	 *
	 * @param maximum a new maximum value
	 */
	public final void setMaximum(double maximum) {
		maximumProperty.setStrongValue(maximum);
	}

	/**
	 * Gets the maximum value on the colour map
	 *
	 * @return a maximum value
	 */
	public final double getMaximum() {
		return maximumProperty.getValue();
	}

	/**
	 * Sets the format used to format the text for the minimum, maximum, and middle of the colour map scale
	 *
	 * @param textFormat a new text format
	 */
	public final void setTextFormat(Format textFormat) {
		textFormatProperty.setStrongValue(textFormat);
	}

	/**
	 * Gets format used to format the text for the minimum, maximum, and middle of the colour map scale
	 *
	 * @return a text format
	 */
	public final Format getTextFormat() {
		return textFormatProperty.getValue();
	}

	public final void setTheme(int themeId) {
		// Compares against the id recorded by the last applyThemeProvider call. This method does
		// not assign themeId itself.
		if (this.themeId == themeId) {
			return;
		}

		Context context = getContext();
		ThemeManager.applyTheme(this, themeId, context);
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		// Recorded so that a later setTheme with the same id returns early, and so that
		// setOrientation can reapply it.
		this.themeId = themeProvider.getThemeId();

		FontStyle labelTextStyle;
		(labelTextStyle = themeProvider.getDefaultLabelTextStyle()).initTextView(minimumTextView);
		labelTextStyle.initTextView(middleTextView);
		labelTextStyle.initTextView(maximumTextView);

		// The legend background resource from the theme becomes this view's background.
		setBackgroundResource(themeProvider.getLegendBackground());
	}

    /**
     * A static class that holds the view explicitly and reads everything through its getters. Each
     * call recomputes all three labels from the current values.
     */
    private static class LabelTextUpdater implements IPropertyChangeListener {
        private final IxveVioHeatmapColourMap colourMap;

        public LabelTextUpdater(IxveVioHeatmapColourMap colourMap) {
            this.colourMap = colourMap;
        }

        @Override
        public void onPropertyChanged() {
            Format textFormat = colourMap.getTextFormat();
            double minimum = colourMap.getMinimum();
            double maximum = colourMap.getMaximum();
            // The middle label is the mean of the two ends. With minimum 0 and maximum 10, it
            // shows "5.00" under the default format.
            double middle = (minimum + maximum) / 2.0;

            colourMap.minimumTextView.setText(textFormat.format(minimum));
            colourMap.maximumTextView.setText(textFormat.format(maximum));
            colourMap.middleTextView.setText(textFormat.format(middle));
        }
    }
}
