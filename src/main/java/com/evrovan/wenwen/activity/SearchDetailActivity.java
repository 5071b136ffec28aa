/*
 * Shows the answer page for one search query taken from the launching intent. onCreate reads the
 * extras, prepares the portrait loader and binds every card layout, then loadSearchResults shows a
 * loading dialog and asks ApiClient.getSay for the answer, passing a SearchDetailResponseHandler
 * bound to this activity. showResults takes a SearchDetailContainer and, card by card, reveals a
 * layout and builds its view object only when the matching data is present. It also clears
 * comicVisible and hides the comic button when there is little to show. The riddle flag changes
 * the title, the home menu item, the extras sent to SearchActivity and the result set on finish;
 * webView, set by the web VR card, is later used by onDestroy and invokeWebViewMethod.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Baike;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.bean.Verse;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.RoundedImageView;
import com.evrovan.wenwen.view.ScrollBottomScrollView;
import com.evrovan.wenwen.view.item.BaikeCardView;
import com.evrovan.wenwen.view.item.BaikeCard;
import com.evrovan.wenwen.view.item.BaikeCell;
import com.evrovan.wenwen.view.item.DianpingCardView;
import com.evrovan.wenwen.view.item.FirmTelViewController;
import com.evrovan.wenwen.view.item.IQuestionViewController;
import com.evrovan.wenwen.view.item.IdiomsViewController;
import com.evrovan.wenwen.view.item.RiddleView;
import com.evrovan.wenwen.view.item.ShortVerseView;
import com.evrovan.wenwen.view.item.SimilarQuestionsController;
import com.evrovan.wenwen.view.item.TrafficTypeItem;
import com.evrovan.wenwen.view.item.VerseSearchView;
import com.evrovan.wenwen.view.item.VrWebItem;
import com.evrovan.wenwen.view.item.WorldTopCard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class SearchDetailActivity extends BaseActivity {

    /**
     * Tag for Log and LogUtils calls; it is also the prefix of the few error-level trace logs in
     * showResults.
     */
    static final String logTag = SearchDetailActivity.class.getSimpleName();

    /**
     * Read from the "query" extra; shown in the title, sent with the request, forwarded as
     * "keyword" to SearchActivity and added to the no-result stat.
     */
    String query;

    String title;

    private TextView titleText;

    private RoundedImageView portraitView;
    private ImageLoader imageLoader;

    private ScrollBottomScrollView scrollView;

    private VrWebItem vrItemView;


    boolean cacheEnabled = true;

    boolean shouldRefresh = true;

    private LinearLayout noResultLayout;

    /* card layout */
    private LinearLayout baikeLayout;
    private LinearLayout dianpingLayout;
    private LinearLayout vrLayout;
    private LinearLayout weakBaikeLayout;
    private LinearLayout poetryLayout;
    private LinearLayout poetryTagLayout;
    private LinearLayout idiomLayout;


    private LinearLayout firmtelLayout;
    private LinearLayout titleLayout;
    RelativeLayout comicButtonLayout;
    private ScrollView scrollContainer;
    private LinearLayout sjzzLayout;
    private LinearLayout riddleLayout;


    private LinearLayout similarQuestionLayout;
    private LinearLayout ittimeQuestionLayout;
    private RelativeLayout comicLayout;

    private LinearLayout trafficLayout;



    private LinearLayout autoAnswerLayout;
    WebView webView;
    LoadingDialog loadingDialog;
    private int resultCount = 0;

    /**
     * Set only when auto-answer questions were merged into the question list; passed to
     * SimilarQuestionsController so it can treat them differently.
     */
    private boolean hasAutoAnswer;

    /**
     * Both slide animations are loaded in bindViews; only the slide-out one has a listener
     * (SlideOutListener).
     */
    Animation slideInAnimation;
    Animation slideOutAnimation;
    /**
     * From the "riddle" extra; it hides the home menu item, changes the action bar title, is
     * forwarded to SearchActivity and makes finish report RESULT_CANCELED.
     */
    boolean isRiddleSearch;

    boolean isComicShowing;
    boolean isComicAnimating;

    /**
     * Built at field initialization with a reference to this activity.
     */
    Handler handler = new SearchDetailHandler2(this);

    /**
     * Starts true and is cleared every time showResults hides comicButtonLayout, so it mirrors
     * that button's visibility.
     */
    boolean comicVisible = true;

    /**
     * The body of the last search answer, for the debug screen.
     */
    String rawData;

    /**
     * Set by the question cards once they have loaded (DetailLoadCallback, DetailRefreshCallback).
     */
    boolean isLoading;
    boolean hasResult;
    boolean needsRefresh;

    /**
     * Every path out of this screen, including the home menu item, goes through here.
     */
    @Override
    public void finish() {
        if (isRiddleSearch) {
            // In riddle mode an activity that started this one for a result receives
            // RESULT_CANCELED whatever happened on this page.
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        // bindViews reads query.length(), so the launching intent is expected to carry this extra.
        query = getIntent().getStringExtra("query");
        // Both boolean extras default to false, so a plain launch skips the cache and runs as a
        // normal search.
        boolean useCache = getIntent().getBooleanExtra("useCache", false);
        isRiddleSearch = getIntent().getBooleanExtra("riddle", false);
        if (isRiddleSearch) {
            setActionBarTitle("返回");
        }else {
            setActionBarTitle("查找答案");
        }

        // Portrait loader: shows ic_portrait while loading, caches under "thumbs/portrait" and
        // skips the fade-in; sjzz cards reuse it.
        imageLoader = new ImageLoader(this, 150);
        imageLoader.setLoadingImage(R.drawable.ic_portrait);
        imageLoader.setImageCache(ImageCache.create(this, "thumbs/portrait"));
        imageLoader.setImageFadeIn(false);

        // Order matters: bindViews assigns the layout fields that showResults writes to once the
        // answer arrives, so it must run before the request is sent.
        bindViews();
        loadSearchResults(query, useCache);

        LogUtils.debug(logTag, "query-->" + query);
        StatLogger.logPage("SearchResultViewController", this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_search_detail, menu);
        // 如果当前是riddle拉起，则不显示home键
        if (isRiddleSearch) {
            menu.findItem(R.id.home_item).setVisible(false);
        }
        else {
            menu.findItem(R.id.home_item).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the home item as handled; any other item takes its value from the superclass.
        boolean ret = true;

        switch (item.getItemId()) {
            case R.id.home_item:
                // Opens the home tabs and closes this page; the item is hidden in riddle mode, so
                // this path only runs for normal searches.
                Intent call = new Intent(this, HomeTabActivity.class);
                startActivity(call);
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * The title line: edits the query on the search screen.
     */
    final void startAsk() {
        openSearch();
    }

    /**
     * Sends the current query back to SearchActivity for editing, with the riddle flag and a
     * marker saying where it came from; this page is not finished, so back returns to it.
     */
    final void openSearch() {
        Intent call = new Intent(this, SearchActivity.class);
        call.putExtra("keyword", query);
        call.putExtra("riddle", isRiddleSearch);
        call.putExtra("from_search_detail", true);
        startActivity(call);
    }


    /**
     * Looks up every card layout and wires the click and scroll listeners; all later visibility
     * changes work on these fields.
     */
    private void bindViews() {
        scrollView = (ScrollBottomScrollView) findViewById(R.id.scroll);
        // DetailEmptyCallback is told when the scroll view reaches its bottom.
        scrollView.setScrollBottomListener(new DetailEmptyCallback(this));

        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);

        titleText = (TextView) findViewById(R.id.name);
        portraitView = (RoundedImageView) findViewById(R.id.portrati);


        // The portrait is loaded only for a signed-in user with a non-empty photo URL; otherwise
        // the view keeps its layout image.
        if (application.getCurrentUser() != null &&
                !TextUtils.isEmpty(application.getCurrentUser().getPhoto())) {
            imageLoader.loadImage(application.getCurrentUser().getPhoto(), portraitView);
        }

        // Caps the title at the first 100 characters, e.g. a 150-character query shows characters
        // 0 to 99.
        if (query.length() > 100) {
            titleText.setText(query.subSequence(0, 100));
        } else {
            titleText.setText(query);
        }

        noResultLayout = (LinearLayout) findViewById(R.id.noresult);

        comicLayout = (RelativeLayout) findViewById(R.id.comic);
        // Tapping the comic panel goes to NoResultAskListener; the separate comic button below
        // uses RiddleAskClickListener.
        comicLayout.setOnClickListener(new NoResultAskListener(this));

        baikeLayout = (LinearLayout) findViewById(R.id.baike);
        dianpingLayout = (LinearLayout) findViewById(R.id.dianping);


        similarQuestionLayout = (LinearLayout) findViewById(R.id.similar_question);
        ittimeQuestionLayout = (LinearLayout) findViewById(R.id.ittime_question);

        trafficLayout = (LinearLayout) findViewById(R.id.traffic);


        vrLayout = (LinearLayout) findViewById(R.id.vr);
        autoAnswerLayout = (LinearLayout) findViewById(R.id.auto_answer);
        weakBaikeLayout = (LinearLayout) findViewById(R.id.ruobaike);
        idiomLayout = (LinearLayout) findViewById(R.id.idoms);
        poetryLayout = (LinearLayout) findViewById(R.id.poetrys);
        poetryTagLayout = (LinearLayout) findViewById(R.id.poetrys2);


        titleLayout = (LinearLayout) findViewById(R.id.rl_title);
        firmtelLayout = (LinearLayout) findViewById(R.id.firetel);
        sjzzLayout = (LinearLayout) findViewById(R.id.sjzz);
        riddleLayout = (LinearLayout) findViewById(R.id.riddle);

        titleLayout.setOnClickListener(new AskClickListener(this));

        // Same R.id.scroll view as scrollView, held again as a plain ScrollView.
        scrollContainer = (ScrollView) findViewById(R.id.scroll);
        comicButtonLayout = (RelativeLayout) findViewById(R.id.comicb);
        comicButtonLayout.setOnClickListener(new RiddleAskClickListener(this));

        slideInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_from_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);

        slideOutAnimation.setAnimationListener(new SlideOutListener(this));
    }

    /**
     * The dialog is created once and reused on later calls; it is shown before the request so the
     * page is covered while waiting.
     */
    private void loadSearchResults(String que, boolean useCache) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
        }
        loadingDialog.show();
        ApiClient client = ApiClient.getInstance(this);
        WenWenApplictaion application = (WenWenApplictaion) getApplication();
        // Sends the application's geo value with the query; useCache is passed through unchanged
        // from the intent extra.
        client.getSay(this, que, application.getGeo(), new SearchDetailResponseHandler(this, this),
                useCache);
    }

    /**
     * Card layouts are only ever made visible here, never hidden, so cards from several sections
     * can show together; only the comic button is hidden.
     */
    void showResults(SearchDetailContainer container) {
        // The debug button appears only when the "debug_mode_on" preference is true.
        if (PrefsHelper.getBooleanOrFalse("debug_mode_on")) {
            findViewById(R.id.debugmode).setOnClickListener(new SearchDetailDebugClickListener(this));
            findViewById(R.id.debugmode).setVisibility(View.VISIBLE);
        }

        // 没有搜索到结果
        if (container.getSearch().getItemCount() == 0 && container.getVr() == null && container.getBaikepara()
                == null && container.getBaike() == null && container.getAutoAnswer() == null && container
                .getFirmtel() == null && container.getIdioms() == null && container.getSjzz()
                == null && container.getVerses() == null && container.getRiddles() == null) {
            // Shown only when the search count is zero and all nine sections are null; an empty
            // but non-null list, e.g. an empty baike list, keeps this panel hidden even though no
            // card is drawn.
            noResultLayout.setVisibility(View.VISIBLE);
            comicVisible = false;
            comicButtonLayout.setVisibility(View.GONE);
            StatLogger.logAction("noresult", "query=" + query, this);
        }

        // The same debug string goes to every card built below.
        String debug = container.getResult().getDebug();

        ArrayList<Baike> baikes = container.getBaike();
        if (baikes != null && !baikes.isEmpty()) {
            Baike baike = baikes.get(0);
            // One entry with a title or content gives a full BaikeCell when its weight is null,
            // else a weak BaikeCard in weakBaikeLayout; two or more entries always give a list
            // BaikeCell, with no title, content or weight check.
            if (baikes.size() <= 1) {
                if (baike != null && (!TextUtils.isEmpty(baike.getTitle()) || !TextUtils
                        .isEmpty(baike.getContent()))) {
                    if (baike.getWeight() == null) {
                        baikeLayout.setVisibility(View.VISIBLE);
                        BaikeCell cell = new BaikeCell(baike, debug, this);
                        cell.initViews();
                    } else {
                        // 弱百科词条展示
                        weakBaikeLayout.setVisibility(View.VISIBLE);
                        BaikeCard card = new BaikeCard(baike, debug, this);
                        card.bind();
                    }
                }
            } else {
                Log.e(logTag, "baike_param");
                baikeLayout.setVisibility(View.VISIBLE);
                BaikeCell cell = new BaikeCell(baikes, debug, this);
                cell.initViews();
            }
        }

        ArrayList<SearchDetailContainer.VR> vrs = container.getVr();
        if (vrs != null && vrs.size() > 0) {
            // Only the first VR entry decides the card type: dianping, traffic, or a web card.
            SearchDetailContainer.VR vr = vrs.get(0);

            if (vr.getRoot() != null) {
                Log.e("cmd_id", vr.getRoot().getCmd_id() + "");
            }
            // 点评
            if (vr.getResults() != null && getString(R.string
                    .vrtype_dianping).equals(vr.getVrsubtype())) {
                dianpingLayout.setVisibility(View.VISIBLE);
                DianpingCardView dianpingCardView = new DianpingCardView(vr.getResults(), debug, this);
                dianpingCardView.bindViews();
            }
            // 交通卡片
            else if (getString(R.string.vrtype_traffic).equals(vr.getVrsubtype()) && vr
                    .getRoot() != null && 50110 == vr.getRoot().getCmd_id()) {
                trafficLayout.setVisibility(View.VISIBLE);
                TrafficTypeItem trafficTypeItem = new TrafficTypeItem(vr.getRoot(), debug, this);
                trafficTypeItem.bindViews();
            } else {
                // A web card falls back to the last entry when the first has no URL, e.g. with
                // three entries the third is used; with one entry the same entry is rechecked and
                // no card is shown.
                if (vr.getUrl() == null) {
                    vr = vrs.get(vrs.size() - 1);
                }

                if (vr.getUrl() != null) {
                    vrLayout.setVisibility(View.VISIBLE);
                    vrItemView = new VrWebItem(vr.getUrl(), vr.getSearchUrl(), vr.isWenwen(), debug, this, new SearchDetailRefreshListener(this));
                    // Kept so onDestroy and invokeWebViewMethod can reach the page's WebView.
                    webView = vrItemView.getWebView();
                    vrItemView.initViews();
                }
            }
        }

        ArrayList<Question> questions = container.getQuestion();
        SearchDetailContainer.AutoAnswer autoAnswer = container.getAutoAnswer();
        // Auto-answer questions are appended after the search questions and the whole list is
        // reversed, e.g. [A, B] plus [X, Y] becomes [Y, X, B, A], putting auto answers first.
        if (autoAnswer != null && autoAnswer.getQuestion() != null) {
            if (questions == null) {
                questions = new ArrayList<Question>();
            }

            questions.addAll(autoAnswer.getQuestion());
            Collections.reverse(questions);

            hasAutoAnswer = true;
        }

        // True when none of the other card sections exists; unlike the no-result test it ignores
        // the search count, the auto answer and idioms.
        boolean noOtherResults = false;

        if (container.getVr() == null && container
                .getBaikepara() == null && container
                .getBaike() == null && container
                .getFirmtel() == null && container
                .getSjzz() == null && container
                .getVerses() == null && container
                .getRiddles() == null) {
            noOtherResults = true;
        }


        if (questions != null && !questions.isEmpty()) {
            similarQuestionLayout.setVisibility(View.VISIBLE);
            SimilarQuestionsController viewController = new SimilarQuestionsController(debug, questions, query, this, hasAutoAnswer, container.getSearch().getItemCount(), new DetailLoadCallback(this), noOtherResults);
            viewController.bind();

            // With nothing else on the page and fewer than three questions, e.g. two, the comic
            // button is hidden.
            if (questions.size() < 3 && noOtherResults == true) {
                comicButtonLayout.setVisibility(View.GONE);
                comicVisible = false;
            }

        }

        // This card is built only when search items exist and both questions and autoAnswer are
        // null; an empty, non-null question list suppresses it too.
        if (container.getSearch().getItemCount() > 0 && questions == null && autoAnswer == null) {
            ittimeQuestionLayout.setVisibility(View.VISIBLE);
            new IQuestionViewController(query, this, container.getSearch().getItemCount(),new DetailRefreshCallback(this)).setupViews();
            // As with the similar questions, fewer than three items, e.g. two, hides the comic
            // button.
            if (container.getSearch().getItemCount() < 3) {
                comicButtonLayout.setVisibility(View.GONE);
                comicVisible = false;
            }
        }

        SearchDetailContainer.Riddles riddles = container.getRiddles();
        if (riddles != null) {
            ArrayList<Riddle> riddleList = riddles.getRiddle();
            // Only the first riddle is checked; RiddleView receives the whole Riddles object.
            if (riddleList != null && riddleList.get(0) != null) {
                riddleLayout.setVisibility(View.VISIBLE);
                RiddleView riddleView = new RiddleView(this, riddles);
                riddleView.setupView();
            }
        }

        SearchDetailContainer.Verses verses = container.getVerses();
        if (verses != null) {
            ArrayList<Verse> verseList = verses.getVerse();
            // An empty tag with a non-null first verse gives the full poetry card; a non-empty tag
            // gives the short tagged card whatever the verse list holds; an empty tag with no
            // verse list shows nothing.
            if (verseList != null && verseList.get(0) != null && TextUtils.isEmpty(verses.getTag())) {
                poetryLayout.setVisibility(View.VISIBLE);
                VerseSearchView versView = new VerseSearchView(this, debug, verses);
                Log.e(logTag, "verse tag is empty");
                versView.setupView();
            } else if (!TextUtils.isEmpty(verses.getTag())) {
                poetryTagLayout.setVisibility(View.VISIBLE);
                ShortVerseView shortVerseView = new ShortVerseView(this, debug, verses);
                Log.e(logTag, "verse tag is not empty");
                shortVerseView.setupView();
            }
        }

        SearchDetailContainer.Idioms idioms = container.getIdioms();
        if (idioms != null) {
            ArrayList<SearchDetailContainer.Idioms.Idiom> idiomsList = idioms.getIdiom();
            // As with riddles, only the first idiom is checked before the whole list is handed to
            // the controller.
            if (idiomsList != null && idiomsList.get(0) != null) {
                idiomLayout.setVisibility(View.VISIBLE);
                new IdiomsViewController(this, debug, idiomsList).setupViews();
            }
        }

        SearchDetailContainer.Firmtel firmtel = container.getFirmtel();
        if (firmtel != null) {
            ArrayList<SearchDetailContainer.Firmtel.Firm> firmList = firmtel.getFirm();
            // Same rule for firms: a non-null first entry is enough to show the card.
            if (firmList != null && firmList.get(0) != null) {
                firmtelLayout.setVisibility(View.VISIBLE);
                new FirmTelViewController(this, debug, firmList).setupViews();
            }
        }

        SearchDetailContainer.Baikepara baikepara = container.getBaikepara();
        if (baikepara != null) {
            Log.e(logTag, "baike_param");
            // Shares baikeLayout with the baike cards above, so both can draw into the same
            // layout.
            baikeLayout.setVisibility(View.VISIBLE);
            BaikeCardView baikeCardView = new BaikeCardView(baikepara, debug, this);
            baikeCardView.bindViews();
        }


        ArrayList<Sjzz> sjzz = container.getSjzz();
        if (sjzz != null && sjzz.size() > 0) {
            Sjzz worldRecord = sjzz.get(0);
            // Shown only when the first record has a title or content; WorldTopCard receives the
            // whole list and the portrait image loader.
            if (worldRecord != null && (!TextUtils.isEmpty(worldRecord.getTitle()) || !TextUtils
                    .isEmpty(worldRecord.getContent()))) {
                Log.e(logTag, "sjzz");
                sjzzLayout.setVisibility(View.VISIBLE);
                WorldTopCard card = new WorldTopCard(this, sjzz, debug, imageLoader);
                card.bind();
            }
        }
    }


    @Override
    protected void onDestroy() {
        Log.e(logTag, "onDestroy");
        // Releases WebView resources and asks for garbage collection; the catch-all swallows any
        // exception, including the null webView when no web VR card was built, so super.onDestroy
        // always runs.
        try {
            webView.clearAnimation();
            webView.freeMemory();
            webView.destroyDrawingCache();
            System.gc();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * Calls a public, no-argument WebView method by name, e.g. "onPause" calls webView.onPause();
     * it does nothing when no web card exists.
     */
    final void invokeWebViewMethod(String name) {
        if (webView != null) {
            // Invokes the named no-argument WebView method by reflection.
            try {
                // getMethod finds only public methods, inherited ones included; a method that
                // needs arguments fails the lookup.
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // Lookup and call failures are logged with the method name as the tag and are not
                // rethrown, so callers never see them.
                Log.i("No such method: " + name, e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: " + name, e.toString());
            } catch (InvocationTargetException e) {
                Log.d("Invocation Target Exception: " + name, e.toString());
            }
        }
    }


}
