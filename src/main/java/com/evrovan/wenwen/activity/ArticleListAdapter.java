/*
 * Adapter that shows the activity's articles list, one row per article. Each row shows up to four
 * item titles. The three lower titles and the folder image are tagged with position * 4 + item
 * index and share one ArticleItemClickListener, which decodes the tag to open that item. The
 * activity's image loader is created on the first row that has an image, and it then loads each
 * article's image into the folder view.
 */
package com.evrovan.wenwen.activity;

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

class ArticleListAdapter extends BaseAdapter {

	final ArticleListActivity activity;
	
	ArticleListAdapter(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A single listener serves every row and tells the rows apart only by view tags.
	 */
	View.OnClickListener itemClickListener = 
			new ArticleItemClickListener(this);

	@Override
	public int getCount() {
		return activity.articles.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleItemViewHolder holder;

		// A new row is inflated and wired only when there is no recycled view; a recycled row
		// keeps its holder and listeners.
		if (convertView == null) {
			holder = new ArticleItemViewHolder(activity);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_article, null);

			View dateView = convertView.findViewById(R.id.date_view);
			DateViewHolder dateViewHolder = new DateViewHolder(dateView, 1);
			dateViewHolder.bindViews();
			holder.dateView = dateViewHolder;
			
			holder.tag1View = (TextView) convertView.findViewById(R.id.tv_tag1);
			holder.tag2View = (TextView) convertView.findViewById(R.id.tv_tag2);
			holder.tag2View.setOnClickListener(itemClickListener);
			holder.tag3View = (TextView) convertView.findViewById(R.id.tv_tag3);
			holder.tag3View.setOnClickListener(itemClickListener);
			holder.tag4View = (TextView) convertView.findViewById(R.id.tv_tag4);
			holder.tag4View.setOnClickListener(itemClickListener);
			holder.folderView = (ImageView) convertView.findViewById(R.id.iv_folder);
			holder.folderView.setOnClickListener(itemClickListener);
			

			convertView.setTag(holder);
		} else {
			holder = (ArticleItemViewHolder) convertView.getTag();
		}

		Article article = (Article) getItem(position);

		List<Article.Item> items = article.getItem();
		if (!(items == null || items.isEmpty())) {
			// Only an article with exactly four items sets titles and tags; any other count leaves
			// those views as they were.
			if (items.size() == 4) {
				// tags encode position * 4 + item index for the click listener
				holder.tag1View.setText(items.get(0).getTitle());
				holder.folderView.setTag(4 * position);
				holder.tag2View.setText(items.get(1).getTitle());
				holder.tag2View.setTag(4 * position + 1);
				holder.tag3View.setText(items.get(2).getTitle());
				holder.tag3View.setTag(4 * position + 2);
				holder.tag4View.setText(items.get(3).getTitle());
				holder.tag4View.setTag(4 * position + 3);
			
			}
		}
		holder.dateView.bindArticle(article, position);
		// Articles without an image leave the folder view unchanged.
		if (!TextUtils.isEmpty(article.getImage())) {
			// The loader is sized to the screen width, caches under thumbs/articles and has
			// fade-in off.
			if (activity.imageLoader == null) {
				activity.imageLoader = new ImageLoader(activity, ScreenUtils
						.getScreenSize(activity)[0]);
				activity.imageLoader.setImageCache(ImageCache.get(activity,
						"thumbs/articles"));
				activity.imageLoader.setFadeInEnabled(false);
			}
			activity.imageLoader.displayImage(article.getImage(), holder.folderView);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
