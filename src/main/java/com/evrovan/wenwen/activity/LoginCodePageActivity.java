/*
 * Shows the picture code raised during QQ sign-in, using the ACCOUNT, PROMPT and CODE extras it
 * was launched with. It points the shared LoginActivity.wtloginHelper at PictureVerifyListener, so
 * verification results come to this screen. Taps on the login button and the refresh link go to
 * VerifyCodeClickListener.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DensityUtils;

import oicq.wlogin_sdk.request.WtloginListener;

public class LoginCodePageActivity extends BaseActivity{
	ImageView codeImage;
	EditText codeInput;
	private Button loginButton;
	TextView refreshView;
	TextView promptView;
	private ScrollView scrollView;
	private View.OnTouchListener refreshTouchListener = new RefreshTouchListener(this);
	private View.OnClickListener clickListener = new VerifyCodeClickListener(this);
	String account;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_codepage);
        setActionBarTitle("填写验证码"); 
		// Works only after LoginActivity has created the static helper; loginListener is already
		// set here because field initializers run before onCreate.
		LoginActivity.wtloginHelper.SetListener(loginListener);
		codeImage = (ImageView)findViewById(R.id.code);
		codeInput = (EditText)findViewById(R.id.inputCode);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(clickListener);
		refreshView = (TextView) findViewById(R.id.refresh);
		refreshView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		refreshView.setOnClickListener(clickListener) ;
		refreshView.setOnTouchListener(refreshTouchListener);
		promptView = (TextView) findViewById(R.id.image_prompt);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		Intent intent = getIntent();
		Bundle extras = new Bundle();
		// The extras and the CODE byte array must be present, since both are used without a null
		// check.
		extras = intent.getExtras();  
		account = extras.getString("ACCOUNT");
		String prompt = extras.getString("PROMPT");
		// A missing or empty prompt keeps the layout's own text.
		if(prompt != null && prompt.length() > 0){
			promptView.setText(prompt);
		}
		byte[] data = extras.getByteArray("CODE");
		// If the CODE bytes are not a decodable image, decodeByteArray returns null and the image
		// view shows nothing.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		codeImage.setImageBitmap(bitmap);
		DensityUtils.setupScrollView(this, scrollView);
	}
	
	WtloginListener loginListener = new PictureVerifyListener(this);
	
}
