/*
 * Attachable formatter with one method, which is called with a segment of its series to get that
 * segment's label.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IAttachable;

/**
 * Gives the label text drawn on a pie or donut segment. It is attached to the series whose segments
 * it formats.
 */
public interface IPieSegmentLabelFormatter extends IAttachable
{
    CharSequence formatLabel(IPieSegment segment);
}
