/*
 * Lists chosen image paths and shows a single placeholder row when the list is empty, whose button
 * navigates to the image-cut screen. getItemCount and getItemViewType work together: an empty list
 * counts as one TYPE_EMPTY row, a non-empty list makes every row TYPE_NON_EMPTY, and a null list
 * gives no rows. Tapping an image marks it selected with a yellow background, redraws all rows and
 * then reports the position to the optional OnClickItemListener.
 */
package com.ralderex.cutandpast.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralderex.cutandpast.R;

import java.util.List;

public class ImageChooseAdapterWithEmptyLayout extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_NON_EMPTY = 2;
    /**
     * -1 means no image is selected, so every row starts with a transparent background.
     */
    private int mSelectedItem = -1;
    private OnClickItemListener mOnClickItemListener;
    private Context mContext;
    private List<String> mPathImages;

    public ImageChooseAdapterWithEmptyLayout(Context context, List<String> imagePaths) {
        this.mContext = context;
        this.mPathImages = imagePaths;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, parent, false);
            return new EmptyHolder(view);
        }

        if (viewType == TYPE_NON_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_choose_item, parent, false);
            return new ImageHolder(view);
        }

        // getItemViewType returns only TYPE_EMPTY or TYPE_NON_EMPTY, so one of the branches above
        // handles every call.
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder needs no binding, because its button listener is attached once in
        // EmptyHolder.
        if (getItemViewType(position) == TYPE_EMPTY) {
            // Do nothing
        } else if (getItemViewType(position) == TYPE_NON_EMPTY) {
            ImageHolder imageHolder = (ImageHolder) holder;
            String pathItem = mPathImages.get(position);
            // Both branches set the background, so a recycled holder never keeps another row's
            // yellow highlight.
            if (getSelectedItem() == position) {
                imageHolder.img.setBackgroundColor(Color.parseColor("#ffc715"));
            } else {
                imageHolder.img.setBackgroundColor(Color.TRANSPARENT);
            }

            imageHolder.itemView.setOnClickListener(view -> {
                // The selection is stored before the redraw so the new row turns yellow, and the
                // listener is told afterwards.
                setSelectedItem(position);
                notifyDataSetChanged();
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(position);
                }
            });

            // A null or empty path skips the load, clears what a recycled view showed, and leaves
            // padding and background as they were.
            if (pathItem != null && !pathItem.isEmpty()) {
                Glide.with(mContext)
                        .load(pathItem)
                        .centerCrop()
                        .into(imageHolder.img);
                // The 2 px padding leaves a strip of the image view's own background visible
                // around the picture, which is where the yellow selection color shows.
                imageHolder.img.setPadding(2, 2, 2, 2);
                imageHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                Glide.with(mContext).clear(imageHolder.img);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list gives 1 placeholder row, and ["a", "b"] gives 2
        // image rows.
        if (mPathImages == null) {
            return 0;
        }
        if (mPathImages.size() == 0) {
            return 1;
        }
        return mPathImages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes its single row the placeholder; with a null list getItemCount
        // reports no rows, so this method is not reached.
        if (mPathImages.size() == 0) {
            return TYPE_EMPTY;
        }
        return TYPE_NON_EMPTY;
    }

    public void addOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        // Only stores the index; callers must notify the adapter to repaint, as the click handler
        // does.
        this.mSelectedItem = selectedItem;
    }

    public interface OnClickItemListener {
        void onClick(int position);
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImageHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        View btnNew;

        public EmptyHolder(View itemView) {
            super(itemView);
            btnNew = itemView.findViewById(R.id.btn_new_photo);
            // findNavController looks up the NavController of the navigation host that contains
            // this row, so the list must be shown inside a navigation graph that defines this
            // action.
            btnNew.setOnClickListener(v -> {
                Navigation.findNavController(itemView).navigate(R.id.action_myLibraryFragment_to_chooseImageCutFagment);
            });
        }
    }
}
