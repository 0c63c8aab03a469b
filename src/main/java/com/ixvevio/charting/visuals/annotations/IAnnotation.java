package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.layoutManagers.ILayoutManagerListener;
import com.ixvevio.charting.strategyManager.IStrategyManagerListener;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.IAxesChangeListener;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ISuspendable;

/**
 * A chart annotation linked to one X axis and one Y axis by ID and placed by up to two points. It
 * supports selection, editing, hiding and dragging.
 */
public interface IAnnotation extends IServiceProvider, IThemeable, ISuspendable, IAttachable, IAdornerProvider, IStrategyManagerListener, ILayoutManagerListener, IAxesChangeListener {
    //region XAxisId, YAxisId properties: String

    /**
     * Gets or sets the ID of the XAxis the annotation is linked to
     */
    String getXAxisId();

    void setXAxisId(String value);

    /**
     * Gets or sets the ID of the YAxis the annotation is linked to
     */
    String getYAxisId();

    void setYAxisId(String value);

    /**
     * Gets the IAxis instance corresponding to the Annotation XAxisId property
     */
    IAxis getXAxis();

    /**
     * Gets the IAxis instance corresponding to the Annotation YAxisId property
     */
    IAxis getYAxis();

    //endregion

    //region X1, Y1, X2, Y2 properties: Comparable

    void setX1(Comparable object);

    /**
     * The point values are Comparable and are read against the axes that the annotation is linked
     * to.
     */
    Comparable getX1();

    void setY1(Comparable object);

    Comparable getY1();

    void setX2(Comparable object);

    Comparable getX2();

    void setY2(Comparable object);

    Comparable getY2();

    /**
     * Forces an update of this annotation using the given axes
     */
    void update(IAxis xAxis, IAxis yAxis);

    /**
     * Re-draws this instance
     */
    void refresh();

    //endregion

    //region Actions/Behaviour logic. Selectable, Editable

    boolean isSelected();

    void setSelected(boolean value);

    /**
     * Gets if the annotation is editable or not
     *
     * @deprecated use getIsEditable() instead
     */
    @Deprecated
    boolean isEditable();

    /**
     * Use this instead of the deprecated isEditable().
     */
    boolean getIsEditable();

    void setIsEditable(boolean value);

    //endregion

    //region Visibility

    /**
     * Gets or sets if the annotation is hidden or not
     */
    boolean isHidden();

    /**
     * Passing true hides the annotation, the same state that show() and hide() toggle.
     */
    void setIsHidden(boolean value);

    /**
     * The AnnotationSurface this annotation is added to. {@link com.ixvevio.charting.visuals.annotations.AnnotationSurfaceEnum}
     */
    AnnotationSurfaceEnum getAnnotationSurface();

    void setAnnotationSurface(AnnotationSurfaceEnum value);

    /**
     * Shows this annotation
     */
    void show();

    /**
     * Hides this annotation
     */
    void hide();

    //endregion

    //region Drag and resize directions

    Direction2D getDragDirections();

    /**
     * Limits the directions in which a drag may move the annotation.
     */
    void setDragDirections(Direction2D value);

    /**
     * Limits the directions in which a resize may change the annotation.
     */
    Direction2D getResizeDirections();

    void setResizeDirections(Direction2D value);

    //endregion

    //region Utility methods: Move, MoveBasePointTo

    /**
     * Moves the base point of this annotation to specified pixel coordinate
     */
    void moveBasePointTo(float x, float y, int pointerId);

    /**
     * Moves this annotation by specified delta values
     */
    void moveAnnotation(float dx, float dy);

    //endregion

    //region Events

    /**
     * Sets the listener for the Annotation being dragged
     */
    void setOnAnnotationDragListener(OnAnnotationDragListener listener);

    /**
     * Sets the listener for selection changes
     */
    void setOnAnnotationSelectionChangeListener(OnAnnotationSelectionChangeListener listener);

    void setOnAnnotationIsHiddenChangeListener(OnAnnotationIsHiddenChangeListener listener);

    //endregion
}
