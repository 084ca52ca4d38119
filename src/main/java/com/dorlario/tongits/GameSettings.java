/*
 * Shows a two-tab popup screen for device options (vibration, sound, opt-out) and house rules
 * (minimum dropped melds, challenge mode, bonus card rank, two rule checkboxes), and writes each
 * change straight to GamePreferences. onCreate checks the stored process id first, then inflates
 * the layout, hides the system bars, sizes the widgets from GameUtils.scaleWidth, copies saved
 * values into the controls and only then attaches listeners, so restoring does not fire them.
 * Every listener attached in setupListeners plays the same chip sound before acting. Extra buttons
 * open Help, the store listing, an email composer or a privacy page, or reset the rule values
 * after a confirmation dialog.
 */
package com.dorlario.tongits;

import listeners.DialogButtonListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import utility.ChallengeType;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

/**
 * Holds no fields of its own; every option lives in GamePreferences, so the controls only mirror
 * stored values and are rebuilt from them whenever the screen is created.
 */
public class GameSettings extends Activity {

	// Restarts from the splash screen when the stored pid belongs to an older process
	private boolean redirectIfStaleProcess() {

		Log.d("PIDS","onResume: GamePreferences.getPid()-------->   "+GamePreferences.getPid());
		Log.d("PIDS","onResume: android.os.Process.myPid()-------->   "+android.os.Process.myPid());
		// A stored pid of 0 counts as not yet recorded and never redirects; only a nonzero pid
		// that differs from the running process counts as stale, e.g. stored 4120 while myPid()
		// returns 5873.
		if(GamePreferences.getPid()!=0)
		{
			if(GamePreferences.getPid()!=android.os.Process.myPid())
			{
				Log.d("PIDS","GamePreferences.getPid() != android.os.Process.myPid(): -------->   "+android.os.Process.myPid());
				// finishAffinity closes this activity and the ones below it in the task before
				// Splash starts, so the back stack keeps no screens from the stale state.
				finishAffinity();
				Intent i = new Intent(getApplicationContext(),Splash.class);
				startActivity(i);
				// Returning true makes onCreate and onResume stop at once; in onCreate that means
				// setContentView never runs, so none of the later findViewById calls are made.
				return true;
			}
		}
		return false;
	}
	/**
	 * Sends a mailto URI with ACTION_SENDTO, which matches only apps that handle the mailto
	 * scheme. The subject goes through Uri.encode so spaces and reserved characters arrive as
	 * percent escapes, while cc and body stay empty.
	 */
	private void sendSupportEmail() {

	    String to = "support@games.example";
	    String subject = "Tongits Plus For Android v-2.2.9";

	    String uriText =
	        "mailto:" + to +
	        "?cc=" + "" +
	        "&subject=" + Uri.encode(subject) +
	        "&body=";

	    Intent intent = new Intent(Intent.ACTION_SENDTO);
	    intent.setData(Uri.parse(uriText));

	    // On a device with no mail client startActivity throws ActivityNotFoundException; the
	    // catch turns that into a short toast instead of an exception leaving the click handler.
	    try {
	        startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(this, "No mail app available", Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * Copies stored values into the controls and selects the settings tab. It must run before
	 * setupListeners: setChecked on a control that already has a listener would fire it, playing
	 * the chip sound and writing the same value back. Each radio button is checked by comparing
	 * the stored number with its own literal, so a value that matches none of them, such as a
	 * bonus rank of 5, leaves that group with no button checked.
	 */
	private void restoreCheckedStates() {
		((RadioButton) findViewById(ResourceIds2.rb_settings_tab)).setChecked(true);

		((CheckBox) findViewById(ResourceIds2.cb_vibration)).setChecked(GamePreferences.isVibration());
		((CheckBox) findViewById(ResourceIds2.cb_sound)).setChecked(GamePreferences.isSound());
		((CheckBox) findViewById(ResourceIds2.cb_opt_out)).setChecked(GamePreferences.isOptOut());

		((RadioButton) findViewById(ResourceIds2.rb_min_melds_one)).setChecked(GamePreferences.getMinDroppedMelds() == 1);
		((RadioButton) findViewById(ResourceIds2.rb_min_melds_two)).setChecked(GamePreferences.getMinDroppedMelds() == 2);

		((RadioButton) findViewById(ResourceIds2.rb_challenge_secret_melds)).setChecked(GamePreferences.getChallengeMode() == 1);
		((RadioButton) findViewById(ResourceIds2.rb_challenge_default)).setChecked(GamePreferences.getChallengeMode() == 2);
		((RadioButton) findViewById(ResourceIds2.rb_challenge_anyone)).setChecked(GamePreferences.getChallengeMode() == 3);

		((RadioButton) findViewById(ResourceIds2.rb_bonus_rank_zero)).setChecked(GamePreferences.getBonusCardRank() == 0);
		((RadioButton) findViewById(ResourceIds2.rb_bonus_rank_one)).setChecked(GamePreferences.getBonusCardRank() == 1);
		((RadioButton) findViewById(ResourceIds2.rb_bonus_rank_thirteen)).setChecked(GamePreferences.getBonusCardRank() == 13);

		((CheckBox) findViewById(ResourceIds2.cb_include_dropped_melds)).setChecked(GamePreferences.isIncludeDroppedMelds());
		((CheckBox) findViewById(ResourceIds2.cb_sapow_optional)).setChecked(GamePreferences.isSapowOptional());
	}

	/**
	 * Sets immersive-sticky flags so the status and navigation bars stay hidden and the layout
	 * extends under them. The listener below reapplies the same flags whenever the system reports
	 * that the fullscreen bit was cleared, for example after the user swipes the bars in.
	 */
	private void hideSystemUi() {
		// Hide status and navigation bars
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Only the FULLSCREEN bit is tested, but once it is cleared the whole flag set is
				// applied again, not just that bit.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			}
		});
	}

	/**
	 * Attaches a listener to each interactive control. Each one plays SoundManager.soundChip
	 * first, then either writes the new value to GamePreferences at once or starts another screen;
	 * nothing is buffered, so closing the screen needs no save step.
	 */
	private void setupListeners() {
		((RadioGroup) findViewById(ResourceIds2.rg_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
				// Any checked id other than the settings tab shows the rules panel. The panels'
				// first visibility comes from the layout, because restoreCheckedStates checks the
				// settings tab before this listener exists.
				if (checkedId == ResourceIds2.rb_settings_tab) {
					findViewById(ResourceIds2.layout_rules).setVisibility(View.GONE);
					findViewById(ResourceIds2.layout_settings).setVisibility(View.VISIBLE);
				} else {
					findViewById(ResourceIds2.layout_settings).setVisibility(View.GONE);
					findViewById(ResourceIds2.layout_rules).setVisibility(View.VISIBLE);
				}
			}
		});

		((CheckBox) findViewById(ResourceIds2.cb_vibration)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
				GamePreferences.setVibration(isChecked);
			}
		});

		((CheckBox) findViewById(ResourceIds2.cb_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
				GamePreferences.setSound(isChecked);
			}
		});

		((CheckBox) findViewById(ResourceIds2.cb_opt_out)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
				// The opt-out box writes through GamePreferences.setNo, while restoreCheckedStates
				// reads it back with isOptOut.
				GamePreferences.setNo(isChecked);
			}
		});

		findViewById(ResourceIds2.btn_help).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);

						Intent i = new Intent(GameSettings.this, Help.class);
						startActivity(i);
						// Gives Help the enter animation and passes 0 for this screen's exit, so
						// this screen leaves without an animation of its own.
						overridePendingTransition(AttributeIds.anim_enter, 0);

					}
				});

				findViewById(ResourceIds2.btn_rate).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// markRated runs before any launch is tried, so the rating is recorded
						// whatever the store intent then does.
						GamePreferences.markRated();

						// The market: scheme opens an installed store app; when no app handles it,
						// ActivityNotFoundException switches to the same listing opened as a web
						// page.
						try {
							Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
							startActivity(myAppLinkToMarket);
						}
					}
				});
				//----------------------------Contact_us_clicked--------------------------
			findViewById(ResourceIds2.btn_contact_us).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
					sendSupportEmail();
				}
			});
					//---------------------------Privacy_policy_clicked-------------------------
					findViewById(ResourceIds2.btn_privacy_policy).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								// Catches any Exception from starting the browser intent, not only
								// ActivityNotFoundException, and reports it with a toast and a
								// stack trace.
								try {
											Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacypolicy.html"));
											startActivity(myAppLinkToMarket);

									} catch (Exception e) {
										Toast.makeText(GameSettings.this, "No any browser available", Toast.LENGTH_SHORT).show();
										e.printStackTrace();
									}
								}
							});

						//---------------------Game rules---------------------------------------
						
						((RadioGroup) findViewById(ResourceIds2.rg_min_melds)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								// An id matching neither button writes nothing, so the stored
								// minimum keeps its previous value.
								if (checkedId == ResourceIds2.rb_min_melds_one) {
									GamePreferences.setMinDroppedMelds(1);
								
								} else if (checkedId == ResourceIds2.rb_min_melds_two) {
									GamePreferences.setMinDroppedMelds(2);
									
								} 
							}
						});

						((RadioGroup) findViewById(ResourceIds2.rg_challenge_mode)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								// Stores the number ChallengeType.ToInt returns for the chosen
								// type rather than a literal; restoreCheckedStates reads that
								// number back as 1, 2 or 3.
								if (checkedId == ResourceIds2.rb_challenge_secret_melds) {
									GamePreferences.setChallengeMode(ChallengeType.ToInt(ChallengeType.HaveSecretMelds));
								
								} else if (checkedId == ResourceIds2.rb_challenge_default) {
									GamePreferences.setChallengeMode(ChallengeType.ToInt(ChallengeType.DefaultChallengeMode));
								
								} else if (checkedId == ResourceIds2.rb_challenge_anyone) {
									GamePreferences.setChallengeMode(ChallengeType.ToInt(ChallengeType.AnyoneChallenge));
									
								}
							}
						});

						((RadioGroup) findViewById(ResourceIds2.rg_bonus_rank)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								// Only ranks 0, 1 and 13 can be chosen, the same three values
								// restoreCheckedStates compares against.
								if (checkedId == ResourceIds2.rb_bonus_rank_zero) {
									GamePreferences.setBonusCardRank(0);
								
								} else if (checkedId == ResourceIds2.rb_bonus_rank_one) {
									GamePreferences.setBonusCardRank(1);
									
								} else if (checkedId == ResourceIds2.rb_bonus_rank_thirteen) {
									GamePreferences.setBonusCardRank(13);
									
								}
							}
						});
						
						((CheckBox) findViewById(ResourceIds2.cb_include_dropped_melds)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								GamePreferences.setIncludeDroppedMelds(isChecked);
							}
						});

						((CheckBox) findViewById(ResourceIds2.cb_sapow_optional)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								GamePreferences.setSapowOptional(isChecked);
							}
						});

						findViewById(ResourceIds2.btn_reset_defaults).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								// Nothing is reset here; the defaults are written only when the
								// dialog's OK button is pressed.
								confirmResetDefaults();
							}
						});

						findViewById(ResourceIds2.btn_close).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
								// Closes the screen with AttributeIds.anim_exit as its exit
								// animation and no enter animation for the screen underneath.
								finish();
					overridePendingTransition(0, AttributeIds.anim_exit);
							}
						});
	}

	/**
	 * OK writes the default rule values (bonus rank 1, default challenge mode, minimum melds 1,
	 * both rule checkboxes off) and then closes the screen instead of updating the controls, so
	 * old selections are never shown beside the new stored values; the next open rebuilds them.
	 * Vibration, sound and opt-out are left as they are. CANCEL only dismisses the dialog.
	 */
	private void confirmResetDefaults() {

		new Popups.MessageDialog(this).setMessage("ALERT")
		.setTitle("All rules will be set to default?")
		.setSecondaryButton("OK",DrawableResources.btn_ok_bg, new DialogButtonListener() {

			@Override
			public void onClick(Dialog dialog) {

				GamePreferences.setBonusCardRank(1);
				GamePreferences.setChallengeMode(ChallengeType.ToInt(ChallengeType.DefaultChallengeMode));
				GamePreferences.setMinDroppedMelds(1);
				GamePreferences.setSapowOptional(false);
				GamePreferences.setIncludeDroppedMelds(false);

				finish();
				overridePendingTransition(0, AttributeIds.anim_exit);
			}
		}).setPrimaryButton("CANCEL",DrawableResources.btn_cancel_bg,	new DialogButtonListener() {

			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();				
			}
		}).showDialog();

	}
	
	/**
	 * Sizes widgets from GameUtils.scaleWidth and keeps each image's aspect ratio by deriving the
	 * second dimension from the first with integer arithmetic, then sets fonts and pixel text
	 * sizes. It edits the LayoutParams already attached to the views, and onCreate calls it before
	 * the first layout pass, so the new values are used when the views are first measured.
	 */
	private void applyLayoutSizes() {
		FrameLayout.LayoutParams paramsPopupBG = (FrameLayout.LayoutParams) (findViewById(ResourceIds2.layout_popup_bg)).getLayoutParams();
		// Width follows from height by the 514:343 ratio; if scaleWidth(343) returned 343, width
		// would be 514.
		paramsPopupBG.height = GameUtils.scaleWidth(343);
		paramsPopupBG.width = (paramsPopupBG.height * 514 )/ 343;
		
		// The compound *= 0.95 multiplies in double and casts back to int, truncating: 514 becomes
		// 488 and 343 becomes 325.
		paramsPopupBG.width *= 0.95;
		paramsPopupBG.height *= 0.95;

		// Margins and padding are scaled from the already reduced height; with height 325 the
		// margin is 325*20/343 = 18 after integer division, side padding 325*30/343 = 28 and top
		// and bottom padding 325*40/343 = 37.
		paramsPopupBG.setMargins(paramsPopupBG.height*20/343, paramsPopupBG.height*20/343, paramsPopupBG.height*20/343, paramsPopupBG.height*20/343);
		(findViewById(ResourceIds2.layout_popup_bg)).setPadding(paramsPopupBG.height*30/343, paramsPopupBG.height*40/343, paramsPopupBG.height*30/343, paramsPopupBG.height*40/343);
		
		// The same variable is reused for the title; both sides start at scaleWidth(50) and width
		// is then stretched by 211/50, so 50 becomes 211.
		paramsPopupBG = (FrameLayout.LayoutParams) (findViewById(ResourceIds2.tv_title)).getLayoutParams();
		paramsPopupBG.width = paramsPopupBG.height = GameUtils.scaleWidth(50);
		paramsPopupBG.width = (paramsPopupBG.width * 211) / 50;
		((TextView)findViewById(ResourceIds2.tv_title)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

		paramsPopupBG = (FrameLayout.LayoutParams) (findViewById(ResourceIds2.btn_close)).getLayoutParams();
		paramsPopupBG.width = paramsPopupBG.height = GameUtils.scaleWidth(50);
		
		paramsPopupBG = (FrameLayout.LayoutParams) (findViewById(ResourceIds2.btn_reset_defaults)).getLayoutParams();
		paramsPopupBG.width = paramsPopupBG.height = GameUtils.scaleWidth(43);
		paramsPopupBG.width = (paramsPopupBG.width * 100) / 43;
			
		
		// From here the views sit in LinearLayouts, so the casts switch to
		// LinearLayout.LayoutParams; a cast to the wrong LayoutParams type would throw
		// ClassCastException.
		LinearLayout.LayoutParams paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rg_tabs).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(47);

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.cb_vibration).getLayoutParams();
		paramsPopup.width = paramsPopup.height = GameUtils.scaleWidth(63);
		// The three device checkboxes are almost square: height scaleWidth(63), width 61/63 of it,
		// so 63 becomes 61.
		paramsPopup.width = (paramsPopup.width * 61) / 63;
		
		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.cb_sound).getLayoutParams();
		paramsPopup.width = paramsPopup.height = GameUtils.scaleWidth(63);
		paramsPopup.width = (paramsPopup.width * 61) / 63;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.cb_opt_out).getLayoutParams();
		paramsPopup.width = paramsPopup.height = GameUtils.scaleWidth(63);
		paramsPopup.width = (paramsPopup.width * 61) / 63;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btn_help).getLayoutParams();
		// Each of the four link buttons keeps a 150:47 ratio and a margin of 5/47 of its height on
		// every side; a height of 47 gives width 150 and margin 5.
		paramsPopup.height = GameUtils.scaleWidth(47);
		paramsPopup.width = (paramsPopup.height * 150) / 47;
		paramsPopup.setMargins(paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47);

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btn_rate).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(47);
		paramsPopup.width = (paramsPopup.height * 150) / 47;
		paramsPopup.setMargins(paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47);

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btn_contact_us).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(47);
		paramsPopup.width = (paramsPopup.height * 150) / 47;
		paramsPopup.setMargins(paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47);

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btn_privacy_policy).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(47);
		paramsPopup.width = (paramsPopup.height * 150) / 47;
		paramsPopup.setMargins(paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47, paramsPopup.height*5/47);

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_min_melds_one).getLayoutParams();
		// Each rule radio button keeps a 104:33 ratio, so a height of 33 gives a width of 104.
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_min_melds_two).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_challenge_secret_melds).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_challenge_default).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_challenge_anyone).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_bonus_rank_zero).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_bonus_rank_one).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.rb_bonus_rank_thirteen).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(33);
		paramsPopup.width = (paramsPopup.height * 104) / 33;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.cb_include_dropped_melds).getLayoutParams();
		// The two rule checkboxes keep a 66:24 ratio; a height of 24 gives a width of 66.
		paramsPopup.height = GameUtils.scaleWidth(24);
		paramsPopup.width = (paramsPopup.height * 66) / 24;

		paramsPopup = (LinearLayout.LayoutParams) findViewById(ResourceIds2.cb_sapow_optional).getLayoutParams();
		paramsPopup.height = GameUtils.scaleWidth(24);
		paramsPopup.width = (paramsPopup.height * 66) / 24;


		((RadioButton)findViewById(ResourceIds2.rb_settings_tab)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_rules_tab)).setTypeface(GamePreferences.typefaceRegular);

		((RadioButton)findViewById(ResourceIds2.rb_settings_tab)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
		((RadioButton)findViewById(ResourceIds2.rb_rules_tab)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));

		((TextView)findViewById(ResourceIds2.tv_settings_label_1)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_settings_label_2)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_settings_label_3)).setTypeface(GamePreferences.typefaceRegular);

		((TextView)findViewById(ResourceIds2.tv_rules_label_1)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_rules_label_2)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_rules_label_3)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_rules_label_4)).setTypeface(GamePreferences.typefaceRegular);
		((TextView)findViewById(ResourceIds2.tv_rules_label_5)).setTypeface(GamePreferences.typefaceRegular);

		((RadioButton)findViewById(ResourceIds2.rb_min_melds_one)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_min_melds_two)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_challenge_secret_melds)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_challenge_default)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_challenge_anyone)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_bonus_rank_zero)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_bonus_rank_one)).setTypeface(GamePreferences.typefaceRegular);
		((RadioButton)findViewById(ResourceIds2.rb_bonus_rank_thirteen)).setTypeface(GamePreferences.typefaceRegular);

		((Button)findViewById(ResourceIds2.btn_reset_defaults)).setTypeface(GamePreferences.typefaceRegular);

		((TextView)findViewById(ResourceIds2.tv_settings_label_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView)findViewById(ResourceIds2.tv_settings_label_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
		((TextView)findViewById(ResourceIds2.tv_settings_label_3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth( 15 ));

		((TextView)findViewById(ResourceIds2.tv_rules_label_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
		((TextView)findViewById(ResourceIds2.tv_rules_label_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
		((TextView)findViewById(ResourceIds2.tv_rules_label_3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
		((TextView)findViewById(ResourceIds2.tv_rules_label_4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
		((TextView)findViewById(ResourceIds2.tv_rules_label_5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));


		((RadioButton)findViewById(ResourceIds2.rb_min_melds_one)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_min_melds_two)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_challenge_secret_melds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_challenge_default)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_challenge_anyone)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_bonus_rank_zero)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_bonus_rank_one)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
		((RadioButton)findViewById(ResourceIds2.rb_bonus_rank_thirteen)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));

		((Button)findViewById(ResourceIds2.btn_reset_defaults)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
	}

	/**
	 * The order matters: the theme style must be applied before super.onCreate and setContentView
	 * to reach the inflated views; the stale-process check runs before inflation; sizing and
	 * restoring need the inflated views; listeners come last so restoring does not fire them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // applyStyle with force true layers R.style.ThemeApi26 over the current theme and replaces
        // attributes already set; devices below API 26 keep the base theme.
        if (android.os.Build.VERSION.SDK_INT >= 26)
			getTheme().applyStyle(R.style.ThemeApi26,true);
        
		super.onCreate(savedInstanceState);

		if(redirectIfStaleProcess())
			return;

		setContentView(LayoutResources.activity_game_settings);

		hideSystemUi();
		// GameUtils.currentActivity is a shared static field; it is set here and again in onResume
		// so it refers to this screen after returning from Help or another activity.
		GameUtils.currentActivity = this;

		applyLayoutSizes();

		restoreCheckedStates();
		setupListeners();
	}

	/**
	 * The stale-process check repeats on every resume; when it redirects, currentActivity is left
	 * unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if(redirectIfStaleProcess())
			return;

		GameUtils.currentActivity = this;
	}
	
	 /**
	  * Reapplies the immersive flags each time the window regains focus, for example after the
	  * confirmation dialog closes.
	  */
	 @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        if(hasFocus) {
	            getWindow().getDecorView().setSystemUiVisibility(
	                       View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                     | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                     | View.SYSTEM_UI_FLAG_FULLSCREEN
	                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	                     | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	        }
	    }

}
