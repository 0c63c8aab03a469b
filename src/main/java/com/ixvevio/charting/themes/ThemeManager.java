/*
 * Keeps a static map from theme style resource id to its provider, building a ThemeColorProvider
 * the first time an id is added or applied and reusing it afterwards.
 */
package com.ixvevio.charting.themes;

import android.content.Context;

import com.ixvevio.charting.R;

import java.util.HashMap;
import java.util.Map;

public class ThemeManager {
	public static final int DEFAULT_THEME = R.style.IxveVio_SciChartv4DarkStyle;

	private static final Map<Integer, IThemeProvider> themeProviders = new HashMap<>();

	public static IThemeProvider getThemeProvider(final int theme) {
		// Null for an id that was never added or applied, or that has been removed.
		return themeProviders.get(theme);
	}

	public static void removeTheme(final int theme) {
		if (themeProviders.containsKey(theme)) {
			themeProviders.remove(theme);
		}
	}

	public static void addTheme(final Context context, final int theme) {
		// Adding an id already present keeps the existing provider, even if the context differs.
		if (!themeProviders.containsKey(theme)) {
			final ThemeColorProvider themeProvider = new ThemeColorProvider(context, theme);
			themeProviders.put(theme, themeProvider);
		}
	}

	public static void applyTheme(final IThemeable themeable, final int theme, final Context context) {
        // The context is used only when no provider is cached for this id.
        final IThemeProvider themeProvider = themeProviders.containsKey(theme) ?
                themeProviders.get(theme) :
                new ThemeColorProvider(context, theme);

        if (!themeProviders.containsKey(theme)) {
			themeProviders.put(theme, themeProvider);
		}

		themeable.applyThemeProvider(themeProvider);
	}

	public static void applyDefaultTheme(final IThemeable themeable, final Context context) {
		applyTheme(themeable, DEFAULT_THEME, context);
	}
}
