package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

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
public class YogaListActivityTest {

    // The shipped yoga type "Belly" (group "Body focus") opened the way YogaActivity opens a type tile: the list shows
    // the type's two shipped poses; they have no video yet, so each tile says so. A tap opens the pose.
    @Test
    public void shippedTypeListsItsPoses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // "title" picks the yoga type whose poses are listed; "subtitle" names its group.
        Bundle bundle = new Bundle();
        bundle.putString("title", "Belly");
        bundle.putString("subtitle", "Body focus");
        Intent intent = new Intent(app, YogaListActivity.class);
        intent.putExtras(bundle);
        YogaListActivity screen = Robolectric.buildActivity(YogaListActivity.class, intent).setup().get();
        AppHost.settle();

        assertFalse(screen.isFinishing());
        RecyclerView list = screen.findViewById(R.id.type_list);
        // Two shipped poses: Pawanmuktasana and Vajrasana.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Belly"));
        assertTrue(shown.toString(), shown.contains("Pawanmuktasana"));
        assertTrue(shown.toString(), shown.contains("Vajrasana"));
        // Shown because the shipped poses have no video.
        assertTrue(shown.toString(), shown.contains("Video coming soon"));

        // tapping the first pose opens its detail screen
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        // The pose at position 0 is Pawanmuktasana, and its name travels in the "title" extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(YogaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Pawanmuktasana", next.getStringExtra("title"));
    }
}
