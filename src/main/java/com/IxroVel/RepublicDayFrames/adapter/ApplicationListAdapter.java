/*
 * Shows a list of Application items in a RecyclerView, one inflated cell per item with the app's
 * name and an icon that Picasso fetches from its appIcon value. The owner passes the list to the
 * constructor and registers a listener with setOnItemClickListener. Each cell tap is reported back
 * as the adapter position only, so the owner looks the item up in its own list.
 */
package com.IxroVel.RepublicDayFrames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxroVel.RepublicDayFrames.R;
import com.IxroVel.RepublicDayFrames.pojo.Application;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ApplicationListAdapter.class.getSimpleName();

    /**
     * Held by reference, so the count and the bound items follow whatever list the caller passed
     * in.
     */
    private List<Application> applicationList;
    private Context context;
    private OnItemClickListener itemClickListener;

    public ApplicationListAdapter(Context context, List<Application> applications) {
        this.context = context;
        applicationList = applications;
    }

    @Override
    public int getItemCount() {
        return applicationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row shares one view type. onCreateViewHolder
        // therefore always builds a MainViewHolder, which is why the cast in onBindViewHolder
        // holds.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_myapplication, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainViewHolder mainHolder = (MainViewHolder) holder;
        final Application item = applicationList.get(position);

        // The click calls itemClickListener directly, so setOnItemClickListener must have been
        // called before any cell is tapped. The position passed on is the one captured when the
        // cell was bound.
        mainHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });

        // Marks the name view selected, which a TextView needs before a marquee set in its layout
        // will scroll.
        mainHolder.txtAppName.setSelected(true);
        mainHolder.txtAppName.setText(item.appName);
        Picasso.get().load(item.appIcon).into(mainHolder.imgIcon);
    }


    public static class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardView;
        ImageView imgIcon;
        TextView txtAppName;

        public MainViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardViewApplication);

            this.imgIcon = itemView.findViewById(R.id.imgIcon);
            this.txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
