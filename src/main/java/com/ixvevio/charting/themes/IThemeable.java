package com.ixvevio.charting.themes;

/**
 * An element that takes its default styles from a theme provider.
 */
public interface IThemeable {
    void applyThemeProvider(IThemeProvider themeProvider);
}
