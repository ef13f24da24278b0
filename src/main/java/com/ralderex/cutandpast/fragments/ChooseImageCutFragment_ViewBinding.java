/*
 * Looks up the fragment's views by id, assigns them to its fields, and routes ivBack clicks to
 * clickBack. unbind reverses this by clearing the fields and the click listener.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class ChooseImageCutFragment_ViewBinding implements Unbinder {
    private ChooseImageCutFragment target;

    private View ivBackView;

    public ChooseImageCutFragment_ViewBinding(final ChooseImageCutFragment target, View source) {
        this.target = target;

        View view;
        target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tvFoder, "field 'tvFolder'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", RecyclerView.class);
        target.rlFolder = Utils.findRequiredViewAsType(source, R.id.RelativeForder, "field 'rlFolder'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        ivBackView = view;
        // DebouncingOnClickListener forwards clicks to doClick, which calls the fragment's
        // clickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseImageCutFragment target = this.target;
        // A second call to unbind throws, because target is set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFolder = null;
        target.recyclerView = null;
        target.rlFolder = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
