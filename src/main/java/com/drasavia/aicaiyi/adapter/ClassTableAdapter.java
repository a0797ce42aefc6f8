/*
 * Fills a calendar-style grid in which positions 0 to 6 are week-header cells and every later
 * position is a day cell with an image. The size of maplist decides only how many cells appear.
 * Each cell's content is fixed in getView and is not read from the map at its position. Two view
 * types keep header and day layouts apart when the grid recycles views.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

import java.util.List;
import java.util.Map;

public class ClassTableAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> maplist;

    static class ViewHolder {
        ImageView image_day;
        TextView item_week;

        ViewHolder() {
        }
    }

    public ClassTableAdapter(Context context, List<Map<String, Object>> maplist) {
        this.maplist = maplist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.maplist.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Unlike the other position-based adapters here, this one returns the actual map at the
        // position.
        return this.maplist.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        return 2;
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int position) {
        // Position 6 gives type 0 (header) and position 7 gives type 1 (day), matching the
        // position test getView uses to choose a layout.
        return position < 7 ? 0 : 1;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // the first row (7 cells) shows week names, the rest show images
            if (position < 7) {
                view = this.inflater.inflate(R.layout.adapter_grid_item_one, null);
                holder.item_week = (TextView) view.findViewById(R.id.item_week);
            } else if (position >= 7) {
                view = this.inflater.inflate(R.layout.adapter_grid_item_two, null);
                holder.image_day = (ImageView) view.findViewById(R.id.image_day);
            } else {
                view = convertView;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Only one holder field is filled per cell, so a null field shows which layout the view
        // has: a header cell has no image_day and a day cell has no item_week.
        if (holder.image_day == null) {
            holder.item_week.setText("123");
        }
        // The two view types keep the grid from recycling a header cell into position 7 or later,
        // or the reverse.
        if (holder.item_week == null) {
            holder.image_day.setImageResource(R.drawable.night_one);
            return view;
        }
        return view;
    }
}
