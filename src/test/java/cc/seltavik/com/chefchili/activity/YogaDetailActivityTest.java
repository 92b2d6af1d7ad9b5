/*
 * Reads the shipped "Belly" poses from the recipe database and builds the extras the way the list
 * screen does for the second pose. It then checks that the detail screen shows the pose's name and
 * description, with the image header showing instead of the player.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import model.Yoga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YogaDetailActivityTest {

    // A pose of the shipped yoga type "Belly" opened the way YogaListActivity opens it: the screen shows the
    // pose name and description; the shipped pose has no video, so the image header is shown instead of the player.
    @Test
    public void shippedPoseShowsNameAndDescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // getYogaList returns a raw ArrayList, so each entry is cast to Yoga. The type has two
        // poses, and the one at index 1 is Vajrasana.
        ArrayList poses = RecipeDatabase.getInstance(app).getYogaList("Belly");
        assertEquals(2, poses.size());
        Yoga pose = (Yoga) poses.get(1);
        assertEquals("Vajrasana", pose.getName());

        Bundle extras = new Bundle();
        extras.putInt("entity", pose.getId());
        extras.putString("title", pose.getName());
        extras.putString("description", pose.getDescription());
        // A null YouTube url is passed as an empty string, never as null. For this pose the
        // assertions below expect the image header, not the player.
        extras.putString("bk_media_url", pose.getYoutubeUrl() == null ? "" : pose.getYoutubeUrl());
        extras.putInt("childId", 0);
        extras.putString("subtitle", "Body focus");
        Intent intent = new Intent(app, YogaDetailActivity.class);
        intent.putExtras(extras);
        // The intent is built with an explicit class and carries the bundle's extras, so the
        // screen reads them in setup().
        YogaDetailActivity screen = Robolectric.buildActivity(YogaDetailActivity.class, intent).setup().get();
        AppHost.settle();

        assertFalse(screen.isFinishing());
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Vajrasana"));
        assertTrue(shown.toString(), shown.contains("Kneel and sit back on your heels with a straight back. Sitting in this pose for 5 to 10 minutes after a meal helps digestion."));
        // The visibility checks prove which header was chosen: image_layout visible and
        // player_layout gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.player_layout).getVisibility());
    }
}
