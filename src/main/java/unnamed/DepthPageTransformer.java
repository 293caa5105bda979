package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page effect of the home, stop-details, coupons and push-messages pagers: a page sliding to the
 * left moves like a normal page, while a page coming from the right stays in place, fades in and
 * grows from 75% to full size, so it seems to rise from below the current one.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) {
            // Way off screen to the left
            page.setAlpha(0f);

        } else if (position <= 0) {
            // Leaving to the left, or the current page: the default slide
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);

        } else if (position <= 1) {
            // Coming from the right: fade out and counter the slide so the page stays in place
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);

            // Scale between MIN_SCALE and 1
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else {
            // Way off screen to the right
            page.setAlpha(0f);
        }
    }
}
