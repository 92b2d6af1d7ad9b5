/*
 * Binds a recipe tag card whose root is a CardView holding an icon, a title and a text view, each
 * placed by id into a slot and handed to the superclass. No variables can be set and no fields are
 * observed, so binding passes only clear a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class RecipeTagBinding2 extends RecipeTagBinding {

    /**
     * Maps the three child view ids to slots 1 to 3; slot 0 is the card itself.
     */
    private static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        viewIndices.put(R.id.category_icons,1);
        viewIndices.put(R.id.recipe_tag_title,2);
        viewIndices.put(R.id.recipe_tag_text,3);

    }

    private long dirtyFlags = -1;

    public RecipeTagBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root card plus three mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndices));
    }
    private RecipeTagBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // cardView is the inherited field, valid only after super. Its tag is cleared before this
        // binding is stored on root.
        this.cardView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable: every id is reported as unused by returning false.
        return false;
    }
}
