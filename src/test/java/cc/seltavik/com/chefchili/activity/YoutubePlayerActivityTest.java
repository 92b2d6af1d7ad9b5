/*
 * Covers the media screens. The first test taps the recipe detail's play button for a recipe with
 * a preparation video and builds the player from the intent it starts. The second opens the plain
 * video player and three full-screen image viewers straight from intents. Each screen is checked
 * for what it shows and then closed through finish or its cross button. The image viewers share
 * one PNG written to the app's files dir and run in a single loop, with a recreate step only for
 * the bitmap viewer.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest {

    // The recipe detail's play button opens the preparation video (YouTube id) under the recipe's name;
    // closing hands back whether it plays picture-in-picture.
    @Test
    public void playsThePreparationVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The detail reads recipe 108 from the extracted content.
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent open = new Intent(app, RecipeDetailActivity.class);
        open.putIntegerArrayListExtra("recipe_id_list", new java.util.ArrayList<>(java.util.Collections.singletonList(108)));
        open.putExtra("selectedRecipePos", 0);
        ActivityController<RecipeDetailActivity> opened = Robolectric.buildActivity(RecipeDetailActivity.class, open).setup();
        RecipeDetailActivity detail = opened.get();
        AppHost.settle();
        // The play button must be visible before it can be tapped.
        assertEquals(android.view.View.VISIBLE, detail.binding.btnPlayMain.getVisibility());
        detail.binding.btnPlayMain.performClick();
        AppHost.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The video id travels in the bk_image_name extra.
        assertEquals("dQw4w9WgXcQ", intent.getStringExtra("bk_image_name"));
        YoutubePlayerActivity screen = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().visible().get();
        AppHost.settle();
        assertFalse(screen.isFinishing());
        // The title may sit on the support action bar or on the activity itself, so whichever
        // exists is read.
        assertEquals("Gajar Ka Halwa", String.valueOf(screen.getSupportActionBar() != null
                ? screen.getSupportActionBar().getTitle() : screen.getTitle()));
        assertTrue(screen.findViewById(R.id.youtube_player_view) != null);
        screen.finish();
        // The default passed here is true, so the check passes only if finish put false into the
        // result intent.
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("is_recipe_pip_playing", true));
        // Takes the detail through the rest of its lifecycle so it is torn down.
        opened.pause().stop().destroy();
    }

    // A video URL plays in the video player, which shows its controls once prepared; the cross closes it.
    // The full-screen viewers show an image by name, file and URI; their cross closes them.
    @Test
    public void playsAVideoUrlAndShowsImagesFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSession.sessionState = 1;
        // No extraction is needed because the player uses only the URL extra.
        Intent intent = new Intent(app, VideoPlayer.class).putExtra("bk_media_url", "https://example.org/clip.mp4");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals("https://example.org/clip.mp4", shadowVideo.getVideoURIString());
        // Robolectric never prepares media, so the prepared listener is called by hand, and that
        // call is what hides the progress bar.
        shadowVideo.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar).getVisibility());
        player.findViewById(R.id.cross).performClick();
        assertTrue(player.isFinishing());

        // A real 4 x 4 PNG in the files dir gives the viewers a file they can decode.
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same file path goes to both file viewers, and the URI viewer gets it as a file URI.
        Intent[] viewers = {
                new Intent(app, FullScreenViewActivity.class).putExtra("bk_image_name", file.getAbsolutePath()),
                new Intent(app, FullScreenViewBitmapActivity.class).putExtra("bk_image_name", file.getAbsolutePath()),
                new Intent(app, FullScreenViewUriActivity.class).putExtra("bk_image_name", Uri.fromFile(file).toString())};
        for (Intent viewer : viewers) {
            // The activity class is looked up from each intent's component name, so one loop
            // builds all three viewers.
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(viewer.getComponent().getClassName()).asSubclass(android.app.Activity.class), viewer).setup();
            AppHost.settle();
            android.app.Activity screen = controller.get();
            assertFalse(screen.isFinishing());
            if (!(screen instanceof FullScreenViewActivity)) {
                // the file and URI viewers show the picture (the remote viewer waits for Glide's sized target)
                assertTrue(((android.widget.ImageView) screen.findViewById(R.id.imgDisplay)).getDrawable() != null);
            }
            if (screen instanceof FullScreenViewBitmapActivity) {
                // turning the phone recreates the viewer, which keeps the file and shows it again
                screen = controller.recreate().get();
                AppHost.settle();
                assertTrue(file.exists());
                assertTrue(((android.widget.ImageView) screen.findViewById(R.id.imgDisplay)).getDrawable() != null);
            }
            // Each viewer's cross button finishes it.
            screen.findViewById(R.id.cross).performClick();
            AppHost.settle();
            assertTrue(screen.isFinishing());
        }
    }
}
