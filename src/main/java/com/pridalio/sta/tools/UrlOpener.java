/*
 * Opens a URL by starting an ACTION_VIEW intent from the given activity.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {
	public void openUrl(Activity context,String url) {
		context.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(url)));
	}
}
