package com.renrilin.stepaward.module.compass;

import com.renrilin.stepaward.base.fragment.BaseFragment;

/** The compass tab's page (a fragment, whatever its name says). */
public class CompassActivity extends BaseFragment {
}
