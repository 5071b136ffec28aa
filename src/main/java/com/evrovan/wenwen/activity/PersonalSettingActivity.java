/*
 * A profile editor that shows the user's portrait, gender, location, introduction and keyword
 * grid, taking the user from the "userinfo" extra or else from the application. Clicks open list
 * dialogs or child activities started for a result, and onActivityResult applies what comes back
 * by request code: 1 and 2 send a gallery or camera image to ClipPictureActivity, 3 uploads the
 * clipped file, and 4 to 6 change location, introduction and keywords. Each local change is
 * redrawn through refreshViews or refreshKeywords and then handed to syncUser. progressDialog is
 * created once and shared by updateField and uploadPortrait.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.StorageUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.LoadingDialog;
import com.evrovan.wenwen.view.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Profile settings. Each edit updates the local user, is saved in the application, and single
 * fields are sent to the server through updateField.
 */
public class PersonalSettingActivity extends BaseActivity implements
        View.OnClickListener {
	User user;
	ImageView genderArrow, locationArrow, introArrow, goodatArrow;
	RoundedImageView portrait;
	private TextView genderText, locationText, introText;
	private LinearLayout goodatEmptyView;
	GridView keywordGrid;
	RelativeLayout portraitButton, locationButton, genderButton, introButton, goodatButton;
	static final String TAG = PersonalSettingActivity.class.getSimpleName();
	/**
	 * Decoded from the last clipped file; once set, refreshViews shows it instead of loading the
	 * user's photo.
	 */
	Bitmap avatarBitmap;
	View.OnTouchListener touchListener = new PersonalSettingTouchListener(this);
	LoadingDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_setting);
		setActionBarTitleRes(R.string.my_setting);
		// A user passed in the intent takes precedence over the application's current user.
		user = (User) getIntent().getSerializableExtra("userinfo");	
		if (user == null) {
			user = application.getCurrentUser();
		}
		initViews();
		StatLogger.logPage("setupViewController", this);
	}

	private void initViews() {
		portrait = (RoundedImageView) findViewById(R.id.portrait);
		genderText = (TextView) findViewById(R.id.gender_des);
		locationText = (TextView) findViewById(R.id.location_des);
		introText = (TextView) findViewById(R.id.intro_des);
		keywordGrid = (GridView) findViewById(R.id.gridview);
		// An empty ColorDrawable replaces the grid's default selector, so tapped cells show no
		// highlight.
		keywordGrid.setSelector(new ColorDrawable());
		goodatEmptyView = (LinearLayout) findViewById(R.id.ll_good_at_default);
		portraitButton = (RelativeLayout) findViewById(R.id.rl_portrait);
		portraitButton.setOnClickListener(this);
		locationButton = (RelativeLayout) findViewById(R.id.locationbutton);
		locationButton.setOnClickListener(this);
		genderButton = (RelativeLayout) findViewById(R.id.genderbutton);
		genderButton.setOnClickListener(this);
		introButton = (RelativeLayout) findViewById(R.id.intro_button);
		introButton.setOnClickListener(this);
		goodatButton = (RelativeLayout) findViewById(R.id.goodatbutton);
		goodatButton.setOnClickListener(this);
		goodatButton.setOnTouchListener(touchListener);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_add_goodat);
        ll.setOnClickListener(this);
		genderArrow = (ImageView) findViewById(R.id.iv_gender_arrow);
		locationArrow = (ImageView) findViewById(R.id.iv_location_arrow);
		introArrow = (ImageView) findViewById(R.id.iv_intro_arrow);
		goodatArrow = (ImageView) findViewById(R.id.iv_goodat_arrow);
		refreshViews();
	}



	private void refreshKeywords() {
		if (user != null) {
			ArrayList<String> list = user.getKeyword();
			// A null or empty keyword list shows the empty view and disables the keyword row,
			// leaving ll_add_goodat clickable to open the editor with isAdd set.
			if (list != null && !list.isEmpty()) {
				goodatEmptyView.setVisibility(View.GONE);
				keywordGrid.setVisibility(View.VISIBLE);
				// A new adapter is built on every refresh, with this activity as its click
				// listener.
				GoodAtAdapter adapter = new GoodAtAdapter(this, list, this);
				keywordGrid.setAdapter(adapter);
				goodatButton.setEnabled(true);
				goodatArrow.setVisibility(View.VISIBLE);
			} else {
				goodatEmptyView.setVisibility(View.VISIBLE);
				keywordGrid.setVisibility(View.GONE);
				goodatButton.setEnabled(false);
				goodatArrow.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * With no user yet, nothing is drawn and the application is asked for the user instead.
	 */
	final void refreshViews() {
		if (user != null) {
			if (avatarBitmap != null) {
				portrait.setImageBitmap(avatarBitmap);
			} else {
				WenwenUtils.loadPortrait(this, portrait, user.getPhoto(), R.drawable.ic_portrait);
			}
			String gender = user.getGender();
			// FIXME 不应该在代码里硬编码
			if (!TextUtils.isEmpty(gender)) {
				genderText.setText(gender);
				genderText.setTextColor(getResources().getColor(R.color.setting_content));
			}else{
				// Empty fields get literal placeholder text, the lighter empty colour and a
				// visible arrow.
				genderText.setText("请选择");
				genderText.setTextColor(getResources().getColor(R.color.setting_content_empty));
				genderArrow.setVisibility(View.VISIBLE);
			}
			String location = user.getLocation();
			if (!TextUtils.isEmpty(location)) {
				locationText.setText(location);
				locationText.setTextColor(getResources().getColor(R.color.setting_content));
			} else{
				locationText.setText("请选择");
				locationText.setTextColor(getResources().getColor(R.color.setting_content_empty));
				locationArrow.setVisibility(View.VISIBLE);
			}
			String intro = user.getIntroduction();
			if (!TextUtils.isEmpty(intro)) {
				introText.setText(intro);
				introText.setTextColor(getResources().getColor(R.color.setting_content));
			}else {
				introText.setText("来段文字介绍自己吧");
				introText.setTextColor(getResources().getColor(R.color.setting_content_empty));
				introArrow.setVisibility(View.VISIBLE);
			}
			refreshKeywords();
		}else{
			application.requestUser(new PersonalSettingUserListener(this));
		}
	}

	public void updateField(final String key, final String value){
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		// The dialog is created lazily and reused, so its message is reset here before each show.
		progressDialog.setMessage(getString(R.string.loading2));
		progressDialog.show();
		// The same response handler class is used for every key, and it receives both the key and
		// the value.
		ApiClient.getInstance(this).setUserField(this, key, value, 
				new PersonalGenderResponseHandler(this, this, key,value));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_portrait:
			showPortraitDialog();
			StatLogger.logClickWithoutTarget("avatarSettingBtn", "setupViewController", null, this);
			break;
		case R.id.genderbutton:
			showGenderDialog();
			break;
		case R.id.locationbutton:
			// The location screen is started without a request code, so no result comes back from
			// it through onActivityResult.
			startActivity(new Intent(this, LocationProvinceActivity.class));
			break;
		case R.id.intro_button:
			if (user == null) {
				break;
			}
			// Request 5 expects an "intro" string extra back; type 2 and the current introduction
			// set up the editor.
			Intent i = new Intent(this, EditTextActivity.class);
			i.putExtra("type", 2);
			i.putExtra("data", user.getIntroduction());
			startActivityForResult(i, 5);
			break;
		case R.id.goodatbutton: {
			Intent intent = new Intent(this, GoodAtSettingActivity.class);
			intent.putExtra("user", user);
			startActivityForResult(intent, 6);
            StatLogger.logClickWithoutTarget("keyWordSetUpCell", PersonalSettingActivity.class.getSimpleName(), null, this);
			}
			break;
        case R.id.ll_add_goodat: {
            Intent intent = new Intent(this, GoodAtSettingActivity.class);
            intent.putExtra("user", user);
            // Uses the same request code 6 as the keyword row; the isAdd extra is the only
            // difference.
            intent.putExtra("isAdd", true);
            startActivityForResult(intent, 6);
            StatLogger.logClickWithoutTarget("keyWordSetUpCell", PersonalSettingActivity.class.getSimpleName(), null, this);
        }
            break;
		default:
			break;
		}
	}

	private void showPortraitDialog() {
		ArrayList<String> items = new ArrayList<String>();
		items.add(getString(R.string.action_camera));
		items.add(getString(R.string.action_gallery));
		// Camera is item 0 and gallery item 1; PortraitChoiceListener handles the pick, and -1
		// preselects nothing.
		DialogUtils.showListDialog(this, R.string.portrait_setting, items, new PortraitChoiceListener(this), -1, false);
	}

	private void showGenderDialog() {
		// FIXME 不应该在代码里硬编码
		ArrayList<String> items = new ArrayList<String>();
		items.add("男");
		items.add("女");
		// Preselects the current gender: "男" maps to index 0, "女" to 1, and anything else,
		// including a missing user, stays -1.
		int selected = -1;
		if (user != null) {
			String s = user.getGender();
			if ("男".equals(s)) {
				selected = 0;
			} else if ("女".equals(s)) {
				selected = 1;
			}
		}
		DialogUtils.showListDialog(this, R.string.gender, items, new PersonalGenderListener(this), selected, true);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug(TAG, "requestCode-->" + requestCode + "; resultCode-->" + resultCode);
		// RESULT_OK results are dispatched by request code, while result code 7 is handled in its
		// own branch below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 裁剪照片
				try {
					// A null data intent throws here; the exception is caught and printed, and the
					// crop is not started.
					startClip(data.getData(), 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The camera wrote its image to the portrait.temp cache file named in EXTRA_OUTPUT, so
			// the crop reads that file rather than the data intent.
			case 2:
				// 裁剪照片
				startClip(Uri.fromFile(StorageUtils.getCacheFile(
						PersonalSettingActivity.this, "portrait.temp")), 2);
				break;
			case 3:
				if (data != null) {
					String filePath = data.getStringExtra("bitmap");
					if (filePath != null) {
						try {
							// The upload is started from a stream on the file and the bitmap is
							// then decoded, both before the file is deleted below.
							uploadPortrait(new FileInputStream(filePath));
							avatarBitmap = BitmapFactory.decodeFile(filePath);
							StorageUtils.getCacheFile(this,
									"portrait.temp").exists();
							File file = new File(filePath);
							if (file.exists()) {
								file.delete();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 4:
				if (data != null) {
					String location = data.getStringExtra("location");
					// Unlike the type 4 UI callback, this path updates and syncs the user but
					// sends nothing through updateField.
					user.setLocation(location);
					refreshViews();
					syncUser(3, user);
				}
				break;
			case 5:
				if (data != null) {
					String intro = data.getStringExtra("intro");
					user.setIntroduction(intro);
					refreshViews();
					syncUser(3, user);
				}
				break;
			case 6:
				// Keywords are applied only when a user exists; a null list from the extra is
				// stored as it is, and refreshKeywords then shows the empty view.
				if (data != null && user != null) {
					ArrayList<String> tagList = data.getStringArrayListExtra("good_at_list");
					user.setKeyword(tagList);
					refreshKeywords();
					syncUser(3, user);
				}
				break;
			default:
				break;
			}
		} else if (resultCode == 7) {
			// 选择了拍照或相册
			if (data != null) {
				// "from" defaults to 2, the camera; result code 7 is handled whatever the request
				// code.
				int from = data.getIntExtra("from",
						2);
				Intent intent = new Intent();
				switch (from) {
				case 2:
					// 拍照
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the photo into portrait.temp, which request 2 then hands
					// to the crop.
					intent.putExtra(
							MediaStore.EXTRA_OUTPUT,
							(Uri.fromFile(StorageUtils.getCacheFile(
									PersonalSettingActivity.this, "portrait.temp"))));
					startActivityForResult(intent, 2);
					break;
				case 1:
					// 获取相册图片
					intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 1);
					break;
				default:
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The callback receives param, while the application always stores this activity's user field,
	 * whatever param holds.
	 */
	void syncUser(int type, final Object param) {
		application.dispatchUICallback(type, param);
		application.setUser(user);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startClip(final Uri uri, int fromType) {
		// fromType 1 marks a gallery image and 2 a camera image; the crop answers under request 3
		// with the clipped file path in the "bitmap" extra.
		Intent intent = new Intent(this, ClipPictureActivity.class);
		intent.putExtra("uri", uri);
		intent.putExtra("from", fromType);

		startActivityForResult(intent, 3);
	}

	/**
	 * 上传图片
	 * 
	 * @param ins
	 */
	private void uploadPortrait(InputStream ins) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setMessage(getString(R.string.uploading_portrait));
		progressDialog.show();
		// The result goes to PersonalAvatarResponseHandler, which receives the activity.
		ApiClient.getInstance(this).uploadAvatar(this, ins, new PersonalAvatarResponseHandler(this, this));
	}


	@Override
	public void onUICallback(final int type, final Object param) {
		switch (type) {
		// Type 4 carries the new location string and is handled like request 4; the server gets
		// it through updateField.
		case 4: {
			if (param != null) {
				final String location = (String) param;
				user.setLocation(location);
				refreshViews();
				syncUser(3, user);
				updateField("location", location);
			}
		}
			break;

		default:
			break;
		}
		// The base class still receives every callback type after the local handling.
		super.onUICallback(type, param);
	}
}
