/*
 * Backs a ListView of LanguageOption rows, highlighting the row whose code matches the app's
 * current locale and giving the row that matches the device locale its own label. Both locales are
 * fixed at construction in final fields, so a change in either one shows only with a new adapter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

import model.LanguageOption;

/**
 * Adapter class to handle data for the language ListView and needs
 * implementation of few abstract methods of the class BaseAdapter
 */
public class LanguageSelectAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList languages;
    private final String appLocale;
    private final String deviceLocale;

    /**
     * Constructor to initialize adapter parameters
     */
    public LanguageSelectAdapter(
            Context context,
            ArrayList languages,
            String appLocale,
            String deviceLocale) {
        this.context = context;
        this.languages = languages;
        this.appLocale = appLocale;
        this.deviceLocale = deviceLocale;
        System.out.println("Current deviceCurrentLocale:" + deviceLocale + ":appCurrentLocale:" + appLocale);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    /**
     * Positions double as ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * returns view for each element of the list
     *
     * @param position    position of the element in the list
     * @param convertView view of the element
     * @param parent      parent of this adapter
     * @return view for the element
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating against the parent without attaching keeps the row's layout parameters from
        // the XML.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.one_item_select_language, parent, false);
        }

        TextView text = convertView.findViewById(R.id.text);

        RelativeLayout mainLayout = convertView.findViewById(R.id.main_layout);

        // Codes are compared without regard to case; every style attribute is set in both branches
        // because a reused row may still show the other state.
        if (((LanguageOption) languages.get(position)).getCode().equalsIgnoreCase(this.appLocale)) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.language_selected));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.language_unselected));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
        }

        // The device-locale row reads as the localized device preference text plus the name in
        // parentheses; other rows show the upper-cased code and the name, so code hi with name
        // Hindi gives HI - Hindi. A row can match both locales and then gets both the highlight
        // and the device label.
        text.setText(((LanguageOption) languages.get(position)).getCode().equalsIgnoreCase(this.deviceLocale) ?
                context.getString(R.string.device_pref_language_text) + " (" + ((LanguageOption) languages.get(position)).getName() + ")" :
                ((LanguageOption) languages.get(position)).getCode().toUpperCase() + " - " + ((LanguageOption) languages.get(position)).getName());

        return convertView;
    }
}
