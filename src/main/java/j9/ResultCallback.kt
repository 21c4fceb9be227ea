/*
 * Reacts to any finished screen, whatever its result code or data, by calling refresh on the apps
 * view model.
 */
package j9

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of a screen the app list started for a result: the list is queried again.
 */
class ResultCallback(private val viewModel: AppsManagerViewModel) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        viewModel.refresh()
    }
}
