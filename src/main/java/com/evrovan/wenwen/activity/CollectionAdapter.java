/*
 * Backs the collection list with the activity's items list. It builds each row for a question,
 * article or poem entry and attaches a click listener that either opens the entry or toggles its
 * check mark. In edit mode it counts checked entries in checkedCount and keeps the activity's
 * select-all box and "selected N" title in step with that count.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.bean.Fitem;
import com.evrovan.wenwen.bean.Poem;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.RoundedImageView;

import java.util.Iterator;

class CollectionAdapter extends BaseAdapter
{

    final CollectionActivity collectionActivity;
    /**
     * One listener shared by the name and portrait views of every row. It reads a user from the
     * clicked view's tag.
     */
    View.OnClickListener itemClickListener;
    /**
     * Count of checked items as kept by toggleChecked, selectAll and clearSelection. It is
     * compared with the item count to decide the select-all state.
     */
    private int checkedCount;

    CollectionAdapter(CollectionActivity collectionActivity1)
    {
        collectionActivity = collectionActivity1;
        itemClickListener = new CollectionItemClickListener(this);
        checkedCount = 0;
    }

    public int getCount()
    {
        return collectionActivity.items.size();
    }

    public Object getItem(int position)
    {
        return collectionActivity.items.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        final CollectionViewHolder holder;
        // A new row inflates the layout once and keeps its views in a holder stored as the row's
        // tag. Recycled rows get the holder back from that tag.
        if (convertView == null)
        {
            holder = new CollectionViewHolder(collectionActivity);
            convertView = collectionActivity.getLayoutInflater().inflate(R.layout.item_collection, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.nameView.setOnClickListener(itemClickListener);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.portraitView = (RoundedImageView)convertView.findViewById(R.id.collection_icon);
            holder.portraitView.setOnClickListener(itemClickListener);
            holder.newMessageIcon = (ImageView)convertView.findViewById(R.id.iv_new_message);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_item_check);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_article_content);
            holder.poemTagView = (TextView)convertView.findViewById(R.id.tv_poem_tag);
            holder.poemLayout = (LinearLayout)convertView.findViewById(R.id.ll_poem);
            convertView.setTag(holder);
        } else
        {
            holder = (CollectionViewHolder)convertView.getTag();
        }
        final Fitem fitem = (Fitem)collectionActivity.items.get(position);
        // Edit mode shows the check box with the item's flag. Otherwise the box is INVISIBLE, so
        // it still takes its space in the row.
        if (collectionActivity.isEditMode)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(fitem.isChecked);
            holder.newMessageIcon.setVisibility(View.VISIBLE);
        } else
        {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.newMessageIcon.setVisibility(View.INVISIBLE);
        }
        // Recycled rows carry state from their last item, so tags, visibility and time text are
        // reset before the type branch. With null tags, taps on the name and portrait open
        // nothing.
        holder.portraitView.setTag(null);
        holder.nameView.setTag(null);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.GONE);
        holder.poemTagView.setVisibility(View.GONE);
        holder.timeView.setText("");
        // The intent is filled per type and handed to the row click listener. Questions open the
        // detail screen by id, articles open a web view by URI, and poems open the poetry screen
        // with the poem object.
        CollectionActivity.CollectionType type = CollectionActivity.CollectionType.fromValue(fitem.getType());
        Intent intent = new Intent();
        switch (type)
        {
        case TYPE_QUESTION_DETAIL:
            Question question = fitem.getQuestion();
            intent.setClass(collectionActivity, QuestionDetailActivity.class);
            intent.putExtra("message_type", 15);
            intent.putExtra("qid", fitem.getQuestion().getId());
            holder.timeView.setText(WenwenUtils.formatChineseDate(question.getTime()));
            holder.titleView.setText(question.getTitle());
            collectionActivity.imageLoader.displayImage(WenwenUtils.toWenwenPicUrl(question.getUser().getPhoto()), holder.portraitView);
            break;

        case TYPE_ARTICAL:
            Article article = fitem.getArticle();
            intent.setClass(collectionActivity, WebViewBaseActivity.class);
            intent.putExtra("url", article.getUri());
            intent.putExtra("title", "问问日刊");
            holder.portraitView.setImageResource(R.drawable.collect);
            holder.titleView.setText(article.getTitle());
            holder.contentView.setText(article.getContent());
            holder.contentView.setVisibility(View.VISIBLE);
            break;

        case TYPE_POEM:
            Poem poem = fitem.getPoem();
            holder.portraitView.setImageDrawable(null);
            holder.titleView.setText(WenwenUtils.joinPoemLines(poem));
            holder.poemTagView.setText(poem.getTag());
            holder.poemTagView.setVisibility(View.VISIBLE);
            intent.setClass(collectionActivity, PoetryActivity.class);
            intent.putExtra("poem", poem);
            break;

        default:
            // Unknown types blank the row through the holder.
            holder.reset();
            break;
        }
        // New listeners are attached on every bind, so a recycled row opens and toggles its
        // current position.
        convertView.setOnClickListener(new CollectionEntryClickListener(this, position, fitem, intent));
        convertView.setOnLongClickListener(new CollectionEntryLongClickListener(this, position));
        return convertView;
    }

    public void notifyDataSetChanged()
    {
        LogUtils.debug("CollectionActivity", "notify data set...");
        super.notifyDataSetChanged();
    }

    /**
     * Flips the item's flag, mirrors it on the check box inside v, changes the count by one, and
     * refreshes the select-all box and title. For example, with 3 items and 2 checked, checking
     * the third gives 3, which equals the size, so the select-all box gets checked.
     */
    public void toggleChecked(int position, View v)
    {
        Fitem item = (Fitem)getItem(position);
        item.isChecked = !item.isChecked;
        LogUtils.debug("CollectionActivity", (new StringBuilder()).append("entry is checked-->").append(item.isChecked).toString());
        ((CheckBox)v.findViewById(R.id.cb_item_check)).setChecked(item.isChecked);
        if (item.isChecked)
        {
            checkedCount = checkedCount + 1;
        } else
        {
            checkedCount = checkedCount - 1;
        }
        LogUtils.debug("CollectionActivity", (new StringBuilder()).append("mCheckedCount-->").append(checkedCount).toString());
        if (checkedCount == collectionActivity.items.size())
        {
            setSelectAllChecked(false);
        } else
        {
            setSelectAllChecked(true);
        }
        updateCheckedCountText();
    }

    /**
     * The argument is inverted: false checks the select-all box and true clears it. Nothing
     * happens while the activity's select label is null.
     */
    private void setSelectAllChecked(boolean checked)
    {
        if (collectionActivity.selectLabel != null)
        {
            collectionActivity.selectCheckBox.setChecked(!checked);
        }
    }

    private void updateCheckedCountText()
    {
        if (collectionActivity.selectTitle != null)
        {
            // The title shows the current count, for example 已选择2条消息 for two.
            collectionActivity.selectTitle.setText(String.format("已选择%d条消息", new Object[] {
                Integer.valueOf(checkedCount)
            }));
        }
    }

    /**
     * Each item's flag is cleared in the loop's update step, after the body fetches the item. The
     * count is then zeroed, the rows are redrawn and the select-all box is cleared.
     */
    public void clearSelection()
    {
        Fitem item;
        for (Iterator iterator = collectionActivity.items.iterator(); iterator.hasNext(); item.isChecked = false)
        {
            item = (Fitem)iterator.next();
        }

        checkedCount = 0;
        notifyDataSetChanged();
        setSelectAllChecked(true);
        updateCheckedCountText();
    }

    /**
     * Same loop shape as clearSelection but setting every flag. The count then becomes the item
     * count and the select-all box is checked.
     */
    public void selectAll()
    {
        Fitem item;
        for (Iterator iterator = collectionActivity.items.iterator(); iterator.hasNext(); item.isChecked = true)
        {
            item = (Fitem)iterator.next();
        }

        checkedCount = getCount();
        notifyDataSetChanged();
        setSelectAllChecked(false);
        updateCheckedCountText();
    }

    /**
     * Also true for an empty list, since 0 equals 0.
     */
    public boolean isAllChecked()
    {
        return checkedCount == getCount();
    }
}
