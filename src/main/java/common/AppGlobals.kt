/*
 * Gives the later screens one shared object, reached through the lazy companion instance, for
 * theme colours, messages, night mode, theme setup and search highlighting. The colour fields read
 * ThemeHelper.primaryColor once, when the instance is built, so a later change to primaryColor
 * does not reach them. The theme name comes from ThemeHelper.themeName, falling back to pref "b2".
 */
package common

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.pridalio.sta.R
import com.pridalio.sta.tools.ThemeHelper

/**
 * Theme values of the screens from the later version. The theme itself is the program's: the name
 * kept under pref "b2", applied by ThemeHelper.
 */
class AppGlobals {
    /** Toolbar navigation (back) icon. */
    @JvmField
    val navigationIconRes = R.drawable.ic_back

    /** Tint of toolbar icons on the light theme. */
    @JvmField
    val iconTint = ThemeHelper.primaryColor

    /** Colour of views that set none of their own. */
    @JvmField
    val defaultColor = ThemeHelper.primaryColor

    /** Accent of the later main screen's texts and icons (the program's highlight colour). */
    @JvmField
    val accentColor = ThemeHelper.primaryColor

    /** Colour of error text, as the program's error mode uses. */
    @JvmField
    val errorColor = android.graphics.Color.RED

    /** A short message, as the program's ThemeHelper.showToast shows one. */
    fun showMessage(context: Context, message: String) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
    }

    /**
     * The AppCompat night mode for the program's theme name ([theme], pref "b2"): the dark themes
     * are night, "default" follows the system.
     */
    fun setDefaultAppCompatDelegate(activity: Activity, theme: String): Int {
        // Only "default" maps to follow-system. Every other name, such as "dark" or an
        // unrecognized one, gives MODE_NIGHT_YES.
        return if (theme == "default") androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        else androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
    }

    /**
     * Sets the chosen theme on [activity], without the window's action bar: these screens bring
     * their own toolbar. Call before super.onCreate.
     */
    fun applyTheme(activity: Activity) {
        // The pref is read only while themeName is unset. Once set, the name is kept for later
        // calls and other screens.
        if (ThemeHelper.themeName == null) {
            ThemeHelper.themeName = PreferenceManager.getDefaultSharedPreferences(activity).getString("b2", "default")
        }
        ThemeHelper().setActivityTheme(activity)
        (activity as? AppCompatActivity)?.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** [text] with each case-insensitive occurrence of [query] in bold and the accent colour. */
    fun highlight(text: String?, query: CharSequence): CharSequence {
        // Null text gives an empty result.
        val spannable = SpannableString(text ?: "")
        val needle = query.toString().lowercase()
        // An empty query would match at every index without advancing the loop, so it returns
        // early with no spans.
        if (needle.isEmpty()) return spannable
        // Match positions come from the lowercased copy and are applied to the original text.
        val haystack = spannable.toString().lowercase()
        var start = haystack.indexOf(needle)
        while (start >= 0) {
            val end = start + needle.length
            // The colour used is defaultColor, which equals the accent.
            spannable.setSpan(ForegroundColorSpan(defaultColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes at the end of each match, so matches never overlap. For example,
            // "aaaa" with the query "aa" marks 0 to 2 and 2 to 4.
            start = haystack.indexOf(needle, end)
        }
        return spannable
    }

    companion object {
        /**
         * Built on first use and then reused for the process. The lazy delegate's default mode
         * synchronises that first build.
         */
        @JvmStatic
        val instance: AppGlobals by lazy { AppGlobals() }

        /** Whether the chosen theme is one of the dark ones ("dark", "black"). */
        @JvmStatic
        fun isDarkMode(context: Context): Boolean {
            val name = ThemeHelper.themeName
                ?: PreferenceManager.getDefaultSharedPreferences(context).getString("b2", "default")
            // Any name other than "default" counts as dark, and so does a null result from the
            // pref, since null is not equal to "default".
            return name != "default"
        }
    }
}
