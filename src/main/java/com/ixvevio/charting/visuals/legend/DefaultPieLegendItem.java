package com.ixvevio.charting.visuals.legend;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieSegmentChangeListener;

/**
 * Legend row for one pie segment. The checkbox drives the segment's selection, not its visibility.
 */
public class DefaultPieLegendItem extends DefaultLegendItemBase {
    private final ColorDrawable colorDrawable;
    private IPieSegment boundSegment;

    /**
     * Keeps the checkbox in step when the selection is changed somewhere other than this row. One
     * listener per row, moved to the segment the row shows, so a row never follows a segment it
     * no longer shows.
     */
    private final PieSegmentChangeListener isSelectedListener = new PieSegmentChangeListener() {
        @Override
        public void onPieSegmentChanged(IPieSegment pieSegment) {
            checkBox.setChecked(pieSegment.getIsSelected());
        }
    };

    public DefaultPieLegendItem(View itemView) {
        super(itemView);
        colorDrawable = new ColorDrawable();
        ((ImageView) pointMarker).setImageDrawable(colorDrawable);
    }

    @Override
    public void bindSource(Object source, IxveVioLegend parentLegend) {
        super.bindSource(source, parentLegend);

        // The bound source must be an IPieSegment.
        final IPieSegment segment = (IPieSegment)source;

        name.setText(segment.getTitle());

        checkBox.setChecked(segment.getIsSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segment.setIsSelected(((CheckBox) v).isChecked());
            }
        });

        if (boundSegment != null) {
            boundSegment.removeIsSelectedChangeListener(isSelectedListener);
        }
        boundSegment = segment;
        segment.addIsSelectedChangeListener(isSelectedListener);

        // The marker color comes from the segment's fill color.
        colorDrawable.setColor(segment.getFillStyle().getColor());
    }
}
