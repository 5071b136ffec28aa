/*
 * Renders questions as rows with answer count, relative time, title, optional location, asker info
 * and an optional picture grid. getView reuses a FrontPicHolder kept in the row tag. When a
 * question has a positive score, it draws the item_coin layout into a bitmap and lays it as an
 * ImageSpan over a placeholder tag after the title, cutting the title when the TextView would hide
 * the tag. Avatar and name taps go to QuestionAvatarClickListener, row taps go to
 * QuestionItemClickListener with the row index, and picture taps go to QuestionImageClickListener.
 * The optional fragment decides whether the detail screen is started for a result.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer.Question;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ScreenUtils;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    List<QuestionsContainer.Question> questions;
    FragmentActivity activity;
    private ImageLoader avatarLoader;
    ImageLoader bigImageLoader;
    Fragment fragment;

    /**
     * Placeholder text put into the title and then covered by the coin ImageSpan. Whether it
     * appears in the visible text shows whether the badge survived truncation.
     */
    private String coinTag = "[coin]";
    /**
     * Number of characters cut from the end of the visible title before the ellipsis and tag are
     * appended. The fragment constructor raises it to 9 on screens whose density is exactly 1.0.
     */
    private int truncateLength = 5;

    /**
     * One listener shared by every row's avatar and name views; it picks the user to open from
     * each view's tag, which getView sets on every bind.
     */
    View.OnClickListener itemClickListener = new QuestionAvatarClickListener(this);

    /**
     * Without a fragment, big images get no loading drawable, truncateLength stays 5, and row
     * clicks start the detail activity directly.
     */
    public QuestionAdapter(FragmentActivity activity, List<QuestionsContainer.Question> questions) {
        this.activity = activity;
        this.questions = questions;
        // Avatars load at size 150, show ic_portrait while loading, and use a cache obtained under
        // thumbs/portrait.
        avatarLoader = new ImageLoader(activity, 150);
        avatarLoader.setLoadingImage(R.drawable.ic_portrait);
        avatarLoader.setImageCache(ImageCache.obtain(activity, "thumbs/portrait"));
        avatarLoader.setImageFadeIn(false);

        // The big-image loader is sized from the two values ScreenUtils returns and has its own
        // thumbs/big cache.
        int[] size = ScreenUtils.getScreenSize(activity);
        bigImageLoader = new ImageLoader(activity, size[0], size[1]);
        bigImageLoader.setImageCache(new ImageCache(activity, "thumbs/big"));
        bigImageLoader.setImageFadeIn(false);
    }

    /**
     * Same setup as the two-argument constructor, plus the fragment, a loading drawable for big
     * images and a longer cut length on density 1.0 screens.
     */
    public QuestionAdapter(FragmentActivity activity, List<QuestionsContainer.Question> questions, Fragment fragment) {
        this.activity = activity;
        this.questions = questions;
        this.fragment = fragment;
        avatarLoader = new ImageLoader(activity, 150);
        avatarLoader.setLoadingImage(R.drawable.ic_portrait);
        avatarLoader.setImageCache(ImageCache.obtain(activity, "thumbs/portrait"));
        avatarLoader.setImageFadeIn(false);

        int[] size = ScreenUtils.getScreenSize(activity);
        bigImageLoader = new ImageLoader(activity, size[0], size[1]);
        bigImageLoader.setImageCache(new ImageCache(activity, "thumbs/big"));
        bigImageLoader.setLoadingImage(R.drawable.loading_drawle);
        bigImageLoader.setImageFadeIn(false);
        if (DensityUtils.getDensity(activity) == 1.0f) {
            truncateLength = 9;
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int index) {
        return questions.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View contentView, ViewGroup viewGroup) {
        FrontPicHolder holder;
        // A new row inflates item_question and wires the shared listener once; a recycled row
        // takes its holder from the tag, so listeners are not added again.
        if (contentView == null) {
            holder = new FrontPicHolder(this);
            contentView = View.inflate(activity, R.layout.item_question, null);
            holder.titleView = (TextView) contentView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) contentView.findViewById(R.id.tv_answer_num);
            holder.dateView = (TextView) contentView.findViewById(R.id.tv_time);
            holder.tipView = (TextView) contentView.findViewById(R.id.tv_title);
            holder.iconView = (ImageView) contentView.findViewById(R.id.iv_portrait);
            holder.rowLayout = (LinearLayout) contentView.findViewById(R.id.ll_location);
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_location);
            holder.countView = (TextView) contentView.findViewById(R.id.tv_level);
            holder.gridView = (GridView) contentView.findViewById(R.id.gv_pics);
            holder.iconView.setOnClickListener(itemClickListener);
            holder.titleView.setOnClickListener(itemClickListener);
            contentView.setTag(holder);
        } else {
            holder = (FrontPicHolder) contentView.getTag();
        }
        QuestionsContainer.Question question = questions.get(index);
        // Answer count, a space, then a fixed label; a count of 12 gives "12 " followed by the
        // label.
        holder.contentView.setText(new StringBuilder().append(question.getNumOfAnswers()).append(" ").append("回答").toString());
        holder.dateView.setText(new StringBuilder().append(WenwenUtils.formatRelativeTime(question.getTime(), activity)).toString());

        // Only a score above 0 gets the coin badge; any other score shows the plain title.
        if (question.getScore() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(question.getTitle());
            buffer.append("  " + coinTag);

            // The coin layout is measured unconstrained, laid out 1dp shorter than its measured
            // height, and drawn into its drawing cache to give the span's bitmap.
            View coinLayout = LayoutInflater.from(activity).inflate(R.layout.item_coin, null);
            TextView textView = (TextView) coinLayout.findViewById(R.id.score);
            textView.setText(String.valueOf(question.getScore()));
            coinLayout.setDrawingCacheEnabled(true);
            coinLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            coinLayout.layout(0, 0, coinLayout.getMeasuredWidth(), coinLayout.getMeasuredHeight() - DensityUtils.dip2px(activity, 1.0f));
            coinLayout.buildDrawingCache();
            Bitmap bitmap = coinLayout.getDrawingCache();
            ImageSpan span = new ImageSpan(activity, bitmap, ImageSpan.ALIGN_BASELINE);
            // The span covers the tag after the two spaces; for a 10-character title and the
            // 6-character tag it spans 12 to 18.
            int startIndex = question.getTitle().length() + 2;
            int endIndex = question.getTitle().length() + coinTag.length() + 2;

            // The title is set once without the span so the TextView can report which text it
            // actually shows.
            holder.tipView.setText(buffer.toString());

            String currentText = DensityUtils.getVisibleText(holder.tipView);
            // A visible text without the tag means the title was cut. The visible text is
            // shortened by truncateLength, followed by "...", two spaces and the tag, and the span
            // moves to that tag. For 20 visible characters and a length of 5, 15 are kept, so the
            // tag spans 20 to 26.
            if (!TextUtils.isEmpty(currentText) && !currentText.contains(coinTag)) {
                LogUtils.debug("Test", "truncate has someting wrong..." + currentText);
                String currentString = "";
                if (currentText.length() > truncateLength) {
                    currentString = new StringBuilder(currentText.substring(0, currentText.length() - truncateLength)).append("...  ").append(coinTag).toString();
                } else {
                    // Visible text no longer than truncateLength is kept whole before the
                    // ellipsis.
                    currentString = new StringBuilder(currentText).append("...  ").append(coinTag).toString();
                }
                buffer = new StringBuffer(currentString);
                startIndex = currentString.indexOf(coinTag);
                endIndex = currentString.length();
            }

            SpannableString spanString = new SpannableString(buffer.toString());
            // INCLUSIVE_EXCLUSIVE makes the image replace exactly the tag characters between the
            // two bounds.
            spanString.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tipView.setText(spanString);
        } else {
            holder.tipView.setText(question.getTitle());
        }

        //如果有地点
        if (question.getLocation() != null) {
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.nameView.setText(question.getLocation().getFormatName());
        } else {
            holder.rowLayout.setVisibility(View.GONE);
        }

        // Named askers store the SimpleUser, which may be null, in both tags for the avatar
        // listener. Both views are re-enabled because a recycled row may come from an anonymous
        // question.
        if (!question.isAnonymous()) {
            if (question.getUser() != null) {
                // Name and level show whether or not the user has a photo.
                if (!TextUtils.isEmpty(question.getUser().getPhoto())) {
                    avatarLoader.loadImage(question.getUser().getPhoto(), holder.iconView);
                } else {
                    holder.iconView.setImageResource(R.drawable.ic_portrait);
                }
                holder.titleView.setText(question.getUser().getNickname());
                if (!TextUtils.isEmpty(question.getUser().getLevel())) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("LV" + question.getUser().getLevel());
                } else {
                    holder.countView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Without a user, the row shows the default portrait, a blank name and no level.
                holder.iconView.setImageResource(R.drawable.ic_portrait);
                holder.titleView.setText("");
                holder.countView.setVisibility(View.INVISIBLE);
            }
            holder.iconView.setEnabled(true);
            holder.iconView.setTag(question.getUser());
            holder.titleView.setEnabled(true);
            holder.titleView.setTag(question.getUser());
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
        } else {
            holder.iconView.setImageResource(R.drawable.p_anoymous);
            holder.titleView.setText("匿名用户");
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
            holder.countView.setVisibility(View.INVISIBLE);
            holder.iconView.setEnabled(false);
            holder.titleView.setEnabled(false);
        }
        // A new listener per bind captures the current index, so a recycled row opens the question
        // it now shows.
        contentView.setOnClickListener(new QuestionItemClickListener(this, index));

        // A non-empty image list gets a fresh FrontPicAdapter and a click listener bound to this
        // question; a null or empty list hides the grid.
        if (question.getImage() != null && !question.getImage().isEmpty()) {
            holder.gridView.setVisibility(View.VISIBLE);
            FrontPicAdapter FrontPicAdapter = new FrontPicAdapter(this, question.getImage());
            holder.gridView.setAdapter(FrontPicAdapter);
            holder.gridView.setOnItemClickListener(new QuestionImageClickListener(this, question));
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
