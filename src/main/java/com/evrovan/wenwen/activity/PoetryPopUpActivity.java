/*
 * Shows the details of a single Verse passed as the "verse" intent extra, hiding each field group
 * whose text is empty. showAnnotation formats the verse's annotation and shows it in a popup
 * anchored to the bottom of the screen. Its close icon is wired to PopupDismissListener with the
 * window.
 */
package com.evrovan.wenwen.activity;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Verse;

public class PoetryPopUpActivity extends BaseActivity {
	Button annotationButton;
	TextView titleView, authorView, dynastyView, contentView, categoryView,
			sourceView, popupTextView, authorView1, dynastyView1,categoryView1,sourceView1;
	Verse verse;
	String contentText;
	LinearLayout descLayout, desc2Layout, desc3Layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poetry_item_more);
		annotationButton = (Button) findViewById(R.id.poetry_more_btn);
		titleView = (TextView) findViewById(R.id.poetry_more_title);
		authorView = (TextView) findViewById(R.id.poetry_more_tv_poem);
		dynastyView = (TextView) findViewById(R.id.poetry_more_tv_dynasty);
		contentView = (TextView) findViewById(R.id.poetry_more_content);
		categoryView = (TextView) findViewById(R.id.poetry_more_tv_category);
		sourceView = (TextView) findViewById(R.id.poetry_more_tv_source);

		descLayout = (LinearLayout) findViewById(R.id.poetry_more_desc);
		authorView1 = (TextView) findViewById(R.id.poetry_more_tv_poem1);
		dynastyView1 = (TextView) findViewById(R.id.poetry_more_tv_dynasty1);
		categoryView1 = (TextView) findViewById(R.id.poetry_more_tv_category1);
		sourceView1 = (TextView) findViewById(R.id.poetry_more_tv_source1);
		desc2Layout = (LinearLayout) findViewById(R.id.poetry_more_desc2);
		desc3Layout = (LinearLayout) findViewById(R.id.poetry_more_desc3);
		// The intent must carry extras with a "verse" entry; getExtras returns null otherwise, and
		// this line or the next use throws.
		verse = (Verse) getIntent().getExtras().getSerializable("verse");

		setActionBarTitle("详情页面");
		if (TextUtils.isEmpty(verse.getContent())) {
			contentView.setVisibility(View.INVISIBLE);
		} else {
			contentText = verse.getContent();
			// Adds a line break after each full-width ！, ？ and 。. These characters are not regex
			// metacharacters, so replaceAll matches them literally.
			contentText = contentText.replaceAll("！","！\n");
			contentText = contentText.replaceAll("？","？\n");
			contentText = contentText.replaceAll("。","。\n");
			contentView.setText(contentText);
		}
		if (TextUtils.isEmpty(verse.getTitle())) {
			titleView.setVisibility(View.INVISIBLE);
		} else {
			titleView.setText(verse.getTitle());
		}
		// The whole row hides only when both author and dynasty are empty; otherwise only the
		// empty value and its matching "1" view hide.
		if (TextUtils.isEmpty(verse.getAuthor())
				&& TextUtils.isEmpty(verse.getDynasty())) {
			descLayout.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(verse.getAuthor())) {
				authorView.setVisibility(View.GONE);
				authorView1.setVisibility(View.GONE);
			} else {
				authorView.setText(verse.getAuthor());
			}
			if (TextUtils.isEmpty(verse.getDynasty())) {
				dynastyView1.setVisibility(View.GONE);
				dynastyView.setVisibility(View.GONE);
			} else {
				dynastyView.setText(verse.getDynasty());
			}
		}
		if (TextUtils.isEmpty(verse.getCategory())) {
			desc2Layout.setVisibility(View.GONE);
		} else {
			categoryView.setText(verse.getCategory());
		}
		if (TextUtils.isEmpty(verse.getSource())) {
			desc3Layout.setVisibility(View.GONE);
		} else {
			sourceView.setText(verse.getSource());
		}
		// INVISIBLE hides the button but keeps its layout space, and the button gets no listener.
		if (TextUtils.isEmpty(verse.getAnnotation())) {
			annotationButton.setVisibility(View.INVISIBLE);
		} else {
			annotationButton
					.setOnClickListener(new PopupCloseListener(this));
		}
	}

	/**
	 * Expects a non-null annotation, since replaceAll is called on it directly.
	 */
	final void showAnnotation() {
		View popupWindow = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.item_poetry_popup, null);
		popupTextView = (TextView) popupWindow.findViewById(R.id.poetry_popup_tv);
		String annotation = verse.getAnnotation();
		// Strips full-width and ASCII spaces, then indents each sentence by eight spaces. "甲。乙。"
		// becomes eight spaces, "甲。", a newline, eight spaces, "乙。", a newline, eight spaces and a
		// final newline.
		annotation = annotation.replaceAll("\u3000", "");
		annotation = annotation.replaceAll(" ", "");
		annotation = annotation.replaceAll("。","。\n        ");
		annotation = "        " +annotation + "\n";
		popupTextView.setText(annotation);
		// The popup takes 71% of the display height; a 1920 px display gives (int) 1363.2 = 1363.
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		final PopupWindow window = new PopupWindow(popupWindow,
				LayoutParams.FILL_PARENT, (int) (windowHeight * 0.71));
		// Focusable and outside-touchable, with a background drawable set, let a tap outside the
		// popup dismiss it.
		window.setFocusable(true);
		window.setBackgroundDrawable(new PaintDrawable());
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.anim_menu_bottombar);
		window.showAtLocation(annotationButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		ImageView close_button = (ImageView) popupWindow
				.findViewById(R.id.poetry_popup_dismiss);
		close_button.setOnClickListener(new PopupDismissListener(this, window));
	}
}
