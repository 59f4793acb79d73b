/*
 * Drives a banner host through a failed ad load and its single retry, then checks the promo that
 * replaces the ad. The promo's text, icon and click target must all come from one index, so the
 * message array, the icon ids and the URL array have to stay in step.
 */
package app.practice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norvefen.mathdomainads.FragSmartBanner2;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    /** A banner host as the practice screens are: it loads the banner when asked to prepare it. */
    public static class Host extends FragmentActivity implements FragSmartBanner2.BannerHost {
        FragSmartBanner2 banner = new FragSmartBanner2();

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // commitNow runs the transaction at once, so the banner views are attached before the
            // test looks them up.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        }

        @Override
        public void prepareBanner() {
            banner.loadBanner(2);
        }
    }

    @Test
    public void promoShowsAfterTheRetriedLoadFailsAndOpensItsUrl() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View promo = host.findViewById(ResourceGroup7F0A.bannerContainer);
        // The first failed load only schedules one reload, 11 s later.
        assertEquals(View.GONE, promo.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(ResourceGroup7F0A.adViewStyleTwo).getVisibility());

        // Advances the paused main looper by 11 s, which runs the scheduled reload; with no ad
        // server it fails too, and the promo takes over.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals(View.GONE, host.findViewById(ResourceGroup7F0A.adViewStyleTwo).getVisibility());
        String message = ((TextView) host.findViewById(ResourceGroup7F0A.bannerText)).getText().toString();
        // indexOf gives -1 when the shown text is not one of promoMessages, and the next line
        // rejects that.
        int index = Arrays.asList(host.getResources().getStringArray(DrawableResources.promoMessages)).indexOf(message);
        assertTrue(index >= 0);
        ImageView icon = host.findViewById(ResourceGroup7F0A.bannerIcon);
        // The icon id must be promoIcon1 plus the message's index (index 2 expects promoIcon1 +
        // 2), so the icon drawables need consecutive ids in message order.
        assertEquals(ResourceGroup7F07.promoIcon1 + index, shadowOf(icon.getDrawable()).getCreatedFromResId());

        promo.performClick();
        String url = host.getResources().getStringArray(DrawableResources.promoUrls)[index];
        // The started intent's data is urlPrefix followed by the URL at the same index.
        assertEquals(host.getString(ResourceIds.urlPrefix) + url,
                shadowOf(host).getNextStartedActivity().getDataString());
    }
}
