/*
 * Runs a live wallpaper that repaints a digital clock about 25 times a second and, in portrait, a
 * layer of drifting, pulsing sprites over it. Each engine's drawFrame calls drawClock, which locks
 * the surface, paints background and text from preferences read anew each frame, hands the same
 * canvas to drawFlare, and posts the canvas. drawFrame then reposts itself on the shared handler
 * while the engine is visible. onSurfaceChanged rebuilds the sprite animations and start points
 * that drawFlare later walks. typeface, textSize, preview and paused live on the service, so every
 * engine it creates shares them.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import app.font.AppConstants;
import app.font.AppUtils;
import app.font.DebugLog;
import app.font.FontLoader;
import app.font.PrefUtils;

import com.quanotra.newdigitalclock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ClockLiveWallpaperService extends WallpaperService {

	/**
	 * Created with the service, so redraws run on that thread's looper; every engine posts and
	 * removes its redrawTask here.
	 */
	private final Handler handler = new Handler();
	/**
	 * Reloaded on every drawClock call from the PREF_TextStyle preference.
	 */
	static Typeface typeface;
	/**
	 * Holds the last size the fitting loop in drawClock chose. If no size from maxSize down to 10
	 * fits, or loading throws, the previous value is reused, and it starts at 0.
	 */
	float textSize = 0;
	/**
	 * preview is taken from isPreview in onCreate. paused becomes true when a preview engine is
	 * destroyed or a non-preview engine sees an offset change.
	 */
	boolean preview, paused;

	@Override
	public Engine onCreateEngine() {
		// A new engine is built per call, but the fields above are shared by all of them.
		return new ClockEngine();
	}

	private class ClockEngine extends Engine {

		/**
		 * Read by drawFrame to decide whether to schedule the next frame.
		 */
		private boolean visible;
		private float targetOffset;
		/**
		 * Eased toward targetOffset by drawFlare, a fifth of the gap per frame: from 0 toward 100
		 * it goes 20, 36, 48.8.
		 */
		private float scrollOffset;
		/**
		 * 0 means portrait and 1 landscape. A square surface keeps the previous value, which
		 * starts as 0.
		 */
		private int orientation;
		private int surfaceWidth;
		private int scaledWidth = 1;
		float scale = 1.0f;
		private int layoutMode = 1;
		private int mediumCount;
		private int smallCount;
		/**
		 * Reset in onSurfaceChanged. drawFlare indexes the sprite lists and position arrays with
		 * these counts, so all three must match.
		 */
		private int largeCount = 8;
		/**
		 * Each row is {x, y}, the canvas shift applied before the sprite at the same index draws.
		 */
		private int[][] largePositions;
		private int[][] mediumPositions;
		private int[][] smallPositions;
		private final List<Drawable> largeSprites = new ArrayList<>();
		private final List<Drawable> mediumSprites = new ArrayList<>();
		private final List<Drawable> smallSprites = new ArrayList<>();
		/**
		 * Loaded once per engine. Every sprite of one size wraps this same Drawable instance.
		 */
		private final Drawable pikariLarge = getResources().getDrawable(R.drawable.pikari1);
		private final Drawable pikariMedium = getResources().getDrawable(R.drawable.pikari2);
		private final Drawable pikariSmall = getResources().getDrawable(R.drawable.pikari0);
		private final Runnable redrawTask = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};

		/**
		 * Enables touch delivery and records whether this engine is the picker preview.
		 */
		@Override
		public final void onCreate(SurfaceHolder surfaceholder) {
			super.onCreate(surfaceholder);
			setTouchEventsEnabled(true);
			preview = isPreview();
			paused = false;
		}

		/**
		 * Clearing visible as well as removing the task keeps a drawFrame already in progress from
		 * posting another frame.
		 */
		@Override
		public final void onDestroy() {
			super.onDestroy();
			if (preview) {
				paused = true;
			}
			visible = false;
			handler.removeCallbacks(redrawTask);
		}

		/**
		 * Redraws at once. drawFrame removes the pending task before reposting, so the 40 ms loop
		 * is not doubled.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			if (!preview) {
				paused = true;
			}
			drawFrame();
		}

		/**
		 * Rebuilds every sprite animation for the new size and then draws. Random.nextInt here
		 * needs height > 0 and width > 10, or it throws.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
			super.onSurfaceChanged(surfaceholder, format, width, height);
			if (width < height) {
				orientation = 0;
			}
			if (width > height) {
				orientation = 1;
			}
			// Effect Start
			Random random = new Random();
			LinearInterpolator linearinterpolator = new LinearInterpolator();
			largeCount = 8;
			mediumCount = 6;
			smallCount = 6;
			largePositions = new int[largeCount][];
			mediumPositions = new int[mediumCount][];
			smallPositions = new int[smallCount][];
			surfaceWidth = width;
			// Clearing first stops rebuilds from piling up old sprites behind the ones drawFlare
			// reads.
			largeSprites.clear();
			mediumSprites.clear();
			smallSprites.clear();
			// large
			for (int l = 0; l < largeCount; l++) {
				int direction = random.nextInt(2);
				if (direction == 0) {
					direction = -1;
				}
				// direction is +1 or -1. With width = 1080, +1 runs x from -1180 to 1130 (left to
				// right) and -1 runs from 1180 to -1130. fromY falls in [height/3, 4height/3) and toY
				// in [height/6, height/2), so sprites drift upward. nextInt needs height > 0.
				TranslateAnimation translateanimation = new TranslateAnimation((-width - 100) * direction, direction * (width + 50), random.nextInt(height) + height / 3, random.nextInt(height) / 3 + height / 6);
				// With height = 1920 this is 19200 ms plus up to 134399 ms more per pass.
				translateanimation.setDuration(height * 10 + random.nextInt(70 * height));
				translateanimation.initialize(10, 10, 10, 10);
				// One linear interpolator is shared by all translations, so every sprite drifts at
				// constant speed.
				translateanimation.setInterpolator(linearinterpolator);
				// Each pass restarts from the from-values, so a sprite jumps back to its starting
				// side.
				translateanimation.setRepeatCount(Animation.INFINITE);
				// shrinkDuration is also the shrink's start offset, and growDuration is twice it. For
				// l = 0 the sprite grows 0→2 over 0–10000 ms while a 2→0 shrink runs over
				// 5000–10000 ms.
				int shrinkDuration = 5000;
				int growDuration = 10000;
				if (l == 0) {
					shrinkDuration = 5000;
					growDuration = 10000;
				}
				if (l == 1) {
					shrinkDuration = 6000;
					growDuration = 12000;
				}
				if (l == 2) {
					shrinkDuration = 7000;
					growDuration = 14000;
				}
				if (l == 3) {
					shrinkDuration = 8000;
					growDuration = 16000;
				}
				if (l == 4) {
					shrinkDuration = 9000;
					growDuration = 18000;
				}
				if (l == 5) {
					shrinkDuration = 10000;
					growDuration = 20000;
				}
				if (l == 5) {
					shrinkDuration = 11000;
					growDuration = 22000;
				}
				if (l == 6) {
					shrinkDuration = 12000;
					growDuration = 24000;
				}
				if (l == 7) {
					shrinkDuration = 13000;
					growDuration = 26000;
				}
				// Grows from nothing to double size about the absolute pivot (100, 100) in the
				// sprite's own coordinates.
				ScaleAnimation scaleanimation = new ScaleAnimation(0.0F, 2.0F, 0.0F, 2.0F, 100F, 100F);
				scaleanimation.setDuration(growDuration);
				scaleanimation.setRepeatCount(Animation.INFINITE);
				ScaleAnimation scaleanimation1 = new ScaleAnimation(2.0F, 0.0F, 2.0F, 0.0F, 100F, 100F);
				scaleanimation1.setDuration(shrinkDuration);
				scaleanimation1.setStartOffset(shrinkDuration);
				scaleanimation1.setRepeatCount(Animation.INFINITE);
				// With false, each child keeps its own interpolator and timing. The two scales and
				// the translation are combined into one transform.
				AnimationSet animationset = new AnimationSet(false);
				animationset.addAnimation(scaleanimation);
				animationset.addAnimation(scaleanimation1);
				animationset.addAnimation(translateanimation);
				// Start x lies in [0, width - 11] and y is 30 px above the top edge. nextInt needs
				// width > 10.
				largePositions[l] = (new int[]{random.nextInt(width - 10), -30});
				// Each sprite pairs the shared drawable with its own animation set.
				largeSprites.add(new AnimatedDrawable(pikariLarge, animationset));
				// The start delay is up to height * 30 ms, about 57.6 s when height = 1920, which
				// staggers when the sprites appear.
				animationset.setStartOffset(random.nextInt(height * 30));
				// startNow stamps the start time now, so the random offset above counts from this
				// rebuild.
				animationset.startNow();
			}

			// medium
			for (int l = 0; l < mediumCount; l++) {
				int direction = random.nextInt(2);
				if (direction == 0) {
					direction = -1;
				}
				TranslateAnimation translateanimation = new TranslateAnimation((-width - 100) * direction, direction * (width + 50), random.nextInt(height) + height / 3, random.nextInt(height) / 3 + height / 6);
				// With height = 1920 a medium pass takes 19200 ms plus up to 115199 ms.
				translateanimation.setDuration(height * 10 + random.nextInt(60 * height));
				translateanimation.initialize(10, 10, 10, 10);
				translateanimation.setInterpolator(linearinterpolator);
				translateanimation.setRepeatCount(Animation.INFINITE);
				// Starts at 5500/11000, and each higher index raises the pair by 1000/2000, a step
				// longer than the large sprites.
				int shrinkDuration = 5500;
				int growDuration = 11000;
				if (l == 0) {
					shrinkDuration = 5500;
					growDuration = 11000;
				}
				if (l == 1) {
					shrinkDuration = 6500;
					growDuration = 13000;
				}
				if (l == 2) {
					shrinkDuration = 7500;
					growDuration = 15000;
				}
				if (l == 3) {
					shrinkDuration = 8500;
					growDuration = 17000;
				}
				if (l == 4) {
					shrinkDuration = 9500;
					growDuration = 19000;
				}
				if (l == 5) {
					shrinkDuration = 10500;
					growDuration = 21000;
				}
				if (l == 5) {
					shrinkDuration = 11500;
					growDuration = 23000;
				}
				if (l == 6) {
					shrinkDuration = 12500;
					growDuration = 25000;
				}
				if (l == 7) {
					shrinkDuration = 13500;
					growDuration = 27000;
				}
				ScaleAnimation scaleanimation2 = new ScaleAnimation(0.0F, 2.0F, 0.0F, 2.0F, 100F, 100F);
				scaleanimation2.setDuration(growDuration);
				scaleanimation2.setRepeatCount(Animation.INFINITE);
				ScaleAnimation scaleanimation3 = new ScaleAnimation(2.0F, 0.0F, 2.0F, 0.0F, 100F, 100F);
				scaleanimation3.setDuration(shrinkDuration);
				scaleanimation3.setStartOffset(shrinkDuration);
				scaleanimation3.setRepeatCount(Animation.INFINITE);
				AnimationSet animationset1 = new AnimationSet(false);
				animationset1.addAnimation(scaleanimation2);
				animationset1.addAnimation(scaleanimation3);
				animationset1.addAnimation(translateanimation);
				mediumPositions[l] = (new int[]{random.nextInt(width - 10), -30});
				mediumSprites.add(new AnimatedDrawable(pikariMedium, animationset1));
				animationset1.setStartOffset(random.nextInt(height * 30));
				animationset1.startNow();
			}

			// small
			for (int l = 0; l < smallCount; l++) {
				int direction = random.nextInt(2);
				if (direction == 0) {
					direction = -1;
				}
				TranslateAnimation translateanimation = new TranslateAnimation((-width - 100) * direction, direction * (width + 50), random.nextInt(height) + height / 3, random.nextInt(height) / 3 + height / 6);
				translateanimation.setDuration(height * 10 + random.nextInt(60 * height));
				translateanimation.initialize(10, 10, 10, 10);
				translateanimation.setInterpolator(linearinterpolator);
				translateanimation.setRepeatCount(Animation.INFINITE);
				// Starts at 4500/9000, a step shorter than the large sprites, with the same
				// per-index step.
				int shrinkDuration = 4500;
				int growDuration = 9000;
				if (l == 0) {
					shrinkDuration = 4500;
					growDuration = 9000;
				}
				if (l == 1) {
					shrinkDuration = 5500;
					growDuration = 11000;
				}
				if (l == 2) {
					shrinkDuration = 6500;
					growDuration = 13000;
				}
				if (l == 3) {
					shrinkDuration = 7500;
					growDuration = 15000;
				}
				if (l == 4) {
					shrinkDuration = 8500;
					growDuration = 17000;
				}
				if (l == 5) {
					shrinkDuration = 9500;
					growDuration = 19000;
				}
				if (l == 5) {
					shrinkDuration = 10500;
					growDuration = 21000;
				}
				if (l == 6) {
					shrinkDuration = 11500;
					growDuration = 23000;
				}
				if (l == 7) {
					shrinkDuration = 12500;
					growDuration = 25000;
				}
				ScaleAnimation scaleanimation4 = new ScaleAnimation(0.0F, 2.0F, 0.0F, 2.0F, 100F, 100F);
				scaleanimation4.setDuration(growDuration);
				scaleanimation4.setRepeatCount(Animation.INFINITE);
				ScaleAnimation scaleanimation5 = new ScaleAnimation(2.0F, 0.0F, 2.0F, 0.0F, 100F, 100F);
				scaleanimation5.setDuration(shrinkDuration);
				scaleanimation5.setStartOffset(shrinkDuration);
				scaleanimation5.setRepeatCount(Animation.INFINITE);
				AnimationSet animationset2 = new AnimationSet(false);
				animationset2.addAnimation(scaleanimation4);
				animationset2.addAnimation(scaleanimation5);
				animationset2.addAnimation(translateanimation);
				smallPositions[l] = (new int[]{random.nextInt(width - 10), -30});
				smallSprites.add(new AnimatedDrawable(pikariSmall, animationset2));
				animationset2.setStartOffset(random.nextInt(height * 30));
				animationset2.startNow();
			}
			// Effect End
			drawFrame();
		}

		/**
		 * Stops the loop, since no surface is left to lock.
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceholder) {
			super.onSurfaceDestroyed(surfaceholder);
			visible = false;
			handler.removeCallbacks(redrawTask);
		}

		/**
		 * Hiding only cancels the pending frame. Showing draws at once, which restarts the loop.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(redrawTask);
			}
		}

		/**
		 * Gives the engine the service's application context for preferences and resources.
		 */
		final ClockLiveWallpaperService service;

		/**
		 * Bounds at intrinsic size anchor each drawable at the origin, so the per-sprite canvas
		 * translation alone places it.
		 */
		public ClockEngine() {
			super();
			service = ClockLiveWallpaperService.this;
			// Effect
			pikariLarge.setBounds(0, 0, pikariLarge.getIntrinsicWidth(), pikariLarge.getIntrinsicHeight());
			pikariMedium.setBounds(0, 0, pikariMedium.getIntrinsicWidth(), pikariMedium.getIntrinsicHeight());
			pikariSmall.setBounds(0, 0, pikariSmall.getIntrinsicWidth(), pikariSmall.getIntrinsicHeight());
			// Effect End
		}

		/**
		 * Draws sprites only when orientation is 0. Any exception is printed and the frame still
		 * gets posted by drawClock.
		 */
		private void drawFlare(Canvas canvas) {
			try {
				scrollOffset += (targetOffset - scrollOffset) / 5.0F;
				if (orientation == 0) {
					scaledWidth = canvas.getWidth();
					if (orientation == 0) {
						// With surfaceWidth 1080 and a 1080-wide canvas, scale = 1 × 780 / 480 =
						// 1.625 and scaledWidth becomes 1755.
						scale = (float) (surfaceWidth / (double) scaledWidth) * 780F / 480F;
					}
					if (orientation == 1) {
						scale = (float) (surfaceWidth / (double) scaledWidth) * 780F / 800F;
					}
					scaledWidth = (int) (canvas.getWidth() * scale);
					if (layoutMode == 1) {
						canvas.save();
						canvas.translate(scrollOffset * 4F / 20F, 0.0F);
						canvas.restore();
						canvas.save();
						canvas.translate(scrollOffset * 6F / 20F, (scaledWidth * 23) / 100);
						canvas.restore();
					} else {
						if (layoutMode == 2) {
							canvas.save();
						}
					}
					canvas.save();
					canvas.translate(scrollOffset * 15F / 20F, (scaledWidth * 60) / 100);
					canvas.restore();

					// Effect Start
					for (int k = 0; k < largeCount; k++) {
						Drawable drawable = largeSprites.get(k);
						canvas.save();
						canvas.translate(largePositions[k][0], largePositions[k][1]);
						drawable.draw(canvas);
						canvas.restore();
					}

					// medium
					for (int k = 0; k < mediumCount; k++) {
						Drawable drawable = mediumSprites.get(k);
						canvas.save();
						canvas.translate(mediumPositions[k][0], mediumPositions[k][1]);
						drawable.draw(canvas);
						canvas.restore();
					}

					// small
					for (int k = 0; k < smallCount; k++) {
						Drawable drawable = smallSprites.get(k);
						canvas.save();
						canvas.translate(smallPositions[k][0], smallPositions[k][1]);
						drawable.draw(canvas);
						canvas.restore();
					}
					// Effect End
				} else {
					if (orientation == 1) {
						canvas.save();
						canvas.restore();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Paints one frame onto the locked canvas in this order: background, time, seconds, AM/PM,
		 * weekday, date, then sprites. Preferences are read on every call, so a change shows
		 * within one frame.
		 */
		void drawClock() {

			Canvas canvas = null;
			SurfaceHolder holder = getSurfaceHolder();
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					Calendar calendar = Calendar.getInstance();
					Context mContext = service.getApplicationContext();

					// Prefs
					boolean is24Hour = DateFormat.is24HourFormat(mContext);
					boolean isSetting24Hour = PrefUtils.getBoolean(mContext, "PREF_IS24HOUR", false);
					String dateFormatStr = PrefUtils.getString(mContext, "3D Digital Clock: PREF_DATEFORMAT", "dd / MMM / yyyy");
					boolean isSecShow = PrefUtils.getBoolean(mContext, "PREF_IS_SECOND_SHOW", true);
					boolean isGlow = PrefUtils.getBoolean(mContext, "PREF_TextGlow", true);
					boolean isDateShow = PrefUtils.getBoolean(mContext, "PREF_IS_DATE_SHOW", true);
					boolean isDayShow = PrefUtils.getBoolean(mContext, "PREF_IS_DAYWEEK_SHOW", true);
					boolean isNightMode = PrefUtils.getBoolean(mContext, "PREF_ISNIGHT_MODE", false);

					int color;
					boolean isNightTime = AppUtils.isNightTime(mContext);
					// Defaults to half the screen width; the height fit below caps it.
					int textSize1 = PrefUtils.getInt(service.getApplicationContext(), "PREF_TextSize", AppConstants.screenWidth / 2);

					// Night styling needs both the preference and AppUtils reporting night time.
					if (isNightMode && isNightTime) {
						canvas.drawColor(Color.BLACK);
						color = PrefUtils.getInt(mContext, "PREF_NIGHTCOLOR", mContext.getResources().getColor(R.color.NightModeColor));
					} else {
						// drawColor blends over what is there, so the resource color shows through
						// only where PREF_BGCOLOR is translucent.
						canvas.drawColor(mContext.getResources().getColor(R.color.background_color));
						canvas.drawColor(PrefUtils.getInt(mContext, "PREF_BGCOLOR", Color.BLACK));
						color = PrefUtils.getInt(mContext, "PREF_TEXTCOLOR", Color.GREEN);
					}

					int height = canvas.getHeight();
					Paint textP1 = new Paint();
					try {
						String typefaceName = PrefUtils.getString(mContext, "PREF_TextStyle", "f0.ttf");
						typeface = FontLoader.loadTypeface(mContext, typefaceName);
						textP1.setAntiAlias(true);
						textP1.setTypeface(typeface);
						// targetHeight is 80% of the smaller of the preferred size and the canvas
						// height. With 540 and 1920 it is 432, so the search starts at 216 and
						// stops at the first size where "00:00" is at most 432 px wide.
						float targetHeight = Math.min(textSize1, height);
						targetHeight *= 0.8F;
						int maxSize = (int) targetHeight / 2;
						// Largest text size at which "00:00" still fits
						for (int i = maxSize; i >= 10; i--) {
							textP1.setTextSize(i);
							float textWidth = textP1.measureText("00:00");
							if (textWidth <= targetHeight) {
								textSize = i;
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					textP1.setColor(color);
					textP1.setTextAlign(Paint.Align.CENTER);
					textP1.setTextSize(textSize);
					if (isGlow) {
						// The glow radius is a tenth of the text size, with no offset, in the text
						// color.
						textP1.setShadowLayer(textSize / 10F, 0, 0, color);
					}
					int xPos = canvas.getWidth() / 2;
					// ascent is negative, so this puts the text's vertical middle on the canvas
					// centre. With ascent -150 and descent 40 on a 1920 canvas, the baseline is
					// 960 + 55 = 1015.
					int yPos = (int) ((canvas.getHeight() / 2) - ((textP1.descent() + textP1.ascent()) / 2));

					String timeString = "";
					if (is24Hour) {
						if (isSetting24Hour) {
							SimpleDateFormat pdf = new SimpleDateFormat("H:mm");
							timeString = pdf.format(calendar.getTime());
						} else {
							SimpleDateFormat pdf = new SimpleDateFormat("h:mm");
							timeString = pdf.format(calendar.getTime());
						}

					} else {
						if (isSetting24Hour) {
							SimpleDateFormat pdf = new SimpleDateFormat("H:mm");
							timeString = pdf.format(calendar.getTime());
						} else {
							SimpleDateFormat pdf = new SimpleDateFormat("h:mm");
							timeString = pdf.format(calendar.getTime());
						}
					}
					canvas.drawText(timeString, xPos, yPos, textP1);

					Rect r = new Rect();
					// The time string is at least four characters, as in "2:05", so bounds of the
					// first three always exist. Their height is the spacing unit for the AM/PM
					// marker.
					textP1.getTextBounds(timeString, 0, 3, r);
					int timeStringHeight = r.bottom - r.top;

					/* Second */
					textP1.setColor(color);
					if (isGlow) {
						textP1.setShadowLayer(textSize / 15F, 0, 0, color);
					}
					// Right edge of the centred time: with width 400 centred at 540, endX is 740.
					// Seconds and AM/PM start there.
					float endX = textP1.measureText(timeString);
					endX = xPos + endX / 2;

					textP1.setTextAlign(Paint.Align.LEFT);
					// Seconds, AM/PM, weekday and date all use a fifth of the clock size from here
					// on.
					textP1.setTextSize(textSize / 5);
					textP1.setStyle(Paint.Style.FILL);
					// Height of "00" at the small size sets the vertical gaps for the weekday and
					// date.
					textP1.getTextBounds("00", 0, 2, r);
					int secondHeight = r.bottom - r.top;
					if (isSecShow) {
						SimpleDateFormat p = new SimpleDateFormat("ss");
						String curTime = p.format(calendar.getTime());
						canvas.drawText(curTime, endX, yPos + textP1.descent() / 2, textP1);
					}

					/* AM PM */
					if (!isSetting24Hour) {

						// The pattern has a leading space, so " PM" is three characters and gets
						// replaced with a marker worked out from HOUR_OF_DAY: 14 gives "PM". The
						// locale's marker is kept only if it is at most two characters, space
						// included.
						SimpleDateFormat p = new SimpleDateFormat(" a");
						String ampm = p.format(calendar.getTime());
						if (ampm.length() > 2) {
							ampm = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
						}
						// Raised by the time's height less one small line, so the marker sits
						// above the seconds near the top of the digits.
						canvas.drawText(ampm, endX, yPos + (-timeStringHeight + secondHeight), textP1);
					}
					/* Day of week */
					if (isDayShow) {
						SimpleDateFormat p = new SimpleDateFormat("EEEE");
						String dateStr = p.format(calendar.getTime());
						textP1.setTextAlign(Paint.Align.CENTER);
						// Centred above the time, two small-text lines clear of it.
						canvas.drawText(dateStr, xPos, yPos - (timeStringHeight + secondHeight * 2), textP1);

					}

					/* Date */
					if (isDateShow) {
						DebugLog.log("dateFormatStr", "dateFormatStr=" + dateFormatStr);
						// The pattern comes from preferences. An invalid one throws; the catch
						// below swallows it, so this frame also skips the sprites.
						SimpleDateFormat p = new SimpleDateFormat(dateFormatStr);
						String dateStr = p.format(calendar.getTime());
						textP1.setTextAlign(Paint.Align.CENTER);
						canvas.drawText(dateStr, xPos, yPos + (secondHeight * 3), textP1);
					}
				}

				// Read whether or not a canvas was locked.
				boolean isFlare = PrefUtils.getBoolean(service.getApplicationContext(), "PREF_Flare", true);
				if (isFlare)
					drawFlare(canvas);
			} catch (Throwable e) {
				// A failed frame is skipped; the canvas is still released below
			} finally {
				// Unlocks only a canvas that was actually locked, even when drawing failed.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

		}

		/**
		 * Draws now, then keeps at most one pending redraw. 1000 / 25 is 40 ms, about 25 frames a
		 * second while visible.
		 */
		void drawFrame() {
			drawClock();
			handler.removeCallbacks(redrawTask);
			if (visible) {
				handler.postDelayed(redrawTask, 1000 / 25);
			}
		}
	}

}
