/*
 * Binds RecommendedActivity items to RecyclerView rows, reusing the same adapter_search_list
 * layout and view ids as the user search list. Each row shows the item's name and, when it has an
 * image URL, a picture loaded with Glide from the parsed Uri; items without one get the default
 * drawable.
 */
package com.jalnedor.johnhaste.rodadavida.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;

import java.util.List;

public class AdapterSearchRecommendedActivities extends RecyclerView.Adapter<AdapterSearchRecommendedActivities.MyViewHolder>{

    private Context context;
    private List<RecommendedActivity> recommendedActivitiesList;

    public AdapterSearchRecommendedActivities(List<RecommendedActivity> recommendedActivitiesList, Context context) {
        this.recommendedActivitiesList = recommendedActivitiesList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_list, parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the index stays within the
        // list held by reference.
        RecommendedActivity recommendedActivity = recommendedActivitiesList.get(position);
        holder.name.setText(recommendedActivity.getName());

        if (recommendedActivity.getImageURL() != null){
            Uri uri = Uri.parse(recommendedActivity.getImageURL());
            Glide.with(context)
                    .load(uri)
                    .into(holder.picture);
        }else {
            // Needed because holders are reused: without it an item with no URL would keep the
            // previous item's image.
            holder.picture.setImageResource(R.drawable.body_md);
        }

    }

    @Override
    public int getItemCount() {
        return recommendedActivitiesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        ImageView picture;

        /**
         * The ids are shared with the holder in AdapterSearch, so changing the layout affects both
         * lists.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.imageSearch);
            name = (TextView) itemView.findViewById(R.id.textViewSearch);
        }
    }
}
