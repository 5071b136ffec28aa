/*
 * Opens the BaikeCell's wapUrl with "#" and this paragraph's anchor appended, so the page jumps to
 * that section. The anchor is fixed when the listener is created.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

import com.evrovan.wenwen.bean.Baike;

class ParagraphClickListener implements View.OnClickListener {
	final BaikeCell owner;
	private final Baike.Paragraph paragraph;

	ParagraphClickListener(BaikeCell baikeCell, Baike.Paragraph paramParagraph) {
		owner = baikeCell;
		paragraph = paramParagraph;
	}

	@Override
	public void onClick(View paramView) {
		owner.openWapUrl(owner.wapUrl + "#" + this.paragraph.getAnchor());
	}
}
