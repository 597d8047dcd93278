/*
 * Feeds a list widget with DateFormatItem rows. setItems copies the caller's list into one the
 * adapter owns and notifies observers; the widget then asks getCount, getItem and getView by
 * position. getView inflates list_font only for a view it cannot recycle, keeps the label in a
 * ViewHolder stored as the view's tag, and shows the item's sample text.
 */
package app.clock.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotra.leddigitalclock.Dashboard.DateFormatItem;
import com.quanotra.newdigitalclock.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * An owned copy, so changes to the caller's list show up only after another setItems call.
     */
    private ArrayList<DateFormatItem> items = new ArrayList<DateFormatItem>();

    public CategoryAdapter(android.app.Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<DateFormatItem> items) {
        try {
            // The clear runs first, so a null argument empties the adapter: addAll then throws,
            // the catch prints it, and notifyDataSetChanged still runs.
            this.items.clear();
            this.items.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public DateFormatItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when setItems reorders the
        // list.
        return position;
    }

    public class ViewHolder {
        TextView label;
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
            // A recycled view already carries the holder stored at its first inflation.
            holder = (ViewHolder) view.getTag();
        }

        try {
            // If this throws, for example on a position out of range, the trace is printed and a
            // recycled view keeps its previous row's text.
            holder.label.setText(getItem(position).sample);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

}
