/*
 * Shows the answer tab: a pull-to-refresh list of questions that comes either from recommendations
 * (state 2) or from categories (state 1 for all, 3 for one categoryId). onCreateView wires up the
 * list, its hidden loading footer and the header helper. setupInitialState then picks the starting
 * tab from the login state and calls loadCurrentTab, which dispatches to loadRecommend or
 * loadCategory; both set loading to true and hand a response handler to ApiClient. Most state is
 * package-private, and the listener and response-handler objects each receive this fragment. The
 * category and recommend popups are rebuilt on every tap, and opening one dismisses the other.
 */
package com.evrovan.wenwen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.QuestionAdapter;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Category.Category1;
import com.evrovan.wenwen.bean.Category.Category2;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer.Question;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.item.AnimItemView;
import com.evrovan.wenwen.view.item.ShakeAnimHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 回答页：推荐问题与分类问题列表
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG3 = AnswerFragment.class.getSimpleName();
    /**
     * loadRecommend and loadCategory each set state themselves before requesting, so it reflects
     * the last list requested rather than the last tab tapped; getCurrentTabType maps it to a
     * separate code.
     */
    int state; // 当前tab页 1:全部分类 2:我的推荐 3:指定分类
    private static AnswerFragment instance = null;

    /**
     * Request code matched in onActivityResult; with RESULT_OK its data carries the "good_at_list"
     * keywords.
     */
    private final static int REQUEST_CODE_GOODAT = 1;

    private View centerView;
    private LinearLayout recommendLayout;
    private LinearLayout categoryLayout;
    private TextView recommendText;
    private TextView categoryText;

    RelativeLayout preLayout;
    private ImageView recommendIcon;
    private ImageView categoryIcon;

    ShakeAnimHelper listHeaderHelper;
    PullToRefreshListView refreshList; // 下拉更新控件包装类
    ListView listView; // 问答列表
    View footerView; // 列表底部带加载动画的view，加载更多时显示
    View bottomView; // 列表底部view
    private AnimItemView animBar;

    User user;
    QuestionAdapter questionAdapter;
    /**
     * The same list object is passed to QuestionAdapter; onActivityResult removes from it and then
     * calls notifyDataSetChanged, and filterNewQuestions uses it to drop questions already shown.
     */
    ArrayList<Question> questions = new ArrayList<Question>();
    String keyword;
    String categoryId;
    /**
     * While page is 0 loadMore does nothing; page and pageSize are sent only by loadCategory, and
     * the recommend request passes -1 for both.
     */
    int page;
    int pageSize = 20;
    /**
     * Starts true, so loadMore and the scroll-to-top callback stay blocked until a response clears
     * it; each request sets it true again before calling ApiClient.
     */
    boolean loading = true;
    /**
     * When false, loadMore returns without requesting.
     */
    boolean hasMore = true;
    /**
     * True selects the plain recommendation ("推荐") list and false the current keyword; onResume
     * sets it back to true when that keyword disappears, and getCurrentTabType returns 2 or 4 from
     * it.
     */
    boolean useRecommend = true;
    boolean refreshPending;
    /** set once the footer has been removed for a category pick; a keyword pick clears it */
    boolean flag;
    /**
     * Group expanded and scrolled to when the category popup opens, but only if the index exists
     * and the recommend tab is not active; loadRecommend resets it to 0, the "全部分类" group that
     * buildCategories puts first.
     */
    int categoryIndex;
    /**
     * -1 means no question matched the returned qid; it is reset to -1 after every deletion so a
     * stale index is never reused.
     */
    int removeIndex = -1;
    String deletedQid;

    PopupWindow categoryPopup;
    PopupWindow goodAtPopup;
    ProgressBar loadingBar;
    private ExpandableListView categoryList;
    CategoryExpandableAdapter categoryAdapter;
    /**
     * Category groups from the server, reshaped by buildCategories; while empty, opening the
     * category popup shows loadingBar and requests them again.
     */
    LinkedList<Category1> categories = new LinkedList<Category1>();
    private Handler handler = new Handler();


    public static AnswerFragment newInstance() {
        return new AnswerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fragment_answer, null);
        recommendLayout = (LinearLayout) retView.findViewById(R.id.ll_recommend);
        categoryLayout = (LinearLayout) retView.findViewById(R.id.ll_category);
        recommendText = (TextView) retView.findViewById(R.id.tv_recommend);
        categoryText = (TextView) retView.findViewById(R.id.tv_category);
        recommendLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        centerView = retView.findViewById(R.id.view_center);
        preLayout = (RelativeLayout) retView.findViewById(R.id.pre);
        recommendIcon = (ImageView) retView.findViewById(R.id.iv_bottom_icon_recommend);
        categoryIcon = (ImageView) retView.findViewById(R.id.iv_bottom_icon_category);
        refreshList = (PullToRefreshListView) retView.findViewById(R.id.pull_refresh_list);
        listView = refreshList.getRefreshableView();
        refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));
        // The footer is inflated once and hidden; only loadMore attaches it to the list, and
        // loadRecommend detaches it when the recommend list reloads.
        footerView = View.inflate(getActivity(), R.layout.footer_view, null);
        footerView.setVisibility(View.GONE);
        animBar = (AnimItemView) footerView.findViewById(R.id.animation_bar);
        // The footer animation starts here and runs for the fragment's life; onDestroy clears it.
        animBar.showAndAnimate();
        listHeaderHelper = new ShakeAnimHelper(getActivity(), retView,
                preLayout, refreshList);
        listHeaderHelper.bindDots();
        bottomView = View.inflate(getActivity(), R.layout.view_bottom, null);
        questionAdapter = new QuestionAdapter(getActivity(), questions, this);
        listView.setAdapter(questionAdapter);
        refreshList.setOnRefreshListener(new AnswerRefreshListener(this));
        refreshList
                .setOnLastItemVisibleListener(new NextPageRefreshListener(this));
        refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(
                WenwenUtils.formatUpdateTime(new Date()));
        // setupInitialState sends the first question request, and categories are fetched right
        // away rather than when the category popup first opens.
        setupInitialState();
        loadCategories();
        return retView;
    }

    private void setupInitialState() {
        // The empty-state task runs 200 ms later on this thread's looper, independently of the
        // request below.
        new Handler().postDelayed(new ShowEmptyStateTask(this), 200);
        // Logged out, the recommend tab is hidden and the category tab (state 1) starts selected;
        // logged in, recommendations (state 2) start selected. onUICallback id 5 reruns this when
        // the login state changes.
        if (!AccessToken.isLogin(getActivity())) {
            recommendLayout.setVisibility(View.GONE);
            state = 1;
            categoryText.setTextColor(getResources().getColor(R.color.dada_toobar_item_text_selected_color));
            categoryIcon.setImageResource(R.drawable.ic_dada_toobar_selected);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            state = 2;
            recommendText.setTextColor(getResources().getColor(R.color.dada_toobar_item_text_selected_color));
            recommendIcon.setImageResource(R.drawable.ic_dada_toobar_selected);
        }
        loadCurrentTab();
    }

    protected void loadMore() {
        // No request is sent while one is pending, before the first page is loaded (page 0), or
        // after hasMore turned false.
        if (loading || (page == 0) || (hasMore == false)) {
            return;
        }
        loadCurrentTab();
        // Removing before adding keeps the footer attached once, since a second addFooterView call
        // would add it again.
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
    }

    final void loadCurrentTab() {
        switch (state) {
        case 1:
            // Clearing categoryId makes loadCategory keep state 1 and request every category.
            categoryId = null;
            loadCategory();
            break;

        case 2:
            Log.e("recommend", "true");
            user = app.getCurrentUser();
            // Without a cached user, UserLoadCallback is handed the user request and nothing is
            // loaded here.
            if (user == null) {
                app.requestUser(new UserLoadCallback(this));
                break;
            }
            loadRecommend();
            break;

        case 3:
            loadCategory();
            break;

        default:
            break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the recommend tab is checked. If the keyword being shown is no longer among the
        // user's keywords, the list falls back to recommendations: for keyword "数学" and user
        // keywords ["英语"], contains is false, so the keyword is cleared, useRecommend is set to
        // true and loadRecommend runs with the refresh indicator showing.
        if (state == 2) {
            user = app.getCurrentUser();
            if (user != null && user.getKeyword() != null && keyword != null) {
                if (!user.getKeyword().contains(keyword)) {
                    refreshList.setRefreshing();
                    useRecommend = true;
                    keyword = null;
                    loadRecommend();
                }
            }
        }
    }

    /**
     * 加载推荐的内容
     */
    final void loadRecommend() {
        // The click is logged as recommend or keyword mode before any request.
        if(useRecommend) {
            StatLogger.logClickWithoutTarget("filterBtn_recommend_recommend",
                    "dadaBasicViewController", null, getActivity());
        } else {
            StatLogger.logClickWithoutTarget("filterBtn_recommend_keyword",
                    "dadaBasicViewController", null, getActivity());
        }
        // useKeyword ends true only when recommending and the user has no keywords. useRecommend
        // true with keywords ["数学"] gives false; with null or an empty list it gives true.
        // useRecommend false always gives false, and the request then relies on keyword.
        boolean useKeyword = useRecommend;
        if (useKeyword) {
            if (user == null) {
                user = app.getCurrentUser();
            }
            // Without a user nothing is sent, and state, loading and the tab highlight stay as
            // they were.
            if (user == null) {
                return;
            }
            ArrayList<String> keys = user.getKeyword();
            if (keys != null && !keys.isEmpty()) {
                useKeyword = false;
            }
        }
        state = 2;
        categoryId = null;
        categoryIndex = 0; // 显示滑动到"全部"分类
        // Both footers are detached so the new list starts without the loading footer or the
        // end-of-list view.
        listView.removeFooterView(footerView);
        listView.removeFooterView(bottomView);
        recommendText.setTextColor(getResources().getColor(R.color.dada_toobar_item_text_selected_color));
        recommendIcon.setImageResource(R.drawable.ic_dada_toobar_selected);
        categoryText.setTextColor(getResources().getColor(R.color.dada_toobar_item_text_default_child_color));
        categoryIcon.setImageResource(R.drawable.ic_dada_toobar_selector);
        loading = true;
        // Unlike loadCategory, this sends -1 for both paging arguments instead of page and
        // pageSize.
        ApiClient.getInstance(getActivity()).getRecommendQuestions(
                getActivity(), keyword, useKeyword, -1, -1,
                new QuestionsResponseHandler(this, getActivity()));
    }

    /**
     * 按分类加载问答
     */
    final void loadCategory() {
        StatLogger.logClickWithoutTarget("filterBtn_category_item",
                "dadaBasicViewController", null, getActivity());
        // state follows categoryId: a chosen category gives 3 and null gives 1.
        if (categoryId != null) {
            state = 3;
        } else {
            state = 1;
        }
        categoryText.setTextColor(getResources().getColor(R.color.dada_toobar_item_text_selected_color));
        categoryIcon.setImageResource(R.drawable.ic_dada_toobar_selected);
        recommendText.setTextColor(getResources().getColor(R.color.dada_toobar_item_text_default_child_color));
        recommendIcon.setImageResource(R.drawable.ic_dada_toobar_selector);
        // Only the end-of-list view is detached here; the loading footer is left for loadMore to
        // manage.
        listView.removeFooterView(bottomView);
        loading = true;
        ApiClient.getInstance(getActivity()).getCategoryQuestions(getActivity(),
                categoryId, page, pageSize, new CategoryQuestionsResponseHandler(this, getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (animBar != null) {
            animBar.clearAnimation();
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_category:
            LogUtils.debug(TAG3, "ll_category");
            // The category popup drops down from centerView, while the recommend popup uses the
            // tapped view as its anchor.
            showCategoryPopup(centerView);
            StatLogger.logClickWithoutTarget("filterBtn_category",
                    "dadaBasicViewController", null, getActivity());
            break;
            
        case R.id.ll_recommend:
            LogUtils.debug(TAG3, "ll_recommend");
            showRecommendPopup(view);
            StatLogger.logClickWithoutTarget("filterBtn_recommend",
                    "dadaBasicViewController", null, getActivity());
            break;

        default:
            break;
        }
        
    }

    /**
     * 显示推荐分类弹出窗口
     * 
     * @param anchorView
     *            锚点view
     */
    private void showRecommendPopup(View anchorView) {
        // Opening one popup dismisses the other, so only one is shown.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
        user = app.getCurrentUser();
        // Without a cached user the popup is not shown; UserUpdateCallback receives the user
        // request instead.
        if (user == null) {
            app.requestUser(new UserUpdateCallback(this));
            return;
        }
        // The entries are "推荐" first, then the user's keywords, then one last entry whose label
        // depends on whether any keyword was added (size above 1).
        final ArrayList<String> goodAtList = new ArrayList<String>();
        goodAtList.add("推荐");
        ArrayList<String> keywords = user.getKeyword();
        if(keywords!=null){
            goodAtList.addAll(keywords);
        }
        if(goodAtList.size() > 1) {
            goodAtList.add("设置擅长");
        }
        else{
            goodAtList.add("+ 添加擅长");
        }
        
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        View parentView = View.inflate(getActivity(), R.layout.popup_recommend, null);
        // The popup is half the screen wide and 28 dp plus 44 dp per entry high: with two keywords
        // there are four entries, so 28 + 176 = 204 dp.
        this.goodAtPopup = new PopupWindow(parentView, outMetrics.widthPixels/2,
                DensityUtils.dipToPx(getActivity(), 28 + 44 * goodAtList.size()), true);
        goodAtPopup.setOutsideTouchable(true); // 设置能点击popup以外的区域使其dismiss
        // A background drawable is set because on older platform versions PopupWindow only closes
        // on outside touches when it has one.
        goodAtPopup.setBackgroundDrawable(new BitmapDrawable());
        ListView goodAtLv = (ListView) parentView.findViewById(R.id.lv_goodat);
        goodAtLv.setOnItemClickListener(new GoodAtItemClickListener(this, goodAtList));
        goodAtLv.setAdapter(new RecommendAdapter(this, goodAtList));
        goodAtPopup.showAsDropDown(anchorView, 0, 0);
    }
    /**
     * 显示分类popup窗口
     * 
     * @param anchorView
     *            锚点view
     */
    private void showCategoryPopup(View anchorView) {
        if (goodAtPopup != null && goodAtPopup.isShowing()) {
            goodAtPopup.dismiss();
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        // The popup is the screen size less 9 dp of width, and less the status bar and 130 dp of
        // height.
        int statusHeight = DensityUtils.getStatusBarHeight(getActivity());
        View parentView = View.inflate(getActivity(), R.layout.popup_category,
                null);
        // The background drawable depends on login, the same condition that hides the recommend
        // tab.
        if(AccessToken.isLogin(getActivity())){
            parentView.setBackgroundResource(R.drawable.bg_popup_category);
        }
        else{
            parentView.setBackgroundResource(R.drawable.bg_popup_recommend);
        }
        this.categoryPopup = new PopupWindow(parentView, outMetrics.widthPixels
                - DensityUtils.dipToPx(getActivity(), 9), outMetrics.heightPixels
                - statusHeight - DensityUtils.dipToPx(getActivity(), 130), true);
        categoryPopup.setOutsideTouchable(true); // 设置能点击popup以外的区域使其dismiss
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryList = (ExpandableListView) parentView.findViewById(R.id.exp_lv_category);
        loadingBar = (ProgressBar) parentView.findViewById(R.id.pb_loading);
        // While categories is empty, the loading bar shows and the category request is sent again.
        if (categories.isEmpty()) {
            loadingBar.setVisibility(View.VISIBLE);
            loadCategories();
        }
        categoryAdapter = new CategoryExpandableAdapter(this);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnGroupClickListener(new CategoryGroupClickListener(this));
        // The remembered group is expanded only when the index exists and the recommend tab is not
        // active, so after loadRecommend no group opens.
        if (categories.size() > categoryIndex && state != 2) {
            categoryList.expandGroup(categoryIndex);
            categoryList.setSelection(categoryIndex);
        }
        // The popup is offset 4.5 dp right and 3 dp up from the anchor.
        categoryPopup.showAsDropDown(anchorView, DensityUtils.dipToPx(getActivity(), 4.5f),
                -DensityUtils.dipToPx(getActivity(), 3));
    }

    private void loadCategories() {
        ApiClient.getInstance(getActivity()).getCategories(getActivity(),
                new CategoryResponseHandler(this, getActivity()));
    }

    /**
     * Reshapes the server's list in place, so it must run once per fresh list; each call prepends
     * again. For groups [A, B], A and B first each get a leading "全部问题" child carrying their own
     * id. Then "全部分类" goes to the front, and if the user has most-answered categories, a "常去分类"
     * group holding them is inserted at index 1, giving [全部分类, 常去分类, A, B]. The child loop runs
     * first so the two added groups get no such child.
     */
    final void buildCategories() {
        for (Category1 category1 : categories) {
            category1.getCategory2().addFirst(
                    new Category2("全部问题", category1.getId()));
        }
        categories.addFirst(new Category1("全部分类", null));
        if (user == null) {
            user = app.getCurrentUser();
        }
        if (user != null && user.getMostAnsweredCategory() != null
                && !user.getMostAnsweredCategory().isEmpty()) {
            final Category1 category1 = new Category1("常去分类", null);
            LinkedList<Category2> list = new LinkedList<Category2>();
            list.addAll(user.getMostAnsweredCategory());
            category1.setCategory2(list);
            categories.add(1, category1);
        }
    }

    /**
     * 根据activity返回值更新状态 goodat：设置回答擅长
     * 
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(TAG3, "on activity result....." + resultCode + "; requestcode:" + requestCode);
        // RESULT_OK with REQUEST_CODE_GOODAT stores the returned keywords on the user, and
        // onResume later compares them with the shown keyword.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_GOODAT:
                // 回答擅长 返回结果处理
                if (data != null) {
                    ArrayList<String> list = data
                            .getStringArrayListExtra("good_at_list");
                    user.setKeyword(list);
                }
                break;
            default:
                break;
            }
        } else if(resultCode == 100) {
            if(data == null) return;
            // 移除返回的qid对应的问题
            deletedQid = data.getStringExtra("qid");
            if (deletedQid != null) {
                // 刷新界面
                for (Question que : questions) {
                    if (deletedQid.equals(que.getId())) {
                        removeIndex = questions.indexOf(que);
                    }
                }
                if(removeIndex>=0) {
                    questions.remove(removeIndex);
                }
                removeIndex = -1;
                questionAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新回调函数
     * <p/>
     * 5：登录状态更新 6：列表滑动到顶部
     * 
     */
    @Override
    public void onUICallback(int id, Object msg) {

        switch (id) {
        case 5:
            LogUtils.debug(TAG3, "update status...");
            setupInitialState();
            break;
        case 6:
            // Scrolling to the top happens only for message 1 and only when no request is pending.
            if (msg != null && (Integer) msg == 1 && listView != null) {
                if (!loading) {
                    listView.setSelection(0);
                }
            }
            break;
        default:
            break;
        }
    }

    public int getCurrentTabType() {
        // Maps state to another code: any non-recommend state gives 3, and recommend gives 2 with
        // useRecommend and 4 with a keyword; for example, state 1 or 3 gives 3, and state 2 with
        // useRecommend false gives 4.
        return state != 2 ? 3 : (useRecommend ? 2 : 4);
    }

    /**
     * 过滤一次请求获取到的问题列表，移除已经显示过的
     * 
     * @param questions2
     *            一次请求获取到的问题列表
     * @return 过滤后的问题列表
     */
    ArrayList<Question> filterNewQuestions(
            List<Question> questions2) {
        // Membership uses Question.equals through contains, one scan of questions per item; null
        // input gives an empty list, and duplicates inside questions2 itself are both kept.
        ArrayList<Question> newQuestions;
        if (questions2 != null) {
            newQuestions = new ArrayList<Question>();
            for (Question ques : questions2) {
                if (!questions.contains(ques)) {
                    newQuestions.add(ques);
                }
            }
        } else {
            newQuestions = new ArrayList<Question>();
        }
        return newQuestions;
    }


    // 对用户可见时记录页面统计
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The page is logged every time the fragment becomes visible.
        if (isVisibleToUser) {
            StatLogger.logPage("dadaBasicViewController", getActivity());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
