/*
 * Builds the clock's settings screen, where each control reads its saved value through PrefUtils
 * and writes every change straight back, so the live wallpaper and preview pick up the new
 * settings. onCreate creates the ad-loading dialog, sets up the banner and interstitial ads, binds
 * the views to one shared click listener, and then calls loadPreferences to fill the widgets and
 * attach change listeners. Most actions also go through showInterstitialAd, which uses the shared
 * counter AppConstants.adCount to decide when a full-screen ad appears. The font and date-format
 * screens return through onActivityResult, which refreshes the previews, and resetSettings clears
 * the keys and reruns loadPreferences.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.font.AppConstants;
import app.font.AppPromptDialogs;
import app.font.AppUtils;
import app.font.DebugLog;
import app.font.FontLoader;
import app.font.PrefUtils;

import colorpicker.ColorPickerDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.newdigitalclock.R;

import java.util.Calendar;

import material.Slider;
import material.Switch;

public class SettingActivity extends BaseActivity {
	/**
	 * Progress dialog shown for a short delay just before an interstitial appears; it must exist
	 * before initAds runs, because initAds already calls showInterstitialAd.
	 */
	private ProgressDialog adLoadingDialog;
	private Slider textSizeSlider;
	private Switch glowSwitch, flareSwitch, autoChangeSwitch, hourSwitch, secondSwitch, dateSwitch,
			dayWeekSwitch;
	private TextView previewText, hour24Text;
	private TextView dateFormatText, nightSettingText, resetText;
	private LinearLayout wallpaperLayout, textColorLayout, bgColorLayout, fontStyleLayout;
	private LinearLayout dateFormatLayout;
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private FrameLayout textColorFrame, bgColorFrame;
	/**
	 * Night-window start and end times from the latest pick. The time pickers reload these from
	 * preferences each time they open, so they are not carried over between openings.
	 */
	private int fromNightHour, fromNightMinute, toNightHour, toNightMinute;
	private TextView moreAppText, shareText, rateText;

	/**
	 * One listener serves every menu row, and it chooses the action from the clicked view's id.
	 * Color and reset actions offer an interstitial before they open, while wallpaper, font, date,
	 * share, rate and more-apps do not. The outer catch keeps a failing action from crashing the
	 * screen.
	 */
	View.OnClickListener menuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
					case R.id.lin_lay_setWalllpaper:
						trackScreen("3D Digital Clock: Open Wallpaper");
						openLiveWallpaperChooser();
						break;
					case R.id.lin_lay_textColor:
						showInterstitialAd();
						trackScreen("3D Digital Clock: Text Color");
						showTextColorPicker();
						break;
					case R.id.lin_lay_bgColor:
						showInterstitialAd();
						trackScreen("3D Digital Clock: BG Color");
						showBgColorPicker();
						break;
					case R.id.lin_lay_FontActivity:
						trackScreen("3D Digital Clock: Font Style");
						openFontStyle();
						break;
					case R.id.lin_lay_dateFormatActivity:
						try {
							trackScreen("3D Digital Clock: DateFormat Style");
							Intent i = new Intent(getActivity(), DateFormatActivity.class);
							// Uses the same request code as the font screen, and onActivityResult
							// refreshes both previews whatever comes back.
							startActivityForResult(i, 10101);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						break;
					case R.id.txt_night_setting:
						showNightSettingDialog();
						break;
					case R.id.txt_reset:
						// Primes the counter so that the next showInterstitialAd call lands on a
						// multiple of 6 and shows the ad if one is loaded.
						AppConstants.adCount = 5;
						showInterstitialAd();
						trackScreen("3D Digital Clock: Reset");
						resetSettings();
						break;
					case R.id.txt_moreApp:
						trackScreen("3D Digital Clock: MoreApp");
						new AppPromptDialogs().showMoreAppsDialog(getActivity());
						break;
					case R.id.txt_share:
						trackScreen("3D Digital Clock: Share");
						AppUtils.shareApp(getActivity(), getPackageName());
						break;
					case R.id.txt_Rate:
						trackScreen("3D Digital Clock: Rate");
						AppUtils.openInMarket(getActivity(), getPackageName());
						break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	};

	/**
	 * Opens a color picker seeded with the saved background color, or black when none is saved. A
	 * chosen color is stored at once and shown in the swatch next to the row.
	 */
	private void showBgColorPicker() {
		try {
			int defaultBgColor = PrefUtils.getInt(getActivity(), "PREF_BGCOLOR", Color.BLACK);
			ColorPickerDialog bgColorPickerDialog = new ColorPickerDialog(
					getActivity(),
					defaultBgColor,
					new ColorPickerDialog.OnColorSelectedListener() {

						@Override
						public void onColorSelected(int selectedColor) {
							// Rebuilds the color from its red, green and blue parts, so the stored
							// value is always fully opaque. For example, a pick of 0x80FF0000 is
							// stored as 0xFFFF0000, while the swatch below still receives the
							// original value with its alpha.
							int color = Color.rgb(Color.red(selectedColor),
									Color.green(selectedColor), Color.blue(selectedColor));
							PrefUtils.putInt(getActivity(), "PREF_BGCOLOR", color);
							bgColorFrame.setBackgroundColor(selectedColor);
						}
					});
			bgColorPickerDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts each ad opportunity in AppConstants.adCount and acts only when the count reaches a
	 * multiple of 6. Setting adCount to 5 first makes the next increment reach 6, so 6 % 6 == 0
	 * and the dialog path runs on that same call.
	 */
	private void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			AppConstants.adCount++;
			if (AppConstants.adCount % 6 == 0) {
				// Shows the loading dialog first and opens the ad 700 ms later on the main thread,
				// so the user sees a notice before the full-screen ad covers the screen. The
				// counter advances only while an ad is loaded: for example, at adCount 11 the next
				// call makes it 12 and shows the ad, and at 12 it becomes 13 and nothing happens.
				adLoadingDialog.show();
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adLoadingDialog.dismiss();
						interstitialAd.show();
					}
				}, 700);
			}
		} else {
			// With no loaded ad the counter is left alone, and a load is requested so a later call
			// can show one.
			loadInterstitialAd();
		}
	}

	/**
	 * Works the same way as the background picker, but uses the text-color key, defaults to green
	 * and updates the text swatch.
	 */
	private void showTextColorPicker() {
		try {
			int defaultTextColor = PrefUtils.getInt(getActivity(), "PREF_TEXTCOLOR", Color.GREEN);
			final ColorPickerDialog textColorPickerDialog = new ColorPickerDialog(getActivity(),
					defaultTextColor,
					new ColorPickerDialog.OnColorSelectedListener() {

						@Override
						public void onColorSelected(int selectedColor) {
							// Strips alpha the same way as the background color, so the saved text
							// color is opaque.
							int textColor = Color.rgb(Color.red(selectedColor),
									Color.green(selectedColor), Color.blue(selectedColor));
							PrefUtils.putInt(getActivity(), "PREF_TEXTCOLOR", textColor);
							textColorFrame.setBackgroundColor(selectedColor);
						}
					});
			textColorPickerDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadInterstitialAd() {
		try {
			// Skips a new request while one is in flight or an ad is already waiting, so repeated
			// calls do not queue duplicate loads.
			if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
				interstitialAd.loadAd(buildAdRequest(getActivity()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the banner ad, adds it to the layout container and requests it. Then it creates the
	 * interstitial, with a close listener that loads the next ad.
	 */
	private void initAds() {
		try {
			final LinearLayout adContainer = findViewById(R.id.layout);
			bannerAd = new AdView(this);
			bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
			bannerAd.setAdSize(AdSize.BANNER);
			bannerAd.loadAd(buildAdRequest(getActivity()));

			adContainer.addView(bannerAd);

			// With no network the container is hidden at first, and the load listener below shows
			// it again if a banner arrives later.
			if (!AppUtils.isNetworkAvailable(getActivity())) {
				adContainer.setVisibility(View.GONE);
			}
			bannerAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adContainer.setVisibility(View.VISIBLE);
				}
			});

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
			// Requests a fresh interstitial each time one is closed, so the counter-driven show
			// path has an ad ready for its next multiple of 6.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					loadInterstitialAd();
				}
			});
			// This first call runs while adCount is still at its starting value, so it only
			// reaches the multiple-of-6 branch if that value lines up.
			showInterstitialAd();
		} catch (Resources.NotFoundException e) {
			// Only missing-resource errors are caught here, and any other exception during ad
			// setup passes up to onCreate.
			e.printStackTrace();
		}

	}

	/**
	 * Opens the system live-wallpaper preview with this app's ClockLiveWallpaperService already
	 * selected, so the user only has to confirm it.
	 */
	private void openLiveWallpaperChooser() {
		try {
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
					getActivity(), ClockLiveWallpaperService.class));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every control, attaches the shared menu listener to the ten clickable rows and
	 * texts, and saves slider moves. It must run before loadPreferences, which reads and sets
	 * these same fields.
	 */
	private void bindViews() {
		textColorFrame = findViewById(R.id.frame_text_color);
		bgColorFrame = findViewById(R.id.frame_bg_color);
		textSizeSlider = findViewById(R.id.slider_text_size);
		previewText = findViewById(R.id.txt_data);
		glowSwitch = findViewById(R.id.switch_glow);
		flareSwitch = findViewById(R.id.switch_flare);
		autoChangeSwitch = findViewById(R.id.switch_auto_change);
		hour24Text = findViewById(R.id.txt_24hour);
		hourSwitch = findViewById(R.id.switch_Hour);
		secondSwitch = findViewById(R.id.switch_Second);
		dateSwitch = findViewById(R.id.switch_date);
		dayWeekSwitch = findViewById(R.id.switch_day_week);
		dateFormatText = findViewById(R.id.txt_date_format);
		nightSettingText = findViewById(R.id.txt_night_setting);
		resetText = findViewById(R.id.txt_reset);

		wallpaperLayout = findViewById(R.id.lin_lay_setWalllpaper);
		textColorLayout = findViewById(R.id.lin_lay_textColor);
		bgColorLayout = findViewById(R.id.lin_lay_bgColor);
		fontStyleLayout = findViewById(R.id.lin_lay_FontActivity);
		dateFormatLayout = findViewById(R.id.lin_lay_dateFormatActivity);

		moreAppText = findViewById(R.id.txt_moreApp);
		shareText = findViewById(R.id.txt_share);
		rateText = findViewById(R.id.txt_Rate);

		wallpaperLayout.setOnClickListener(menuClickListener);
		textColorLayout.setOnClickListener(menuClickListener);
		bgColorLayout.setOnClickListener(menuClickListener);
		fontStyleLayout.setOnClickListener(menuClickListener);
		dateFormatLayout.setOnClickListener(menuClickListener);
		nightSettingText.setOnClickListener(menuClickListener);
		resetText.setOnClickListener(menuClickListener);
		rateText.setOnClickListener(menuClickListener);
		shareText.setOnClickListener(menuClickListener);
		moreAppText.setOnClickListener(menuClickListener);

		textSizeSlider
				.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {

					@Override
					public void onPositionChanged(Slider view,
								  float oldPosition, float newPosition,
								  int oldValue, int newValue) {
						// The value is saved on every change, not just when the drag ends.
						PrefUtils.putInt(getActivity(), "PREF_TextSize", newValue);
					}

				});
	}

	/**
	 * Copies each saved value, or its default when nothing is saved, into the matching widget, and
	 * then attaches the listeners that store later changes. resetSettings calls it again after
	 * clearing keys, so the widgets show the defaults.
	 */
	private void loadPreferences() {
		String fontName = PrefUtils.getString(getActivity(),
				"PREF_TextStyle", "f0.ttf");
		// Uses the same key and the same default font file that onActivityResult reads after the
		// font screen closes.
		previewText.setTypeface(FontLoader.loadTypeface(getActivity(), fontName));

		int defaultTextColor = PrefUtils.getInt(getActivity(), "PREF_TEXTCOLOR",
				Color.GREEN);
		textColorFrame.setBackgroundColor(defaultTextColor);

		int defaultBgColor = PrefUtils.getInt(getActivity(), "PREF_BGCOLOR",
				Color.BLACK);
		bgColorFrame.setBackgroundColor(defaultBgColor);

		// The key includes a long prefix, and onActivityResult reads the identical key, so both
		// places must change together. The label shows today's date in the saved pattern, not the
		// pattern itself.
		String dateFormat = PrefUtils.getString(getActivity(), "3D Digital Clock: PREF_DATEFORMAT", "dd / MMM / yyyy");
		dateFormatText.setText(AppUtils.getCurrentDate(getActivity(), dateFormat));

		// The slider value is stored as an int. When nothing has been saved, it defaults to
		// half the maximum; for example, a maximum of 20 gives 10.
		textSizeSlider.setMaxValue(AppConstants.screenWidth);
		textSizeSlider.setValue(PrefUtils.getInt(getActivity(),
				"PREF_TextSize", AppConstants.screenWidth / 2), true);
		textSizeSlider.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Disallow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;

					case MotionEvent.ACTION_UP:
						// Allow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				// Handle Slider touch events.
				v.onTouchEvent(event);
				// Returns true after passing the event to the slider by hand, so the slider gets
				// every touch while no other handler sees it.
				return true;
			}
		});

		// Glow and flare default to on and auto-change to off; each switch is set before its
		// listener is attached.
		if (PrefUtils.getBoolean(getActivity(), "PREF_TextGlow", true)) {
			glowSwitch.setChecked(true);
		} else {
			glowSwitch.setChecked(false);
		}
		// Each switch listener below follows the same order: offer an interstitial, store the new
		// state under that switch's key, and set the switch to the same state.
		glowSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_TextGlow", isChecked);
					glowSwitch.setChecked(isChecked);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		if (PrefUtils.getBoolean(getActivity(), "PREF_Flare", true)) {
			flareSwitch.setChecked(true);
		} else {
			flareSwitch.setChecked(false);
		}
		flareSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_Flare", isChecked);
					flareSwitch.setChecked(isChecked);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		if (PrefUtils.getBoolean(getActivity(), "PREF_ISNIGHT_MODE", false)) {
			autoChangeSwitch.setChecked(true);
		} else {
			autoChangeSwitch.setChecked(false);
		}
		autoChangeSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_ISNIGHT_MODE", isChecked);
					autoChangeSwitch.setChecked(isChecked);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// The label next to the 24-hour switch shows a sample time in the chosen format rather
		// than the current time.
		if (PrefUtils.getBoolean(getActivity(), "PREF_IS24HOUR", false)) {
			hour24Text.setText("13:00");
			hourSwitch.setChecked(true);
		} else {
			hour24Text.setText("1:00");
			hourSwitch.setChecked(false);
		}
		// Also updates the sample label, to "13:00" when 24-hour is on and "1:00 pm" when it is
		// off.
		hourSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_IS24HOUR", isChecked);
					hourSwitch.setChecked(isChecked);
					if (isChecked) {
						hour24Text.setText("13:00");
					} else {
						hour24Text.setText("1:00 pm");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		if (PrefUtils.getBoolean(getActivity(), "PREF_IS_SECOND_SHOW", true)) {
			secondSwitch.setChecked(true);
		} else {
			secondSwitch.setChecked(false);
		}

		secondSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_IS_SECOND_SHOW", isChecked);
					secondSwitch.setChecked(isChecked);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		if (PrefUtils.getBoolean(getActivity(), "PREF_IS_DATE_SHOW", true)) {
			dateSwitch.setChecked(true);
		} else {
			dateSwitch.setChecked(false);
		}
		dateSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_IS_DATE_SHOW", isChecked);
					dateSwitch.setChecked(isChecked);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		if (PrefUtils.getBoolean(getActivity(), "PREF_IS_DAYWEEK_SHOW", true)) {
			dayWeekSwitch.setChecked(true);
		} else {
			dayWeekSwitch.setChecked(false);
		}
		dayWeekSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				try {
					showInterstitialAd();
					PrefUtils.putBoolean(getActivity(), "PREF_IS_DAYWEEK_SHOW", isChecked);
					dayWeekSwitch.setChecked(isChecked);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds a dialog for the night-mode color and the start and end times of the night window.
	 * Each value is stored as soon as it is picked, so done and cancel only close the dialog and
	 * offer an ad.
	 */
	private void showNightSettingDialog() {
		try {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog cannot be closed by the back key or an outside tap, so it closes only
			// through the cancel icon or the done text.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.dialog_night_setting_layout);

			// Sets the width after setContentView, so the dialog spans the full screen width and
			// keeps the height of its content.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			final ImageView cancelButton = dialog
					.findViewById(R.id.img_cancel);
			final FrameLayout nightColorFrame = dialog.findViewById(R.id.frame_night_color);
			final TextView fromTimeText = dialog.findViewById(R.id.txt_from_time);
			final TextView toTimeText = dialog.findViewById(R.id.txt_to_time);
			final TextView doneText = dialog.findViewById(R.id.txt_done);


			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					showInterstitialAd();
				}
			});

			// Unlike cancel, done primes adCount to 5, so a loaded interstitial is shown right
			// away.
			doneText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AppConstants.adCount = 5;
					showInterstitialAd();
				}
			});

			nightColorFrame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Opens with the saved night color, or with the NightModeColor resource
						// when none is saved, and stores the pick as an opaque color just like the
						// other pickers.
						int defaultTextColor = PrefUtils.getInt(getActivity(),
								"PREF_NIGHTCOLOR",
								getResources().getColor(R.color.NightModeColor));
						ColorPickerDialog textColorPickerDialog = new ColorPickerDialog(
								getActivity(),
								defaultTextColor,
								new ColorPickerDialog.OnColorSelectedListener() {
									@Override
									public void onColorSelected(int selectedColor) {
										int color = Color.rgb(Color.red(selectedColor),
												Color.green(selectedColor),
												Color.blue(selectedColor));
										PrefUtils.putInt(getActivity(), "PREF_NIGHTCOLOR",
												color);
										nightColorFrame.setBackgroundColor(selectedColor);
									}
								});
						textColorPickerDialog.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			fromTimeText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The picker opens at the saved start time, or 18:00 when none is saved,
						// because the stored values replace the current time read just above.
						Calendar mcurrentTime = Calendar.getInstance();
						/* 18..to...12; */
						fromNightHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						fromNightMinute = mcurrentTime.get(Calendar.MINUTE);
						fromNightHour = PrefUtils.getInt(getActivity(),
								"PREF_FROM_NIGHT_HOUR", 18);
						fromNightMinute = PrefUtils.getInt(getActivity(), "PREF_FROM_NIGHT_MIN",
								0);

						TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(),
								new TimePickerDialog.OnTimeSetListener() {

									@Override
									public void onTimeSet(TimePicker timePicker,
														  int selectedHour, int selectedMinute) {
										DebugLog.log("Selected:",
												selectedHour + ":" + selectedMinute);
										// The fields change before the check, so a rejected pick
										// stays in them until the next opening reloads them from
										// preferences.
										fromNightHour = selectedHour;
										fromNightMinute = selectedMinute;
										/* 18..to...12; */
										if (selectedHour < 18 || selectedMinute < 0) {
											DebugLog.log("Time", "InValid Reselect Time");
											Toast.makeText(getActivity(),
													"Please select Time Between 6 PM To 12 AM",
													Toast.LENGTH_SHORT).show();
										} else {
											DebugLog.log("Time", "Valid");
											// The time is joined without zero padding, so 19:05
											// reaches AppUtils.formatTime as "19:5".
											String selectedTime = selectedHour + ":"
													+ selectedMinute;
											fromTimeText.setText(AppUtils
													.formatTime(selectedTime));
											PrefUtils.putInt(getActivity(),
													"PREF_FROM_NIGHT_HOUR", selectedHour);
											PrefUtils.putInt(getActivity(),
													"PREF_FROM_NIGHT_MIN", selectedMinute);
										}
									}
								}, fromNightHour, fromNightMinute, false);

						mTimePicker.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			toTimeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Calendar mcurrentTime = Calendar.getInstance();
						toNightHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						toNightMinute = mcurrentTime.get(Calendar.MINUTE);

						DebugLog.log("Current:",
                                toNightHour + ":" + toNightMinute);
						// Opens at the saved end time, or 6:00 when none is saved. The false
						// argument below asks for the 12-hour picker display.
						toNightHour = PrefUtils.getInt(getActivity(), "PREF_TO_NIGHT_HOUR",
								6);
						toNightMinute = PrefUtils.getInt(getActivity(), "PREF_TO_NIGHT_MIN",
								0);
						TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(),
								new TimePickerDialog.OnTimeSetListener() {

									@Override
									public void onTimeSet(TimePicker timePicker,
														  int selectedHour, int selectedMinute) {
										toNightHour = selectedHour;
										toNightMinute = selectedMinute;

										/* 18..to...12.. 6am */
										if (selectedHour >= 6 || selectedMinute < 0) {
											DebugLog.log("Time", "InValid Reselect Time");
											Toast.makeText(getActivity(),
													"Please select Time Between 12 AM To 6 AM",
													Toast.LENGTH_SHORT).show();
										} else {
											DebugLog.log("Time", "Valid Night");
											String selectedTime = selectedHour + ":"
													+ selectedMinute;
											Toast.makeText(getActivity(),
													selectedHour + ":" + selectedMinute,
													Toast.LENGTH_SHORT).show();
											toTimeText.setText(AppUtils
													.formatTime(selectedTime));
											PrefUtils.putInt(getActivity(), "PREF_TO_NIGHT_HOUR",
													selectedHour);
											PrefUtils.putInt(getActivity(), "PREF_TO_NIGHT_MIN",
													selectedMinute);
										}
									}
								}, toNightHour, toNightMinute, false);

						mTimePicker.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ignores the request and result codes and rereads both the font and the date format. This
	 * covers both screens, which share one request code, and also covers a screen closed without a
	 * change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			String fontName = PrefUtils.getString(getActivity(),
					"PREF_TextStyle", "f0.ttf");
			previewText.setTypeface(FontLoader.loadTypeface(getActivity(), fontName));
			String dateFormat = PrefUtils.getString(getActivity(),
					"3D Digital Clock: PREF_DATEFORMAT", "dd / MMM / yyyy");
			dateFormatText.setText(AppUtils.getCurrentDate(getActivity(), dateFormat));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The order matters: the dialog comes before initAds, which may already use it, and bindViews
	 * comes before loadPreferences, which works on the views it assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		adLoadingDialog = new ProgressDialog(getActivity());
		adLoadingDialog.setMessage("Please wait while loading Ads...");
		initAds();

		bindViews();

		loadPreferences();
		trackScreen("3D Digital Clock: Setting");
	}

	@Override
	public void onDestroy() {
		// The null check covers the case where ad setup stopped before the banner was created.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The banner is paused before the activity pauses and resumed after it resumes, in line
		// with the screen's visibility.
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}
	}

	/**
	 * Opens the font picker, and its result is handled in onActivityResult.
	 */
	public void openFontStyle() {
		Intent i = new Intent(getActivity(), FontStyleActivity.class);
		startActivityForResult(i, 10101);
	}

	/**
	 * Removes 15 appearance and night-window keys, so each one falls back to its default when next
	 * read. The night color and date-format keys are not among them, so those values stay after a
	 * reset.
	 */
	public void resetSettings() {
		PrefUtils.remove(getActivity(), "PREF_BGCOLOR");
		PrefUtils.remove(getActivity(), "PREF_TEXTCOLOR");
		PrefUtils.remove(getActivity(), "PREF_TextSize");
		PrefUtils.remove(getActivity(), "PREF_TextGlow");
		PrefUtils.remove(getActivity(), "PREF_TextStyle");
		PrefUtils.remove(getActivity(), "PREF_Flare");
		PrefUtils.remove(getActivity(), "PREF_ISNIGHT_MODE");
		PrefUtils.remove(getActivity(), "PREF_IS24HOUR");
		PrefUtils.remove(getActivity(), "PREF_IS_SECOND_SHOW");
		PrefUtils.remove(getActivity(), "PREF_IS_DATE_SHOW");
		PrefUtils.remove(getActivity(), "PREF_IS_DAYWEEK_SHOW");
		PrefUtils.remove(getActivity(), "PREF_FROM_NIGHT_HOUR");
		PrefUtils.remove(getActivity(), "PREF_FROM_NIGHT_MIN");
		PrefUtils.remove(getActivity(), "PREF_TO_NIGHT_HOUR");
		PrefUtils.remove(getActivity(), "PREF_TO_NIGHT_MIN");

		// Reloads the widgets so they show the defaults right away instead of the values from
		// before the reset.
		loadPreferences();

		Toast.makeText(getActivity(), "Reset successfully.", Toast.LENGTH_SHORT)
				.show();
	}
}
