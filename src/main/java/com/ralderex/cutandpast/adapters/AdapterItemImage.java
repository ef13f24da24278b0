/*
 * Shows online images as rounded thumbnails and draws a 3 dp border around the row at
 * selectPosition. The constructor and setImageList copy the given list into the adapter's own
 * ArrayList, so later changes to the caller's list appear only after another setImageList call. A
 * tap on an unselected thumbnail sends its url and position to Listener.callback, moves the
 * selection, tells the optional Select observer and redraws. Taps on the already selected
 * thumbnail do nothing. setSelectItem moves the border without any callback.
 */
package com.ralderex.cutandpast.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.models.Image;
import com.ralderex.cutandpast.utils.PhotorTool;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterItemImage extends RecyclerView.Adapter<AdapterItemImage.Viewholder> {
    Listener listener;
    Context context;
    List<Image> imageList = new ArrayList<>();
    /**
     * -1 means no thumbnail has a border until a tap or setSelectItem.
     */
    private int selectPosition = -1;
    private Select select;
    /**
     * Border width in pixels for 3 dp, computed once in the constructor so each bind reuses it.
     */
    private float borderWidth = 0;

    public AdapterItemImage(Context context, List<Image> imageList) {
        this.context = context;
        if (imageList != null)
            this.imageList.addAll(imageList);
        borderWidth = PhotorTool.convertDpToPixel(3, context);
    }

    public interface Listener {
        void callback(String url, int position);

        void onClick(int position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Select getSelect() {
        return select;
    }

    public void setSelect(Select select) {
        this.select = select;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setImageList(List<Image> imageList) {
        this.imageList.clear();
        // Passing null empties the adapter and redraws it.
        if (imageList != null)
            this.imageList.addAll(imageList);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_online, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {

        // The else branch sets the width back to 0 so a recycled view drops a border it showed for
        // another row.
        if (position == selectPosition) {
            holder.imItem.setBorderWidth(borderWidth);
        } else {
            holder.imItem.setBorderWidth(0f);
        }


        // Both branches load the url the same way: a half-size thumbnail first, then the image
        // sized to 200 by 200 px.
        boolean isNameEmpty = imageList.get(position).getName().isEmpty();
        // An exception thrown while starting the load is dropped, and the view keeps whatever it
        // showed.
        try {
            if (!isNameEmpty) {

                Glide
                        .with(context)
                        .load(imageList.get(position).getUrl())
                        .thumbnail(0.5f)
                        .override(200, 200)
                        .into(holder.imItem);

            }
            else {
                Glide
                        .with(context)
                        .load(imageList.get(position).getUrl())
                        .thumbnail(0.5f)
                        .override(200, 200)
                        .into(holder.imItem);
            }
        } catch (Exception e) {

        }

        holder.imItem.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {


                // Tapping row 4 while row 1 is selected calls callback with row 4's url and 4,
                // sets selectPosition to 4, calls changeSelect(4) and redraws both rows.
                if (position != selectPosition) {
                    listener.callback(imageList.get(position).getUrl(), position);
                    selectPosition = position;
                    if (select != null) {
                        select.changeSelect(selectPosition);
                    }
                    notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Stores the analytics instance in MainActivity's static field and logs the tag as an event
     * with no parameters.
     */
    void logEvent(String tag) {
        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        MainActivity.firebaseAnalytics.logEvent(tag, new Bundle());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectItem(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        RoundedImageView imItem;
        TextView tvName;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imItem = itemView.findViewById(R.id.imItem);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Optional observer told the new position whenever a tap changes the selection; with none set,
     * that step is skipped.
     */
    public interface Select {
        void changeSelect(int position);
    }
}
