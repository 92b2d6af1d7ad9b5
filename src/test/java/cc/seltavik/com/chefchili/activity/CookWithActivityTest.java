/*
 * Robolectric tests of the Cook-With screen, driving real widgets, a shadowed accelerometer and a
 * shadowed speech recogniser. The first test walks from home to Cook-With, adds one ingredient by
 * typing and one by voice, then fires accelerometer readings until the screen starts the recipe
 * list, checking the filter it passes and the daily-use counter in preferences. The second seeds
 * the counter at its free limit and checks that Cook shows the limit dialog, then that turning on
 * the no-daily-limit premium flag lets the same screen open the list.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.ListView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each test builds its activities itself and reads results back from preferences, the
 * started-intent queue and the shadowed dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CookWithActivityTest {

    // From the start, home's "Cook with" card opens Cook-With. Typing picks paneer, the recogniser hears "tomato",
    // the count of recipes using them shows (4 of the shipped recipes use paneer or tomato), and six shakes of the phone press Cook: the recipe list opens with
    // both ingredients as its base_ing filter, and one of the two free daily uses is counted.
    @Test
    public void ingredientsByTypingAndVoiceThenSixShakesOpenTheirRecipes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppHost.launch returns the activities it started in order; the last one is the home
        // screen the clicks go to.
        List<android.app.Activity> start = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) start.get(start.size() - 1);
        home.binding.cookWithLl.performClick();
        AppHost.settle();
        // Taking the queued intent both checks its target and removes it, so the later
        // getNextStartedActivity call sees only the recipe-list intent; it is also reused to build
        // Cook-With with the extras home really sends.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CookWithActivity.class.getName(), intent.getComponent().getClassName());

        // The accelerometer, the RECORD_AUDIO grant and a resolvable RecognitionService are all
        // set up before the activity is built, so they already exist when its setup runs.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "speech.service";
        recogniser.serviceInfo.name = "speech.service.Recogniser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);

        // Starting the counter at 0 means the final value of 1 comes from this single Cook alone.
        GlobalApplication.getPreferences(app).edit().putInt("cook_with_daily_value", 0).apply();
        CookWithActivity screen = Robolectric.buildActivity(CookWithActivity.class, intent).setup().get();
        AppHost.settle();
        ListView suggestions = screen.binding.suggestionList;

        // The screen's keyboardVisible field is set directly, true for typing here and false
        // before the mic, in place of a real soft keyboard.
        screen.keyboardVisible = true;
        // Passing false for submit only changes the query text, so the suggestions are filtered
        // from "pane" and "Paneer" comes first.
        screen.binding.searchView.setQuery("pane", false);
        AppHost.settle();
        assertEquals("Paneer", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        AppHost.settle();

        screen.keyboardVisible = false;
        screen.binding.micButton.performClick();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("tomato")));
        // triggerOnResults hands the bundle to the recogniser's listener as a finished
        // recognition, so "tomato" reaches the suggestion list as if it had been typed.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        AppHost.settle();
        assertEquals("Tomato", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        AppHost.settle();
        assertEquals(2, screen.binding.selectedList.getAdapter().getCount());
        // The count text is the number, a space, then the localised "recipes found" string.
        assertEquals("4 " + app.getString(R.string.cookwith_recipe_found), screen.binding.recipeCountText.getText().toString());

        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Seven readings alternate x between 0 and 12 (0, 12, 0, 12, 0, 12, 0), which gives six
        // jumps of 12 between consecutive readings, the six shakes that press Cook.
        for (int shake = 0; shake < 7; shake++) {
            float x = shake % 2 == 0 ? 0F : 12F;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0F, 0F}).build());
        }
        AppHost.settle();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), list.getComponent().getClassName());
        // The RecipeFrom parcelable carries the filter; its include map lists the base ingredients
        // under "base_ing" in the order they were picked.
        RecipeFrom from = list.getExtras().getParcelable("recipe_from_parcelable");
        assertEquals(Arrays.asList("Paneer", "Tomato"), from.getIncludeItems().get("base_ing"));
        assertEquals(1, GlobalApplication.getPreferences(app).getInt("cook_with_daily_value", 0));
    }

    // After the two free uses of the day Cook offers premium or a video instead of the list; a no-limit premium
    // user goes on.
    @Test
    public void dailyLimitStopsThirdCookUnlessNoLimitPremium() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        cc.seltavik.com.chefchili.utils.AppSession.sessionState = 1;
        // A value of 2 means both free uses of the day are already spent before the screen opens.
        GlobalApplication.getPreferences(app).edit().putInt("cook_with_daily_value", 2).apply();
        Intent intent = new Intent(app, CookWithActivity.class).putExtra("title", app.getString(R.string.sub_title_cook_with));
        CookWithActivity screen = Robolectric.buildActivity(CookWithActivity.class, intent).setup().get();
        AppHost.settle();
        screen.keyboardVisible = true;
        screen.binding.searchView.setQuery("paneer", false);
        AppHost.settle();
        screen.binding.suggestionList.performItemClick(null, 0, 0);
        AppHost.settle();

        screen.binding.cookButton.performClick();
        AppHost.settle();
        // Null shows the limit stopped the list from starting; the dialog below is shown in its
        // place.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(limit);
        assertEquals(app.getString(R.string.cook_with_per_day_limit_over), shadowOf(limit).getMessage().toString());
        limit.dismiss();

        // Only the premium flag changes between the two clicks, so the list starting now is due to
        // that flag; it is set back to false once the check is done.
        GlobalApplication.saveNoDailyLimitPremium(GlobalApplication.getPreferences(app).edit(), true);
        screen.binding.cookButton.performClick();
        AppHost.settle();
        assertEquals(RecipeListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        GlobalApplication.saveNoDailyLimitPremium(GlobalApplication.getPreferences(app).edit(), false);
    }
}
