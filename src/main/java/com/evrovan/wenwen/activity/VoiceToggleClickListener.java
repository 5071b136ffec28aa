/*
 * Toggles the dialog's voice input panel after hiding the soft keyboard, then hands the activity
 * and the four voice icons to VoiceHelper.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.speech.api.VoiceHelper;
import com.evrovan.wenwen.utils.WenwenUtils;

class VoiceToggleClickListener implements View.OnClickListener
{

    final AddCommentDialog dialog;

    VoiceToggleClickListener(AddCommentDialog addcommentdialog)
    {
        dialog = addcommentdialog;
    }

    public void onClick(View view)
    {
        WenwenUtils.hideSoftKeyboard(dialog.commentsActivity.inputText.getWindowToken(), dialog.commentsActivity);
        // Visibility 0 is View.VISIBLE, so a shown panel is hidden and a hidden or gone one is
        // shown.
        if (dialog.voiceInputLayout.getVisibility() == 0)
        {
            dialog.voiceInputLayout.setVisibility(View.GONE);
        } else
        {
            dialog.voiceInputLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every click, whether the panel was just shown or hidden.
        VoiceHelper.setVoiceView(dialog.commentsActivity, dialog.commentsActivity, dialog.voiceIcon, dialog.voiceExternalIcon, dialog.voiceCoreIcon, dialog.voiceLoadingIcon);
    }
}
