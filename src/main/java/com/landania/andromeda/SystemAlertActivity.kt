/*
 * Builds an error screen entirely in code. It logs an analytics event named "mod" carrying the
 * launching intent's extras, then inflates a card layout. It fills the card's title with the error
 * string followed by the "point_in" extra, which shows as the text "null" when the extra or the
 * whole extras bundle is absent. It sets a fixed message and an exit button on the card, and
 * centres the card in a vertical LinearLayout that becomes the content view.
 */
package com.landania.andromeda

import alertlisteners.ExitClickListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.pridalio.sta.R

class SystemAlertActivity:AppCompatActivity() {
    companion object{
        const val DEFAULT_FLAG = 0
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras may be null here, in which case the event is logged without parameters.
        FirebaseAnalytics.getInstance(this).logEvent("mod", intent.extras)
        val rootView = LinearLayout(this).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        val inflater = layoutInflater
        // Inflated without a parent, so the root layout params from the XML are dropped and
        // rootView's defaults apply when the card is added below.
        val view = inflater.inflate(R.layout.colored_card, null, false)
        val coloredCard = view as MaterialCardView
        // Each lookup uses !!, so a layout missing any of these ids throws a NullPointerException
        // before anything is shown.
        val iconCard = coloredCard.findViewById<ImageView>(R.id.coloredCard_icon)!!
        val buttonCard = coloredCard.findViewById<Button>(R.id.coloredCard_button)!!
        val titleCard = coloredCard.findViewById<TextView>(R.id.coloredCard_title)!!
        val subTitleCard = coloredCard.findViewById<TextView>(R.id.coloredCard_subtitle)!!
        val subTextCard = coloredCard.findViewById<LinearLayout>(R.id.coloredCard_subLayout)!!
        //Apply values
        titleCard.text = "${getString(R.string.error)} ${intent.extras?.getString("point_in")}"
        subTitleCard.text = "The security module has detected that you are using a non-original copy of the software. This is not allowed! Application launch request denied! Please reload this app from official sources. All necessary data about the current configuration has been sent to our server. If this is an error on the module side, please contact us. Regards, Alex Carter"
        buttonCard.setText(R.string.exit)
        buttonCard.setOnClickListener(ExitClickListener(0, this))
        rootView.addView(coloredCard)
        setContentView(rootView)
    }
}
