/*
 * Base activity that inflates a data-binding layout and gets a view model scoped to this activity.
 * Each subclass supplies the layout ID and the view model class, and connects the two.
 */
package com.ralderex.cutandpast.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewmodel> extends AppCompatActivity {
    protected B binding;
    protected VM viewmodel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutID());
        this.viewmodel = ViewModelProviders.of(this).get(getViewmodel());
        // Runs last because subclasses need both binding and viewmodel assigned before they
        // connect them.
        setBindingViewmodel();
    }

    public abstract int getLayoutID();

    public abstract Class<VM> getViewmodel();

    public abstract void setBindingViewmodel();
}
