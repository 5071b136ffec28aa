package com.evrovan.wenwen.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovan.speech.api.VoiceCallback;
import com.evrovan.speech.api.VoiceHelper;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.CommentAdapter;
import com.evrovan.wenwen.bean.Comment;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on one answer (extras "qid" and "aid"), with a button that opens AddCommentDialog.
 * Voice input in the dialog reports back here, so the recognised text lands in its input box.
 */
public class CommentsListAcitivity extends BaseActivity implements View.OnClickListener,
        VoiceCallback {

    /**
     * Question id and answer id the comments belong to.
     */
    String targetId;
    String parentId;

    List<Comment> comments = new ArrayList<Comment>();
    CommentAdapter commentAdapter;
    private ListView listView;
    private ImageLoader imageLoader;

    /**
     * The comment box of the open AddCommentDialog; set by the dialog.
     */
    EditText inputText;
    private AddCommentDialog commentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        setActionBarTitle("评论");

        targetId = getIntent().getStringExtra("qid");
        parentId = getIntent().getStringExtra("aid");

        imageLoader = new ImageLoader(this, 150);
        imageLoader.setLoadingImage(R.drawable.ic_portrait);
        imageLoader.setImageCache(ImageCache.getInstance(this, "thumbs/portrait"));

        listView = (ListView) findViewById(R.id.lv_comments);
        commentAdapter = new CommentAdapter(this, comments, imageLoader);
        listView.setAdapter(commentAdapter);
        showEmptyInfo(R.string.no_data_found, -1, -1, listView);

        Button addButton = (Button) findViewById(R.id.btn_add_comment);
        addButton.setOnClickListener(this);

        loadComments();
    }

    final void loadComments() {
        ApiClient.getInstance(this).getComments(this, targetId, parentId,
                new CommentsResponseHandler(this, this));
    }

    @Override
    public void onClick(View v) {
        if (commentDialog == null) {
            commentDialog = new AddCommentDialog(this, this, application.getGeo());
            // A sent comment closes the dialog; the list is then loaded again to show it.
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadComments();
                }
            });
        }
        commentDialog.show();
    }

    /**
     * Recognised speech is appended to the comment box.
     */
    @Override
    public void onResult(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inputText != null && result != null) {
                    inputText.append(result);
                }
            }
        });
    }

    /**
     * The engine reports errors on its own thread, so the toast is posted to the UI thread.
     */
    @Override
    public void onError(final int error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(CommentsListAcitivity.this,
                        VoiceHelper.getErrMsg(CommentsListAcitivity.this, error));
            }
        });
    }
}
