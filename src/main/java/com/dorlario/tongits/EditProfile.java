package com.dorlario.tongits;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Profile editor: saves the username and sets the avatar from a gallery or camera image. The image
 * is cropped to a square first.
 */
public class EditProfile extends Activity {


	public static final int GET_ACCOUNTS = 2222;
	public static final int PICTURE_FROM_CAMERA = 2;
	public static final int CAMERA_PERMISSION_CODE = 11111;
	public static final int WRITE_EXTERNAL_PERMISSION_CODE = 1112;
	private final String CAMERA_GALLERY_AVATAR = "cameraGalleryAvatar";

	private EditText mEditText;
	private InputMethodManager inputMethodManager;
	private File mFileTemp;
	Uri mImageCaptureUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme is applied before super.onCreate so it takes effect when the window is
		// created. This runs only on API 26 exactly.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Theme_Transparent11, true);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_editprofile);

		screen();
		setupLayout();
	}

	/**
	 * Sizes the profile views to the screen and wires their listeners
	 */
	private void setupLayout() {
		
		mEditText = (EditText) findViewById(R.id.etUserName);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.lloutermain).getLayoutParams();

		// Every size below comes from getScreenHeight(243). For example, a value of 486 gives
		// width 486*378/243 = 756 and margin 486*20/243 = 40. Multiplying before dividing keeps
		// the integer maths from truncating early.
		layoutParams.height = GameData.getScreenHeight(243);
		layoutParams.width = GameData.getScreenHeight(243) * 378 / 243;
		layoutParams.setMargins(GameData.getScreenHeight(243) * 20 / 243, GameData.getScreenHeight(243) * 20 / 243,
				GameData.getScreenHeight(243) * 20 / 243, GameData.getScreenHeight(243) * 20 / 243);

		findViewById(R.id.lloutermain).setPadding(GameData.getScreenHeight(243) * 30 / 243,
				GameData.getScreenHeight(243) * 30 / 243, GameData.getScreenHeight(243) * 30 / 243,
				GameData.getScreenHeight(243) * 30 / 243);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(R.id.btnGallery)
				.getLayoutParams();
		// The buttons keep a 132:46 aspect ratio. The gallery button also gets a right margin as a
		// gap before the camera button.
		layoutParams2.height = GameData.getScreenHeight(46);
		layoutParams2.width = GameData.getScreenHeight(46) * 132 / 46;
		layoutParams2.rightMargin = GameData.getScreenWidth(10);

		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(R.id.btnCamera)
				.getLayoutParams();
		layoutParams3.height = GameData.getScreenHeight(46);
		layoutParams3.width = GameData.getScreenHeight(46) * 132 / 46;

		FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(R.id.tvTitle)
				.getLayoutParams();

		layoutParams4.height = GameData.getScreenHeight(50);
		layoutParams4.width = GameData.getScreenHeight(50) * 211 / 50;

		((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);
		((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));

		FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) findViewById(R.id.btnClose)
				.getLayoutParams();
		layoutParams5.width = layoutParams5.height = GameData.getScreenHeight(50);

		TextView tvEditUserName = (TextView) findViewById(R.id.tvEditUserNameText);
		tvEditUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
		tvEditUserName.setTypeface(GamePreferences.fontNormal);

		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
		mEditText.setTypeface(GamePreferences.fontNormal);
		mEditText.setText(GamePreferences.getUsername());

		TextView tvSelectAvatar = (TextView) findViewById(R.id.tvSelectAvatarText);
		tvSelectAvatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
		tvSelectAvatar.setTypeface(GamePreferences.fontNormal);

		// The keyboard is shown only after inputMethodManager exists. It is first assigned in
		// initialize_InputMethod, so focus alone does nothing until a touch or close has run that
		// method.
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (inputMethodManager != null && hasFocus) {
					inputMethodManager.showSoftInput(mEditText, 0);
				}
			}
		});

		findViewById(R.id.btnGallery).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameSound.getInstance(EditProfile.this).sound__(GameSound.buttonClick);
				// The gallery is gated on storage permission. If it is refused now,
				// onRequestPermissionsResult opens the picker once the user grants it.
				int permission = ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (permission == PackageManager.PERMISSION_GRANTED) {
					Crop.pickImage(EditProfile.this);
				} else {
					ActivityCompat.requestPermissions(EditProfile.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_PERMISSION_CODE);
				}
			}
		});

		findViewById(R.id.btnCamera).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameSound.getInstance(EditProfile.this).sound__(GameSound.buttonClick);
				// The request asks for storage and camera in that order.
				// onRequestPermissionsResult reads grantResults[0] and [1] by this order.
				int permission = ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.CAMERA);
				if (permission == PackageManager.PERMISSION_GRANTED) {
					CameraActivity();
				} else {
					// Before API 23 permissions are granted at install time, so the camera is
					// started directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						ActivityCompat.requestPermissions(EditProfile.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
					} else {
						CameraActivity();
					}
				}
			}
		});

		findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameSound.getInstance(EditProfile.this).sound__(GameSound.buttonClick);
				// An empty name is never saved. The screen stays open and shows a toast. A toast
				// duration of 0 equals Toast.LENGTH_SHORT.
				String username = mEditText.getText().toString();

				if (username.length() > 0) {
					// The keyboard is hidden before finish so it does not linger over the previous
					// screen.
					initialize_InputMethod();
					GamePreferences.setUsername(username);
					finish();
					overridePendingTransition(0, R.anim.intoright);
				} else {
					Toast.makeText(EditProfile.this,getString(R.string._TextEnterName),0).show();
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Immersive flags can be cleared by dialogs or the keyboard, so they are reapplied
		// whenever the window regains focus.
		if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == CAMERA_PERMISSION_CODE) {
			// Index 0 is the storage result and index 1 is the camera result, matching the request
			// array. The camera starts only if both are granted.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				CameraActivity();
			} else {
				Toast.makeText(this, "Permission of camera is not granted", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == WRITE_EXTERNAL_PERMISSION_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Crop.pickImage(this);
			} else {
				Toast.makeText(this, "Permission to write storage is not granted ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Hide navigation bar for android 4
	 */
	private void screen() {
		// Hides the status and navigation bars. Whenever the system shows them again, the listener
		// hides them once more.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {

					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide
								// nav
								// bar
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide
								// status
								// bar
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

					}

				}
			});
		}
	}

	/**
	 * Assigns inputMethodManager as well as hiding the keyboard, which also enables the focus
	 * listener in setupLayout.
	 */
	public void initialize_InputMethod() {

		inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity hides the keyboard. Returning true consumes the event.
		if (mEditText.isFocusableInTouchMode()) {
			initialize_InputMethod();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * CameraActivity for image capture
	 */

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void CameraActivity() {
		// getFilePath must run first, because mFileTemp is the file the capture URI points to.
		getFilePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// Cleared so an earlier capture's URI is not reused if the branch below does not set
			// it.
			mImageCaptureUri = null;
			// place where to store camera taken picture
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Toast.makeText(this, getString(R.string._TextPhotonotupload), Toast.LENGTH_SHORT).show();
				return;
			} else {
				// From Lollipop a FileProvider content URI is used. Its authority string must
				// match the provider declared for this package, or getUriForFile throws.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					mImageCaptureUri = Uri.fromFile(mFileTemp);
				} else {
					mImageCaptureUri = FileProvider.getUriForFile(this,
							getPackageName() + ".my.package.name.provider", mFileTemp);
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, PICTURE_FROM_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("camaraerro", "CameraActivity: " + e.getMessage());
		}
	}

	private void getFilePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// The name is the current milliseconds followed by "IMG.jpg", so each capture gets a
			// new file. Without external storage it falls back to app-private files.
			mFileTemp = new File(android.os.Environment.getExternalStorageDirectory(),
					System.currentTimeMillis() + "IMG.jpg");
		} else {
			mFileTemp = new File(getFilesDir(), System.currentTimeMillis() + "IMG.jpg");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Cancelled or failed results are dropped here, except the crop's, whose error
		// handleCrop reports.
		if (resultCode != RESULT_OK && requestCode != Crop.REQUEST_CROP) {
			return;
		}

		if (requestCode == Crop.REQUEST_PICK) {
			beginCrop(result.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCrop(resultCode, result);
		} else if (requestCode == PICTURE_FROM_CAMERA) {
			// The photo is read from the stored mImageCaptureUri, not from result, because
			// EXTRA_OUTPUT sent the image to that URI.
			beginCrop(mImageCaptureUri);
		}
	}

	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			// The cropped file's path is added to the saved avatar list and becomes the current
			// avatar.
			String path = Crop.getOutput(result).getPath();

			if (path == null) {
				return;
			}
			ArrayList<String> list = GamePreferences.loadCameraGallaryAvatar(CAMERA_GALLERY_AVATAR, getApplicationContext());

			list.add(path);
			GamePreferences.saveCameraGallaryAvatar(list, CAMERA_GALLERY_AVATAR, getApplicationContext());
			GamePreferences.setUserAvatar(path, false);
			finish();

		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void beginCrop(Uri source) {
		ArrayList<String> list = GamePreferences.loadCameraGallaryAvatar(CAMERA_GALLERY_AVATAR, getApplicationContext());
		// The output name uses the saved-avatar count, so with 3 saved avatars the crop goes to
		// cache/cropped3. The crop is square, at most getScreenHeight(100) per side.
		Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped" + list.size()))).asSquare()
				.withMaxSize(GameData.getScreenHeight(100), GameData.getScreenHeight(100)).start(this);
	}

}
