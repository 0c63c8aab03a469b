/*
 * Adds cubic Bezier control points for both y curves to XYY render data. The base classes first
 * convert x, y and y1 values to coordinates. Then updateCoords hands each curve to the shared
 * control-points provider, which fills an a and b pair of control-point arrays per curve.
 * isValidForUpdate also lets the provider adjust the x point range, and rejects the pass when that
 * range is undefined.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IBezierControlPointsProvider;
import com.ixvevio.core.model.FloatValues;

public class SplineXyyRenderPassData extends XyyRenderPassData {

    /**
     * Control points for the y curve, filled by the provider from xCoords and yCoords; they are
     * cleared and disposed together with the coordinates they derive from.
     */
    public final FloatValues xaCoords = new FloatValues();
    public final FloatValues yaCoords = new FloatValues();
    public final FloatValues xbCoords = new FloatValues();
    public final FloatValues ybCoords = new FloatValues();

    /**
     * Same layout as the arrays above, but computed for the y1 curve from xCoords and y1Coords.
     */
    public final FloatValues xa1Coords = new FloatValues();
    public final FloatValues ya1Coords = new FloatValues();
    public final FloatValues xb1Coords = new FloatValues();
    public final FloatValues yb1Coords = new FloatValues();

    protected final IBezierControlPointsProvider bezierControlPointsProvider;


    public SplineXyyRenderPassData(IBezierControlPointsProvider bezierControlPointsProvider) {
        this.bezierControlPointsProvider = bezierControlPointsProvider;
    }

    @Override
    public void clear() {
        super.clear();

        xaCoords.clear();
        yaCoords.clear();
        xbCoords.clear();
        ybCoords.clear();

        xa1Coords.clear();
        ya1Coords.clear();
        xb1Coords.clear();
        yb1Coords.clear();
    }

    @Override
    public void dispose() {
        super.dispose();
        
        xaCoords.disposeItems();
        yaCoords.disposeItems();
        xbCoords.disposeItems();
        ybCoords.disposeItems();

        xa1Coords.disposeItems();
        ya1Coords.disposeItems();
        xb1Coords.disposeItems();
        yb1Coords.disposeItems();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        // This must run first: the provider reads xCoords, yCoords and y1Coords, which the base
        // classes fill for pointsCount points here.
        super.updateCoords(pointsCount);

        bezierControlPointsProvider.getBezierCurveControlPoints(
                xCoords, yCoords, xaCoords, yaCoords, xbCoords, ybCoords, pointsCount);

        bezierControlPointsProvider.getBezierCurveControlPoints(
                xCoords, y1Coords, xa1Coords, ya1Coords, xb1Coords, yb1Coords, pointsCount);
    }

    @Override
    public boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {
        boolean isValid = super.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator);

        // Called whatever the base check returned; the provider may change the inherited
        // xPointRange, so the defined check below sees the adjusted range.
        bezierControlPointsProvider.adjustXPointRange(xPointRange, dataSeries, xCoordinateCalculator);

        isValid &= xPointRange.getIsDefined();

        return isValid;
    }
}
