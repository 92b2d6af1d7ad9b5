/*
 * Shows one tips section as a RecyclerView list, with one row per tip string rendered from HTML
 * markup. A null section is replaced by an empty TipsSection, so counts and binds never meet null.
 */
package app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.TipsSection;

import com.seltavik.cc.northIndia.R;

public class TipsAdapter extends RecyclerView.Adapter {
    private final TipsSection tips;

    public TipsAdapter(TipsSection section) {
        if (section == null) {
            section = new TipsSection();
        }
        tips = section;
    }

    public void bindTip(TipViewHolder holder, int position) {
        // Each tip is parsed as HTML, so tags such as bold or line breaks render as styled text
        // instead of showing literally.
        holder.description.setText(Html.fromHtml((String) tips.getTips().get(position)));
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int object) {
        // Inflated against the parent without attaching, so the row's layout params are applied.
        return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_tips, parent, false));
    }

    @Override
    public int getItemCount() {
        return tips.getTips().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip((TipViewHolder) holder, position);
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {
        private final TextView description;

        public TipViewHolder(View view) {
            super(view);
            description = (TextView)view.findViewById(R.id.text_description);
        }
    }
}
