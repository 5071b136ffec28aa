/*
 * Renders each of the activity's answered questions as a list row. The status text, status icon,
 * time and agreement count come from the user's own answer. The title gets placeholder tags for
 * location, picture and reward score, and these are then covered by images. The row text is built
 * in a StringBuffer and fitted to what the TextView can show. It is then wrapped in a
 * SpannableString whose tag ranges receive ImageSpans drawn from small inflated layouts. Location
 * and picture bitmaps are drawn once per adapter and reused for every row, while the coin bitmap
 * is redrawn for each row because it carries the score.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AHistory.Question;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ScreenUtils;

class AnswerHistoryAdapter extends BaseAdapter {
    /**
     * Placeholder text inserted into the title. An ImageSpan later covers its characters, and its
     * presence in the visible text is how getView detects that truncation dropped a tag.
     */
    private String locationTag = "[location]";
    private String coinTag = "[coin]";
    private String picTag = "[pic]";
    private ImageLoader imageLoader;
    /**
     * Filled on first use in getView and then shared by every row this adapter binds.
     */
    private Bitmap picBitmap;
    private Bitmap locationBitmap ;

    final AnswerHistoryActivity activity;
    public AnswerHistoryAdapter(AnswerHistoryActivity activity) {
        this.activity = activity;
        // Sizes the loader to the full screen size, gives it an ImageCache named "thumbs/big" and
        // turns off its animation.
        int[] screenSize = ScreenUtils.getScreenSize(activity);
        imageLoader =
                new ImageLoader(this.activity, screenSize[0], screenSize[1]);
        imageLoader.setImageCache(new ImageCache(this.activity,
                "thumbs/big"));
        imageLoader.setUseAnimation(false);
    }

    @Override
    public int getCount() {
        // Reads the activity's questions list directly, so changes to that list reach the screen
        // only after notifyDataSetChanged.
        return activity.questions.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a question when the list is
        // reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerHistoryViewHolder holder;
        // View-holder pattern. Inflation and child lookups happen only for a new row, and recycled
        // rows get their holder back from the view tag.
        if (convertView == null) {
            holder = new AnswerHistoryViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_answer_history, null);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.agreeNumText = (TextView) convertView.findViewById(R.id.tv_agree_num);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.picsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pics);
            holder.backIcon = (ImageView) convertView.findViewById(R.id.iv_back);
            holder.frontIcon = (ImageView) convertView.findViewById(R.id.iv_front);
            holder.agreeLayout = (LinearLayout) convertView.findViewById(R.id.ll_agree);
            convertView.setTag(holder);
        } else {
            holder = (AnswerHistoryViewHolder) convertView.getTag();
        }

        Question question = activity.questions.get(position);
        // Status, time and agreement views are set only when the question carries the user's
        // answer; otherwise those views are left as they are.
        if(question.getMyanswer()!=null){
            holder.agreeNumText.setText(String.valueOf(question.getMyanswer().getNumOfAgreements()));
            holder.timeText.setText(WenwenUtils.formatRelativeTime(question.getMyanswer().getTime(), activity));
            // Status precedence runs selected first, then a non-null audit id shown as audit
            // failed, then plain answered. The agreement row shows only for a count above zero and
            // is hidden for a failed audit.
            if (question.getMyanswer().isSelected()) {
                holder.statusText.setText(R.string.ahistory_selected);
                holder.statusIcon.setImageResource(R.drawable.ic_solved);
                if(question.getMyanswer().getNumOfAgreements()>0){
                    holder.agreeLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.agreeLayout.setVisibility(View.GONE);
                }
             } else if (question.getMyanswer().getAuditId() != null) {
                holder.statusText.setText(R.string.ahistory_audit_failed);
                holder.statusIcon.setImageResource(R.drawable.ic_audit_failed);
                holder.agreeLayout.setVisibility(View.GONE);
            } else {
                holder.statusText.setText(R.string.ahistory_answered);
                holder.statusIcon.setImageResource(R.drawable.ic_unsolved);
                if(question.getMyanswer().getNumOfAgreements()>0){
                    holder.agreeLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.agreeLayout.setVisibility(View.GONE);
                }
            }
        }

        // Title followed by up to three tags, each after two spaces, in the fixed order location,
        // picture, coin. For example, "Title  [location]  [coin]".
        StringBuffer strBuffer=new StringBuffer();
        strBuffer.append(question.getTitle());
        if(question.getLocation()!=null){
            strBuffer.append("  "+locationTag);
        }
        if(question.hasPic()){
            strBuffer.append("  "+picTag);
        }
        if(question.getScore()>0){
            strBuffer.append("  "+coinTag);
        }

        // Only titles with tags are fitted. The plain text is set first so DensityUtils can report
        // the part that fits. If an expected tag is missing from that part, the title is cut and
        // all its tags are re-appended after "...".
        if(question.getLocation()!=null||question.hasPic()||question.getScore()>0){
            holder.titleText.setText(strBuffer.toString());
            String visibleText = DensityUtils.getVisibleText(holder.titleText);
            if(!TextUtils.isEmpty(visibleText)){
                Object[] tuncateInfo = getTruncateInfo(question);
                Integer tag = (Integer) tuncateInfo[0];
                String tagVa = (String) tuncateInfo[1];
                // Each clause is true when a tag should appear but is absent from the visible
                // text, and any one of them triggers the rewrite.
                if(!(question.getLocation()==null||visibleText.contains(locationTag))||!(question.getScore()<=0||visibleText.contains(coinTag))||!(!question.hasPic()||visibleText.contains(picTag))){
                    LogUtils.debug("Test", "truncate has someting wrong..."+visibleText);
                    // Cuts five characters per tag from the end of the visible text. For example,
                    // with three tags and 40 visible characters, the first 25 are kept, followed
                    // by "...  " and "[location]  [pic]  [coin]". Visible text of 15 or fewer
                    // characters is kept whole before the "...". A tag count of 0 changes nothing.
                    if(tag==3){//三个标签
                        strBuffer=new StringBuffer(visibleText.length()>15?new StringBuilder(visibleText.substring(0, visibleText.length()-15)).append("...  ").append(tagVa).toString()
                                :new StringBuilder(visibleText).append("...  ").append(tagVa).toString());
                    }else if(tag==2){//两个标签
                        strBuffer= new StringBuffer(visibleText.length()>10?new StringBuilder(visibleText.substring(0, visibleText.length()-10)).append("...  ").append(tagVa).toString()
                                :new StringBuilder(visibleText).append("...  ").append(tagVa).toString());

                    }else if(tag==1){//一个标签
                        strBuffer= new StringBuffer(visibleText.length()>5?new StringBuilder(visibleText.substring(0, visibleText.length()-5)).append("...  ").append(tagVa).toString()
                                :new StringBuilder(visibleText).append("...  ").append(tagVa).toString());
                    }
                }
            }
        }


        // Spans are placed with indexOf on the final text, which finds the first occurrence. A
        // title that itself contains a tag string would get the image at that spot.
        SpannableString spannableString = new SpannableString(strBuffer.toString());
        if(question.getLocation()!=null){
            // Renders the layout off-screen once. It measures with UNSPECIFIED specs to get the
            // natural size, lays the view out at that size, and then takes its drawing cache as
            // the bitmap.
            if(locationBitmap==null){
                View view1 = activity.getLayoutInflater().inflate(R.layout.item_text_location, null);
                view1.setDrawingCacheEnabled(true);
                view1.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                view1.layout(0, 0, view1.getMeasuredWidth(), view1.getMeasuredHeight());
                view1.buildDrawingCache();
                locationBitmap = view1.getDrawingCache();
            }
            ImageSpan span = new ImageSpan(activity, locationBitmap, ImageSpan.ALIGN_BASELINE);
            int index = strBuffer.toString().indexOf(locationTag);
            spannableString.setSpan(span,index,index+locationTag.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if(question.getImage()!=null&&!question.getImage().isEmpty()){
            if(picBitmap==null){
                View view2 = activity.getLayoutInflater().inflate(R.layout.item_text_pic, null);
                view2.setDrawingCacheEnabled(true);
                view2.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                view2.layout(0, 0, view2.getMeasuredWidth(), view2.getMeasuredHeight());
                view2.buildDrawingCache();
                picBitmap = view2.getDrawingCache();
            }
            ImageSpan span = new ImageSpan(activity, picBitmap, ImageSpan.ALIGN_BASELINE);
            int index = strBuffer.toString().indexOf(picTag);
            spannableString.setSpan(span,index,index+picTag.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        // The coin layout shows the score number, so its bitmap is built for every row instead of
        // being cached.
        if(question.getScore()>0){
            View view0 = activity.getLayoutInflater().inflate(R.layout.item_coin, null);
            TextView scoreText = (TextView) view0.findViewById(R.id.score);
            scoreText.setText(String.valueOf(question.getScore()));
            view0.setDrawingCacheEnabled(true);
            view0.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            // Laid out 1dp (as converted by DensityUtils.dpToPx) shorter than measured, so the
            // captured bitmap loses that strip at the bottom.
            view0.layout(0, 0, view0.getMeasuredWidth(), view0.getMeasuredHeight() - DensityUtils.dpToPx(activity,1.0F));
            view0.buildDrawingCache();
            Bitmap coinBitmap = view0.getDrawingCache();
            ImageSpan span = new ImageSpan(activity, coinBitmap, ImageSpan.ALIGN_BASELINE);
            int index = strBuffer.toString().indexOf(coinTag);
            spannableString.setSpan(span,index,index+coinTag.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        // Replaces the plain text that was set only for measuring with the spanned version.
        holder.titleText.setText(spannableString);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 获取省略的标签内容
     */
    private Object[] getTruncateInfo(Question question){
        // Returns the tag count and tag suffix in the same order and spacing that getView appended
        // them: all three, any pair, or a single tag. It returns {0, ""} when the question has no
        // tags.
        if(question.getLocation()!=null&&question.getScore()>0&&question.hasPic()){
            return new Object[]{3,new StringBuilder(locationTag).append("  ").append(picTag).append("  ").append(coinTag).toString()};
        }else if(question.getLocation()!=null&&question.hasPic()){
            return new Object[]{2,new StringBuilder(locationTag).append("  ").append(picTag).toString()};
        }else if(question.getLocation()!=null&&question.getScore()>0){
            return new Object[]{2,new StringBuilder(locationTag).append("  ").append(coinTag).toString()};
        }else if(question.hasPic()&&question.getScore()>0){
            return new Object[]{2,new StringBuilder(picTag).append("  ").append(coinTag).toString()};
        }else if(question.getLocation()!=null&&!question.hasPic()&&question.getScore()<=0){
            return new Object[]{1,locationTag};
        }else if(question.getLocation()==null&& question.hasPic()&&question.getScore()<=0){
            return new Object[]{1,picTag};
        }else if(question.getLocation()==null&&!question.hasPic()&&question.getScore()>0){
            return new Object[]{1,coinTag};
        }
       return new Object[]{0,""};
    }

}
