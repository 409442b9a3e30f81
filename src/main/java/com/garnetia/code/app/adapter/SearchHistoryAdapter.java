/*
 * Shows DataList entries in the shared itemlayout layout but fills only the title, the URL and a
 * Glide-loaded image. Tapping the URL opens it with an ACTION_VIEW intent. This holder never looks
 * up the layout's other views, so they keep their layout defaults.
 */
package com.garnetia.code.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnetia.code.app.Entity.DataList;
import com.garnetia.code.app.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    ArrayList<DataList> arrayList;
    Context context;


    public SearchHistoryAdapter(ArrayList<DataList> itemlist, Context context) {
        this.arrayList = itemlist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlayout, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the URL click listener keeps this row's item; a recycled holder gets a new
        // listener on each bind.
        final DataList dataAdapterOBJ = arrayList.get(position);
        holder.txt_Tittle.setText(dataAdapterOBJ.getTitle());
        holder.txt_Url.setText(dataAdapterOBJ.getUrl());

        holder.txt_Url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(dataAdapterOBJ.getUrl()));
                context.startActivity(i);
            }
        });

        // Glide ties the load to the context, and loading into the same ImageView replaces any
        // request left from the holder's previous item.
        Glide.with(context).load(dataAdapterOBJ.getImage()).into(holder.Imgage);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The id is the position, so it changes when items before it move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up only the image, title and URL views of itemlayout, once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_Tittle, txt_Url;
        public ImageView Imgage;

        public ViewHolder(View itemView) {
            super(itemView);
            Imgage = itemView.findViewById(R.id.Imgage);
            txt_Tittle = itemView.findViewById(R.id.txt_Tittle);
            txt_Url = itemView.findViewById(R.id.txt_Url);
        }
    }
}
