/*
 * Applies the app's chosen theme to Android views by setting text, tint and background colors,
 * activity themes and toolbar icons, picking the look from the theme name ("black", "dark" or
 * "default"). The theme name, the error-mode flag and the custom button and checkbox colors are
 * static, so every instance shares them. loadThemeName must fill themeName before any styling
 * switch runs; only setActivityTheme loads it by itself, and loadColorsFromPreferences must follow
 * it so the per-theme color keys resolve. When errorMode is true, most style methods replace the
 * theme colors with fixed red, blue, yellow or black values and shrink text. Several methods do
 * nothing unless Security.appDataInstalled is true.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.File;

public class ThemeHelper {
	// attributes
	public static String themeName;
	/**
	 * Static so that all instances share it; tab layouts use it as their background, and text
	 * views use it in the default theme.
	 */
	public static int primaryColor = Color.parseColor("#3949AB");
	/**
	 * Package-private and static; while it is true, the style methods below take their fixed-color
	 * branches instead of the theme colors.
	 */
	static boolean errorMode = false;

	// base colors
	public int WHITE = Color.WHITE;
	int BLACK = Color.BLACK;
	private int RED = Color.RED;
	int darkSurfaceColor = Color.parseColor("#303030");
	private int cardDarkColor = Color.parseColor("#424242");

	// customized colors
	private static boolean customButtonColors, customCheckboxColors;
	private static int buttonTextColor;
	private static int checkboxTextColor, checkboxActiveColor, checkboxInactiveColor;
	/**
	 * Zero means the attribute has not been resolved yet; see getSelectableItemBackground.
	 */
	private static int selectableItemBackgroundId = 0;


	/**
	 * Reads the chosen theme name from the preferences.
	 */
	public void loadThemeName() {
		// Reads the static MainActivity.prefs, so that field must be set first; with no stored
		// value the "default" theme is used.
		themeName = MainActivity.prefs.getString("b2", "default");
	}

	public View createEditTextLayout(Activity activity) {
		// init LayoutInflater
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// With a null parent, the layout root's layout_* attributes are dropped; the caller places
		// the returned view.
		View mView = layoutInflater.inflate(R.layout.item_til_with_et, null,false);
		// get references
		EditText et = mView.findViewById(R.id.til_with_et_et);

		// apply style
		styleEditTexts(et);

		return mView;
	}

	public void showToast(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}


	/**
	 * The custom color keys are the settings keys a1-a4 plus "_" and themeName, as
	 * settings.PreferenceClickListener stores them, so loadThemeName must run before this; with a null
	 * name the keys end in "null". Color.parseColor throws IllegalArgumentException on a malformed
	 * stored string.
	 */
	public void loadColorsFromPreferences(SharedPreferences prefs) {
		// When a flag is false its colors are left as they were, so they keep values from an
		// earlier load, or 0 if none has run.
		customButtonColors = prefs.getBoolean("b8", false);
		customCheckboxColors = prefs.getBoolean("b10", false);

		if (customButtonColors) {
			buttonTextColor = Color.parseColor(prefs.getString("a1_" + themeName, "#1976D2"));
		}
		if (customCheckboxColors) {
			checkboxTextColor = Color.parseColor(prefs.getString("a2_" + themeName, "#000000"));
			checkboxActiveColor = Color.parseColor(prefs.getString("a3_" + themeName, "#1976D2"));
			checkboxInactiveColor = Color.parseColor(prefs.getString("a4_" + themeName, "#757575"));
		}
	}


	public void styleButtonTextColor(Button btn) {
		if (!errorMode) {
			// A null themeName makes this switch, like every switch on it below, throw
			// NullPointerException, and an unknown name leaves the button unchanged.
			switch (themeName) {
				case "black":
				case "dark":
					btn.setTextColor(Color.WHITE);
					break;
				case "default":
					btn.setTextColor(Color.BLACK);
					break;
			}
		}
	}

	public void styleTabLayout(TabLayout mTabLayout) {
		if (!errorMode) {
			switch (themeName) {
				case "black":
				case "dark":
					mTabLayout.setTabTextColors(WHITE, WHITE);
					break;
				case "default":
					mTabLayout.setTabTextColors(BLACK, BLACK);
					break;
			}
			mTabLayout.setBackgroundColor(primaryColor);

			// This state list replaces the text colors set by the switch above: selected tabs get
			// white text and the other tabs gray.
			mTabLayout.setTabTextColors(new ColorStateList(
					new int[][]{
							new int[]{android.R.attr.state_selected},
							new int[]{-android.R.attr.state_selected}
					},
					new int[]{
							WHITE,
							Color.GRAY
					})
			);
			mTabLayout.setSelectedTabIndicatorColor(WHITE);
		}
	}

	public void applyTextViewColors(TextView... textViews) {
		// The switch and the error branch are all skipped when app data is not installed, so the
		// views keep their layout colors.
		if (Security.appDataInstalled) {
			for (TextView textView : textViews) {
				if (!errorMode) {
					switch (themeName) {
						case "black":
						case "dark":
							textView.setTextColor(WHITE);
							break;
						case "default":
							textView.setTextColor(BLACK);
							break;
					}
				} else {
					// In error mode the theme name is ignored and every view gets red text at size
					// 4.
					textView.setTextColor(RED);
					textView.setTextSize(4.0f);
				}
			}
		}
	}

	/**
	 * Activity.setTheme only affects views created after it, so this must run before the activity
	 * inflates its content.
	 */
	public void setActivityTheme(Activity activity) {
		if (!errorMode) {
			if (themeName == null) {
				loadThemeName();
			}
			switch (themeName) {
				case "black":
					activity.setTheme(R.style.AppTheme_Black);
					break;
				case "dark":
					activity.setTheme(R.style.AppTheme_Dark);
					break;
				case "default":
					activity.setTheme(R.style.AppTheme);
					break;
			}
		}
	}

	public Drawable getDrawableCompat(Activity activity, int drawableId) {
		// The check is strictly greater than LOLLIPOP_MR1, so the themed two-argument overload is
		// used only from API 23 on.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			return activity.getResources().getDrawable(drawableId, activity.getTheme());
		} else {
			return activity.getResources().getDrawable(drawableId);
		}
	}

	public void addTutorialCard(Activity activity, LinearLayout myLinearLayout, final String path, int tutorial_card_title, int tutorial_card_text) {
		final File file = new File(path);
		// The file at path is a marker: once it exists the card is never added again.
		if (!file.exists()) {

			final Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);

			// inflate the tutorial card
			// init LayoutInflater
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			// no parent container
			// With a null parent, the layout_* attributes on the layout root are dropped, and
			// addView gives the card default params.
			View mView = layoutInflater.inflate(R.layout.item_card_tutorial, null, false);

			// restyle tutorial
			CardView cardView = ((CardView) mView.getRootView());
			// getRootView on a view with no parent returns the view itself, so the cast needs the
			// layout's root element to be a CardView.
			styleCardViews(cardView);
			TextView tv = mView.findViewById(R.id.item_card_tutorial_tv_title);
			tv.setText(activity.getString(tutorial_card_title));
			TextView summaryTV = mView.findViewById(R.id.item_card_tutorial_tv_summary);
			applyTextViewColors(tv, summaryTV);
			summaryTV.setText(activity.getString(tutorial_card_text));
			final Button myBtn = mView.findViewById(R.id.item_card_tutorial_button);
			styleButtonTextColor(myBtn);
			// The listener gets the marker path, the card and the fade-out animation so that it
			// can act on the card after a click.
			myBtn.setOnClickListener(new CreateFileClickListener(this, path, myBtn, cardView, fadeOut));

			// add the new view to the container
			myLinearLayout.addView(mView);
		}
	}

	public void styleToolbarWithResTitle(final AppCompatActivity callerActivity, final int titleId, final boolean backArrow, final boolean threeDot) {
		final Toolbar toolbar = callerActivity.findViewById(R.id.toolbar);
		// getSupportActionBar returns this toolbar's action bar only after setSupportActionBar has
		// run, so these two calls must stay in this order.
		callerActivity.setSupportActionBar(toolbar);
		ActionBar actionBarObj = callerActivity.getSupportActionBar();
		Drawable arrowDrawable = callerActivity.getResources().getDrawable(R.drawable.ic_back);
		Drawable threeDotDrawable = callerActivity.getResources().getDrawable(R.drawable.ic_action_more);
		//noinspection ConstantConditions
		if (!errorMode) {
			if (backArrow) {
				actionBarObj.setDisplayHomeAsUpEnabled(true);
				actionBarObj.setHomeAsUpIndicator(arrowDrawable);
			}
			if (threeDot) {
				// SRC_IN keeps the icon's alpha but fills it with white; the back arrow is not
				// tinted in this branch.
				threeDotDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
				toolbar.setOverflowIcon(threeDotDrawable);
			}
		} else {
			// Error mode paints the toolbar red and tints the icons black; the title is set in
			// both modes.
			toolbar.setBackgroundColor(Color.RED);
			if (backArrow) {
				arrowDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
				actionBarObj.setDisplayHomeAsUpEnabled(true);
				actionBarObj.setHomeAsUpIndicator(arrowDrawable);
			}
			if (threeDot) {
				threeDotDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
				toolbar.setOverflowIcon(threeDotDrawable);
			}
		}
		// The same steps as styleToolbarWithTitle, except that the title is looked up as a string
		// resource.
		actionBarObj.setTitle(callerActivity.getString(titleId));
	}

	public void addUnderlinePageIndicator(AppCompatActivity callerActivity, ViewPager mViewPager) {
		UnderlinePageIndicator underlinePageIndicator = new UnderlinePageIndicator(callerActivity);
		underlinePageIndicator.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
		));
		underlinePageIndicator.setViewPager(mViewPager);
		underlinePageIndicator.setSelectedColor(Color.WHITE);
		// With fading off, the underline stays visible all the time instead of fading out between
		// page changes.
		underlinePageIndicator.setFades(false);

		// add to container
		LinearLayout uipSpace = callerActivity.findViewById(R.id.toolbarUnderLinePageIndicatorSpace);
		// The container is made visible here and then receives the indicator; the activity's
		// layout must contain this id.
		uipSpace.setVisibility(View.VISIBLE);
		uipSpace.addView(underlinePageIndicator);
	}

	public void styleToolbarWithTitle(final AppCompatActivity callerActivity, final String title, final boolean backArrow, final boolean threeDot) {
		final Toolbar toolbar = callerActivity.findViewById(R.id.toolbar);
		callerActivity.setSupportActionBar(toolbar);
		ActionBar actionBarObj = callerActivity.getSupportActionBar();
		Drawable arrowDrawable = callerActivity.getResources().getDrawable(R.drawable.ic_back);
		Drawable threeDotDrawable = callerActivity.getResources().getDrawable(R.drawable.ic_action_more);
		//noinspection ConstantConditions
		if (!errorMode) {
			if (backArrow) {
				actionBarObj.setDisplayHomeAsUpEnabled(true);
				actionBarObj.setHomeAsUpIndicator(arrowDrawable);
			}
			if (threeDot) {
				threeDotDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
				toolbar.setOverflowIcon(threeDotDrawable);
			}
		} else {
			toolbar.setBackgroundColor(Color.RED);
			if (backArrow) {
				arrowDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
				actionBarObj.setDisplayHomeAsUpEnabled(true);
				actionBarObj.setHomeAsUpIndicator(arrowDrawable);
			}
			if (threeDot) {
				threeDotDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
				toolbar.setOverflowIcon(threeDotDrawable);
			}
		}
		actionBarObj.setTitle(title);
	}

	public void styleNavigationView(NavigationView mNavigationView) {
		ColorStateList colorStateList;

		// ColorStateList takes the first row that matches, so an unchecked item gets colors[0] and
		// a checked item colors[1].
		int[][] states = new int[][]{
				new int[]{-android.R.attr.state_checked},
				new int[]{android.R.attr.state_checked}
		};

		int[] colors = new int[]{
		};

		if (!errorMode) {
			switch (themeName) {
				case "black":
				case "dark":
					mNavigationView.setBackgroundColor(BLACK);
					// In the dark themes the text is white whether or not the item is checked; in
					// the default theme it is black, and white once checked.
					colors = new int[]{
							Color.WHITE,
							Color.WHITE
					};
					break;
				case "default":
					colors = new int[]{
							Color.BLACK,
							Color.WHITE
					};
					break;
			}
			colorStateList = new ColorStateList(states, colors);
		} else {
			switch (themeName) {
				case "black":
				case "dark":
					mNavigationView.setBackgroundColor(BLACK);
					colors = new int[]{
							Color.BLACK,
							Color.BLACK
					};
					break;
				case "default":
					colors = new int[]{
							Color.BLACK,
							Color.BLACK
					};
					break;
			}
			colorStateList = new ColorStateList(states, colors);
		}

		// Only item text colors change; the background is set only in the dark themes.
		mNavigationView.setItemTextColor(colorStateList);

	}

	public void styleButtons(Button... buttons) {
		if (Security.appDataInstalled) {
			// An enabled button matches the first row and gets the text color; a disabled one
			// falls through to the second row.
			int[][] states = new int[][]{
					new int[]{android.R.attr.state_enabled}, // enabled
					new int[]{-android.R.attr.state_enabled}, // disabled
			};

			if (!errorMode) {

				// With custom colors off, enabled buttons use white text and disabled ones the
				// same fixed color.
				if (customButtonColors) {

					for (Button button : buttons) {
						button.setTextSize(14.0f);

						int[] colors = new int[]{
								buttonTextColor,
								Color.parseColor("#9D9FA2")
						};
						button.setTextColor(new ColorStateList(states, colors));
					}

				} else {
					for (Button button : buttons) {
						button.setTextSize(14.0f);
						int[] colors = new int[]{
								Color.WHITE,
								Color.parseColor("#9D9FA2")
						};
						button.setTextColor(new ColorStateList(states, colors));
					}
				}
			} else {
				for (Button button : buttons) {
					button.setTextSize(5.0f);
					// Error mode also clears each button's click listener, so clicks on it do
					// nothing.
					button.setOnClickListener(null);
					int[] colors = new int[]{
							Color.YELLOW,
							Color.GREEN
					};
					button.setTextColor(new ColorStateList(states, colors));
				}
			}
		}
	}


	public void styleCheckBoxes(CheckBox... checkBoxes) {
		if (Security.appDataInstalled) {
			int[][] states = new int[][]{
					new int[]{-android.R.attr.state_checked}, // UNCHECKED
					new int[]{android.R.attr.state_checked}, // CHECKED
			};

			if (!errorMode) {
				// A checked box matches only the second row, so it takes checkboxActiveColor; an
				// unchecked box takes checkboxInactiveColor.
				int[] colors = new int[]{
						checkboxInactiveColor,
						checkboxActiveColor
				};

				// Without custom checkbox colors, the checkboxes keep their layout styling and the
				// array above goes unused.
				if (customCheckboxColors) {
					for (CheckBox cb : checkBoxes) {
						cb.setTextColor(checkboxTextColor);
						androidx.core.widget.CompoundButtonCompat.setButtonTintList(cb, new ColorStateList(states, colors));
					}
				}
			} else {
				int[] colors = new int[]{
						Color.RED,
						Color.RED
				};
				for (CheckBox cb : checkBoxes) {
					cb.setTextColor(Color.RED);
					androidx.core.widget.CompoundButtonCompat.setButtonTintList(cb, new ColorStateList(states, colors));
				}
			}
		}
	}

	public void styleEditTexts(EditText... editTexts) {
		if (Security.appDataInstalled) {
			for (EditText editText : editTexts) {
				// Unlike the other text stylers, this one ignores errorMode.
				switch (themeName) {
					case "black":
					case "dark":
						editText.setTextColor(WHITE);
						break;
					case "default":
						editText.setTextColor(BLACK);
						break;
				}
			}
		}
	}

	/**
	 * Uses the primary color for the default theme, the regular text colors otherwise.
	 * @param textViews views to style
	 */
	public void styleTextViews(TextView... textViews) {
		for (TextView textView : textViews) {
			// Names other than "default", the dark themes included, go through
			// applyTextViewColors, so they also depend on appDataInstalled and errorMode.
			switch (themeName) {
				case "default":
					textView.setTextColor(ThemeHelper.primaryColor);
					break;
				default:
					applyTextViewColors(textView);
			}
		}
	}

	public void styleCardViews(CardView... cvs) {
		for (CardView cv : cvs) {
			int bgColor;
			if (!errorMode) {
				switch (themeName) {
					case "default":
						// The continue skips setCardBackgroundColor, so cards in the default theme
						// keep the background from their layout.
						continue;
					default:
						bgColor = cardDarkColor;
						break;
				}
			} else {
				// In error mode every card turns blue, whatever the theme.
				bgColor = Color.BLUE;
			}
			cv.setCardBackgroundColor(bgColor);
		}
	}

	public int getSelectableItemBackground(Activity activity) {
		// resolved once and cached
		if (selectableItemBackgroundId == 0) {
			TypedValue outValue = new TypedValue();
			activity.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
			selectableItemBackgroundId = outValue.resourceId;
		}
		return selectableItemBackgroundId;
	}
}
