/*
 * Fills the riddle section of a search detail page from a container's riddles, choosing the
 * adapter and the "more" link by hit type. Face hits and an empty hit type show up to three
 * riddles in RiddleDetailAdapter with no more link. Answer hits show up to five in
 * RiddleArrayAdapter, and category hits show up to three in SimilarRiddleAdapter. The adapters and
 * click listeners read this object's package fields (activity, riddles, layout views) and write
 * some of the layout fields back.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.view.ListViewForScrollView;

import java.util.ArrayList;

public class RiddleView extends AbstractUIView {
    /**
     * Trimmed copies of the container list, one per hit type; only the list for the current hit
     * type is created.
     */
    ArrayList<Riddle> faceRiddles = null, answerRiddles = null, categoryRiddles = null;
    FragmentActivity activity;
    private String hitType;
    private ListViewForScrollView riddleList;
    private LinearLayout moreLayout;
    private ListAdapter adapter;
    /**
     * The full container list, kept so the more listeners can pass it on whole.
     */
    ArrayList<Riddle> riddles;
    /**
     * Within this code these are assigned by the adapters while they build rows, not by this
     * class.
     */
    LinearLayout analysisLayout,hintLayout,answerLayout;
    private ImageView arrowIcon;
    View lastDivider;
    private SearchDetailContainer.Riddles container;

    public RiddleView(FragmentActivity activity, SearchDetailContainer.Riddles container){
        this.activity = activity;
        this.container = container;
    }

    public void setupView(){
        StatLogger.logPage("WWQARiddleView",activity);
        hitType = container.getHitType();
        riddleList = (ListViewForScrollView) activity.findViewById(R.id.riddleList);
        moreLayout = (LinearLayout) activity.findViewById(R.id.ll_riddle_more);
        // Hidden by default; only the answer and category branches with enough riddles make it
        // visible.
        moreLayout.setVisibility(View.GONE);
        arrowIcon = (ImageView) activity.findViewById(R.id.riddle_right_arrow);
        lastDivider = activity.findViewById(R.id.item_riddle_lastdivider);

        final TextView moreText =  (TextView) activity.findViewById(R.id.riddle_search_more_tv);
        final ImageView bottomBar = (ImageView) activity.findViewById(R.id.riddle_bottom_bar);

        riddles = container.getRiddle();

        //***********hitType为by_face_fuzzy，by_face，""时**************//

        if(hitType.equals("by_face_fuzzy")||hitType.equals("by_face")||
                TextUtils.isEmpty(hitType)){

            faceRiddles = new ArrayList<Riddle>();

            // With a null list no adapter is created, so the list ends up given a null adapter.
            if(riddles != null) {

                // The count is checked before each add, so only indexes 0, 1 and 2 are copied. For
                // example, 7 riddles yield 3, and exactly 3 are all copied.
                if(riddles.size() >= 3){
                    int faceCount = 0;
                    for (Riddle riddle : riddles) {
                        if (faceCount > 2) break;
                        faceRiddles.add(riddle);
                        faceCount++;
                    }
                    adapter = new RiddleDetailAdapter(RiddleView.this,activity, faceRiddles);
                }
                else {
                    // With fewer than three riddles, the container list is used directly.
                    adapter = new RiddleDetailAdapter(RiddleView.this,activity, riddles);
                }
            }
        }

        //hitType为by_answer时
        if(hitType.equals("by_answer")){

            answerRiddles = new ArrayList<Riddle>();

            if (riddles != null) {
                // Five or more answer hits show the first five and enable the link to the answer
                // list. For example, 8 riddles show 5, while 4 riddles show all 4 with no link.
                if(riddles.size()>=5){
                    moreLayout.setVisibility(View.VISIBLE);
                    int answerCount = 0;
                    for (Riddle riddle : riddles) {
                        if (answerCount > 4) break;
                        answerRiddles.add(riddle);
                        answerCount++;
                    }
                    adapter = new RiddleArrayAdapter(RiddleView.this,activity, answerRiddles);

                    moreLayout.setOnClickListener(new RiddleSeeMoreClickListener(this));
                }else{
                    adapter = new RiddleArrayAdapter(RiddleView.this,activity, riddles);
                }
            }
        }

        //hitType为by_category时
        if(hitType.equals("by_category")){

            categoryRiddles = new ArrayList<Riddle>();
            if (riddles != null) {
                // Three or more category hits show the first three plus a link that opens
                // RiddleItemChild; fewer show all with no link.
                if(riddles.size()>=3){

                    moreLayout.setVisibility(View.VISIBLE);

                    int categoryCount = 0;
                    for (Riddle riddle : riddles) {
                        if (categoryCount > 2) break;
                        categoryRiddles.add(riddle);
                        categoryCount++;
                    }
                    adapter = new SimilarRiddleAdapter(RiddleView.this,activity, categoryRiddles);

                    moreLayout.setOnClickListener(new RiddleMoreClickListener(this));
                }else{
                    adapter = new SimilarRiddleAdapter(RiddleView.this,activity, riddles);
                }
            }
        }

        // The adapter is still null here when the riddle list is null or hitType matches no
        // branch.
        riddleList.setAdapter(adapter);
    }


}
