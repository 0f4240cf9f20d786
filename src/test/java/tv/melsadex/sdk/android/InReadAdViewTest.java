/*
 * Checks the height cap through real layout passes. A view capped at 300 holds a 500-pixel child
 * and a match-parent child, and it must lay out 300 high and stay 300 once the tall child grows to
 * 1000.
 */
package tv.melsadex.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velrezo.melsadex.CustomInReadAdView;

@RunWith(RobolectricTestRunner.class)
public class InReadAdViewTest {

    @Test
    public void capsHeightAndRemeasuresChildrenWithinBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomInReadAdView adView = new CustomInReadAdView(activity);
        View tall = new View(activity);
        View filling = new View(activity);
        adView.addView(tall, new FrameLayout.LayoutParams(100, 500));
        adView.addView(filling, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adView.setMaxHeight(300);
        activity.setContentView(adView, new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Idling the main looper runs the layout pass that setContentView and requestLayout queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, adView.getHeight());

        tall.getLayoutParams().height = 1000;
        adView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, adView.getHeight());
        // The match-parent child is measured within the capped spec, so it gets 300, not 1000.
        assertEquals(300, filling.getMeasuredHeight());
    }
}
