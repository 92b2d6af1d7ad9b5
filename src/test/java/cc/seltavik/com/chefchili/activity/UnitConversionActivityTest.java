/*
 * Opens the unit conversion screen directly, with English content extracted and the metric-system
 * preference turned off, and checks the conversion rows it lists.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionActivityTest {

    // Home's "Unit conversion" opens the screen by class name; with the metric system off it lists g, kg, ml, litre, cm.
    @Test
    public void listsTheUnitConversions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // The preference is written with commit(), so it is stored before the activity reads it
        // during setup().
        cc.seltavik.com.chefchili.application.GlobalApplication.getPreferences(app).edit().putBoolean("mks_system_enabled", false).commit();
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.UnitConversionActivity");
        UnitConversionActivity screen = Robolectric.buildActivity(UnitConversionActivity.class, intent).setup().get();
        AppHost.settle();
        assertFalse(screen.isFinishing());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1080x1920. Without a layout pass
        // RecyclerView binds no child rows, so their texts could not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // This prints the row texts to the test output for inspection only, and no assertion
        // depends on it.
        System.out.println("UnitConversion texts: " + AppHost.texts(list));
        assertEquals(5, list.getAdapter().getItemCount());
        // "1  kg" (with two spaces) next to "2.2 pound" shows that the kg row converts into pounds
        // while the metric system is off.
        assertTrue(AppHost.texts(list).contains("1  kg"));
        assertTrue(AppHost.texts(list).contains("2.2 pound"));
    }
}
