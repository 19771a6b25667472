/*
 * Puts each com.sigmob view into a fresh activity at a fixed size and lets layout run by idling
 * the main looper. It then checks child bounds and reads pixels from a software draw to see what
 * the view's progress produces. Native graphics mode makes Canvas drawing write real pixels, so
 * these pixel reads mean something. show replaces the activity's content each time and returns the
 * view, and draw renders it at its laid-out size.
 */
package com.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sigmob.sdk.base.views.AnchoredProgressImageView;
import com.sigmob.sdk.base.views.ArcPairView;
import com.sigmob.sdk.base.views.ContentOverlayLayout;
import com.sigmob.sdk.base.views.GradientBackgroundView;
import com.sigmob.sdk.base.views.PulsingArrowView;
import com.sigmob.sdk.base.views.TitleDescriptionLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The com.sigmob views on screen (density 1, so dips = pixels): they lay out, and draw what their progress says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SigmobViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A new activity is built for each test, so no view from an earlier test stays on screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The view gets a FrameLayout parent at the given size, which may be a layout-params constant.
     * The idle runs measure and layout before the method returns.
     */
    private <V extends View> V show(V view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static Bitmap draw(View view) {
        // The bitmap has the view's current size, so the view must already be laid out. A zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void contentOverlayBuildsItsChildrenOnceAndRaisesTheArrowWithProgress() {
        ContentOverlayLayout overlay = new ContentOverlayLayout(activity);
        overlay.setProgress(0.5f); // before the first layout there is no arrow yet: ignored
        show(overlay, 400, 1000);
        // A second layout pass runs here. The child count of 3 afterwards shows the children are
        // built once, not once per layout.
        overlay.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, overlay.getChildCount());
        assertTrue(overlay.getChildAt(0) instanceof GradientBackgroundView);
        assertEquals(1000, overlay.getChildAt(1).getHeight());
        View indicator = overlay.getChildAt(2);
        // The indicator is centred horizontally: (400 − 100) / 2 = 150.
        assertEquals("150,380 100x162", indicator.getLeft() + "," + indicator.getTop() + " "
                + indicator.getWidth() + "x" + indicator.getHeight());

        // The arrow's line runs up from 80% of the height by 60% of it times the progress.
        overlay.setProgress(0.1f);
        // With height 1000, the line starts at y 800. At progress 0.1 it rises 60 px to y 740, so
        // y 300 stays dark. At 0.9 it rises 540 px to y 260, passing y 300.
        assertTrue(Color.red(draw(overlay).getPixel(200, 300)) < 50);
        overlay.setProgress(0.9f);
        assertTrue(Color.red(draw(overlay).getPixel(200, 300)) > 200);
    }

    @Test
    public void pulsingArrowTipsFollowProgress() {
        PulsingArrowView arrow = new PulsingArrowView(activity);
        arrow.setProgress(0.5f); // before layout: ignored
        show(arrow, 100, 300);

        arrow.setProgress(0.3f);
        // The tip alpha follows progress: 0.3 × 255 ≈ 76, allowing 2 either way. Progress 1 gives
        // 255, and progress 0 gives the 20% floor, 0.2 × 255 = 51.
        assertEquals(76, Color.alpha(draw(arrow).getPixel(50, 10)), 2);
        arrow.setProgress(1f);
        assertEquals(255, Color.alpha(draw(arrow).getPixel(50, 10)));
        arrow.setProgress(0f); // the tips never fade below 20%
        assertEquals(51, Color.alpha(draw(arrow).getPixel(50, 10)), 2);
    }

    @Test
    public void progressBarSitsAtTheBottomAndFillsByPercentOrCount() {
        RelativeLayout parent = show(new RelativeLayout(activity), 200, 50);
        AnchoredProgressImageView bar = new AnchoredProgressImageView(activity);
        bar.setAnchorId(1);
        parent.addView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // The bar is 2 px tall across the full 200 px width, at the bottom of its 50 px parent, so
        // its top is 48.
        assertEquals("0,48 200x2", bar.getLeft() + "," + bar.getTop() + " " + bar.getWidth() + "x" + bar.getHeight());

        bar.setProgress(25);
        Bitmap quarter = draw(bar);
        // 25% of 200 px fills up to x 50. So x 40 is filled white, and x 60 is on the track with
        // alpha 0x4D.
        assertEquals(Color.WHITE, quarter.getPixel(40, 1));
        assertEquals(0x4D, Color.alpha(quarter.getPixel(60, 1)));

        bar.setVisibility(View.INVISIBLE);
        // 3 of 4 is 75%, which fills up to x 150. The call also makes the bar visible again.
        bar.showProgress(3, 4);
        assertEquals(View.VISIBLE, bar.getVisibility());
        Bitmap threeQuarters = draw(bar);
        assertEquals(Color.WHITE, threeQuarters.getPixel(140, 1));
        assertEquals(0x4D, Color.alpha(threeQuarters.getPixel(160, 1)));
    }

    @Test
    public void arcPairAndTitleDescriptionDrawInPlace() {
        ArcPairView arcs = show(new ArcPairView(activity), 300, 220);
        Bitmap bitmap = draw(arcs);
        // Two half circles in the band y 100..120 facing each other: the left one's outer edge
        // at x 60, the right one's at x 240, nothing in the gap between them.
        assertTrue(Color.alpha(bitmap.getPixel(60, 110)) > 0);
        assertTrue(Color.alpha(bitmap.getPixel(239, 110)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(150, 110)));
        // Nothing is drawn above the band at the outer edge's x.
        assertEquals(0, Color.alpha(bitmap.getPixel(60, 50)));

        TitleDescriptionLayout texts = new TitleDescriptionLayout(activity);
        texts.setTitle("Title");
        texts.setDescription("Desc");
        show(texts, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
        View title = texts.getChildAt(0);
        View description = texts.getChildAt(1);
        // The title's line is taller than the description's.
        assertTrue(title.getHeight() > description.getHeight());
        int height = texts.getHeight();
        // The wrap_content height is exactly the two children stacked, with nothing between them.
        assertEquals(title.getHeight() + description.getHeight(), height);
        texts.setDescription("a description much too long to fit on one line of three hundred pixels");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(height, texts.getHeight()); // single lines: no wrapping
    }
}
