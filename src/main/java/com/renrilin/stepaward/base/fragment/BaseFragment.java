/*
 * A default tab page. onCreateView inflates no layout and builds a centered TextView holding the
 * runtime class name, so a subclass that adds nothing shows its own name.
 */
package com.renrilin.stepaward.base.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A main page tab's page. The pages' own content is not part of this app: each shows its name. */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        // getClass gives the subclass, so FuLiFragment shows "FuLiFragment".
        page.setText(getClass().getSimpleName());
        return page;
    }
}
