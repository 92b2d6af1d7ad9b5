package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The plain Application runs instead of the app's own, so none of the app's startup work happens
 * before inflation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingLayoutsTest {

    // Every layout the app's mapper knows inflates through DataBindingUtil into its binding, with every view bound.
    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        Field ids = DataBinderMapperImpl.class.getDeclaredField("layoutIds");
        ids.setAccessible(true);
        SparseIntArray layoutIds = (SparseIntArray) ids.get(null);
        // The count is fixed at 84, so adding or removing a data-binding layout fails here until
        // this number is updated.
        assertEquals(84, layoutIds.size());
        // The app theme wraps the context so that layouts using its theme attributes resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < layoutIds.size(); i++) {
            int layout = layoutIds.keyAt(i);
            String name = context.getResources().getResourceEntryName(layout);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(name + " has no binding", binding);
            assertTrue(name, binding.getRoot() != null);
            // The walk stops at ViewDataBinding, so only the layout's own view fields are checked;
            // the root was checked just above.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        assertNotNull(name + ": " + c.getSimpleName() + "." + f.getName() + " is not bound", f.get(binding));
                    }
                }
            }
        }
    }
}
