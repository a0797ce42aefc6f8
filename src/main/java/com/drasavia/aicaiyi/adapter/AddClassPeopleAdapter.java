/*
 * Binds a list of ClassPeople to list rows that show name, sex and age, address, a resume caption
 * and a selection mark. The selection lives in the ClassPeople objects themselves, in their sing
 * flag. getView reads that flag to choose which mark is visible, and the click listener from
 * addListener rewrites the flags and calls notifyDataSetChanged so every visible row is bound
 * again. The list is held by reference, so changes a caller makes to it appear after the next
 * refresh.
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
import com.drasavia.aicaiyi.vo.ClassPeople;
import com.drasavia.aicaiyi.widget.CircleImageView;

import java.util.List;

public class AddClassPeopleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ClassPeople> list;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; it is stored as
     * the row view's tag and read back when convertView is reused.
     */
    static class ViewHolder {
        ImageView add_class_into;
        ImageView add_class_into2;
        TextView add_class_resume;
        TextView class_address;
        TextView class_name;
        TextView class_sex_age;
        CircleImageView select_add_class;
        CircleImageView select_add_class_ok;

        ViewHolder() {
        }
    }

    public AddClassPeopleAdapter(Context context, List<ClassPeople> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.item_me_addclass, null);
            holder = new ViewHolder();
            holder.add_class_into = (ImageView) view.findViewById(R.id.add_class_into);
            holder.select_add_class = (CircleImageView) view.findViewById(R.id.select_add_class);
            holder.select_add_class_ok = (CircleImageView) view.findViewById(R.id.select_add_class_ok);
            holder.add_class_into2 = (ImageView) view.findViewById(R.id.add_class_into22222222222);
            holder.class_name = (TextView) view.findViewById(R.id.class_name);
            holder.class_sex_age = (TextView) view.findViewById(R.id.class_sex_age);
            holder.class_address = (TextView) view.findViewById(R.id.class_address);
            holder.add_class_resume = (TextView) view.findViewById(R.id.add_class_resume);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        ClassPeople data = this.list.get(position);
        holder.class_name.setText(data.getStudent_name());
        String student_sex = data.getStudent_sex();
        // Sex "0" gets the 男 prefix and "1" gets 女, so sex "1" with age 20 shows "女  20". Any
        // other value leaves the text the row already had. A null sex throws NullPointerException
        // because equals is called on it.
        if (student_sex.equals("0")) {
            holder.class_sex_age.setText("男  " + data.getStudent_age());
        } else if (student_sex.equals("1")) {
            holder.class_sex_age.setText("女  " + data.getStudent_age());
        }
        holder.class_address.setText(data.getClass_address());
        // The caption is the student's name followed by a fixed suffix, built again on every bind.
        holder.add_class_resume.setText(data.getStudent_name() + "的简历");
        // Exactly one of the two selection images is shown.
        if (data.getSing()) {
            holder.select_add_class.setVisibility(View.GONE);
            holder.select_add_class_ok.setVisibility(View.VISIBLE);
        } else {
            holder.select_add_class.setVisibility(View.VISIBLE);
            holder.select_add_class_ok.setVisibility(View.GONE);
        }
        // The listener is attached again on every bind, so a recycled row's click acts on the
        // position it now shows, not the one it was created for.
        addListener(view, position, data);
        return view;
    }

    public void addListener(View view, final int position, ClassPeople data) {
        // only one entry can be selected at a time
        ((ImageView) view.findViewById(R.id.select_add_class)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Every flag is cleared before the clicked one is set, so at most one sing is
                // true, which the visibility switch in getView relies on. Example: with rows 0 to
                // 2 and row 2 selected, clicking row 0 leaves the flags true, false, false, and
                // the refresh moves the mark.
                for (int i = 0; i < AddClassPeopleAdapter.this.list.size(); i++) {
                    AddClassPeopleAdapter.this.list.get(i).setSing(false);
                }
                AddClassPeopleAdapter.this.list.get(position).setSing(true);
                AddClassPeopleAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
