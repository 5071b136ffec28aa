/*
 * One click handler for the views built in the question detail list, dispatching on the view id.
 * Each case reads what it needs from the view's tag: an answer id, a user, an answer, or an array
 * that pairs data with an image view or an index. The vote and comment cases check login first. If
 * the user is not logged in, they start LoginActivity for result with request code 0 and a
 * LOGIN_REQUEST_FROM of 2, 3 or 1. The other cases open user info, a full-screen image viewer,
 * adoption, or follow-up screens.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class QuestionDetailClickListener implements View.OnClickListener {
    final QuestionDetailAdapter adapter;

    QuestionDetailClickListener(QuestionDetailAdapter detailadapter) {
        adapter = detailadapter;
    }

    public void onClick(View view) {
        Intent intent;
        Intent intent1;
        // Clicks on views whose id is not listed here are ignored.
        switch (view.getId()) {
            default:
                return;

            case R.id.rl_yes:
                StatLogger.logClickWithoutTarget("agreeBtn", "QuestionDetailViewController", null, adapter.detailActivity);
                System.out.println("yes");
                // The agree tag is an array holding the answer id and then the image view. Both
                // values, and voteType, are stored on the activity before the login check, so they
                // are set even when login is shown first.
                adapter.detailActivity.agreeTag = (Object[]) view.getTag();
                adapter.detailActivity.answerId = (String) adapter.detailActivity.agreeTag[0];
                adapter.detailActivity.agreeImageView = (ImageView) adapter.detailActivity.agreeTag[1];
                intent = new Intent();
                adapter.detailActivity.voteType = "yes";
                if (!AccessToken.isLogin(adapter.detailActivity.getApplicationContext())) {
                    intent.setClass(adapter.context, LoginActivity.class);
                    intent.putExtra("LOGIN_REQUEST_FROM", 2);
                    adapter.detailActivity.startActivityForResult(intent, 0);
                } else {
                    adapter.detailActivity.agree();
                }
                break;

            case R.id.rl_no:
                StatLogger.logClickWithoutTarget("shitBtn", "QuestionDetailViewController", null, adapter.detailActivity);
                // The disagree tag is the plain answer id string, stored before the login check
                // like the agree values.
                adapter.detailActivity.disagreeAnswerId = (String) view.getTag();
                intent1 = WenwenUtils.createLoginIntent(adapter.detailActivity);
                adapter.detailActivity.voteType = "no";
                if (!AccessToken.isLogin(adapter.detailActivity.getApplicationContext())) {
                    intent1.putExtra("LOGIN_REQUEST_FROM", 3);
                    adapter.detailActivity.startActivityForResult(intent1, 0);
                } else {
                    adapter.detailActivity.dislike();
                }
                break;

            case R.id.comment:
                intent = new Intent();
                if (!AccessToken.isLogin(adapter.detailActivity.getApplicationContext())) {
                    // Login for commenting starts from the activity's activityContext with
                    // LOGIN_REQUEST_FROM 1.
                    intent.setClass(adapter.detailActivity.activityContext, LoginActivity.class);
                    intent.putExtra("LOGIN_REQUEST_FROM", 1);
                    adapter.detailActivity.startActivityForResult(intent, 0);
                } else {
                    intent.setClass(adapter.context, com.evrovan.wenwen.activity.CommentsListAcitivity.class);
                    // The comment view's tag is the answer id, sent as aid together with the
                    // question id.
                    String s = (String) view.getTag();
                    intent.putExtra("qid", adapter.question.getId());
                    intent.putExtra("aid", s);
                    adapter.context.startActivity(intent);
                }
                break;

            case R.id.portrati:
            case R.id.nickname:
                // Portrait and nickname share this case; both carry the SimpleUser as their tag,
                // which is passed to UserInfoActivity as user_info.
                SimpleUser user = (SimpleUser) view.getTag();
                intent1 = new Intent();
                intent1.setClass(adapter.context, UserInfoActivity.class);
                intent1.putExtra("user_info", user);
                adapter.context.startActivity(intent1);
                break;

            case R.id.pic:
                // The picture tag holds the list of picture strings at index 0 and an Integer
                // index at index 1.
                Object tag[] = (Object[]) view.getTag();
                Integer index = (Integer) tag[1];
                List pictures = (List) tag[0];
                ArrayList urls = new ArrayList();
                String picture;
                // The update clause runs after the body assigns picture, so each element is converted
                // and added in order.
                for (Iterator iterator = pictures.iterator(); iterator.hasNext(); urls
                        .add(WenwenUtils.toWenwenPicUrl(picture)))
                    picture = (String) iterator.next();

                Intent intent3 = new Intent();
                intent3.setClass(adapter.context, com.evrovan.wenwen.activity.TouchImageActivity.class);
                // The viewer receives every picture converted to a URL in the original order, plus
                // the index from the tag; for example, a three-picture list with index 1 opens
                // with three URLs and index 1.
                intent3.putExtra("index", index);
                intent3.putStringArrayListExtra("urls", urls);
                adapter.context.startActivity(intent3);
                break;

            case R.id.adopt:
                // The progress dialog is shown before the adopt request starts; the tag is the
                // answer id.
                adapter.detailActivity.progressDialog.show();
                String s2 = (String) view.getTag();
                System.out.println((new StringBuilder("aid是：")).append(s2).toString());
                adapter.detailActivity.adoptAnswer(adapter.question.getId(), s2);
                break;

            case R.id.ask_again:
                // The tag here is the Answer itself; openFollowUp gets type 3 and the question's
                // anonymity flag.
                Answer answer1 = (Answer) view.getTag();
                Log.e("aid1:", (new StringBuilder()).append(answer1).toString());
                adapter.detailActivity.openFollowUp(adapter.question.getId(), answer1.getId(), 3, adapter.question.isAnonymous());
                Log.e("flag_q", (new StringBuilder(":")).append(adapter.question.isAnonymous()).toString());
                break;

            case R.id.answer_again:
                Answer answer = (Answer) view.getTag();
                // Answering again uses type 4 and the answer's own anonymity flag rather than the
                // question's.
                adapter.detailActivity.openFollowUp(adapter.question.getId(), answer.getId(), 4, answer.isAnonymous());
                Log.e("flag_a", (new StringBuilder(":")).append(answer.isAnonymous()).toString());
                break;
        }
    }

}
