/*
 * Builds one list row per Comment, showing the author's photo through the shared ImageLoader, the
 * text, the nickname and a relative time.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Comment;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.RoundedImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<Comment> comments;
	private ImageLoader imageLoader;

	public CommentAdapter(Context context, List<Comment> Comments,ImageLoader imageLoader) {
		this.context = context;
		this.comments = Comments;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return comments.size();
	}
	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is never reused: every call inflates a new row, so no per-row state carries
		// over between positions.
		View view = View.inflate(context, R.layout.item_message, null);
		RoundedImageView iv_portrait = (RoundedImageView) view
				.findViewById(R.id.iv_portrait);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

		// The comment's user must be non-null; the photo URL goes to the ImageLoader, which fills
		// the RoundedImageView.
		imageLoader.displayImage(comments.get(position).getUser().getPhoto(), iv_portrait);
		tv_title.setText(comments.get(position).getContent());
		tv_name.setText(comments.get(position).getUser().getNickname());
		// WenwenUtils.formatRelativeTime turns the comment's time into text relative to now, using
		// the context.
		tv_time.setText(WenwenUtils.formatRelativeTime(comments.get(position)
				.getTime(), context));
		return view;
	}
}
