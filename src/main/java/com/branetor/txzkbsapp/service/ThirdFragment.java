/*
 * Service tab fragment that shows a fixed list of hot questions, a banner ad, and two entries that
 * open the repair and feedback screens. onViewCreated looks up the views, fills the list and loads
 * the first banner. Later, each time the tab becomes visible, setUserVisibleHint reloads the
 * banner only if more than ten seconds have passed since the last load. lastAdLoadTime is the
 * timestamp the two paths share.
 */
package com.branetor.txzkbsapp.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdManager;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.mine.detail.FixActivity;

import java.util.ArrayList;
import java.util.List;

public class ThirdFragment extends Fragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public FrameLayout adContainer;
    public ServiceHotAskListItemAdapter hotAskAdapter;
    public LinearLayout fixLayout;
    public LinearLayout feedbackLayout;

    /**
     * Set by loadAd on every banner request. It stays zero until the first load, so the first
     * check sees a very large span.
     */
    public long lastAdLoadTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_third_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_hot);
        adContainer = view.findViewById(R.id.rlgroup);
        fixLayout = view.findViewById(R.id.lil_fix);
        feedbackLayout = view.findViewById(R.id.lil_feedback);
        fixLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        initHotAskList();
        loadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //显示时，加载界面数据
        if (isVisibleToUser) {
            long now = System.currentTimeMillis();
            // Whole seconds elapsed since the last load. A banner loaded 12.4 s ago gives 12 and
            // reloads; one loaded 10.9 s ago gives 10 and does not.
            long timeSpan = TimeUtils.getTimeSpan(now, lastAdLoadTime, TimeConstants.SEC);
            if (timeSpan > 10) {
                loadAd();
            }
        }
    }

    public final void loadAd() {
        // The timestamp is taken before the request, so the ten-second gap counts from when the
        // banner was requested, not from when it appeared.
        lastAdLoadTime = System.currentTimeMillis();
        // The ad slot is named by the AdSource enum constant's name.
        AdManager.getInstance().showBanner(getActivity(), adContainer, AdSource.servicePage.name());
    }

    /**
     * The questions are hard-coded. setHasFixedSize tells RecyclerView that adapter changes do not
     * alter its own size.
     */
    public final void initHotAskList(){
        List<String> questions = new ArrayList<>();
        questions.add("衣服洗完还有泡沫");
        questions.add("屏幕HEAT");
        questions.add("设备离线");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        hotAskAdapter = new ServiceHotAskListItemAdapter();
        recyclerView.setAdapter(hotAskAdapter);
        hotAskAdapter.setNewData(questions);
    }

    @Override
    public void onClick(View view) {
        // Both entries route here; any other view id is ignored.
        switch (view.getId()){
            case R.id.lil_fix://报修
                startActivity(new Intent(getActivity(), FixActivity.class));
                break;
            case R.id.lil_feedback://诉求反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }
}
