/*
 * A FrameLayout whose measured height is capped. setMaxHeight stores the cap and requests a new
 * layout. onMeasure then narrows the height spec before FrameLayout measures itself and its
 * children, so match-parent children are also measured within the cap.
 */
package tv.melsadex.sdk.android;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

/**
 * The view that holds an in-read ad, no taller than its max height.
 */
public class InReadAdView extends FrameLayout {

    /**
     * A negative value means no cap, and the parent's height spec passes through unchanged.
     */
    private int maxHeight = -1;

    public InReadAdView(Context context) {
        super(context);
    }

    public InReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InReadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InReadAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Caps the height this view measures itself at, in pixels.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // With a cap of 300, UNSPECIFIED becomes AT_MOST 300, AT_MOST 800 becomes AT_MOST 300 and
        // EXACTLY 800 becomes EXACTLY 300, while AT_MOST 200 is kept as it is.
        if (maxHeight >= 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
