/*
 * Collects a query typed into one of four single-character slots, lets the user pick 顺接/逆接, 同字/同音
 * and a reading from list dialogs, and sends the search through ApiClient together with the chosen
 * slot number. onCreate sets searchMode from the runtime class and shows a one-time guide. It then
 * builds the option lists, views and animations. Touching a slot runs selectInput, which clears
 * all slots and records the slot in position. Typing goes through afterTextChanged, which
 * validates the text and stores it in query. startSearch computes typeCode and calls
 * requestSearch, and showResults sorts the idioms, keeps at most four and opens the result screen
 * with query, position and typeCode as extras.
 */
package com.evrovan.wenwen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 输入主页面
 */
public class SearchIdomActivity extends Activity implements TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener {

    /** 当前点击的是什么输入框，1、2、3、4*/
    protected int position;

    /** 搜索类型：顺接加1，同音加2*/
    protected int typeCode;

    /** 查询的词*/
    protected String query;

    /**
     * 同音搜索时选中的读音*/
    protected String pronunciation;

    /**
     * The four slots share this activity as text, editor-action, click and touch listener, so
     * every handler tells them apart only by view id.
     */
    protected EditText charInput1;
    protected EditText charInput2;
    protected EditText charInput3;
    protected EditText charInput4;

    /**
     * selectInput fades in the icon above the chosen slot and fades out the other three.
     */
    private ImageView hintIcon1;
    private ImageView hintIcon2;
    private ImageView hintIcon3;
    private ImageView hintIcon4;

    /**
     * startSearch and afterTextChanged compare the trimmed or raw text of these views with the
     * exact strings in the lists below, so the texts must match those entries.
     */
    TextView playTypeView;
    TextView searchTypeView;
    TextView spellTypeView;

    /**
     * spellTypes is created empty in initLists; the reading dialog shows whatever it holds when it
     * is opened.
     */
    ArrayList<String> playTypes;
    ArrayList<String> searchTypes;
    ArrayList<String> spellTypes;

    /**
     * These are static, so each onCreate loads them again and all instances of this class and its
     * subclass share the latest pair.
     */
    public static Drawable upsideBg;
    public static Drawable downsideBg;

    /**
     * scaleAnimation keeps width fixed and grows height from 0 to full over 300 ms, holding the
     * end state; each slideAnim moves a view 60 dp down over 300 ms and holds there.
     */
    Animation scaleAnimation;
    private Animation slideAnim1;
    private Animation slideAnim2;
    private Animation slideAnim3;
    private Animation slideAnim4;

    /**
     * 一次搜索结果返回的成语
     */
    protected ArrayList<IdomContainer.Idiom> idioms = new ArrayList<IdomContainer.Idiom>();

    /**
     * 比较器*/
    public static final Comparator<IdomContainer.Idiom> idiomComparator = new IdiomComparator();

    /** 开始搜索的按钮*/
    protected Button searchButton;

    /**
     * 顺接/逆接选择区域*/
    protected View playView;
    /**
     * 同字/同音选择区域*/
    protected View categoryView;
    /** 读音选择区域*/
    View spellView;

    /**
     * 一些应用引导界面，做了一次性功能
     */
    private View guideImage;
    /**
     * The guide image and its background button are always shown and hidden together.
     */
    private Button guideBackground;

    /**
     * Loaded once in initAnimations and reused by every selectInput call.
     */
    private Animation fadeInAnim, fadeOutAnim;

    /**
     * 是否为搜索模式（非接龙）
     */
    boolean searchMode;

    /**
     * showResults sets pendingStart to false after launching the result screen; selectInput sets
     * inputReset to true just before it clears the slots.
     */
    public boolean pendingStart;
    boolean inputReset;

    /**
     * 用户这次输入的次数，用于做统计*/
    protected int inputCount = 0;

    /**
     * A single listener instance is shared by all four slots.
     */
    private SearchIdomFocusChangeListener focusListener;

    /**
     * Created in initViews; onPause dismisses it if it exists.
     */
    com.evrovan.wenwen.view.LoadingDialog popup;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawableResource(R.color.transparent);

        // These must be loaded before initViews, which sets them as the backgrounds of the upside
        // and downside areas.
        upsideBg  = getResources().getDrawable(R.drawable.upside_bg_search);
        downsideBg = getResources().getDrawable(R.drawable.down_bg_searchi);

        // The mode comes from the runtime class: the subclass gets the query flow, and this class
        // gets the 接龙 flow.
        if (this instanceof com.evrovan.wenwen.activity.SearchIdomActivity1) {
            searchMode = true;
        } else {
            searchMode = false;
        }

        // Both modes inflate the same layout; the subclass hides the parts it does not use
        // afterwards.
        setContentView(R.layout.activity_play_idom);

        guideImage = findViewById(R.id.idom_fucengImg);
        guideBackground = (Button) findViewById(R.id.idom_fucengBg);

        //首次进入搜索功能时提示
        if (searchMode && !PrefsHelper.getBooleanOrFalse("first_enter_adom_search")) {
            guideImage.setVisibility(View.VISIBLE);
            guideBackground.setVisibility(View.VISIBLE);
        }

        //首次进入接龙功能提示
        if (!searchMode && !PrefsHelper.getBooleanOrFalse("first_enter_adom_play")) {
            guideImage.setVisibility(View.VISIBLE);
            guideBackground.setVisibility(View.VISIBLE);
        }

        // These run after setContentView because initViews looks up views in the inflated layout
        // and registers listeners on them.
        initLists();
        initViews();
        initAnimations();
        super.onCreate(savedInstanceState);
    }

    private void initLists() {

        Log.e("SearchIdomActivity", "" + Build.BRAND);

        playTypes = new ArrayList<String>();
        playTypes.add("顺接");
        playTypes.add("逆接");

        searchTypes = new ArrayList<String>();
        searchTypes.add("同字");
        searchTypes.add("同音");

        spellTypes = new ArrayList<String>();

    }

    private void initAnimations() {
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // dpToPx turns 60 dp into pixels for this screen's density, so the slide covers the same
        // visual distance on any screen.
        slideAnim1 = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(this,60));
        slideAnim2 = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(this,60));
        slideAnim3 = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(this,60));
        slideAnim4 = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx(this,60));

        // With the four-argument constructor the pivot is the view's top-left corner, so the view
        // unfolds downward from its top edge.
        scaleAnimation = new ScaleAnimation(
                1.0f, 1.0f, 0.0f, 1.0f);
        scaleAnimation.setDuration(300);
        slideAnim1.setDuration(300);
        slideAnim2.setDuration(300);
        slideAnim3.setDuration(300);
        slideAnim4.setDuration(300);

        scaleAnimation.setFillAfter(true);

        slideAnim1.setFillAfter(true);
        slideAnim2.setFillAfter(true);
        slideAnim3.setFillAfter(true);
        slideAnim4.setFillAfter(true);

        scaleAnimation.setAnimationListener(new SearchIdomSpellAnimationListener(this));
    }

    private void initViews() {

        // One loading dialog per activity instance, reused for every search.
        popup = new com.evrovan.wenwen.view.LoadingDialog(this);

        // 上下两块区域的背景
        findViewById(R.id.downside).setBackgroundDrawable(downsideBg);
        findViewById(R.id.upside).setBackgroundDrawable(upsideBg);

        //四个字输入框
        charInput1 = (EditText) findViewById(R.id.et1);
        charInput2 = (EditText) findViewById(R.id.et2);
        charInput3 = (EditText) findViewById(R.id.et3);
        charInput4 = (EditText) findViewById(R.id.et4);

        //各自提示的字符
        SpannableString s1 = new SpannableString("单");
        // Each hint is a single character drawn at 21 dp, so the span covers index 0 to 1.
        s1.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s2 = new SpannableString("字");
        s2.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s3 = new SpannableString("接");
        s3.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s4 = new SpannableString("龙");
        s4.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        charInput1.setHint(s1);
        charInput2.setHint(s2);
        charInput3.setHint(s3);
        charInput4.setHint(s4);

        //每个字输入框上方对应的提示图标
        hintIcon1 = (ImageView) findViewById(R.id.h1);
        hintIcon2 = (ImageView) findViewById(R.id.h2);
        hintIcon3 = (ImageView) findViewById(R.id.h3);
        hintIcon4 = (ImageView) findViewById(R.id.h4);

        // 接龙时下方顺接/同字的部分
        playView = findViewById(R.id.play);
        categoryView = findViewById(R.id.category);
        spellView = findViewById(R.id.spell);

        playTypeView = (TextView) findViewById(R.id.play_type);
        searchTypeView = (TextView) findViewById(R.id.search_type);
        spellTypeView = (TextView) findViewById(R.id.spell_type);

        //字输入框的监听器
        charInput1.addTextChangedListener(this);
        charInput2.addTextChangedListener(this);
        charInput3.addTextChangedListener(this);
        charInput4.addTextChangedListener(this);
        charInput1.setOnEditorActionListener(this);
        charInput2.setOnEditorActionListener(this);
        charInput3.setOnEditorActionListener(this);
        charInput4.setOnEditorActionListener(this);

        //搜索按钮
        searchButton = (Button) findViewById(R.id.search_idom);
        // The button starts in the inactive colour; selectInput switches it to the active colour
        // once a slot is picked.
        searchButton.setTextColor(getResources().getColor(R.color.id_search_unclick));
        searchButton.setOnClickListener(this);

        charInput1.setOnClickListener(this);
        charInput2.setOnClickListener(this);
        charInput3.setOnClickListener(this);
        charInput4.setOnClickListener(this);

        // Every touch on a slot goes to onTouch and then to selectInput, so touching a different
        // slot wipes all typed text.
        charInput1.setOnTouchListener(this);
        charInput2.setOnTouchListener(this);
        charInput3.setOnTouchListener(this);
        charInput4.setOnTouchListener(this);

        /** 关闭按钮*/
        findViewById(R.id.close).setOnClickListener(this);

        // 焦点监听器
        focusListener = new SearchIdomFocusChangeListener(this);
        charInput1.setOnFocusChangeListener(focusListener);
        charInput2.setOnFocusChangeListener(focusListener);
        charInput3.setOnFocusChangeListener(focusListener);
        charInput4.setOnFocusChangeListener(focusListener);

        //第一次进入页面指引
        guideBackground.setOnClickListener(this);
        guideImage.setOnClickListener(this);

        //类型选择点击事件
        playView.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        spellView.setOnClickListener(this);

    }

    /**
     * Clicks on a slot and clicks on the guide do the same thing: they hide the guide and store
     * the flag for the current mode, which onCreate reads with a default of false to decide
     * whether to show the guide again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //关闭按钮
            case R.id.close:
                finish();
                break;

            //四个字输入框，点击后隐藏引导并记录已引导
            case R.id.et1:
            case R.id.et2:
            case R.id.et3:
            case R.id.et4:
                guideImage.setVisibility(View.GONE);
                guideBackground.setVisibility(View.GONE);
                if (!searchMode) {
                    PrefsHelper.putBoolean2("first_enter_adom_play", true);
                } else {
                    PrefsHelper.putBoolean2("first_enter_adom_search", true);
                }
                break;
            case R.id.idom_fucengImg:
            case R.id.idom_fucengBg:
                guideImage.setVisibility(View.GONE);
                guideBackground.setVisibility(View.GONE);
                if (!searchMode) {
                    PrefsHelper.putBoolean2("first_enter_adom_play", true);
                } else {
                    PrefsHelper.putBoolean2("first_enter_adom_search", true);
                }
                break;
            //顺接/逆接
            case R.id.play:
                // Each choice dialog shows one option list and gets its own listener object built
                // with this activity.
                DialogUtils.showListDialog(this, R.string.choose_title, playTypes, new SearchIdomTextSetter(this), -1, false);
                break;
            //同字/同音
            case R.id.category:
                DialogUtils.showListDialog(this, R.string.choose_title, searchTypes, new SearchIdomPinyinSelectListener(this), -1, false);
                break;
            //读音
            case R.id.spell:
                DialogUtils.showListDialog(this, R.string.choose_title, spellTypes, new SearchIdomBracketTextSetter(this), -1, false);
                break;

            //开始搜索按钮
            case R.id.search_idom:
                startSearch();
                break;
        }

    }

    /**
     * The rapid-tap guard runs before the statistics call, so ignored taps are not logged, while
     * empty-input attempts are still logged before the toast.
     */
    private void startSearch(){
        //点击频率检测
        if (WenwenUtils.isRapidRepeatTap()) {
            return;
        }
        // The statistics label depends on the runtime class, matching searchMode.
        if (this instanceof com.evrovan.wenwen.activity.SearchIdomActivity1) {
            StatLogger.logClickWithoutTarget("startSearch", "WWIdiomSearchInputViewController", null, this);
        } else {
            StatLogger.logClickWithoutTarget("startSearch", "WWIdiomSolitaireInputViewController", null, this);
        }

        //输入框为空，提示不可搜索
        if (isInputEmpty()) {
            ToastUtils.showLongToast(SearchIdomActivity.this, "请输入汉字");
            return;
        }

        //接龙模式的搜索准备
        String category = playTypeView.getText().toString().trim();
        String type = searchTypeView.getText().toString().trim();

        //同音搜索时取出选中的读音
        if (spellView.getVisibility() == View.VISIBLE) {
            String tempPron = spellTypeView.getText().toString().trim();
            // This drops the first and last characters of the shown text; for example, "(yī)"
            // gives "yī". The text needs at least two characters, because substring throws for a
            // length of 0 or 1.
            pronunciation = tempPron.substring(1, tempPron.length() - 1);
            Log.e("SearchIdomActivity", pronunciation);
        }

        // typeCode adds 顺接 = 1 and 同音 = 2, so 顺接 with 同音 gives 3 and 逆接 with 同字 gives 0; it
        // starts from 0 on every search, also after one that found nothing.
        typeCode = 0;
        if ("顺接".equals(category)) {
            typeCode++;
        }
        if ("同音".equals(type)) {
            typeCode += 2;
        }

        // requestSearch sends query, pronunciation and position; typeCode is not sent and only
        // reaches the result screen through showResults.
        requestSearch();
    }

    @Override
    protected void onPause() {
        // The search type code is reset whenever the screen leaves the foreground, and the loading
        // dialog is dismissed so it does not stay up while paused.
        typeCode = 0;

        if (popup != null) {
            popup.dismiss();
        }
        super.onPause();
    }

    /**
     * 点击不同的输入框会清空所有输入，并让对应输入框上方的提示图标淡入、其余淡出。
     */
    void selectInput(View view) {

        // Icon animations are cleared first, so a fade still running from an earlier pick stops
        // before the new one starts.
        hintIcon1.clearAnimation();
        hintIcon2.clearAnimation();
        hintIcon3.clearAnimation();
        hintIcon4.clearAnimation();

        // onTouch calls this for every touch event on a slot (down, move, up), so returning early
        // when the slot is already selected keeps repeated events from wiping its text.
        switch (view.getId()) {
            case R.id.et1:
                if (position == 1) return;
                break;
            case R.id.et2:
                if (position == 2) return;
                break;
            case R.id.et3:
                if (position == 3) return;
                break;
            case R.id.et4:
                if (position == 4) return;
                break;
        }

        charInput1.setHint("");
        charInput2.setHint("");
        charInput3.setHint("");
        charInput4.setHint("");

        searchButton.setTextColor(getResources().getColor(R.color.id_search_btc));
        // inputReset is raised before the setText calls below, each of which fires
        // afterTextChanged.
        inputReset = true;
        // After the last slot is cleared, afterTextChanged takes its all-empty branch, which hides
        // the divider and reading area and sets pronunciation to null.
        charInput1.setText("");
        charInput2.setText("");
        charInput3.setText("");
        charInput4.setText("");

        charInput1.setBackgroundResource(R.drawable.letters_bg1);
        charInput2.setBackgroundResource(R.drawable.letters_bg1);
        charInput3.setBackgroundResource(R.drawable.letters_bg1);
        charInput4.setBackgroundResource(R.drawable.letters_bg1);

        switch (view.getId()) {
            case R.id.et1:
                charInput1.requestFocus();
                charInput1.setBackgroundResource(R.drawable.letters_bg3);
                hintIcon1.startAnimation(fadeInAnim);
                hintIcon2.startAnimation(fadeOutAnim);
                hintIcon3.startAnimation(fadeOutAnim);
                hintIcon4.startAnimation(fadeOutAnim);
                // position holds 1 to 4 for the chosen slot and is sent to the search request and
                // the result screen.
                position = 1;

                break;

            case R.id.et2:
                charInput2.requestFocus();
                position = 2;
                charInput2.setBackgroundResource(R.drawable.letters_bg3);
                hintIcon1.startAnimation(fadeOutAnim);
                hintIcon2.startAnimation(fadeInAnim);
                hintIcon3.startAnimation(fadeOutAnim);
                hintIcon4.startAnimation(fadeOutAnim);
                break;

            case R.id.et3:
                charInput3.requestFocus();
                position = 3;
                charInput3.setBackgroundResource(R.drawable.letters_bg3);
                hintIcon1.startAnimation(fadeOutAnim);
                hintIcon2.startAnimation(fadeOutAnim);
                hintIcon3.startAnimation(fadeInAnim);
                hintIcon4.startAnimation(fadeOutAnim);

                break;

            case R.id.et4:
                charInput4.requestFocus();
                position = 4;
                charInput4.setBackgroundResource(R.drawable.letters_bg3);
                hintIcon1.startAnimation(fadeOutAnim);
                hintIcon2.startAnimation(fadeOutAnim);
                hintIcon3.startAnimation(fadeOutAnim);
                hintIcon4.startAnimation(fadeInAnim);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Used only for logging; all handling happens in afterTextChanged.
        Log.e("onChange", s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is the text of the slot that changed, not the combined text of all four slots.
        String inputValue = s.toString();
        Log.e("afterChange", inputValue);

        //输入空格时清空输入框
        if (inputValue.equals(" ")) {
            Log.e("SearchIdomActivity", "space");
            charInput1.setText("");
            charInput2.setText("");
            charInput3.setText("");
            charInput4.setText("");
        } else if (isInputEmpty()) {
            findViewById(R.id.divider).setVisibility(View.GONE);
            spellView.clearAnimation();
            spellView.setVisibility(View.GONE);
            pronunciation = null;
        } else {
            //输入汉字判断
            if (!WenwenUtils.isAllCjk(s.toString()) && !Build.BRAND.contains("Meizu")) {
                ToastUtils.showToast(this, "只能输入汉字");
                charInput1.setText("");
                charInput2.setText("");
                charInput3.setText("");
                charInput4.setText("");
                return;
            }

            // 同音模式下查询输入字的读音
            if ("同音".equals(searchTypeView.getText().toString())
                    && !TextUtils.isEmpty(s.toString().trim())) {

                queryPronunciation(s.toString());
            }
            // query is overwritten by each accepted change. inputCount counts every accepted
            // change, including the several that come from one word being composed, and finish
            // reports it.
            query = s.toString();
            inputCount++;
        }
    }

    /**
     * Protected, so a subclass can override it. The response handler receives this activity twice,
     * as context and as owner.
     */
    protected void requestSearch() {
        com.evrovan.wenwen.net.ApiClient.getInstance(this).listIdioms(this, query, pronunciation, position, new SearchIdomResponseHandler(this, this));

    }


    /**
     * Whitespace-only slots count as empty, so this is true only when all four slots are blank
     * after trimming.
     */
    boolean isInputEmpty() {
        return TextUtils.isEmpty(charInput1.getText().toString().trim())
                && TextUtils.isEmpty(charInput2.getText().toString().trim())
                && TextUtils.isEmpty(charInput3.getText().toString().trim())
                && TextUtils.isEmpty(charInput4.getText().toString().trim());
    }

    /** 查询输入字的发音，用于同音搜索*/
    void queryPronunciation(String query) {
        // The pronunciation handler is built with this activity, like the search handler.
        com.evrovan.wenwen.net.ApiClient.getInstance(this).getIdiomPronunciation(this, query, new SearchIdomPronunciationHandler(this, this));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action on any slot starts the same search as the button; other
        // actions return false so default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
            return true;
        }

        return false;
    }

    protected void showResults(ArrayList<IdomContainer.Idiom> idioms0) {
        // The caller's list is sorted in place, so its order changes too.
        Collections.sort(idioms0, idiomComparator);
        idioms.clear();
        int cnt = 0;

        // 只取排序后的前四个
        for (IdomContainer.Idiom i : idioms0) {
            // The loop keeps running once four idioms are taken but adds nothing more; for
            // example, 10 results give sorted indices 0 to 3. An empty list still opens the result
            // screen with no idioms.
            if (cnt > 3) continue;
            idioms.add(i);
            cnt++;
        }
        Intent intent = new Intent(this, ActivityPlayIdom1.class);
        // The list is passed as a Serializable extra, so its elements must serialize when the
        // intent is delivered.
        intent.putExtra("idioms", idioms);
        intent.putExtra("type", typeCode);
        intent.putExtra("position", position);
        intent.putExtra("query", query);
        startActivity(intent);
        pendingStart = false;
        WenwenUtils.applyBackTransition(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        selectInput(v);
        return super.onTouchEvent(event);
    }

    /**
     * 屏蔽左方向键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Returning true marks the left key as handled, so default focus movement never sees
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void finish() {
        // The close button reaches this, and the input count is logged under the label for the
        // current mode before the screen closes.
        if (searchMode) {
            StatLogger.logClickWithoutTarget("numOfInput", "WWIdiomSearchInputViewController", String.valueOf(inputCount), this);
        } else {
            StatLogger.logClickWithoutTarget("numOfInput", "WWIdiomSolitaireInputViewController", String.valueOf(inputCount), this);
        }
        super.finish();
    }


}
