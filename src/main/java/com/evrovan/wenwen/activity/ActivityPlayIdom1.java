package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Idiom solitaire (成语接龙). The top strip shows the chain as cards: the searched character
 * first, then each idiom picked so far, with two blank cards at each end. Below it, one page per
 * step lists up to four candidate idioms; picking one asks the server for the idioms that follow
 * it and adds a step. Extras: "idioms" (first candidates), "type" (0 同字逆接, 1 同字顺接, 2 同音逆接,
 * 3 同音顺接), "position" (1-4, place of the character in the idiom) and "query" (the character).
 */
public class ActivityPlayIdom1 extends BaseActivity {

    /**
     * Cards of the strip; card i + 2 belongs to page i of groups.
     */
    ArrayList<IdiomCard> cards = new ArrayList<IdiomCard>();
    ViewPager cardPager;
    CardPagerAdapter cardAdapter;

    ArrayList<ArrayList<Idiom>> groups = new ArrayList<ArrayList<Idiom>>();
    ViewPager groupPager;
    IdiomGroupPagerAdapter groupAdapter;

    /**
     * Index of the idiom picked on each page, by page.
     */
    HashMap<Integer, Integer> selectedIndexes = new HashMap<Integer, Integer>();

    /**
     * True while a solitaire request runs; taps are ignored meanwhile.
     */
    boolean isBusy = false;
    LoadingDialog loadingDialog;
    Toast toast;
    Handler handler = new IdiomHandler(this);

    /**
     * Place (1-4) and text of the searched character, shown on the first card.
     */
    int charIndex;
    String charText;
    /**
     * The solitaire type; even types join at an idiom's first character, odd ones at its last.
     */
    int selectedSide;
    /**
     * Rows use the compact item layout.
     */
    boolean compactLayout = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_idom1);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ArrayList<Idiom> idioms = (ArrayList<Idiom>) getIntent().getSerializableExtra("idioms");
        if (idioms == null) {
            idioms = new ArrayList<Idiom>();
        }
        selectedSide = getIntent().getIntExtra("type", 0);
        charIndex = getIntent().getIntExtra("position", 0);
        charText = getIntent().getStringExtra("query");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading2));

        cards.add(new IdiomCard(this, ""));
        cards.add(new IdiomCard(this, ""));
        IdiomCard first = new IdiomCard(this, charText == null ? "" : charText);
        first.setSelected(true);
        cards.add(first);
        cards.add(new IdiomCard(this, ""));
        cards.add(new IdiomCard(this, ""));
        groups.add(idioms);

        cardPager = (ViewPager) findViewById(R.id.vp_card);
        cardAdapter = new CardPagerAdapter(this, cards);
        cardPager.setAdapter(cardAdapter);
        cardPager.setOnPageChangeListener(new CardPageChangeListener(this));

        groupPager = (ViewPager) findViewById(R.id.vp_group);
        groupAdapter = new IdiomGroupPagerAdapter(this, groups);
        groupPager.setAdapter(groupAdapter);
        groupPager.setOnPageChangeListener(new IdiomPageChangeListener(this));

        View closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Picks another idiom on a page that already has a following step: the later steps are
     * dropped once the answer arrives.
     */
    final void loadIdioms(int clickedIndex, ArrayList idioms, int position, IdomListAdapter adapter) {
        loadIdioms(clickedIndex, idioms, position, adapter, true);
    }

    /**
     * Asks for the idioms that follow the one at clickedIndex on page position.
     */
    final void loadIdioms(int clickedIndex, ArrayList idioms, int position, IdomListAdapter adapter,
                          boolean clearFollowing) {
        Idiom idiom = (Idiom) idioms.get(clickedIndex);
        ApiClient.getInstance(this).solitaireIdiom(this, idiom.getName(), selectedSide,
                new IdiomSearchResponseHandler(this, this, clearFollowing, position, idioms,
                        clickedIndex, adapter));
    }

    /**
     * Adds the card of the idiom picked on a page and selects it; the strip then moves to the
     * newest step.
     */
    final void markCurrentGroup(int selectedIndex, ArrayList idioms) {
        for (IdiomCard card : cards) {
            card.setSelected(false);
        }
        IdiomCard card = new IdiomCard(this, ((Idiom) idioms.get(selectedIndex)).getName());
        card.setSelected(true);
        // Before the two blank cards at the end.
        cards.add(cards.size() - 2, card);
        cardAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * A candidate that is the picked idiom itself does not continue the chain.
     */
    final boolean isSimilarIdiom(Idiom idiom, String name) {
        return idiom.getName() != null && idiom.getName().equals(name);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
