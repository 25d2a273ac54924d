/*
 * Binds notification records to rows of the notifications layout and reuses recycled rows through
 * a Holder kept in each row's tag. Each row shows the heading's first letter, the heading, the
 * date, the description rendered from HTML with clickable links, and the link text. Tapping a row
 * reads the link back from that row's link view. The link then opens in the app's Browse activity
 * through a LINK_URL extra.
 */
package com.school.ssi.ssischool.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.school.ssi.ssischool.Browse;
import com.school.ssi.ssischool.R;
import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.structs.tNotifyDetails;

import java.util.ArrayList;

public class NotifyListAdapter extends ArrayAdapter<tNotifyDetails> {
    Context mContext;
    ArrayList<tNotifyDetails> result;

    private static LayoutInflater inflater = null;
    String link;



    public NotifyListAdapter(Context context, int textViewResourceId, ArrayList<tNotifyDetails> objects) {
        super(context, textViewResourceId, objects);
        result = objects;

        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Counts the same list object that was given to the constructor.
        return result.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View rowView = convertView;
        // A null convertView means there is no row to recycle, so a new row is inflated. Its
        // Holder is stored in the tag so that later reuse skips the findViewById lookups.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.notifications, null);

            holder = new Holder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }


        // Make links in the description clickable
        holder.descriptionView.setClickable(true);
        holder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        // The heading needs at least one character, because substring(0, 1) throws on an empty
        // string.
        holder.initialView.setText(result.get(position).uHeadingTxt.substring(0, 1));
        holder.headingView.setText(result.get(position).uHeadingTxt);
        holder.messageDateView.setText(result.get(position).uMsgDt);
        // Html.fromHtml turns markup such as anchor tags into spans, and the LinkMovementMethod
        // set above makes those spans tappable.
        holder.descriptionView.setText(Html.fromHtml(result.get(position).uDescTxt));

        holder.linkView.setText(result.get(position).uMsgLink);

        // Remember the link of the last bound row
        link = result.get(position).uMsgLink;

        // The listener reads the link from the row's own txtLink view instead of capturing
        // position. A recycled row therefore opens the link of the item it currently shows.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = v.findViewById(R.id.txtLink);
                openWebPage(tv.getText().toString());
            }
        });


        return rowView;
    }

    public void openWebPage(String url) {
        if (!url.equals("")) {
            try {
                // Opens the link inside the app's Browse activity rather than an external browser;
                // if the activity fails to start, the error message is shown as a toast.
                Intent myIntent = new Intent(getContext(), Browse.class);
                myIntent.putExtra("LINK_URL", url);
                getContext().startActivity(myIntent);
            } catch (Exception e) {
                Utils.showToastMessage(getContext(), e.getMessage());
            }
        }
    }

    // Holds the views of a single row in the list view
    public class Holder {
        public TextView txtStatus;
        public TextView headingView;
        public TextView descriptionView;
        public TextView messageDateView;
        public TextView linkView;
        public TextView initialView;

        /**
         * Looks up each view once per inflated row, using the ids in R.layout.notifications.
         */
        public Holder(View view) {
            headingView = view.findViewById(R.id.txtHeading);
            descriptionView = view.findViewById(R.id.txtDesc);
            messageDateView = view.findViewById(R.id.txtMsgDt);
            linkView = view.findViewById(R.id.txtLink);

            initialView = view.findViewById(R.id.title);  //First letter of the heading

        }
    }
}
