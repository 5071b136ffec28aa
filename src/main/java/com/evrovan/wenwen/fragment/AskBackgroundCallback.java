/*
 * Applies the ask screen's background response to AskFragment. It records the topic and reloads
 * the highlighted background and the topic images only when their URL differs from the one stored
 * under "image_ask_url", or when the app's isInitialized flag is set. It then rebuilds the topic
 * title rows. If the base handler rejects the result, or the request fails, the rows are rebuilt
 * from the fragment's local queries instead. Each rebuild clears topicTitles, refills it, notifies
 * the adapter, removes the old child views and adds one view per title.
 */
package com.evrovan.wenwen.fragment;

import android.content.Context;

import com.evrovan.wenwen.bean.container.BackGroundContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;

import java.util.List;

import org.apache.http.Header;

class AskBackgroundCallback extends ToastResponseHandler<BackGroundContainer>
{
	final AskFragment fragment;

	AskBackgroundCallback(AskFragment fragment, Context context, String tag)
	{
		super(context, tag);
		this.fragment = fragment;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String rawJsonResponse, BackGroundContainer response)
	{
		// The base handler decides whether the response is usable; false leads to the else branch,
		// which shows the local queries.
		if (super.onResult(statusCode, headers, rawJsonResponse, response))
		{
			List<String> hightlight = response.getHightlight();
			BackGroundContainer.Background background = response.getBackground();
			BackGroundContainer.Prompt prompt = response.getPrompt();
			fragment.topic = response.getTopic();
			String url2;
			// The highlight image is set up only when a bgImage exists, the highlight list is
			// non-empty with a non-null first entry, and a background is present.
			if (fragment.bgImage != null)
			{
				if (hightlight != null && !hightlight.isEmpty())
				{
					if (hightlight.get(0) != null && background != null)
					{
						String url = background.getUrl();
						// Reload only when the image changed or the app asks for a reload
						if (!PrefsHelper.getString("image_ask_url").equals(url)
								|| fragment.app.isInitialized)
						{
							// Clearing the flag here and storing the URL below means the topic
							// block reloads only if its background URL differs from this one.
							fragment.app.isInitialized = false;
							fragment.bgImage.setSize(hightlight.size());
							fragment.bgImage.setHightlight(hightlight);
							fragment.bgImage.setClear(true);
							fragment.imageLoader.loadImage(url, fragment.bgImage);
							PrefsHelper.putString2("image_ask_url", url);
						}
					}
				}
			}

			if (fragment.topic != null)
			{
				// The topic's background and heading are dereferenced directly, so a topic must
				// carry both.
				url2 = fragment.topic.getBackground().getUrl();
				if (!PrefsHelper.getString("image_ask_url").equals(url2)
						|| fragment.app.isInitialized)
				{
					fragment.app.isInitialized = false;
					fragment.bgImage.setClear(false);
					fragment.topic1Text.setText(fragment.topic.getHeading().getTitle() + "");
					// The same topic background URL is loaded into both the large bgImage and
					// smallBg.
					fragment.imageLoader.loadImage(fragment.topic.getBackground().getUrl(), fragment.bgImage);
					fragment.imageLoader.loadImage(fragment.topic.getBackground().getUrl(), fragment.smallBg);
					PrefsHelper.putString2("image_ask_url", url2);
				}
			}

			// When the prompt or its lines are missing, the title rows are left as they were.
			if (prompt != null && prompt.getLine() != null)
			{
				fragment.topicTitles.clear();
				fragment.topicTitles.addAll(prompt.getLine());
				fragment.topicsAdapter.notifyDataSetChanged();
				fragment.topicsTitleList.removeAllViews();

				// Old rows are removed first, so setupEmptyTopics runs on an empty container
				// before the new rows are added.
				fragment.setupEmptyTopics();
				for (int i = 0; i < fragment.topicTitles.size(); i++)
				{
					// getView is called with no convertView and no parent, so every row is a new
					// view added straight into the plain container.
					fragment.topicsTitleList.addView(fragment.topicsAdapter.getView(i, null, null));
				}
				return true;
			}
		}
		else
		{
			// This fallback shows the fragment's own queries whenever the base handler rejected
			// the response.
			fragment.topicTitles.clear();
			fragment.topicTitles.addAll(fragment.queries);
			fragment.topicsAdapter.notifyDataSetChanged();
			fragment.topicsTitleList.removeAllViews();
			fragment.setupEmptyTopics();
			for (int i = 0; i < fragment.topicTitles.size(); i++)
			{
				fragment.topicsTitleList.addView(fragment.topicsAdapter.getView(i, null, null));
			}
		}
		return true;

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonData,
			BackGroundContainer container)
	{
		fragment.topicTitles.clear();
		fragment.topicTitles.addAll(fragment.queries);
		fragment.topicsAdapter.notifyDataSetChanged();
		fragment.topicsTitleList.removeAllViews();
		fragment.setupEmptyTopics();
		for (int i = 0; i < fragment.topicTitles.size(); i++)
		{
			fragment.topicsTitleList.addView(fragment.topicsAdapter.getView(i, null, null));
		}
		// The base failure handling runs only after the local rows are in place.
		super.onFailure(statusCode, headers, throwable, rawJsonData, container);
	}

}
