package com.ralderex.cutandpast.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The fragment twin of BaseActivity: binds getLayoutID() and makes the view model, then lets the
 * subclass bind it and set up its views.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewmodel> extends Fragment {
    protected B binding;
    protected VM viewmodel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutID(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment; setBindingViewmodel runs after both fields are set.
        viewmodel = ViewModelProviders.of(this).get(getViewmodel());
        setBindingViewmodel();
        ViewCreated();
    }

    /**
     * The NavController of the navigation host this fragment is shown in.
     */
    public NavController getController() {
        return NavHostFragment.findNavController(this);
    }

    public abstract int getLayoutID();

    public abstract Class<VM> getViewmodel();

    public abstract void setBindingViewmodel();

    public abstract void ViewCreated();
}
