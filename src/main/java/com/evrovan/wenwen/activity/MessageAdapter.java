/*
 * Adapts the host activity's `messages` list for a list view and renders each message into a
 * recycled row, choosing its texts, avatar and target screen by message type. `getView` builds a
 * fresh `Intent` for every row and passes it, with the position and message, to a new click
 * listener. A long-click listener is attached on every bind as well. Batch selection keeps each
 * message's `isChecked` flag and the `checkedCount` counter in step, and mirrors them into the
 * activity's select-all checkbox and title. `bindWeixin` starts a server check for a stored Weixin
 * union id behind a loading dialog.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.MessageActivity.MsgType;
import com.evrovan.wenwen.bean.Agreement;
import com.evrovan.wenwen.bean.Msgbox.Answer;
import com.evrovan.wenwen.bean.Msgbox.Msg;
import com.evrovan.wenwen.bean.Msgbox.Question;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.RoundedImageView;

/**
 * Reads and writes state owned by the activity: `messages`, `inEditMode`, `selectTitle`,
 * `selectCheckBox`, `imageLoader` and `loadingDialog`. Every row lookup goes straight to
 * `activity.messages`, so the adapter keeps no copy of the list.
 */
class MessageAdapter extends BaseAdapter {
    /**
     * Number of messages whose `isChecked` is true. It is kept up to date step by step by
     * `checkAll`, `uncheckAll` and `toggleChecked`, not recounted from the list, so any other
     * change to the flags leaves it stale.
     */
    private int checkedCount = 0;

    /**
     * One listener instance, built with this adapter, is shared by the title and portrait views of
     * every inflated row. Per-row data reaches those views only through the tags set in `getView`.
     */
    View.OnClickListener itemClickListener = new UserAvatarClickListener(this);

    /**
     * Marks every message as selected, then refreshes the visible rows, the select-all checkbox
     * and the title count.
     */
    public void checkAll() {
        for (Msg m : activity.messages) {
            m.isChecked = true;
        }
        // Safe to take the list size directly because the loop just set every flag; with 5
        // messages the count becomes 5.
        checkedCount = getCount();
        // Redraws the visible rows so that `getView` copies the new flags into their checkboxes
        // while in edit mode.
        notifyDataSetChanged();
        // Passing false to `updateSelectAll` ticks the select-all checkbox, because the method
        // inverts its argument.
        updateSelectAll(false);
        updateCheckedCountText();
    }

    /**
     * True when the counter equals the list size, which also holds for an empty list, where 0
     * equals 0.
     */
    public boolean isAllChecked() {
        return checkedCount == getCount();
    }


    /**
     * Clears every selection flag and resets the counter to zero, then unticks select-all and
     * updates the title.
     */
    public void uncheckAll() {
        for (Msg m : activity.messages) {
            m.isChecked = false;
        }
        checkedCount = 0;
        notifyDataSetChanged();
        updateSelectAll(true);
        updateCheckedCountText();
    }

    /**
     * The title views are optional, so the null check lets selection calls run before or without
     * the selection header. `%d` takes the current `checkedCount`.
     */
    private  void updateCheckedCountText() {
        if (activity.selectTitle != null) {
            activity.selectTitle.setText(
                    String.format("已选择%d条消息", checkedCount));
        }
    }

    /**
     * `clear` is inverted: true unticks the checkbox and false ticks it. Only the checkbox state
     * changes here; the message flags are left alone.
     */
    private void updateSelectAll(boolean clear) {
        if (activity.selectCheckBox != null) {
            activity.selectCheckBox.setChecked(!clear);
        }
    }

    /**
     * Flips one message's flag and writes it straight into that row's checkbox instead of calling
     * `notifyDataSetChanged`, so only this row changes. `view` must be the row view that holds
     * `cb_item_check`.
     */
    public void toggleChecked(int position, View view) {
        Msg entry = (Msg) getItem(position);
        entry.isChecked = !entry.isChecked;
        LogUtils.debug(MessageActivity.TAG, "entry is checked-->" + entry.isChecked);
        ((CheckBox) view.findViewById(R.id.cb_item_check)).setChecked(entry.isChecked);
        // Adjusts the counter by one in the same direction as the flag, so the counter stays equal
        // to the number of set flags.
        if (entry.isChecked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        LogUtils.debug(MessageActivity.TAG, "mCheckedCount-->" + checkedCount);
        // Example: with 3 messages and 2 already checked, checking the third makes the counter 3,
        // which equals the size, so select-all gets ticked. Unchecking any message afterwards
        // unticks it again.
        if (checkedCount == activity.messages.size()) {
            updateSelectAll(false);
        } else {
            updateSelectAll(true);
        }
        // Runs after every toggle so the title always shows the new counter.
        updateCheckedCountText();
    }

    @Override
    public int getCount() {
        // The row count is read live from the activity's list, so rows added or removed there
        // appear after the next data-set refresh.
        return activity.messages.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw list element; callers cast it to `Msg`.
        return activity.messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable once the list is reordered or items
        // are removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        final MessageViewHolder holder;
        // Without a recycled view, the layout is inflated and its child views are looked up once.
        // Listeners that do not depend on the position are attached here.
        if (view == null) {
            holder = new MessageViewHolder(activity);
            // Inflated with a null parent, so the row does not take layout parameters from the
            // list.
            view = activity.getLayoutInflater().inflate(R.layout.item_message, null);
            holder.titleText = (TextView) view.findViewById(R.id.tv_name);
            holder.titleText.setOnClickListener(itemClickListener);
            holder.subtitleText = (TextView) view.findViewById(R.id.tv_action);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.countText = (TextView) view.findViewById(R.id.tv_title);
            holder.portraitView = (RoundedImageView) view.findViewById(R.id.iv_portrait);
            holder.portraitView.setOnClickListener(itemClickListener);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_new_message);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_item_check);
            // The holder travels with the view, so later rebinds skip the `findViewById` lookups.
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        // Reads the message directly from the list rather than through `getItem`; both resolve to
        // the same element.
        final Msg item = (Msg) activity.messages.get(i);
        SimpleUser user = null;
        // The body text colour depends only on the message's own read flag and is applied in both
        // edit and normal mode.
        setItemReadState(holder, !item.isRead());

        // In edit mode the checkbox takes the place of the avatar and the unread icon. `INVISIBLE`
        // keeps their space so the row layout does not shift.
        if (activity.inEditMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(item.isChecked);
            holder.portraitView.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.portraitView.setVisibility(View.VISIBLE);
            // The new-message icon needs two conditions: the database helper must report the
            // message unread, and the message's own read flag must be false.
            if (WenwenDbHelper.getInstance(activity).isMessageUnread(item) && !item.isRead()) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        }

        // Recycled rows may still carry the previous row's user in these tags, or a hidden title
        // and red subtitle left by the bonus case. These resets undo that before the type-specific
        // code runs.
        holder.portraitView.setTag(null);
        holder.titleText.setTag(null);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.subtitleText.setTextColor(activity.getResources().getColor(R.color.message_action_color));
        MsgType typeEnum = MsgType.fromValue(item.getType());
        // Built fresh on every bind and filled by the chosen case. Types that never call
        // `setClass`, and some of the missing-data branches, leave it without a target component.
        Intent intent = new Intent();

        switch (typeEnum) {
            // A question that failed review: the intent opens the ask/answer screen with type 6
            // and carries the question, its title, its review id and its anonymity flag.
            case TYPE_Q_AUDIT_FAILED:
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.setClass(activity, AskAndAnswerActivity.class);
                    intent.putExtra("type", 6);
                    Question question = item.getQuestion().get(0);
                    intent.putExtra("question", question);
                    intent.putExtra("query", question.getTitle());
                    intent.putExtra("auditId", question.getAuditId());
                    intent.putExtra("anoymous", question.isAnonymous());

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(question.getTitle());
                    holder.portraitView.setImageResource(R.drawable.ic_audit_failed);
                    holder.titleText.setText(R.string.system);
                } else {
                    // When the message carries no question, the holder's own `clear` handles the
                    // row, and the intent stays without a target.
                    holder.clear();
                }
                break;

            // A rejected answer sets the ask/answer target and type 5 before the list check, so
            // the intent keeps that target even when there is no answer.
            case TYPE_A_AUDIT_FAILED:
                intent.setClass(activity, AskAndAnswerActivity.class);
                intent.putExtra("type", 5);

                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                    Answer answer = item.getAnswer().get(0);
                    intent.putExtra("answer", answer);
                    intent.putExtra("auditId", answer.getAuditId());
                    intent.putExtra("anoymous", answer.isAnonymous());
                    holder.portraitView.setImageResource(R.drawable.ic_audit_failed);
                    holder.titleText.setText(R.string.system);
                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(answer.getContent());
                    intent.putExtra("query", answer.getContent());
                } else {
                    holder.clear();
                }

                break;
            // A deleted question opens the web view on a fixed page with a feedback option,
            // whatever the message content is.
            case TYPE_QUESTION_DELETED:
                intent.setClass(activity, WebViewBaseActivity.class);
                intent.putExtra("url", "http://cache.qa-portal.example/mobile/app/htm/audit_rule.htm");
                intent.putExtra("title", activity.getString(R.string.shenhe));
                intent.putExtra("show_feedback", true);

                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));

                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    final Question question = item.getQuestion().get(0);
                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(question.getTitle());
                    holder.portraitView.setImageResource(R.drawable.ic_audit_failed);
                    holder.titleText.setText(R.string.system);
                } else {
                    holder.clear();
                }


                break;
            // Someone asked this user a question: the detail screen gets message type 7 and the
            // first question's id.
            case TYPE_GOT_QUESTION:


                intent.putExtra("message_type", 7);
                intent.setClass(activity, QuestionDetailActivity.class);
                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    Question question = item.getQuestion().get(0);
                    intent.putExtra("qid", question.getId());
                    user = question.getUser();


                    // A question without a user is shown with the anonymous placeholder. Only a
                    // real user is stored in the view tags.
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getPhoto())) {
                            activity.imageLoader.load(user.getPhoto(), holder.portraitView);
                        } else {
                            holder.portraitView.setImageResource(R.drawable.ic_portrait);
                        }

                        holder.titleText.setText(user.getNickname());
                        // These tags hand the user to the views that carry the shared
                        // `itemClickListener`. Anonymous rows keep the null tags set above.
                        holder.portraitView.setTag(user);
                        holder.titleText.setTag(user);
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
                    } else {
                        holder.portraitView.setImageResource(R.drawable.p_anoymous);
                        holder.titleText.setText("匿名用户");
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                    }

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(question.getTitle());
                } else {
                    holder.clear();
                }
                break;

            // A received answer requires both an answer and a question.
            case TYPE_GOT_ANSWER:

                intent.putExtra("message_type", 4);
                intent.setClass(activity, QuestionDetailActivity.class);
                if (item.getAnswer() != null && !item.getAnswer().isEmpty()
                        && item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    // Each key is written twice, and the later `putExtra` replaces the earlier
                    // value. `qid` ends as the first question's id rather than the last, and `aid`
                    // ends as the first answer's id.
                    intent.putExtra("qid", item.getQuestion().get(item.getQuestion().size() - 1).getId());
                    intent.putExtra("aid", item.getAnswer().get(0).getId());
                    Answer answer = item.getAnswer().get(0);
                    user = answer.getUser();

                    intent.putExtra("aid", answer.getId());
                    intent.putExtra("qid", item.getQuestion().get(0).getId());
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getPhoto())) {
                            activity.imageLoader.load(user.getPhoto(), holder.portraitView);
                        } else {
                            holder.portraitView.setImageResource(R.drawable.ic_portrait);
                        }

                        holder.titleText.setText(user.getNickname());
                        holder.portraitView.setTag(user);
                        holder.titleText.setTag(user);
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
                    } else {
                        holder.portraitView.setImageResource(R.drawable.p_anoymous);
                        holder.titleText.setText("匿名用户");
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                    }

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(answer.getContent());
                } else {
                    holder.clear();
                }
                break;

            // The bonus row needs no message data. It hides the title, recolours the subtitle red
            // and opens `BonusActivity`. The resets above restore the title and subtitle for the
            // next type bound into this view.
            case TYPE_GOT_7_BONUS:
                intent.setClass(activity, BonusActivity.class);
                holder.titleText.setVisibility(View.GONE);
                holder.subtitleText.setText("问问七周年 感恩回馈");
                holder.countText.setText("恭喜你获得周年庆红包，快来看看吧");
                holder.subtitleText.setTextColor(activity.getResources().getColor(R.color.aniv7_msg_title_red));
                holder.portraitView.setImageResource(R.drawable.ic_bonus);
                holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                break;

            // Follow-up answer: `qid` comes from the last question in the list, and `aid` comes
            // from the first answer's `toid` rather than its id.
            case TYPE_ANSWERED_AGAIN:
                intent.putExtra("message_type", 8);
                intent.setClass(activity, QuestionDetailActivity.class);
                if (item.getAnswer() != null && !item.getAnswer().isEmpty()
                        && item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.putExtra("qid", item.getQuestion().get(item.getQuestion().size() - 1).getId());
                    Answer answer = item.getAnswer().get(0);
                    user = answer.getUser();


                    intent.putExtra("aid", item.getAnswer().get(0).getToid());
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getPhoto())) {
                            activity.imageLoader.load(user.getPhoto(), holder.portraitView);
                        } else {
                            holder.portraitView.setImageResource(R.drawable.ic_portrait);
                        }

                        holder.titleText.setText(user.getNickname());
                        holder.portraitView.setTag(user);
                        holder.titleText.setTag(user);
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
                    } else {
                        holder.portraitView.setImageResource(R.drawable.p_anoymous);
                        holder.titleText.setText("匿名用户");
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                    }

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(answer.getContent());
                } else {
                    holder.clear();
                }
                break;
            // Follow-up question: `qid` is the last question's id and `aid` is the first
            // question's `toid`. The displayed user and title come from the first question. With a
            // single question, first and last are the same element.
            case TYPE_ASKED_AGAIN:
                intent.putExtra("message_type", 3);
                intent.setClass(activity, QuestionDetailActivity.class);
                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.putExtra("qid", item.getQuestion().get(item.getQuestion().size() - 1).getId());
                    intent.putExtra("aid", item.getQuestion().get(0).getToid());
                    Question question = item.getQuestion().get(0);
                    user = question.getUser();

                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getPhoto())) {
                            activity.imageLoader.load(user.getPhoto(), holder.portraitView);
                        } else {
                            holder.portraitView.setImageResource(R.drawable.ic_portrait);
                        }

                        holder.titleText.setText(user.getNickname());
                        holder.portraitView.setTag(user);
                        holder.titleText.setTag(user);
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
                    } else {
                        holder.portraitView.setImageResource(R.drawable.p_anoymous);
                        holder.titleText.setText("匿名用户");
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                    }

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(question.getTitle());
                } else {
                    holder.clear();
                }

                break;
            // Restored question: a system row with the notification icon that opens the detail
            // screen with message type 1 on the last question's id. When the list is empty, no
            // target is set.
            case TYPE_QUESTION_RESTORED:
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));

                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.setClass(activity, QuestionDetailActivity.class);
                    intent.putExtra("message_type", 1);
                    intent.putExtra("qid", item.getQuestion().get(item.getQuestion().size() - 1).getId());
                    Question question = item.getQuestion().get(0);

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(question.getTitle());

                    holder.portraitView.setImageResource(R.drawable.wenwen_notification);
                    holder.titleText.setText(R.string.system);
                } else {
                    holder.clear();
                }
                break;
            // Restored answer: needs both lists. It shows the first answer's content but passes
            // only the last question's id, with no answer id.
            case TYPE_ANSWER_RESTORED:
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));

                if (item.getAnswer() != null && !item.getAnswer().isEmpty()
                        && item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.setClass(activity, QuestionDetailActivity.class);
                    intent.putExtra("message_type", 1);
                    intent.putExtra("qid", item.getQuestion().get(item.getQuestion().size() - 1).getId());
                    Answer answer = item.getAnswer().get(0);

                    holder.portraitView.setImageResource(R.drawable.wenwen_notification);
                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(answer.getContent());
                    holder.titleText.setText(R.string.system);
                } else {
                    holder.clear();
                }
                break;

            // A supplemented question shows the question content rather than its title, and opens
            // the detail screen with message type 16.
            case TYPE_QUESTION_SUPPLEMENTED:
                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.setClass(activity, QuestionDetailActivity.class);

                    intent.putExtra("qid", item.getQuestion().get(item.getQuestion().size() - 1).getId());
                    intent.putExtra("message_type", 16);
                    Question question = item.getQuestion().get(0);
                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(question.getContent());
                    user = question.getUser();
                    // Falls back to the last question's user when the first has none. With a
                    // single question this checks the same element again, so the row falls through
                    // to the anonymous placeholder.
                    if (user == null) {
                        user = item.getQuestion().get(item.getQuestion().size() - 1).getUser();
                    }
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getPhoto())) {
                            activity.imageLoader.load(user.getPhoto(), holder.portraitView);
                        } else {
                            holder.portraitView.setImageResource(R.drawable.ic_portrait);
                        }

                        holder.titleText.setText(user.getNickname());
                        holder.portraitView.setTag(user);
                        holder.titleText.setTag(user);
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
                    } else {
                        holder.portraitView.setImageResource(R.drawable.p_anoymous);
                        holder.titleText.setText("匿名用户");
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                    }
                } else {
                    holder.clear();
                }
                break;

            case TYPE_ANSWER_DELETED:
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));

                if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                    final Answer answer = item.getAnswer().get(0);
                    intent.setClass(activity, WebViewBaseActivity.class);
                    intent.putExtra("url", "http://cache.qa-portal.example/mobile/app/htm/audit_rule.htm");
                    intent.putExtra("title", activity.getString(R.string.shenhe));
                    intent.putExtra("show_feedback", true);

                    holder.portraitView.setImageResource(R.drawable.ic_audit_failed);
                    holder.titleText.setText(R.string.system);
                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                    holder.countText.setText(answer.getContent());
                } else {
                    holder.clear();
                }
                break;

            // Answer upvoted: the question and answer ids are each added only when their list is
            // non-empty, so the intent may carry either one, both or neither.
            case TYPE_ANSWER_AGREED:
                intent.putExtra("message_type", 5);
                intent.setClass(activity, QuestionDetailActivity.class);

                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    intent.putExtra("qid", item.getQuestion().get(0).getId());
                }
                if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                    intent.putExtra("aid", item.getAnswer().get(0).getId());
                }

                holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));

                Agreement agreement = item.getAgreement();
                // The row depends on the agreement record, not on the question or answer lists.
                // Its photo, nickname and simple user supply the avatar, title and tags.
                if (agreement != null) {
                    if (!TextUtils.isEmpty(agreement.getPhoto())) {
                        activity.imageLoader.load(agreement.getPhoto(), holder.portraitView);
                    } else {
                        holder.portraitView.setImageResource(R.drawable.ic_portrait);
                    }
                    holder.portraitView.setTag(agreement.getSimpleUser());
                    holder.titleText.setTag(agreement.getSimpleUser());
                    holder.titleText.setText(agreement.getNickname());
                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));

                    // The body text is set only when an answer is present.
                    if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                        Answer answer = item.getAnswer().get(0);
                        holder.countText.setText(answer.getContent());
                    }
                } else {
                    holder.clear();
                }

                break;

            // Answer adopted: the avatar and title show the first question's author. The answer id
            // and body text are added only when an answer exists.
            case TYPE_ANSWER_ADOPTED:
                intent.putExtra("message_type", 6);
                intent.setClass(activity, QuestionDetailActivity.class);


                if (item.getQuestion() != null && !item.getQuestion().isEmpty()) {
                    Question question = item.getQuestion().get(0);
                    intent.putExtra("qid", question.getId());
                    user = question.getUser();

                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getPhoto())) {
                            activity.imageLoader.load(user.getPhoto(), holder.portraitView);
                        } else {
                            holder.portraitView.setImageResource(R.drawable.ic_portrait);
                        }

                        holder.titleText.setText(user.getNickname());
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.blue_tv_color));
                        holder.portraitView.setTag(user);
                        holder.titleText.setTag(user);
                    } else {
                        holder.portraitView.setImageResource(R.drawable.p_anoymous);
                        holder.titleText.setText("匿名用户");
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                    }

                    holder.subtitleText.setText(typeEnum.getDisplayText(activity));
                    holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));

                    if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                        Answer answer = item.getAnswer().get(0);
                        intent.putExtra("aid", answer.getId());
                        holder.countText.setText(answer.getContent());
                    }
                } else {
                    holder.clear();
                }

                break;
            // Weixin binding prompt: a fixed system row with an empty subtitle. No target is set
            // on the intent, so its handling is left to the click listener.
            case TYPE_BIND_WEIXIN:
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
                holder.subtitleText.setText("");

                holder.timeText.setText(WenwenUtils.formatRelativeTime(item.getTime(), activity));
                holder.countText.setText("想得知TA回答你的问题吗 微信公众号告诉你想知道的一切");
                holder.portraitView.setImageResource(R.drawable.wenwen_notification);
                holder.titleText.setText(R.string.system);
                break;
            // Types not listed above are cleared through the holder.
            default:
                holder.clear();
                break;

        }

        // New listeners are created on every bind because they capture this row's position,
        // message and intent. Reusing the recycled view's old listeners would act on another
        // message.
        view.setOnClickListener(new MessageButtonClickListener(this, i, item, intent));
        view.setOnLongClickListener(new MessageLongClickListener(this, i));

        return view;
    }

    /**
     * `unread` selects the body text colour: the edit colour when unread, otherwise the read
     * colour.
     */
    void setItemReadState(MessageViewHolder holder, boolean unread) {
        if (unread) {
            holder.countText.setTextColor(activity.getResources().getColor(R.color.edit_color));
        } else {
            holder.countText.setTextColor(activity.getResources().getColor(R.color.msg_read_color));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        LogUtils.debug(MessageActivity.TAG, "notify data set...");
        super.notifyDataSetChanged();
    }

    /**
     * The host activity supplies both the data and the views that the selection methods update, so
     * this adapter cannot outlive or be shared across activities.
     */
    final MessageActivity activity;

    MessageAdapter(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Checks the server-side Weixin binding for the union id stored in preferences, showing a
     * loading dialog during the request.
     */
    final void bindWeixin() {

        // With no stored union id the default is null, and the method then does nothing at all.
        String unionid = PrefsHelper.getStringOrDefault("weixin_union_id", null);

        if (unionid != null) {

            // The dialog is created once and cached on the activity, so repeated calls reuse it.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.setMessage(activity.getString(R.string.loading2));
            }

            // Skips `show` when the dialog is already on screen, so calling again during a pending
            // request does not re-show it.
            if (!activity.loadingDialog.isShowing()) {
                activity.loadingDialog.show();
            }

            // The result goes to `WeixinBindHandler`, built with both this adapter and the
            // activity. Any later dialog handling happens there.
            ApiClient.getInstance(activity).checkWeixinBind(activity, unionid, new WeixinBindHandler(this, activity));
        }


    }
}
