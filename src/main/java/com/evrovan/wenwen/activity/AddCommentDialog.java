/*
 * Shows a comment-entry dialog for the comments list activity. It inflates the layout and stores
 * the text field on the activity. When a Geo was given it fills a position line, and it wires the
 * voice and submit buttons to separate listener classes. The voice views are package-visible so
 * VoiceToggleClickListener can reach them through this dialog, and the window is stretched to full
 * width once the views are bound.
 */
package com.evrovan.wenwen.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.utils.SimpleTextWatcher;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApiResult;

class AddCommentDialog extends Dialog
{

    private Geo geo;
    private Button submitButton;
    private ImageButton voiceButton;
    LinearLayout voiceInputLayout;
    private TextView positionText;
    ImageView voiceIcon;
    ImageView voiceCoreIcon;
    ImageView voiceExternalIcon;
    ImageView voiceLoadingIcon;
    /**
     * Owning activity. The input field is kept on it rather than here, so the activity and the
     * voice listener read the same EditText.
     */
    final CommentsListAcitivity commentsActivity;

    public AddCommentDialog(CommentsListAcitivity commentslistacitivity, Context context, Geo myGeo)
    {
        super(context, R.style.myDialogTheme);
        commentsActivity = commentslistacitivity;
        geo = myGeo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.dialog_add_comment);
        // Every lookup must follow setContentView so the views exist when they are fetched.
        commentsActivity.inputText = (EditText)findViewById(R.id.mycommentcontent);
        commentsActivity.inputText.addTextChangedListener(new SimpleTextWatcher(commentsActivity.inputText));
        voiceButton = (ImageButton)findViewById(R.id.voice_comment);
        submitButton = (Button)findViewById(R.id.comment_submit);
        voiceInputLayout = (LinearLayout)findViewById(R.id.voice_input);
        positionText = (TextView)findViewById(R.id.comment_position);
        // With no Geo the position text is left untouched.
        if (geo != null)
        {
            // The latest result object from the location API gets the geo's coordinates written
            // into it, and that object's Address field is what is shown.
            TencentMapLBSApiResult result = TencentMapLBSApi.getInstance().getLatestLocationResult();
            result.Latitude = geo.latitude;
            result.Longitude = geo.longitude;
            positionText.setText(result.Address);
        }
        voiceIcon = (ImageView)findViewById(R.id.voice);
        voiceCoreIcon = (ImageView)findViewById(R.id.voicecore);
        voiceExternalIcon = (ImageView)findViewById(R.id.voiceexternel);
        voiceLoadingIcon = (ImageView)findViewById(R.id.voice_loading);
        // bindListeners dereferences voiceButton and submitButton, so it must come after their
        // lookups.
        bindListeners();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and is
        // as tall as its content.
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = -1;
        layoutparams.height = -2;
        getWindow().setAttributes(layoutparams);
        setTitle(null);
    }

    /**
     * Each button gets a listener object holding this dialog. What submit does is defined in
     * SubmitClickListener.
     */
    private void bindListeners()
    {
        voiceButton.setOnClickListener(new VoiceToggleClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
