package com.evrovan.wenwen.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.LoadingDialog;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Older form of the idiom solitaire screen (see ActivityPlayIdom1): a strip of three cards per
 * width on top, one page of candidate idioms per step below. Same extras: "idioms", "type",
 * "position" and "query".
 */
public class ActivityPlayIdom extends BaseActivity {

    /**
     * Cards of the top strip: a blank card at each end, then the searched character, then each
     * idiom picked so far. Card i + 1 belongs to page i.
     */
    ArrayList<PlayIdomItem> playItems = new ArrayList<PlayIdomItem>();
    ViewPager pager;
    IdomPagerAdapter titleAdapter;

    /**
     * Candidate idioms, one list per step.
     */
    ArrayList<ArrayList<Idiom>> idiomContents = new ArrayList<ArrayList<Idiom>>();
    ViewPager viewPager;
    IdiomPagerAdapter contentAdapter;

    /**
     * Index of the idiom picked on each page, by page.
     */
    HashMap<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();

    /**
     * Place (1-4) and text of the searched character on the first card.
     */
    int blankIndex;
    String blankText;
    /**
     * The solitaire type; even types join at an idiom's first character, odd ones at its last.
     */
    int answerIndex;
    /**
     * True until the strip has first moved to a new card.
     */
    boolean initialPending = true;

    private boolean isBusy = false;
    private LoadingDialog loadingDialog;
    private Toast toast;
    Handler handler = new PlayIdomHandler(this);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_idom);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ArrayList<Idiom> idioms = (ArrayList<Idiom>) getIntent().getSerializableExtra("idioms");
        if (idioms == null) {
            idioms = new ArrayList<Idiom>();
        }
        answerIndex = getIntent().getIntExtra("type", 0);
        blankIndex = getIntent().getIntExtra("position", 0);
        blankText = getIntent().getStringExtra("query");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading2));

        playItems.add(new PlayIdomItem(this, ""));
        PlayIdomItem first = new PlayIdomItem(this, blankText == null ? "" : blankText);
        first.setSelected(true);
        playItems.add(first);
        playItems.add(new PlayIdomItem(this, ""));
        idiomContents.add(idioms);

        pager = (ViewPager) findViewById(R.id.vp_top);
        titleAdapter = new IdomPagerAdapter(this, playItems);
        pager.setAdapter(titleAdapter);
        pager.setOnPageChangeListener(new IdomPageChangeListener(this));

        viewPager = (ViewPager) findViewById(R.id.vp_bottom);
        contentAdapter = new IdiomPagerAdapter(this, idiomContents);
        viewPager.setAdapter(contentAdapter);
        viewPager.setOnPageChangeListener(new IdomPageChangeListener2(this));

        findViewById(R.id.iv_close).setOnClickListener(new ActivityPlayIdomCloseListener(this));
    }

    /**
     * Picks another idiom on a page that already has a following step; the later steps are
     * dropped when the answer brings idioms to follow it, and kept when it brings none.
     */
    final void reselectAnswer(int position, ArrayList items, int page, IdiomAdapter adapter) {
        selectAnswer(position, items, page, adapter, true);
    }

    /**
     * Asks for the idioms that follow the one at position on the given page.
     */
    final void selectAnswer(final int position, final ArrayList items, final int page,
                            final IdiomAdapter adapter, final boolean clearFollowing) {
        if (isBusy) {
            return;
        }
        isBusy = true;
        final Idiom picked = (Idiom) items.get(position);
        ApiClient.getInstance(this).solitaireIdiom(this, picked.getName(), answerIndex,
                new SolitaireHandler(this, position, items, page, adapter, clearFollowing));
    }

    /**
     * Adds the candidates that follow the picked idiom as a new page, and its card to the strip.
     */
    final void addStep(int position, ArrayList items, int page, IdiomAdapter adapter,
                       boolean clearFollowing, ArrayList<Idiom> result) {
        Idiom picked = (Idiom) items.get(position);
        Collections.sort(result, SearchIdomActivity.idiomComparator);
        ArrayList<Idiom> next = new ArrayList<Idiom>();
        for (Idiom idiom : result) {
            if (next.size() < 4 && !picked.getName().equals(idiom.getName())) {
                next.add(idiom);
            }
        }
        if (next.isEmpty()) {
            showToast("该词无法继续了，试试别的");
            return;
        }
        if (clearFollowing) {
            while (idiomContents.size() - 1 > page) {
                idiomContents.remove(idiomContents.size() - 1);
                selectedPositions.remove(idiomContents.size());
            }
            // Keep the blank card, the cards of pages 0..page and the blank card at the end.
            while (playItems.size() > page + 3) {
                playItems.remove(playItems.size() - 2);
            }
        }
        for (Object item : items) {
            ((Idiom) item).setSelected(false);
        }
        picked.setSelected(true);
        adapter.notifyDataSetChanged();
        selectedPositions.put(page, position);
        idiomContents.add(next);
        contentAdapter.notifyDataSetChanged();

        for (PlayIdomItem item : playItems) {
            item.setSelected(false);
        }
        PlayIdomItem card = new PlayIdomItem(this, picked.getName());
        card.setSelected(true);
        playItems.add(playItems.size() - 1, card);
        titleAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(1, 100);
        viewPager.setCurrentItem(idiomContents.size() - 1, true);
    }

    final void showToast(String text) {
        toast = WenwenUtils.makeToast(this, text);
        toast.show();
        handler.sendEmptyMessageDelayed(1234, 1500);
    }

    /**
     * Messages PlayIdomHandler does not handle itself.
     */
    final void onMessage(int what) {
        if (what == 1234 && toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Answer of one solitaire request.
     */
    private static class SolitaireHandler extends ToastResponseHandler<IdomContainer> {
        private final ActivityPlayIdom activity;
        private final int position;
        private final ArrayList items;
        private final int page;
        private final IdiomAdapter adapter;
        private final boolean clearFollowing;

        SolitaireHandler(ActivityPlayIdom activity, int position, ArrayList items, int page,
                         IdiomAdapter adapter, boolean clearFollowing) {
            super((Context) activity);
            this.activity = activity;
            this.position = position;
            this.items = items;
            this.page = page;
            this.adapter = adapter;
            this.clearFollowing = clearFollowing;
        }

        @Override
        public void onStart() {
            activity.loadingDialog.show();
            super.onStart();
        }

        @Override
        public void onFinish() {
            activity.loadingDialog.dismiss();
            activity.isBusy = false;
            super.onFinish();
        }

        @Override
        public boolean onResult(int statusCode, Header[] headers, String body, IdomContainer result) {
            if (super.onResult(statusCode, headers, body, result)) {
                if (result.getIdiom() == null) {
                    activity.showToast("该词无法继续了，试试别的");
                } else {
                    activity.addStep(position, items, page, adapter, clearFollowing,
                            result.getIdiom());
                }
            }
            return true;
        }
    }
}
