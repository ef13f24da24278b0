/*
 * Shows cut images from a list of file paths, where the special entry "abc" is a tile that calls
 * onCallback instead of picking an image. Tapping an image row stores it in select and path,
 * reports its path through onClickImage and redraws, so only that row gets the checked frame.
 * currentPos remembers the last tapped row so that repeated taps on it are ignored. setSelect
 * resets currentPos to -1, so the next tap on any row goes through.
 */
package com.ralderex.cutandpast.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralderex.cutandpast.R;

import java.util.List;

public class AdapterCutted extends RecyclerView.Adapter<AdapterCutted.Viewholder> {
    private Context mContext;
    private List<String> mPathImages;
    addItemClick listener;
    /**
     * Row drawn with the checked frame; -1 means no row is checked.
     */
    private int select = -1;
    String path = "";
    /**
     * Last tapped position, including the "abc" tile, so tapping the tile again does nothing until
     * another row is tapped or setSelect runs.
     */
    public int currentPos = -1;

    public AdapterCutted(Context context, List<String> imagePaths) {
        this.mContext = context;
        this.mPathImages = imagePaths;
    }

    public interface addItemClick {
        void onCallback();

        void onClickImage(String path);
    }

    public void setListener(addItemClick listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelect(int position) {
        currentPos = -1;
        this.select = position;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.iten_cutted, parent, false);
        return new Viewholder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        final String pathItem;
        // Kept final so the click handler reports the path this holder was bound with.
        pathItem = mPathImages.get(position);
        // The "abc" tile always gets the unchecked frame; only image rows can get the checked one.
        if (mPathImages.get(position).equals("abc")) {
            Glide.with(mContext).load(R.drawable.icon_cute_new_up).into(holder.imageView);
            holder.layoutItem.setBackgroundResource(R.drawable.custom_backgrounf_cutted_nocheck);


        } else {
            // An empty path loads nothing and clears what a recycled view showed.
            if (!pathItem.isEmpty()) {
                // An exception thrown while starting the load is printed, and the frame is still
                // chosen below.
                try {
                    Glide.with(mContext)
                            .load(pathItem)
                            .centerCrop()
                            .into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(mContext).clear(holder.imageView);
            }


            // Only the row at select gets the checked background; the else branch resets recycled
            // rows.
            if (position == select) {
                holder.layoutItem.setBackgroundResource(R.drawable.custom_background_cutted);
            } else {
                holder.layoutItem.setBackgroundResource(R.drawable.custom_backgrounf_cutted_nocheck);
            }
        }
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NewApi", "NotifyDataSetChanged"})
            @Override

            public void onClick(View v) {
                // Tapping row 2 twice calls onClickImage once; a tap on row 1 in between lets row
                // 2 fire again.
                if (position == currentPos) {
                    return;
                }
                currentPos = position;
                String pathUrl = mPathImages.get(position);
                // The tile leaves select and path unchanged and triggers no redraw, so the checked
                // frame stays where it was.
                if (pathUrl.equals("abc")) {
                    listener.onCallback();
                    return;
                }
                path = pathItem;
                select = position;

                listener.onClickImage(pathItem);
                // The listener runs before the redraw, and select is already updated, so the
                // redraw moves the checked frame to this row.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mPathImages.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ConstraintLayout layoutItem;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            layoutItem = itemView.findViewById(R.id.layout_item);

        }
    }
}
