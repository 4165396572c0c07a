/*
 * Sets up pages in a fixed order in onCreate. Subclasses supply the layout id, the Presenter and
 * the view setup, and can block the back key.
 */
package com.renrilin.stepaward.base.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.Presenter;

/**
 * The app's base activity: sets the page's layout, has ARouter fill the {@code @Autowired} fields,
 * makes the page's presenter, then has the page set up its views.
 */
public abstract class BaseSimpleActivity extends FragmentActivity {

    protected Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first so initViews can find its views. Injection comes before
        // newPresenter and initViews so both see the @Autowired fields already filled.
        setContentView(getLayoutId());
        ARouter.getInstance().inject(this);
        presenter = newPresenter();
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract Presenter newPresenter();

    /** Whether back leaves the page. */
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // When canGoBack returns false, the back press is dropped and the page stays open.
        if (canGoBack()) {
            super.onBackPressed();
        }
    }
}
