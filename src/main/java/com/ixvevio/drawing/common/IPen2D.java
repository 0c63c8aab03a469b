package com.ixvevio.drawing.common;

public interface IPen2D extends IPathColor {

    float getThickness();

    boolean getAntialised();
}
