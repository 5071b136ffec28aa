/*
 * Builds the ask tab: a scrollable screen with a background image, a query box, voice controls and
 * a column of sample topic questions. onCreateView wires the views to listener objects that each
 * receive this fragment and seeds four sample questions into the topic column. It then requests
 * the front-cover data through ApiClient with AskBackgroundCallback, and onUICallback id 8 repeats
 * that request. The speech helper is cancelled and released whenever the tab is hidden or paused,
 * and its cancel flag is cleared when the tab shows or resumes. A result from request code 1 opens
 * SearchActivity with its "result" string as the keyword.
 */
package com.evrovan.wenwen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.speech.api.VoiceHelper;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.SearchActivity;
import com.evrovan.wenwen.adapter.TopicAdapter;
import com.evrovan.wenwen.bean.container.BackGroundContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.AskVoiceDialog;
import com.evrovan.wenwen.view.BackGroundImage1;
import com.evrovan.wenwen.view.ScrollViewOutsideTouchable;

import java.util.ArrayList;

/**
 * 我要提问
 */
public class AskFragment extends BaseFragment {
    private static final String TAG4 = AskFragment.class.getSimpleName();
    ImageLoader imageLoader;
    /**
     * Sample questions rebuilt in onCreateView; topicTitles receives a copy of them for
     * TopicAdapter.
     */
    ArrayList<String> queries = new ArrayList<String>();
    BackGroundImage1 bgImage;
    ImageView smallBg;
    ScrollViewOutsideTouchable scrollView;
    ImageView topicHover;

    private RelativeLayout voiceButton;
    
    ArrayList<String> topicTitles=new ArrayList<String>();
    
    private View rootView;
    
    private View emptyView;
    
    /**问题输入框*/
    EditText queryEdit;
    /**语音输入按钮*/
    ImageView voiceInput;
    
    
    private RelativeLayout topicsLayout;
    TextView topic1Text;

    /**话题标题*/
    LinearLayout topicsTitleList;
    TopicAdapter topicsAdapter;
    
    BackGroundContainer.Topic topic;
    
    AskVoiceDialog scrollHelper;
    
    View upView;
    View downView;

    public static AskFragment newInstance() {
        return new AskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ask, null);

        // 图片加载器
        imageLoader = new ImageLoader(getActivity(), 800);
        imageLoader
                .setImageCache(ImageCache.getInstance(getActivity(), "thumbs/big"));
        Log.e(TAG4, ""+DensityUtils.dipToPx(getActivity(), 127));
        // A colour is no bitmap: the loading image is one pixel of it.
        imageLoader.setLoadingImage(Bitmap.createBitmap(new int[] { getResources().getColor(R.color.ask_bg_color) }, 1, 1, Bitmap.Config.ARGB_8888));
        imageLoader.setImageFadeIn(false);
        bgImage = (BackGroundImage1) rootView.findViewById(R.id.ask_all_bg);
        smallBg = (ImageView) rootView.findViewById(R.id.small_bg);
        scrollView = (ScrollViewOutsideTouchable) rootView.findViewById(R.id.scroll_ask);
        topicHover = (ImageView) rootView.findViewById(R.id.ask_topic_hover);
        upView = rootView.findViewById(R.id.up_rl);
        downView = rootView.findViewById(R.id.down_rl);
        // Scroll events and taps on the empty area go to listener objects that each receive this
        // fragment.
        scrollView.setScrollLisenter(new AskScrollListener(this));
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new ScrollToTopListener(this));
        // 设置话题标题
        topicsLayout = (RelativeLayout) rootView.findViewById(R.id.topics);
        topic1Text = ((TextView) rootView.findViewById(R.id.topic1));
        // bringToFront draws the topics row above its siblings and lets it receive touches before
        // them.
        topicsLayout.bringToFront();
        topicsLayout.setOnClickListener(new TopicLinkClickListener(this));
        
        // These four sample questions seed the topic list. queries and topicTitles belong to the
        // fragment, not the view, so they are emptied first when the view is built again.
        queries.clear();
        topicTitles.clear();
        queries.add("附近中国银行电话是多少？");
        queries.add("带龙字的成语？");
        queries.add("描写春天的成语？");
        queries.add("不爽猫的成名经历？");
        
        // 关闭按钮监听器
        rootView.findViewById(R.id.close_scroll).setOnClickListener(new ScrollToTopButtonListener(this));

        // 输入框初始化
        queryEdit = (EditText) rootView.findViewById(R.id.et_query);
        voiceInput = (ImageView) rootView.findViewById(R.id.iv_voice_input);
        
        
        // 初始化问题适配器，动态设置问题
        topicTitles.addAll(queries);
        topicsAdapter=new TopicAdapter(topicTitles,  getActivity());
        topicsTitleList=(LinearLayout) rootView.findViewById(R.id.topics_title_list);
        setupEmptyTopics();
        for (int i=0;i<topicTitles.size();i++) {
            topicsTitleList.addView(topicsAdapter.getView(i, null, null));
        }
        
        // The front-cover request is sent once per view build; onUICallback id 8 sends it again.
        loadTopics();
        voiceInput.setOnClickListener(new AskDialogClickListener(this));
        // A click and a long click on the query box go to separate listeners, and the voice icon
        // and voice button have their own.
        queryEdit.setOnClickListener(new AskSearchClickListener(this));
        queryEdit.setOnLongClickListener(new AskLongClickListener(this));

        voiceButton = (RelativeLayout) rootView.findViewById(R.id.voice_button);
        voiceButton.setOnClickListener(new AskVoiceClickListener(this));
        LogUtils.debug(TAG4, "onCreateView...");

        bgImage.setView(rootView);
        return rootView;
    }

    final void setupEmptyTopics() {
    }

    private void loadTopics() {
        ApiClient.getInstance(getActivity()).getFrontCover(getActivity(),
                new AskBackgroundCallback(this, getActivity(), "collectionlist"));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            android.content.Intent data) {
        // Only request code 1 with RESULT_OK and non-null data is handled: its "result" string
        // becomes the keyword of a new SearchActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 1:
                if (data != null) {
                    String queryKey = data.getStringExtra("result");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", queryKey);
                    startActivity(intent);
                }
                break;

            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab cancels and then releases the speech helper; showing it logs the page and
        // clears the cancel flag, the same steps onPause and onResume take.
        if (!isVisibleToUser) {
            VoiceHelper.onCancel(false);
            VoiceHelper.release();
        } else {
            StatLogger.logPage("AnswerViewController", getActivity());
            VoiceHelper.setCancel(false);
        }
    }

    @Override
    public void onResume() {
        VoiceHelper.setCancel(false);
        // downView is raised above its siblings each time the fragment resumes.
        downView.bringToFront();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Speech work is cancelled before release on every pause.
        VoiceHelper.onCancel(false);
        VoiceHelper.release();
        super.onPause();
    }
    
    @Override
    public void onUICallback(int id, Object msg) {
        switch (id) {
            case 8:
                loadTopics();
                break;
                
            default:
                break;
        }
        // The base hook runs after id 8 is handled.
        super.onUICallback(id, msg);
    }
}
