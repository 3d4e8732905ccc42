package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.EmptyViewFactory;

//积分订单-已完成: no points-order request exists yet, so the page shows the empty view.
public class PointsSuccessOrderFragment extends Fragment {

    public static PointsSuccessOrderFragment newInstance() {
        return new PointsSuccessOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return EmptyViewFactory.createEmptyView(getContext());
    }
}
