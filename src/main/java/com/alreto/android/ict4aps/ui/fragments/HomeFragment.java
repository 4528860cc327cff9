package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.HomeTabAdapter;

/**
 * First screen: one tab per HomeTabItem. The tab fragments are children of this fragment, so
 * the pager uses the child fragment manager.
 */
public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new HomeTabAdapter(getActivity(), getChildFragmentManager()));
        TabLayout tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        return rootView;
    }
}
