/*
 * Backs a RecyclerView of images built from a list of path strings, where the literal entry
 * "camera" is drawn as a camera icon instead of a loaded image. onBindViewHolder chooses per
 * position: camera cells forward taps to OnClickCameraListener, and image cells load their path
 * with Glide. mSelectedItem is the one piece of shared state: each bind compares its position to
 * it to paint the highlight, and a tap changes it and rebinds every row.
 */
package com.ralderex.cutandpast.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralderex.cutandpast.R;

import java.util.List;

/**
 * Image grid. The entry "camera" is a camera cell; every other entry is an image path that
 * becomes the selected, highlighted item when tapped.
 */
public class ImageChooseAdapter extends RecyclerView.Adapter<ImageChooseAdapter.ImageHolder> {
    /**
     * Compared by value with each entry, so a camera cell can sit at any position.
     */
    private static final String CAMERA = "camera";
    /**
     * -1 means no image is highlighted.
     */
    private int mSelectedItem = -1;
    private OnClickItemListener mOnClickItemListener;
    private OnClickCameraListener mOnClickCameraListener;
    private Context mContext;
    /**
     * Kept by reference, not copied; the caller's later changes show after the next notify call.
     */
    private List<String> mPathImages;

    public ImageChooseAdapter(Context context, List<String> imagePaths) {
        this.mContext = context;
        this.mPathImages = imagePaths;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_choose_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        String pathItem = mPathImages.get(position);
        if (CAMERA.equals(pathItem)) {
            // A recycled holder may still be waiting for an image load.
            Glide.with(mContext).clear(holder.img);
            // Each branch sets its own scale type because holders are reused for both kinds of
            // cell.
            holder.img.setScaleType(ImageView.ScaleType.CENTER);
            holder.img.setImageResource(R.drawable.ic_camera);
            // The camera cell is never highlighted, even when mSelectedItem equals its position,
            // because this branch returns before the highlight check.
            holder.img.setBackgroundColor(Color.TRANSPARENT);
            holder.itemView.setOnClickListener(view -> {
                if (mOnClickCameraListener != null) {
                    mOnClickCameraListener.onClickCameraListener();
                }
            });
            return;
        }

        // Both cases are painted on every bind, since a recycled holder can still carry another
        // row's highlight.
        if (mSelectedItem == position) {
            holder.img.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            holder.img.setBackgroundColor(Color.TRANSPARENT);
        }
        // The selection is stored before the listener runs, so it can read getSelectedItem().
        holder.itemView.setOnClickListener(view -> {
            // getAdapterPosition gives the row's current place rather than the position captured
            // at bind time.
            setSelectedItem(holder.getAdapterPosition());
            // Rebinding every row clears the old highlight and draws the new one.
            notifyDataSetChanged();
            if (mOnClickItemListener != null) {
                mOnClickItemListener.onItemClickListener(mSelectedItem);
            }
        });
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load(pathItem)
                .centerCrop()
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mPathImages == null ? 0 : mPathImages.size();
    }

    /**
     * Only one listener of each kind is kept; a later call replaces the earlier one.
     */
    public void addOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    public void addOnClickCameraListener(OnClickCameraListener onClickCameraListener) {
        this.mOnClickCameraListener = onClickCameraListener;
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Does not redraw; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    public interface OnClickItemListener {
        void onItemClickListener(int position);
    }

    public interface OnClickCameraListener {
        void onClickCameraListener();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImageHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
