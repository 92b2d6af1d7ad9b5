/*
 * Binds a cursor of recipe method steps to a drag-and-drop list while keeping a separate display
 * order. positionOrder maps each shown position to a cursor position, and every position-based
 * override goes through it. A drop rearranges only that array, never the cursor or the database.
 * Each row gets edit and delete controls that open dialogs, write the change through
 * RecipeDatabase using the mapped cursor position, and then ask ContributeActivity to refresh its
 * step list. swapCursor resets the order to identity, so a new cursor starts in its natural order.
 */
package app.ingredientedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragListener;

import com.seltavik.cc.northIndia.R;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

public class ShoppingListAdapter extends SimpleCursorAdapter implements DragListener {
    /**
     * Passed unchanged to ContributeActivity.refreshStepList after each edit or delete.
     */
    private final boolean reloadOnChange;
    private RowHolder holder;
    /**
     * Maps display position to cursor position; it stays null when the cursor is null or empty,
     * because initOrder then allocates nothing.
     */
    private int[] positionOrder;
    private int dragHandleId;
    Context context;



    public ShoppingListAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int dragHandleId, boolean reloadOnChange) {
        super(context, layout, cursor, from, to, 0);
        this.context = context;
        this.dragHandleId = dragHandleId;
        this.reloadOnChange = reloadOnChange;
        initOrder();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return super.getDropDownView(this.positionOrder[position], view, viewGroup);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(this.positionOrder[position]);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(this.positionOrder[position]);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(this.positionOrder[position]);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = super.getView(this.positionOrder[position], view, viewGroup);
        // A new holder replaces the field on each call, so it only ever refers to the most
        // recently bound row.
        this.holder = new RowHolder();
        this.holder.deleteButton = (Button) rowView.findViewById(R.id.delete);
        this.holder.editButton = (ImageView) rowView.findViewById(R.id.edit);
        this.holder.description = (TextView) rowView.findViewById(R.id.description);
        // The lambdas capture the display position and translate it through positionOrder only
        // when clicked, so they use the order in effect at click time.
        this.holder.deleteButton.setOnClickListener(v -> confirmRemove(position, v));
        this.holder.editButton.setOnClickListener(v -> showEditDialog(position, v));
        return rowView;
    }


    private void showEditDialog(final int position, View view) {
        Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.dialog_edit);
        // Not cancelable, so only the Later or OK button closes it.
        dialog.setCancelable(false);
        final EditText editText = dialog.findViewById(R.id.edit_text);
        Button laterButton = dialog.findViewById(R.id.btn_later);
        final Button okButton = dialog.findViewById(R.id.btn_ok_link);
        // Prefills the field with the stored text for the mapped cursor position; the watcher is
        // attached after this, so it reacts only to later edits.
        editText.setText(RecipeDatabase.getInstance(context).getMethodDescriptionText(this.positionOrder[position]));
        editText.addTextChangedListener(new EnableOnTextWatcher(this, editText, okButton));
        laterButton.setOnClickListener(v -> dismissEditDialog(dialog, v));
        okButton.setOnClickListener(v -> saveEdit(position, editText, dialog, v));
        dialog.show();
    }

    private static void dismissEditDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void saveEdit(final int position, EditText editText, Dialog dialog, View view) {
        Context context = this.context;
        // The trimmed text is saved and the list refreshed only when the context is a
        // ContributeActivity; in every case the dialog is then dismissed.
        if ((Activity) context instanceof ContributeActivity) {
            RecipeDatabase.getInstance(context).updateMethodDescription(this.positionOrder[position], editText.getText().toString().trim());
            ((ContributeActivity) this.context).refreshStepList(this.reloadOnChange);
        }
        dialog.dismiss();
    }

    private void confirmRemove(final int position, View view) {
        Context context = this.context;
        // Outside ContributeActivity the delete button does nothing; the confirmation deletes only
        // on the positive button and cannot be dismissed with the back button.
        if (context instanceof ContributeActivity) {
            new AlertDialog.Builder(this.context).setMessage(R.string.shopping_remove_from_list_mgs).setPositiveButton(R.string.shopping_ingredient_delete, (dialog, which) -> removeItem(position, dialog, which)).setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissAlert(dialog, which)).setCancelable(false).show();
        }
    }

    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void removeItem(int position, DialogInterface dialogInterface, int which) {
        // The cast relies on confirmRemove having shown this dialog only for a ContributeActivity
        // context.
        RecipeDatabase.getInstance(this.context).deleteMethodDescription(this.positionOrder[position]);
        ((ContributeActivity) this.context).refreshStepList(this.reloadOnChange);
        dialogInterface.dismiss();
    }

    /**
     * Fills positionOrder with the identity mapping; for example, a cursor of 3 rows gives {0, 1,
     * 2}.
     */
    private void initOrder() {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            this.positionOrder = new int[cursor.getCount()];
            int index = 0;
            while (true) {
                int[] order = this.positionOrder;
                if (index >= order.length) {
                    break;
                }
                order[index] = index;
                index++;
            }
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = super.swapCursor(cursor);
        // Discards any dragged order so that the new cursor is shown in the order it arrives.
        this.positionOrder = null;
        initOrder();
        return oldCursor;
    }


    @Override // cc.seltavik.com.chefchili.utils.dragndroplist.DragListener
    public void onItemDrag(DragNDropListView listView, View view, int position, long id) {
    }

    @Override // cc.seltavik.com.chefchili.utils.dragndroplist.DragListener
    public void onItemDrop(DragNDropListView listView, View view, int from, int to, long id) {
        // Lifts out the moved entry and shifts the entries between it and the target by one place.
        // With order {0,1,2,3}, dragging 1 to 3 shifts left to {0,2,3,3} and then sets index 3,
        // giving {0,2,3,1}. Dragging 3 to 0 shifts right to {0,0,1,2} and gives {3,0,1,2}.
        int movedPosition = this.positionOrder[from];
        if (from < to) {
            while (from < to) {
                int[] order = this.positionOrder;
                int next = from + 1;
                order[from] = order[next];
                from = next;
            }
        } else if (to < from) {
            while (from > to) {
                int[] order = this.positionOrder;
                order[from] = order[from - 1];
                from--;
            }
        }
        // When from equals to, neither loop runs and the entry is written back unchanged.
        this.positionOrder[to] = movedPosition;
    }

    @Override // cc.seltavik.com.chefchili.utils.dragndroplist.DragListener
    public int getDragHandleId() {
        return this.dragHandleId;
    }



    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(this.positionOrder[position]);
    }

    /**
     * Holds the row's description, delete and edit views, which getView looks up.
     */
    class RowHolder {
        TextView description;
        Button deleteButton;
        ImageView editButton;

        RowHolder() {
        }

    }
}
