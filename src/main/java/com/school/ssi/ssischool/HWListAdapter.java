/*
 * Renders each tNotifyDetails as a homework row showing a date, a heading and a description. It
 * caches each row's views in a Holder attached as the view's tag, so recycled rows skip the view
 * lookups. The description is rendered as HTML.
 */
package com.school.ssi.ssischool;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.school.ssi.ssischool.structs.tNotifyDetails;

import java.util.ArrayList;

public class HWListAdapter extends ArrayAdapter<tNotifyDetails> {

    Context mContext;
    /**
     * This is the same list reference the caller passed, so getCount and getView see any later
     * changes the caller makes to it.
     */
    ArrayList<tNotifyDetails> result;
    private static LayoutInflater inflater = null;
    String link;

    public class Holder {
        public TextView messageDateView, descriptionView, headingView;

        public Holder(View base) {
            messageDateView = base.findViewById(R.id.txtMsgDt);
            descriptionView = base.findViewById(R.id.txtDesc);
            headingView = base.findViewById(R.id.txtHeading);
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

        // Only a newly inflated row gets a new Holder; a recycled row from this adapter already
        // carries one as its tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Always inflates R.layout.homework, whatever resource id was passed to the
            // constructor.
            v = vi.inflate(R.layout.homework, null);
            viewHolder = new Holder(v);

            v.setTag(viewHolder);

        } else {
            viewHolder = (Holder) v.getTag();
        }

        viewHolder.messageDateView.setText(result.get(pos).uMsgDt);
        // The text is parsed as HTML, so markup in the reply shows as formatting.
        viewHolder.descriptionView.setText(Html.fromHtml(result.get(pos).uDescTxt));
        viewHolder.headingView.setText(result.get(pos).uHeadingTxt);

        return v;
    }

    public HWListAdapter(Context pThisContext, int pResourceId, ArrayList<tNotifyDetails> pList){
        super(pThisContext,pResourceId,pList);

        result = pList;
        mContext = pThisContext;
        // The static field is overwritten by every new adapter; getView fetches its own inflater.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

}
