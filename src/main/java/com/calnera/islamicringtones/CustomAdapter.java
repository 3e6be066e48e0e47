/*
 * Builds each list row from a recycled or newly inflated custom_adapter view, filling its icon and
 * title from a Util lookup by row position. The values list only sets the row count for
 * ArrayAdapter; the text shown comes from Util, so both must hold the same entries in the same
 * order.
 */
package com.calnera.islamicringtones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> values;
    private List<String> mFilterList;
    Util util;

    public CustomAdapter(Context context, List<String> values) {
        super(context, R.layout.custom_adapter, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        util = new Util();

        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating and finding the child views happen only for new rows; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.custom_adapter, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.imgViewIcon = convertView.findViewById(R.id.imgViewIcon);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes Util's audio table directly, so position 16 gets the dua icon and
        // that row's title.
        holder.imgViewIcon.setImageResource(util.GetIcon(position));
        holder.tvTitle.setText(util.GetTitle(position));

        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        ImageView imgViewIcon;
    }
}
