/*
 * Shows a list of User objects in a RecyclerView, one adapter_search_list row each with the user's
 * name and picture. The list is kept by reference, so getItemCount and binding read its current
 * contents; Glide loads the picture from its URL, and a default drawable stands in when there is
 * none.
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
import com.jalnedor.johnhaste.rodadavida.models.User;

import java.util.List;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.MyViewHolder>{

    private Context context;
    private List<User> userList;

    public AdapterSearch(List<User> userList, Context context) {
        this.userList = userList;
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
        User user = userList.get(position);
        holder.name.setText(user.getName());
        
        if (user.getImageURL() != null){
            Uri uri = Uri.parse(user.getImageURL());
            Glide.with(context)
                .load(uri)
                .into(holder.picture);
        }else {
            // Rows are recycled, so the image must be set in both branches; otherwise a user
            // without a URL could show the picture left by an earlier row.
            holder.picture.setImageResource(R.drawable.body_md);
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up the two child views once per inflated row, so binding need not search the row
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        ImageView picture;

        public MyViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.imageSearch);
            name = (TextView) itemView.findViewById(R.id.textViewSearch);
        }
    }
}
