/*
 * Reuses the parent's input screen for idiom lookup. The parent's onCreate sets searchMode to true
 * for this class, and this onCreate then hides the 顺接/逆接 controls and replaces the hints, title
 * icon and button text. showResults hands every result, unsorted, to the list screen together with
 * the pronunciation.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

/**
 * 与父类页面的区别在于，当前页面是成语查询的输入页，搜索按钮的文字为查询，
 * 结果跳转到列表页
 *
 */

public class SearchIdomActivity1 extends SearchIdomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first because it inflates the layout and looks up playView, the slots and
        // searchButton used below.
        super.onCreate(savedInstanceState);
        // 去掉顺接/逆接的view
        playView.setVisibility(View.GONE);
        // Hides the divider that goes with the removed play area.
        findViewById(R.id.divider1).setVisibility(View.GONE);

        //各自提示的字符
        SpannableString s1 = new SpannableString("单");
        s1.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s2 = new SpannableString("字");
        s2.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s3 = new SpannableString("查");
        s3.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s4 = new SpannableString("询");
        s4.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this,21)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These replace the hints set in the parent's initViews; selectInput still blanks them
        // once a slot is picked.
        charInput1.setHint(s1);
        charInput2.setHint(s2);
        charInput3.setHint(s3);
        charInput4.setHint(s4);

        ((ImageView) findViewById(R.id.title_icon)).setImageResource(R.drawable.list_idom_title);
        searchButton.setText("查询");
    }

    @Override
    protected void showResults(ArrayList<IdomContainer.Idiom> idioms0) {

        // Unlike the parent, this keeps all results in server order with no cap at four, and it
        // sends pronunciation instead of typeCode.
        idioms.clear();
        idioms.addAll(idioms0);
        Intent intent = new Intent(this, IdomListActivity1.class);
        intent.putExtra("query", query);
        intent.putExtra("position", position);
        intent.putExtra("pronunciation", pronunciation);
        intent.putExtra("idioms", idioms);
        startActivity(intent);
        pendingStart = false;
        WenwenUtils.applyBackTransition(this);


    }
}
