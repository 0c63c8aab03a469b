/*
 * Provides a rotatable layout that inflates a text annotation layout and keeps the EditText it
 * holds in sync with smart properties for text, font style, gravity and an edit flag. Text and
 * gravity changes reach the EditText through listeners that post runnables via Dispatcher. Font
 * style changes are applied directly inside the change callback. The container holds its own
 * attachable service container and caches the interaction service while attached. Selection
 * toggles the EditText's focusability and hides the soft keyboard on unselect. Touch handling lets
 * the EditText receive events only when the text is editable and the container is selected.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.RotationLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.ObservableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

public class TextLabelContainer extends RotationLayout implements IAnnotationContainer {
    /**
     * The listener reads container.editText only when its runnable runs, so creating it before the
     * constructor assigns editText is fine.
     */
    protected final SmartProperty<CharSequence> textProperty = new ObservableSmartProperty<>(new TextChangeListener(this));

    protected final SmartProperty<FontStyle> fontStyleProperty = new ObservableSmartProperty<>(
            new ObservableSmartProperty.IPropertyChangeListener() {
                @Override
                public void onPropertyChanged(Object oldValue, Object newValue) {
                    // Only a value that comes back non-null from Guard.as is applied to the
                    // EditText; any other result leaves the view unchanged.
                    final FontStyle fontStyle = Guard.as(newValue, FontStyle.class);
                    if (fontStyle != null) {
                        fontStyle.initTextView(editText);
                    }

                }
            },
            FontStyle.DEFAULT_FONT_STYLE);

    protected final SmartPropertyInteger textGravityProperty = new ObservableSmartPropertyInteger(new GravityChangeListener(this));

    /**
     * Has no change listener, so toggling it updates no view. It only affects touch routing and
     * hit handling wherever it is read.
     */
    protected final SmartPropertyBoolean canEditTextProperty = new SmartPropertyBoolean(false);

    /**
     * Created once and reused for every visibility or invalidate request, so repeated calls
     * allocate nothing.
     */
    private final Runnable hideRunnable = new Dispatcher.InvisibleRunnable(this);
    private final Runnable showRunnable = new Dispatcher.VisibleRunnable(this);
    private final Runnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    final EditText editText;
    private boolean selected;
    private IAnnotationInteractionService interactionService;

    public TextLabelContainer(Context context) {
        super(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // container. findViewById can only find the EditText after this step.
        layoutInflater.inflate(R.layout.text_annotation_layout, this, true);
        editText = (EditText) findViewById(R.id.text);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Theme styles go in through setWeakValue, while the public setter below uses
        // setStrongValue.
        this.fontStyleProperty.setWeakValue(themeProvider.getDefaultTextAnnotationStyle());
    }

    public final CharSequence getText() {
        return this.textProperty.getValue();
    }

    public final void setText(CharSequence value) {
        this.textProperty.setStrongValue(value);
    }

    public final FontStyle getFontStyle() {
        return this.fontStyleProperty.getValue();
    }

    public final void setFontStyle(final FontStyle value) {
        this.fontStyleProperty.setStrongValue(value);
    }

    public final int getTextGravity() {
        return this.textGravityProperty.getValue();
    }

    public final void setTextGravity(final int value) {
        this.textGravityProperty.setStrongValue(value);
    }

    public final boolean getCanEditText() {
        return this.canEditTextProperty.getValue();
    }

    public final void setCanEditText(final boolean canEditText) {
        this.canEditTextProperty.setStrongValue(canEditText);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        serviceContainer.attachTo(services);
        // The interaction service is cached here and cleared on detach, which is why onTouchEvent
        // checks it for null.
        this.interactionService = services.getService(IAnnotationInteractionService.class);
    }

    @Override
    public void detach() {
        // The reference is dropped before the services detach, so touches arriving afterwards fall
        // through to the superclass.
        this.interactionService = null;
        serviceContainer.detach();
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }

    @Override
    public void makeVisible() {
        Dispatcher.runOnUiThread(showRunnable);
    }

    @Override
    public void makeInvisible() {
        Dispatcher.runOnUiThread(hideRunnable);
    }

    @Override
    public void onAnnotationSelected() {
        selected = true;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public void onAnnotationUnselected() {
        this.selected = false;
        this.editText.setFocusable(false);
        this.editText.setFocusableInTouchMode(false);

        // Losing selection also removes focusability, and this closes any soft keyboard opened for
        // the EditText.
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true steals the touch from the EditText. The child receives the gesture only
        // when editing is allowed and the container is selected, and even then the superclass
        // decides.
        return !getCanEditText() || !selected || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch first asks the interaction service to select this container. The event counts as
        // consumed if that succeeds, and otherwise the default view handling decides.
        return (this.interactionService != null && this.interactionService.onTrySelectAnnotationContainer()) || super.onTouchEvent(event);
    }

    @Override
    public void invalidateElement() {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }
}
