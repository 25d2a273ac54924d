/*
 * Renders each tNotifyDetails as an attendance row with a date and an attendance value. It uses
 * the same recycling pattern as the homework adapter: a Holder caching both TextViews is stored as
 * each new row's tag and reused when the list hands back a recycled view. It reuses the
 * notification struct's fields, so producers must fill uHeadingTxt with the date and uMsgDt with
 * the attendance text.
 */
package com.school.ssi.ssischool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.school.ssi.ssischool.structs.tNotifyDetails;

import java.util.ArrayList;

public class StuAttdListAdapter extends ArrayAdapter<tNotifyDetails> {

    Context mContext;
    ArrayList<tNotifyDetails> result;
    private static LayoutInflater inflater = null;

    public class Holder {
        public TextView dateView, attendanceView;

        public Holder(View base) {
            dateView = base.findViewById(R.id.txtDate);
            attendanceView = base.findViewById(R.id.txtAttd);

        }
    }


    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder viewHolder;

        // New rows come from R.layout.stuattds, regardless of the constructor's resource id.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

               v = vi.inflate(R.layout.stuattds, null);
               viewHolder = new Holder(v);

               v.setTag(viewHolder);

        } else {
            viewHolder = (Holder) v.getTag();
        }

        // The date column reads uHeadingTxt and the attendance column reads uMsgDt.
        viewHolder.dateView.setText(result.get(pos).uHeadingTxt);
        viewHolder.attendanceView.setText(result.get(pos).uMsgDt);

        return v;
    }

    public StuAttdListAdapter(Context pThisContext, int pResourceId, ArrayList<tNotifyDetails> pList){
        super(pThisContext,pResourceId,pList);

        result = pList;
        mContext = pThisContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

}
