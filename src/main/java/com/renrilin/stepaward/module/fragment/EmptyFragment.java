/*
 * Replaces BaseFragment's name label with a bare View, so this tab page shows nothing.
 */
package com.renrilin.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.stepaward.base.fragment.BaseFragment;

/** A blank tab page. */
public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
