/*
 * Feeds a list widget with FontStyle rows for picking a font. Every row shows the same default
 * string from resources. That string is drawn in the item's own typeface, loaded from assets by
 * its fileName through FontLoader. Rows are inflated once and then recycled through a ViewHolder
 * tag. setItems replaces the owned list and notifies observers.
 */
package app.clock.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.font.FontLoader;

import com.quanotra.leddigitalclock.Dashboard.FontStyle;
import com.quanotra.newdigitalclock.R;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept for getView, which needs it both for the string resource and for access to assets.
     */
    private Activity activity;

    private ArrayList<FontStyle> items = new ArrayList<FontStyle>();

    public FontAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<FontStyle> items) {
        try {
            // If items is null, clear has already run, so the adapter ends empty; the exception is
            // printed and observers are still notified.
            this.items.clear();
            this.items.addAll(items);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public FontStyle getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    public class ViewHolder {
        private TextView label;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_font, null);
            holder = new ViewHolder();

            holder.label = view.findViewById(R.id.tv_category_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            // The text is set before the typeface. If the font load throws, the row shows the
            // default text but keeps whatever typeface the recycled view had.
            holder.label.setText(activity.getString(R.string.Text_Default));
            // A new Typeface is created from the asset on every bind, including for recycled rows.
            // On failure FontLoader returns null rather than throwing.
            holder.label.setTypeface(FontLoader.loadTypeface(activity, getItem(position).fileName));
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
