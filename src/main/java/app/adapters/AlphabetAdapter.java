/*
 * Feeds a list view with one text row per entry of the letters list, each entry cast to
 * CharSequence for display. A row is inflated only when the list has no view to recycle, and its
 * TextView is cached in the view tag so later binds skip the lookup.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class AlphabetAdapter extends BaseAdapter {
    /**
     * Entries must be CharSequence values such as String, because getView casts each one before
     * display.
     */
    private final ArrayList letters;
    private final LayoutInflater inflater;

    public AlphabetAdapter(Context context, ArrayList letters) {
        this.letters = letters;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView;

        if (view == null) {
            // attachToRoot is false so the parent's layout params are applied while the list
            // itself adds the view.
            view = inflater.inflate(R.layout.one_item_alphabet, parent, false);
            textView = (TextView) view.findViewById(R.id.alphabet_text_view);
            view.setTag(textView);
        } else {
            textView = (TextView) view.getTag();
        }

        textView.setText((CharSequence) letters.get(position));
        return view;
    }
}
