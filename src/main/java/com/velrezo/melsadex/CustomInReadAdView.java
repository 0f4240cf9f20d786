/*
 * Extends the SDK's in-read ad view so that every layout request is followed by a posted pass that
 * measures and lays the view out again at the size and position it already has. The constructors
 * only forward to the parent.
 */
package com.velrezo.melsadex;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import tv.melsadex.sdk.android.InReadAdView;

public class CustomInReadAdView extends InReadAdView {
    public CustomInReadAdView(Context context) {
        super(context);
    }

    public CustomInReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInReadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument view constructor only exists from API 21 on, so callers on older devices
     * must use one of the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomInReadAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
    }   

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Force a measure and layout pass with the current bounds after each layout request.
        post(measureAndLayout);
    }

    /**
     * One Runnable is kept and reused, but posting does not merge duplicates, so each
     * requestLayout call queues another run.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // EXACTLY specs pin the size to the current width and height. Before the first layout
            // both are 0, so the view is measured at 0 by 0.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            // Passing the current edges keeps the view where it is and only reapplies layout to
            // its children.
            layout(getLeft(), getTop(), getRight(), getBottom());

        }
    };
}
