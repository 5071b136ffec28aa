/*
 * Feeds a ListView one row per daily Article, reading the fragment's articles list directly, so a
 * change to that list shows only after the adapter is notified. Each row shows a date, the day's
 * image and four titles. The image view and three of the title views carry an integer tag that
 * ArticleClickListener decodes to open the chosen article. The image loader is created lazily and
 * kept on the fragment.
 */
package com.evrovan.wenwen.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ScreenUtils;
import com.evrovan.wenwen.view.item.DateViewHolder;

import java.util.List;

/**
 * 每日文章列表：每行一天，一张大图和四篇文章的标题
 */
class ArticleAdapter extends BaseAdapter {

	final ArticleFragment fragment;

	View.OnClickListener itemClickListener;

	ArticleAdapter(ArticleFragment fragment) {
		this.fragment = fragment;
		// A single listener serves every clickable view and tells the views apart only by their
		// tags.
		itemClickListener = new ArticleClickListener(fragment);
	}

	@Override
	public int getCount() {
		return fragment.articles.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolder holder;
		// Only new rows are inflated and wired. Recycled rows reuse the holder stored in the
		// view's tag, so listeners are attached once per view.
		if (convertView == null) {
			holder = new ArticleHolder();
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_article, null);
			DateViewHolder dateViewHolder = new DateViewHolder(convertView.findViewById(R.id.date_view), 1);
			dateViewHolder.bindViews();
			holder.dateView = dateViewHolder;
			holder.tag1View = (TextView) convertView.findViewById(R.id.tv_tag1);
			holder.tag2View = (TextView) convertView.findViewById(R.id.tv_tag2);
			holder.tag2View.setOnClickListener(itemClickListener);
			holder.tag3View = (TextView) convertView.findViewById(R.id.tv_tag3);
			holder.tag3View.setOnClickListener(itemClickListener);
			holder.tag4View = (TextView) convertView.findViewById(R.id.tv_tag4);
			holder.tag4View.setOnClickListener(itemClickListener);
			// The first title gets no listener; the image stands for item 0 instead, and its tag
			// is set below.
			holder.folderView = (ImageView) convertView.findViewById(R.id.iv_folder);
			holder.folderView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ArticleHolder) convertView.getTag();
		}

		Article article = (Article) getItem(position);
		List<Article.Item> items = article.getItem();
		// tags encode position * 4 + item index for the click listener
		if (items != null && items.size() == 4) {
			holder.tag1View.setText(items.get(0).getTitle());
			// For example, row 2 gets tags 8, 9, 10 and 11, which the listener splits back into
			// row 2 and items 0 to 3.
			holder.folderView.setTag(4 * position);
			holder.tag2View.setText(items.get(1).getTitle());
			holder.tag2View.setTag(4 * position + 1);
			holder.tag3View.setText(items.get(2).getTitle());
			holder.tag3View.setTag(4 * position + 2);
			holder.tag4View.setText(items.get(3).getTitle());
			holder.tag4View.setTag(4 * position + 3);
		}
		holder.dateView.bindArticle(article, position);
		if (!TextUtils.isEmpty(article.getImage())) {
			// The loader is built on the first row that has an image and kept on the fragment, so
			// every later row shares one loader and its cache under thumbs/articles.
			if (fragment.imageFetcher == null) {
				fragment.imageFetcher = new ImageLoader(fragment.getActivity(),
						ScreenUtils.getScreenSize(fragment.getActivity())[0]);
				fragment.imageFetcher.setImageCache(ImageCache.get(fragment.getActivity(), "thumbs/articles"));
				fragment.imageFetcher.setFadeInEnabled(false);
			}
			fragment.imageFetcher.displayImage(article.getImage(), holder.folderView);
		}
		return convertView;
	}

	static class ArticleHolder {
		DateViewHolder dateView;
		TextView tag1View;
		TextView tag2View;
		TextView tag3View;
		TextView tag4View;
		ImageView folderView;
	}
}
