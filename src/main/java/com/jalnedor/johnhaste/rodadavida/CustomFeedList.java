/*
 * List adapter that shows each string in web as a row, with the image at the same index in
 * imageId. Rows are built from the feed_list_single layout, and the two arrays are paired only by
 * position.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomFeedList extends ArrayAdapter<String>{

    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;

    public CustomFeedList(Activity context, String[] web, Integer[] imageId) {
        super(context, R.layout.feed_list_single, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the recycled view passed in is not used.
        View rowView= inflater.inflate(R.layout.feed_list_single, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

        txtTitle.setText(web[position]);
        // imageId needs an entry for every position of web, or this index goes out of range.
        imageView.setImageResource(imageId[position]);
        return rowView;
    }

}
