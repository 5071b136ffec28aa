/*
 * Builds the daily tab. It has a two-image banner pager driven by SplendidHandler, rows that open
 * feature activities, "new" badges hidden once a feature has been entered, and an event row
 * revealed by a broadcast. onResume registers SplendidEventReceiver and onPause unregisters it, so
 * the event row appears only for broadcasts received while the fragment is resumed. onClick
 * ignores rapid taps, then routes on the view id, storing entry flags and logging statistics.
 */
package com.evrovan.wenwen.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.AnivEventInfoActivity;
import com.evrovan.wenwen.activity.ArticleListActivity;
import com.evrovan.wenwen.activity.CollectionActivity;
import com.evrovan.wenwen.activity.IdomsActivity;
import com.evrovan.wenwen.activity.MostGridAcitivity;
import com.evrovan.wenwen.activity.PoetryActivity;
import com.evrovan.wenwen.activity.RiddleParentActivity;
import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.ChildViewPager;

import java.util.ArrayList;

public class SplendidFragment extends BaseFragment implements View.OnClickListener
{

    private static final String tag = SplendidFragment.class.getSimpleName();

    private static SplendidFragment instance = null;

    /**
     * Package-private so SplendidHandler and the banner helpers can drive it.
     */
    ChildViewPager bannerPager;
    ImageView dot1, dot2;
    /**
     * Drawable ids in page order; SplendidHandler wraps its page index by this list's size.
     */
    ArrayList<Integer> bannerIds = new ArrayList<Integer>();
    /**
     * Built when the fragment is constructed, so it runs on that thread's Looper.
     */
    Handler bannerHandler = new SplendidHandler(this);
    private ImageView newIdiomIcon;
    private ImageView newPoetryIcon;
    private ImageView newRiddleIcon;
    /**
     * Hidden until SplendidEventReceiver reveals it.
     */
    LinearLayout anivLayout;
    View divider;

    private ImageView newMostIcon;

    public static SplendidFragment newInstance()
    {
        SplendidFragment fragement = new SplendidFragment();
        return fragement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_splendid, null);

        view.findViewById(R.id.ll_article).setOnClickListener(this);
        view.findViewById(R.id.ll_poetry).setOnClickListener(this);
        bannerPager = (ChildViewPager) view.findViewById(R.id.vp);
        dot1 = (ImageView) view.findViewById(R.id.d1);
        dot2 = (ImageView) view.findViewById(R.id.d2);
        bannerPager.setOnSingleTouchListener(new BannerClickListener(this));

        // banner2 is page 0 and bunner1 is page 1.
        bannerIds.add(R.drawable.banner2);
        bannerIds.add(R.drawable.bunner1);
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(this, bannerIds);

        bannerPager.setAdapter(pagerAdapter);
        // The first automatic scroll is scheduled 2000 ms after the view is created.
        bannerHandler.postDelayed(new BannerAutoScrollTask(this), 2000);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        view.findViewById(R.id.ll_collection).setOnClickListener(this);
        view.findViewById(R.id.ll_idiom).setOnClickListener(this);
        view.findViewById(R.id.ll_most).setOnClickListener(this);
        view.findViewById(R.id.ll_riddle).setOnClickListener(this);

        newPoetryIcon = (ImageView) view.findViewById(R.id.iv_new);
        newIdiomIcon = (ImageView) view.findViewById(R.id.iv_new_i);
        newMostIcon = (ImageView) view.findViewById(R.id.iv_new_m);
        newRiddleIcon = (ImageView) view.findViewById(R.id.iv_new_r);

        anivLayout = (LinearLayout) view.findViewById(R.id.ll_aniv7);
        divider = view.findViewById(R.id.dv1);
        anivLayout.setOnClickListener(this);
        // The event row and its divider stay hidden until an event broadcast arrives.
        anivLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        // A badge is hidden once onClick has stored its flag as true; a missing flag reads as
        // false and leaves the badge as the layout declares it.
        if (PrefsHelper.getBoolean("is_poetry_entered", false))
        {
            newPoetryIcon.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean("is_idiom_entered", false))
        {
            newIdiomIcon.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean("is_most_entered", false))
        {
            newMostIcon.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean("is_riddle_entered", false))
        {
            newRiddleIcon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * One receiver instance is reused for every register and unregister pair.
     */
    private BroadcastReceiver eventReceiver = new SplendidEventReceiver(this);
    /**
     * Null until a broadcast arrives; while it is null, a click on the event row only logs.
     */
    CheckUpdateContainer.EventInfo eventInfo;

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(eventReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrovan.wenwen.ACTION_SHOW_EVENT_ENTRANCE");
        // Registered with a permission, so only senders holding that permission reach this
        // receiver.
        getActivity().registerReceiver(eventReceiver, filter, "com.evrovan.wenwen.permission.EVENT", null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        instance = null;
    }

    /**
     * Replaced by a new Intent on every accepted click.
     */
    private Intent intent;
    @Override
    public void onClick(View v)
    {
        // When WenwenUtils.isRapidTap reports a rapid tap, the method returns before building any
        // intent.
        if(WenwenUtils.isRapidTap()){
            return;
        }
        intent = new Intent();
        switch (v.getId())
        {
            case R.id.ll_aniv7:
                if (eventInfo != null)
                {
                    // Logged-out users get the event info screen; logged-in users open the event
                    // URL in a web view activity with a short title.
                    if (!AccessToken.isLogin(getActivity()))
                    {
                        Intent eventIntent = new Intent(getActivity(), AnivEventInfoActivity.class);
                        eventIntent.putExtra("eventInfo", eventInfo);
                        startActivity(eventIntent);
                    }
                    else
                    {
                        intent.setClass(getActivity(), WebViewBaseActivity.class);
                        intent.putExtra("url", eventInfo.getUrl());
                        intent.putExtra("title", getString(R.string.aniv7_title_simple));
                        getActivity().startActivity(intent);
                    }
                }
                // Logged for every click on the row, even when eventInfo is null.
                StatLogger.logClickWithoutTarget("7YearActivityBtn", "DailyViewController", null, getActivity());
                break;

            case R.id.ll_article:
                intent.setClass(getActivity(), ArticleListActivity.class);
                getActivity().startActivity(intent);
                StatLogger.logClickWithoutTarget("dailyBtn", "DailyViewController", null, getActivity());
                break;
            case R.id.ll_poetry:
                intent.setClass(getActivity(), PoetryActivity.class);
                getActivity().startActivity(intent);
                // The flag is stored and the badge hidden right away, so the badge stays gone when
                // the view is rebuilt.
                PrefsHelper.putBoolean2("is_poetry_entered", true);
                newPoetryIcon.setVisibility(View.GONE);
                StatLogger.logClickWithoutTarget("acrosticGameBtn", "DailyViewController", null, getActivity());
                break;
            case R.id.ll_idiom:
                intent.setClass(getActivity(), IdomsActivity.class);
                // Starts a copy of the shared intent through the fragment rather than through the
                // activity.
                startActivity(new Intent(intent));
                PrefsHelper.putBoolean2("is_idiom_entered", true);
                newIdiomIcon.setVisibility(View.GONE);
                StatLogger.logClickWithoutTarget("idiomGame", "DailyViewController", null, getActivity());
                break;
            case R.id.ll_riddle:
                intent.setClass(getActivity(), RiddleParentActivity.class);
                startActivity(new Intent(intent));
                PrefsHelper.putBoolean2("is_riddle_entered", true);
                newRiddleIcon.setVisibility(View.GONE);
                StatLogger.logClickWithoutTarget("riddleGame", "DailyViewController", null, getActivity());
                break;
            case R.id.ll_most:
                intent.setClass(getActivity(), MostGridAcitivity.class);
                startActivity(new Intent(intent));
                PrefsHelper.putBoolean2("is_most_entered", true);
                newMostIcon.setVisibility(View.GONE);
                StatLogger.logClickWithoutTarget("worldTop", "DailyViewController", null, getActivity());
                break;
            case R.id.ll_collection:
                intent.setClass(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Logs a page view each time the tab becomes visible to the user, before the base class
     * records the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        if (isVisibleToUser)
        {
            StatLogger.logPage("dailyViewController", getActivity());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
