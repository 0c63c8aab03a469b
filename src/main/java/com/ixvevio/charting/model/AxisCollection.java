/*
 * Observable list of axes that keeps one axis flagged as primary. An observer registered in
 * initialize reacts to every change by choosing the axis to keep primary and clearing the flag on
 * all the others. Lookups by id match getAxisId exactly and report duplicates as errors.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Provides a collection of axes for a chart
 */
public class AxisCollection extends ObservableCollection<IAxis>{

    /**
     * Choice order: the first newly added item already flagged primary wins, otherwise the
     * existing primary stays, otherwise the first item of the collection is promoted. For [A
     * primary, B] plus an added C flagged primary, C stays primary and A is cleared. If the
     * primary is removed, the first remaining axis is promoted.
     */
    private final ICollectionObserver<IAxis> collectionObserver = new ICollectionObserver<IAxis>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IAxis> collection, CollectionChangedEventArgs<IAxis> args) throws Exception {
            List<IAxis> newItems = args.getNewItems();
            IAxis itemToSetPrimary = null;

            IAxis primaryAxis = null;
            if (newItems != null) {
                primaryAxis = ListUtil.firstOrDefault(newItems, Predicates.PRIMARY_AXIS_PREDICATE);
                itemToSetPrimary = primaryAxis;
            }

            if (itemToSetPrimary == null) {
                if (hasPrimaryAxis()) {
                    itemToSetPrimary = getPrimaryAxis();
                } else {
                    // Reached only when no axis is flagged; on an empty collection nothing is set.
                    IAxis axis = ListUtil.firstOrDefault(collection);
                    if (axis != null) {
                        itemToSetPrimary = axis;
                        itemToSetPrimary.setIsPrimaryAxis(true);
                    }
                }
            }

            for (IAxis item : collection) {
                IAxis axis = item;
                if (axis == itemToSetPrimary) {
                    continue;
                }

                axis.setIsPrimaryAxis(false);
            }
        }
    };

    public AxisCollection() {
        initialize();
    }

    public AxisCollection(Collection<? extends IAxis> collection) {
        super(collection);
        initialize();
    }

    /**
     * Removing before adding keeps the observer registered once. Items passed to the constructor
     * arrive before the observer exists, so the first of them is promoted here only when none is
     * flagged.
     */
    private void initialize() {
        this.removeObserver(collectionObserver);
        this.addObserver(collectionObserver);

        IAxis item = ListUtil.firstOrDefault(this);

        if (!hasPrimaryAxis() && item != null) {
            item.setIsPrimaryAxis(true);
        }
    }

    protected final IAxis getPrimaryAxis() {
        return ListUtil.firstOrDefault(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    protected final boolean hasPrimaryAxis() {
        return ListUtil.any(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

//    Gets the axis with the default id, or null if the collection is empty
    public final IAxis getDefault() {
        // Passing false means a missing default returns null instead of throwing.
        return this.size() > 0 ? getAxisById("DefaultAxisId", false) : null;
    }

//    Gets the axis by Id. Returns Null if not found.
    public IAxis getAxisById(final String id) {
        try {
            // Objects.equals lets a null id match an axis whose id is null.
            return ListUtil.singleOrDefault(this, new Predicate<IAxis>() {
                @Override
                public boolean select(IAxis item) {
                    IAxis axis = item;
                    return Objects.equals(axis.getAxisId(), id);
                }
            });
        } catch (UnsupportedOperationException ex) {
            // The exception from singleOrDefault is replaced by one whose message names the id.
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. " +
                    "Please check you have assigned correct axis Ids when you have multiple axes in IxveVio", Objects.toString(id), Objects.toString(id)));
        }
    }

//    Gets the axis by Id. If not found and assertExist == true, throws an exception
    public IAxis getAxisById(String id, boolean assertExist) {
        IAxis axis = getAxisById(id);
        if (assertExist && axis == null) {
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned no axis with ID=%s. " +
                    "Please check you have added an axis with this Id to the AxisCollection", Objects.toString(id), Objects.toString(id)));
        }

        return axis;
    }
}
