/*
 * Overlay that shows one cached layout at a time: setContent picks or inflates the view for a
 * resource id and stores its binder, show binds and attaches it, and hide detaches it and notifies
 * the binder. Showing and hiding work through alpha and clickability rather than View visibility,
 * and isShowing is true whenever a child is attached.
 */
package com.lansavo.btskpop.pianotiles.support;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

public class PopupView extends FrameLayout {

    private boolean dismissable;
    private Binder binder;
    /**
     * One inflated view per resource id, so repeated setContent calls reuse the same view.
     */
    private LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    private View currentView;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setAlpha(0f);
    }

    public <B> PopupView setContent(int resId, Binder<B> newBinder) {
        binder = newBinder;
        currentView = viewCache.get(resId);
        if (currentView == null) {
            currentView = LayoutInflater.from(getContext()).inflate(resId, this, false);
            // Clickable content consumes its own taps.
            currentView.setClickable(true);
            viewCache.put(resId, currentView);
        }

        return this;
    }

    public PopupView setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    /**
     * Needs a prior setContent, since it binds and attaches currentView; binding happens before
     * the old child is removed.
     */
    public void show() {
        // attempt to call bind on the view.
        if (binder != null) {
            //noinspection unchecked
            binder.onBind(this, DataBindingUtil.bind(currentView));
        }

        // remove all child views and then add the view.
        removeAllViews();
        // A clickable overlay catches touches aimed at views behind it.
        setClickable(true);
        setAlpha(1f);
        addView(currentView);
    }

    public void hide() {
        removeAllViews();
        setClickable(false);
        setAlpha(0f);

        // let the binder know we have hidden the view.
        if (binder != null) {
            binder.onHidden();
        }
    }

    public boolean isShowing() {
        return getChildCount() != 0;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /**
     * onHidden is a no-op by default, so subclasses need to implement only onBind.
     */
    public static abstract class Binder<B> {
        public abstract void onBind(PopupView view, B binding);

        public void onHidden() {}
    }
}
