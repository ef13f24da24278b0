/*
 * Concrete frag_easer binding that finds its views by id and runs a dirty-flag cycle with no
 * expressions to evaluate. The constructor maps the hierarchy into a 12-slot array and forwards
 * those slots to the parent's fields. It then calls invalidateAll, which marks the binding dirty
 * and requests a rebind. executeBindings only clears the flags, so the view model is stored but
 * never pushed into any view.
 */
package com.ralderex.cutandpast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralderex.cutandpast.R;

public class FragEaserBindingImpl extends FragEaserBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left to the root
     * ConstraintLayout, which is why the ids start at 1 and the array has 12 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerIvEaser, 1);
        sViewsWithIds.put(R.id.ivEaser, 2);
        sViewsWithIds.put(R.id.toolbar_easer, 3);
        sViewsWithIds.put(R.id.seekBarSize, 4);
        sViewsWithIds.put(R.id.seekBarHardness, 5);
        sViewsWithIds.put(R.id.tvNumberSizeBrush, 6);
        sViewsWithIds.put(R.id.tvNumberSizeHardness, 7);
        sViewsWithIds.put(R.id.rlnavigate, 8);
        sViewsWithIds.put(R.id.tvBackPaste, 9);
        sViewsWithIds.put(R.id.tvPaste, 10);
        sViewsWithIds.put(R.id.tvSavePaste, 11);
    }
    /**
     * Root view from slot 0. Its tag is cleared so the framework's own tag on the root can be set
     * instead.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragEaserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once, placing each view whose id appears in sViewsWithIds at its
        // mapped index, for example R.id.seekBarSize at index 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragEaserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observables are watched, which matches onFieldChange always
        // returning false. Note the size bar is slot 4 and the hardness bar is slot 5, while the
        // parent takes hardness first.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run after the views are assigned, because the rebind it schedules assumes the
        // fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with a single bit rather than OR-ing, so any earlier
                // pending state is replaced.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized to match the writes in invalidateAll and executeBindings, which may come
        // from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "viewmodel"
        if (1 == variableId) {
            setViewmodel((com.ralderex.cutandpast.fragments.easer.EaserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.ralderex.cutandpast.fragments.easer.EaserViewModel Viewmodel) {
        // Only stores the model: it raises no dirty bit and requests no rebind, since no view in
        // this layout reads from it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire binding pass; after it, hasPendingBindings reports
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending before the constructor runs
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
