package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * @exclude
 */
public class LogarithmicDeltaCalculator extends NumericDeltaCalculatorBase {
    /**
     * Base 10 is used until a base is set.
     */
    private double logarithmicBase = 10;

    /**
     * Gets the logarithmicBase used to calculate delta, using log(value, base)
     *
     * @return the base used to specify the logarithmic axis
     */
    public final double getLogarithmicBase()
    {
        return logarithmicBase;
    }

    /**
     * Sets the logarithmicBase used to calculate delta, using log(value, base)
     *
     * @param logarithmicBase The base used to specify the logarithmic axis
     */
    public final void setLogarithmicBase(double logarithmicBase)
    {
        this.logarithmicBase = logarithmicBase;
    }

    @Override
    protected IAxisDelta<Double> calculateDeltaInternal(double min, double max, int minorsPerMajor, int maxIntervals) {
        // A new helper per call, so each call returns its own delta object.
        final LogarithmicDeltaHelper helper = new LogarithmicDeltaHelper(min, max, logarithmicBase, minorsPerMajor, maxIntervals);
        helper.calculateLogDelta();
        return helper.delta;
    }
}
