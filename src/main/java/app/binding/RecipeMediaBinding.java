/*
 * Gives typed access to a 27-slot layout holding two parallel groups of views, one around
 * R.id.photo_recycler and one around R.id.video_recycler, with R.id.adView in slot 26. mapBindings
 * fills slots 1 to 26 from the static id table, and the constructor passes them to the superclass.
 * It keeps the root RelativeLayout from slot 0 in its own field. A dirtyFlags word guarded by the
 * instance lock tracks pending rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class RecipeMediaBinding extends RecipeMediaBindingBase {

    /**
     * Read by mapBindings to decide which slot each view with a listed id takes. It is filled
     * during class initialization, before any constructor can use it.
     */
    private static final SparseIntArray viewIdToIndex;
    /**
     * -1L is nonzero, so a new binding reports pending work until executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    /**
     * Slot 0 of the array, held here because the superclass constructor is not given it.
     */
    private final RelativeLayout rootLayout;

    public RecipeMediaBinding(DataBindingComponent component, View view) {
        // 27 slots cover the root plus indices 1 to 26. The highest index in the table is 26, so
        // the array must have at least 27 entries.
        this(component, view, ViewDataBinding.mapBindings(component, view, 27, null, viewIdToIndex));
    }

    private RecipeMediaBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Argument order is the superclass's, not slot order. For example, bindings[16], the photo
        // list, is passed as a RecyclerView, and bindings[25], the video list, as another. A wrong
        // view type makes the cast throw.
        super(component, view, 0, (LinearLayout) bindings[26],
                (ImageView) bindings[10], (RelativeLayout) bindings[9],
                (TextView) bindings[11], (ImageView) bindings[19],
                (RelativeLayout) bindings[18], (TextView) bindings[20],
                (ImageView) bindings[14], (LinearLayout) bindings[13],
                (TextView) bindings[15], (ImageView) bindings[23],
                (LinearLayout) bindings[22], (TextView) bindings[24],
                (LinearLayout) bindings[8], (RecyclerView) bindings[16],
                (TextView) bindings[3], (RelativeLayout) bindings[4],
                (TextView) bindings[1], (LinearLayout) bindings[2],
                (RelativeLayout) bindings[7], (TextView) bindings[12],
                (TextView) bindings[21], (LinearLayout) bindings[17],
                (RecyclerView) bindings[25], (TextView) bindings[5],
                (RelativeLayout) bindings[6]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then ties this binding to the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Called last so the first rebind request finds every field assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps each layout view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();

        viewIdToIndex.put(R.id.recipe_name, 1);
        viewIdToIndex.put(R.id.title_layout, 2);
        viewIdToIndex.put(R.id.photo_title, 3);
        viewIdToIndex.put(R.id.photo_title_selector, 4);
        viewIdToIndex.put(R.id.video_title, 5);
        viewIdToIndex.put(R.id.video_title_selector, 6);
        viewIdToIndex.put(R.id.title_layout_separator, 7);
        // Photo ids take slots 8 to 16 and video ids slots 17 to 25, in the same order within each
        // group.
        viewIdToIndex.put(R.id.photo_layout, 8);
        viewIdToIndex.put(R.id.add_photo_layout, 9);
        viewIdToIndex.put(R.id.add_photo, 10);
        viewIdToIndex.put(R.id.add_photo_text, 11);
        viewIdToIndex.put(R.id.upload_photo, 12);
        viewIdToIndex.put(R.id.empty_photo_layout, 13);
        viewIdToIndex.put(R.id.empty_photo_image, 14);
        viewIdToIndex.put(R.id.empty_photo_text, 15);
        viewIdToIndex.put(R.id.photo_recycler, 16);
        viewIdToIndex.put(R.id.video_layout, 17);
        viewIdToIndex.put(R.id.add_video_layout, 18);
        viewIdToIndex.put(R.id.add_video, 19);
        viewIdToIndex.put(R.id.add_video_text, 20);
        viewIdToIndex.put(R.id.upload_video, 21);
        viewIdToIndex.put(R.id.empty_video_layout, 22);
        viewIdToIndex.put(R.id.empty_video_image, 23);
        viewIdToIndex.put(R.id.empty_video_text, 24);
        viewIdToIndex.put(R.id.video_recycler, 25);
        viewIdToIndex.put(R.id.adView, 26);
    }

}
