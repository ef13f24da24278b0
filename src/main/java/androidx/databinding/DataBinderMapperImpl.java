package androidx.databinding;

import android.view.View;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.databinding.FragEaserBindingImpl;

/**
 * Written by hand in place of the one the data-binding compiler makes; DataBindingUtil creates it
 * by this name. The app's only data-bound layout is frag_easer, whose root carries the tag
 * "layout/frag_easer_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_FRAG_EASER = "layout/frag_easer_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.frag_easer) {
            Object tag = view.getTag();
            if (TAG_FRAG_EASER.equals(tag)) {
                return new FragEaserBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for frag_easer is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root, which is what binds several views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_FRAG_EASER.equals(tag) ? R.layout.frag_easer : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // The ids FragEaserBindingImpl.setVariable knows: 0 is every variable, 1 the view model.
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "viewmodel";
            default:
                return null;
        }
    }
}
