/*
 * Runs the screen shown after a question is submitted. It takes the question and display options
 * from intent extras, renders the question through QuestionDetailHelper, and lists related
 * questions from a searchSay call on its title. For QQ logins that did not already enable
 * reminders, it shows a row that can switch them on through sendQqRemind.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.QuestionDetailHelper;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.ListViewForScrollView;
import com.evrovan.wenwen.view.LoadingDialog;

import java.util.ArrayList;

public class SuccessActivity extends BaseActivity {
    LinearLayout parentLayout;
    private QuestionDetailContainer.Question question;
    com.evrovan.wenwen.adapter.ThreeQuestionAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews.
     */
    ArrayList<Question> questions = new ArrayList<>();
    private ListViewForScrollView answerListView;
    /**
     * Package-private; loadQuestion sets it to false before starting the request.
     */
    boolean isLoading = false;
    private ScrollView scrollView;
    private ImageLoader imageLoader;
    private boolean isHidden;
    private ArrayList<String> cameraPaths;
    TextView openQqView;
    private boolean qqRemind;
    private boolean isRiddle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        if (getSupportActionBar() == null) {
            Log.e("SUCCESS", "ACTION_BAR null");
        } else {
            Log.e("successs", getSupportActionBar().isShowing() + "");

        }
        // A missing extra leaves the matching field at its default: null, or false for the
        // booleans. fake_question must be present, because loadQuestion reads its title.
        Intent intent = getIntent();
        if (intent != null) {
            question = (QuestionDetailContainer.Question) intent.getSerializableExtra("fake_question");
            isHidden = intent.getBooleanExtra("isHidden", false);
            cameraPaths = intent.getStringArrayListExtra("camera");
            qqRemind = intent.getBooleanExtra("qqremind", false);
            isRiddle = intent.getBooleanExtra("riddle", false);
        }

        Log.e("onCreate", (cameraPaths == null ? 0 : cameraPaths.size()) + "");

        // Portraits use ic_portrait as the placeholder, are cached under "thumbs/portrait", and
        // appear without a fade-in.
        imageLoader = new ImageLoader(this, 150);
        imageLoader.setLoadingImage(R.drawable.ic_portrait);
        imageLoader.setImageCache(ImageCache.create(this, "thumbs/portrait"));
        imageLoader.setImageFadeIn(false);

        setActionBarTitle("提交成功");
        // initViews runs first so the adapter exists before the search request is made.
        initViews();
        loadQuestion();
    }

    private void initViews() {
        LinearLayout container = (LinearLayout)findViewById(R.id.questioncontainer);
        scrollView = (ScrollView)findViewById(R.id.scroll);
        setupScrollView();
        QuestionDetailHelper helper = new QuestionDetailHelper(this, imageLoader, null, question, 1);
        // Pictures from the camera extra are passed only when that extra was supplied.
        if (cameraPaths != null)
            helper.setPictureList(cameraPaths);

        container.addView(helper.createFirstQuestionView(false, isHidden));

        parentLayout = (LinearLayout)findViewById(R.id.parent);
        answerListView = (ListViewForScrollView)findViewById(R.id.s_question_lv);
        adapter = new com.evrovan.wenwen.adapter.ThreeQuestionAdapter(questions, this);
        answerListView.setAdapter(adapter);

        // qqlock布局的显示隐藏
        application.getCurrentUser();
        // The QQ row appears only for a logged-in user with login type 2 whose "qqremind" extra
        // was false.
        if (AccessToken.isLogin(this) && AccessToken.getLoginType(this) == 2 && !qqRemind) {
            findViewById(R.id.qq_rl).setVisibility(View.VISIBLE);
            openQqView = (TextView)findViewById(R.id.open_qq);
            openQqView.setOnClickListener(new SuccessActivityClickListener(this));
        } else {
            findViewById(R.id.qq_rl).setVisibility(View.GONE);
        }
    }

    private void setupScrollView() {
        // The scroll view takes focus before any of its children, so its content does not grab
        // focus on its own.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new SuccessTouchFocusListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the base class handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.home_item:
                startActivity(new Intent(this, HomeTabActivity.class));
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The loading dialog goes to a SuccessDialogRunnable posted 1000 ms later and also to the
     * search handler.
     */
    private void loadQuestion() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        new Handler().postDelayed(new SuccessDialogRunnable(this, loadingDialog), 1000);

        isLoading = false;

        ApiClient.getInstance(this).searchSay(this, question.getTitle(), 0, 1, new SuccessQuestionsHandler(this, this, loadingDialog));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_search_detail, menu);
        // On the riddle path the home item is hidden.
        if (isRiddle)
            menu.findItem(R.id.home_item).setVisible(false);
        else
            menu.findItem(R.id.home_item).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Logs the open event and sets qqremind to true on the server. It is final but not private, so
     * same-package classes can call it.
     */
    final void sendQqRemind() {
        StatLogger.logClickWithoutTarget("qqNotificationOpen", "WWPublishSuccessViewController", null, SuccessActivity.this);
        ApiClient.getInstance(SuccessActivity.this).setUserField(SuccessActivity.this, "qqremind", String.valueOf(true), new SuccessQqOpenHandler(this, SuccessActivity.this));
    }
}
