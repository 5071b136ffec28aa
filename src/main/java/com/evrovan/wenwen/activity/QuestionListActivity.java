/*
 * Shows a pull-to-refresh list of questions with a right-side drawer that holds an expandable
 * list, in one of two modes picked by the "from" intent extra. In recommend mode the drawer shows
 * the user's keywords, and pull-down uses RefreshLabelListener. Otherwise the categories are
 * requested from the server, and reaching the last row pages in more questions of categoryId.
 * Listeners, runnables and response handlers are separate classes handed this activity, so the
 * package-private fields and final methods are how they reach it. The questions list object is the
 * one QuestionAdapter was built with, and refreshing, hasMoreData and pageIndex decide when
 * another page may be asked for.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.QuestionAdapter;
import com.evrovan.wenwen.bean.Category;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.MenuDrawer.Type;
import net.simonvt.menudrawer.Position;

public class QuestionListActivity extends BaseActivity {

    final static String TAG = QuestionListActivity.class.getSimpleName();

    /**
     * The same list object is given to questionAdapter in onCreate.
     */
    ArrayList<QuestionsContainer.Question> questions = new ArrayList<>();

    ArrayList<Category.Category1> categories = new ArrayList<>();

    // 获取更多的问题时用到的属性
    int pageSize = 20;

    String searchQuery;

    String categoryId;

    /**
     * Page number sent by loadCategoryQuestions; while it is 0, loadMoreIfNeeded requests nothing.
     */
    int pageIndex;

    /**
     * hasMoreData must be true and refreshing false for loadMoreIfNeeded to ask for another page.
     */
    boolean hasMoreData = true;

    boolean refreshing = false;

    boolean isRecommend; // 是不是recommend question

    /**
     * In recommend mode: the "guess you like" group is chosen rather than one keyword.
     */
    boolean guessYouLike;

    User user;

    protected ImageLoader imageLoader;

    View footerView;

    boolean isRefreshing;


    MenuDrawer menuDrawer;
    private ExpandableListView categoryList;
    PullToRefreshListView pullRefreshList;
    /** the listener of pullRefreshList, started by hand where the list is set refreshing */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener;
    ListView listView;
    QuestionAdapter questionAdapter;
    QuestionListAdapter keywordAdapter;
    CategoryExpandableAdapter2 categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The drawer wraps the activity, so the layout is set through menuDrawer, and findViewById
        // for the list only works after this call.
        menuDrawer = MenuDrawer.attach(this, Type.BEHIND, Position.RIGHT, 1);
        menuDrawer.setContentView(R.layout.activity_recommend_question);
        View drawerView = getLayoutInflater().inflate(R.layout.menu_question_list, null);
        menuDrawer.setMenuView(drawerView);
        categoryList = (ExpandableListView)drawerView.findViewById(R.id.exp_lv_category);
        categoryAdapter = new CategoryExpandableAdapter2(this);
        categoryList.setAdapter(categoryAdapter);

        footerView = getLayoutInflater().inflate(R.layout.footer_view, null);
        footerView.setVisibility(View.GONE);

        // Group and child clicks in the drawer go to listener classes that are given this
        // activity.
        categoryList.setOnGroupClickListener(new GroupClickListener(this));
        categoryList.setOnChildClickListener(new ChildClickListener(this));


        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        TextView menuTitle = (TextView)drawerView.findViewById(R.id.tv_menu_title);


        String from = getIntent().getStringExtra("from");
        // A user passed in the intent wins over the application's current user; both may be null,
        // in which case loadKeywords asks for one.
        user = (User)getIntent().getSerializableExtra("user");
        if(user==null){
            user = application.getCurrentUser();
        }
        // The mode is fixed here. The chosen refresh listener is also kept in refreshListener so
        // it can be started by hand, and only the non-recommend mode pages on last-item-visible.
        if ("recommend".equals(from)) {
            isRecommend = true;
            setActionBarTitleRes(R.string.title_all_good_at);
            menuTitle.setText(R.string.title_recommend_question);
            pullRefreshList.setOnRefreshListener(refreshListener = new RefreshLabelListener(this));
            loadKeywords();
            // In recommend mode the first group of the drawer list starts expanded.
            categoryList.expandGroup(0);
        } else {
            isRecommend = false;
            setActionBarTitleRes(R.string.title_all_questions);
            menuTitle.setText(R.string.title_category_question);
            pullRefreshList.setOnRefreshListener(refreshListener = new PullDownRefreshListener(this));
            pullRefreshList.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
            loadAllQuestions();
        }

        String label = WenwenUtils.formatUpdateTime(new Date());
        pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Portrait thumbnails are loaded with ic_portrait as the placeholder and a cache under
        // thumbs/portrait, without a fade-in.
        imageLoader = new ImageLoader(this, 150);
        imageLoader.setLoadingImage(R.drawable.ic_portrait);
        imageLoader.setImageCache(ImageCache.create(this, "thumbs/portrait"));
        imageLoader.setFadeIn(false);

        // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
        listView = pullRefreshList.getRefreshableView();
        questionAdapter = new QuestionAdapter(this, questions);
        listView.setAdapter(questionAdapter);

        // The Handler is made on the main thread, so RefreshingRunnable runs there 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new RefreshingRunnable(this), 200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.question_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The category action opens or closes the drawer; any other item is left to the base
        // class, and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_category:
                menuDrawer.toggleMenu();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    final void loadMoreIfNeeded() {
        LogUtils.debug(TAG, "mRefreshing:" + refreshing + "; mHasMoreData:" + hasMoreData + ";"
                        + "mIndex" + pageIndex);
        // Example: with refreshing false, hasMoreData true and pageIndex 2, page 2 of categoryId
        // is requested; with pageIndex 0 nothing happens. The footer is removed before it is added
        // so it is never attached twice.
        if (!refreshing && hasMoreData && pageIndex != 0) {
            loadCategoryQuestions();
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            footerView.setVisibility(View.VISIBLE);
        }
    }


    final void loadSearchQuestions(boolean recommend) {// 获取推荐的问题
        ApiClient apiClinet = ApiClient.getInstance(this);
        QuestionsResponseHandler responseHandler = new QuestionsResponseHandler(this,
                this, recommend);
        // Both paging arguments are -1, so pageIndex and pageSize play no part in this request.
        apiClinet.getRecommendQuestions(this, searchQuery, recommend, -1, -1, responseHandler);
    }


    final void loadCategoryQuestions() {
        ApiClient apiClinet = ApiClient.getInstance(this);
        MoreQuestionsResponseHandler responseHandler = new MoreQuestionsResponseHandler(this, this);

        // pageIndex and pageSize are read at call time, so whatever the fields hold then decides
        // the page.
        apiClinet.getCategoryQuestions(this, categoryId, pageIndex, pageSize, responseHandler);

    }

    private void loadAllQuestions() {// 获取所有的分类
        ApiClient apiClinet = ApiClient.getInstance(this);
        CategoryResponseHandler2 responseHandler = new CategoryResponseHandler2(this, this);
        // Non-recommend mode starts with this request, and CategoryResponseHandler2 gets the
        // categories for this activity.
        apiClinet.getCategories(this, responseHandler);
    }

    final void loadKeywords() {
        // A new keywordAdapter is made on every call. With no user, the user is requested and
        // updateUserInfo later calls back here. Otherwise the adapter's items are replaced by the
        // user's keywords, or left empty when there are none, and the drawer's adapter is told to
        // redraw.
        keywordAdapter=new QuestionListAdapter(this);
        if(user==null){
             loadUser();
        }
        else
        {
            keywordAdapter.items.clear();
            if(user.getKeyword()!=null)
                keywordAdapter.items.addAll(user.getKeyword());
            categoryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads the questions of the chosen category from the first page (pull-down refresh).
     */
    final void refreshQuestions() {
        loadCategoryQuestions();
    }

    /**
     * The user arrived (LoginCallback): shows the user's keywords in the drawer.
     */
    final void updateUserInfo() {
        if (user != null) {
            loadKeywords();
        }
    }

    protected void loadUser() {
        // LoginCallback gets this activity so it can reach updateUserInfo once the user comes
        // back.
        application.requestUser(new LoginCallback(this));
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState.
        menuDrawer.restoreState(savedInstanceState
                .getParcelable("com.evrovan.wenwen.menuDrawer"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The drawer's own state is saved next to the activity's, so an open or closed drawer
        // survives recreation.
        outState.putParcelable("com.evrovan.wenwen.menuDrawer",
                menuDrawer.saveState());
    }

    @Override
    public void onBackPressed() {
        final int drawerState = menuDrawer.getDrawerState();
        // drawer is open or opening
        if (drawerState == 8 || drawerState == 4) {
            menuDrawer.closeMenu();
            return;
        }

        // Back leaves the activity only when the drawer is neither open nor opening.
        super.onBackPressed();
    }
}
