/*
 * Opens the yoga screen directly, after English content extraction, and checks that each of its
 * two type lists holds one shipped type. It also checks that the group names and type names appear
 * on screen.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YogaActivityTest {

    // The home screen's "Explore yoga" opens YogaActivity by class name: it lists the yoga types in their two groups,
    // "Body focus" (activity 1) and "Daily" (activity 2).
    @Test
    public void yogaScreenListsShippedTypes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        // sessionState is set directly, as other tests do when they open a screen without going
        // through home.
        AppSession.sessionState = 1;
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.YogaActivity");
        YogaActivity screen = Robolectric.buildActivity(YogaActivity.class, intent).setup().get();
        AppHost.settle();

        assertFalse(screen.isFinishing());
        RecyclerView types = screen.findViewById(R.id.type1_list);
        // type1_list and type2_list are separate adapters, one per group, and each holds exactly
        // one type.
        assertEquals(1, types.getAdapter().getItemCount());
        RecyclerView daily = screen.findViewById(R.id.type2_list);
        assertEquals(1, daily.getAdapter().getItemCount());
        // texts collects the text of every text view under the decor view, so the group headers
        // and the tile names are checked together.
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Body focus"));
        assertTrue(shown.toString(), shown.contains("Belly"));
        assertTrue(shown.toString(), shown.contains("Daily"));
        assertTrue(shown.toString(), shown.contains("Sunrise yoga"));
    }
}
