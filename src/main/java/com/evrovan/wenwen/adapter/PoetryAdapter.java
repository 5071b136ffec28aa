/*
 * Lists Verse items, with rows for author, dynasty and content. filterType decides whether the
 * author row ("author") or the dynasty row ("dynasty") can appear, and the content row appears
 * whenever it is non-empty. A one-verse list uses its own layout, inflated on every call, while
 * longer lists reuse child_poetry_item views through VerseViewHolder. Click handling goes to
 * listener objects that receive this adapter and the verse.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Verse;

import java.util.ArrayList;

public class PoetryAdapter extends BaseAdapter {
  /**
   * Package-private so that the click listeners can start activities from this context.
   */
  Context context;
  private ArrayList<Verse> verses;
  private String title;
  /**
   * Compared with "author" and "dynasty"; the multi-verse branch calls filterType.equals, so it
   * must not be null there.
   */
  private String filterType = "";

  public PoetryAdapter(Context context, String title, ArrayList<Verse> verses, String filterType) {
    this.context = context;
    this.title = title;
    this.verses = verses;
    this.filterType = filterType;
  }

  @Override
  public int getCount() {
    return verses.size();
  }

  @Override public Object getItem(int position) {
    return verses.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    final Verse verse = verses.get(position);
    // The branch depends on the list size rather than on convertView, so with one verse the view
    // is inflated on every call and never tagged.
    if (verses.size() == 1) {
      convertView = View.inflate(context, R.layout.item_one_poetry, null);
      TextView poem = (TextView) convertView.findViewById(R.id.poetry_i_tv_poem1);
      TextView dynasty = (TextView) convertView.findViewById(R.id.poetry_i_tv_dynasty1);
      TextView content = (TextView) convertView.findViewById(R.id.poetry_i_tv_content1);
      LinearLayout morelayout =
          (LinearLayout) convertView.findViewById(R.id.ll_poetry_more1);
      LinearLayout poemlayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_poem1);
      LinearLayout dynastylayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_dynasty1);
      LinearLayout cotentlayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_content1);
      // The "more" row and the whole item both open the verse popup, through two listener classes.
      morelayout.setOnClickListener(new VerseDetailClickListener(this, verse));
      // Appending "" turns a null getter result into the text "null" instead of passing null to
      // setText.
      poem.setText(verse.getAuthor() + "");
      dynasty.setText(verse.getDynasty() + "");
      content.setText(verse.getContent() + "");
      // All three rows are hidden first and then shown only if their text is non-empty; the author
      // row also needs filterType "author" and the dynasty row needs "dynasty".
      poemlayout.setVisibility(View.GONE);
      dynastylayout.setVisibility(View.GONE);
      cotentlayout.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(verse.getAuthor()) && "author".equals(filterType)) {
        poemlayout.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(verse.getDynasty()) && "dynasty".equals(filterType)) {
        dynastylayout.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(verse.getContent())) {
        cotentlayout.setVisibility(View.VISIBLE);
      }
      convertView.setOnClickListener(new VerseItemClickListener(this, verse));
    } else {
      VerseViewHolder holder = null;
      if (convertView == null) {
        convertView = View.inflate(context, R.layout.child_poetry_item, null);
        holder = new VerseViewHolder(this);
        holder.titleView = (TextView) convertView.findViewById(R.id.poetry_i_tv_poem);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.poetry_i_tv_dynasty);
        holder.timeView = (TextView) convertView.findViewById(R.id.poetry_i_tv_content);
        holder.contentView = (TextView) convertView.findViewById(R.id.poetry_i_tv_more);
        holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_poem);
        holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_dynasty);
        holder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_content);
        convertView.setTag(holder);
      } else {
        holder = (VerseViewHolder) convertView.getTag();
      }
      // A fresh listener on each bind ties the "more" view to the verse this recycled row now
      // shows.
      holder.contentView.setOnClickListener(new VerseClickListener(this, verse));

      holder.titleView.setText(verse.getAuthor() + "");
      holder.subtitleView.setText(verse.getDynasty() + "");
      holder.timeView.setText(verse.getContent() + "");
      // The rows are reset to GONE on every bind because the holder's views are reused across
      // verses.
      holder.secondLayout.setVisibility(View.GONE);
      holder.firstLayout.setVisibility(View.GONE);
      holder.thirdLayout.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(verse.getAuthor()) && filterType.equals("author")) {
        holder.firstLayout.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(verse.getDynasty()) && filterType.equals("dynasty")) {
        holder.secondLayout.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(verse.getContent())) {
        holder.thirdLayout.setVisibility(View.VISIBLE);
      }
      convertView.setOnClickListener(new VerseDetailClickListener2(this, verse));
    }
    return convertView;
  }
}
