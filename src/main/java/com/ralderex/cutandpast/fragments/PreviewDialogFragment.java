/*
 * Dialog that shows one bitmap in an ImageView. The bitmap can be supplied before or after the
 * view exists: setBitmapImage applies it at once if the view is already present, and onViewCreated
 * applies any bitmap stored earlier.
 */
package com.ralderex.cutandpast.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ralderex.cutandpast.R;

public class PreviewDialogFragment extends DialogFragment {
    ImageView ivPreview;
    /**
     * Kept only in this field, not in arguments or saved state, so a fragment recreated by the
     * system starts with null here.
     */
    Bitmap bitmapImage;

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
        // ivPreview is null until onViewCreated runs; in that case the bitmap is only stored and
        // shown later.
        if(ivPreview!=null)
        {
            ivPreview.setImageBitmap(bitmapImage);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivPreview = view.findViewById(R.id.ivPreview);
        // With no bitmap set, the image view keeps whatever the layout gives it.
        if(this.bitmapImage!=null)
        {
            ivPreview.setImageBitmap(bitmapImage);
        }
        // A tap shows a short toast and then sets the current bitmap on the view again.
        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Click image", Toast.LENGTH_SHORT).show();
                ivPreview.setImageBitmap(bitmapImage);
            }
        });
    }
}
