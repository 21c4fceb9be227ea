/*
 * Holds one ModelStore per activity store, built with the view model, so every fragment that asks
 * the activity's scope gets the same instance.
 */
package viewmodels;

import androidx.lifecycle.ViewModel;

import models.ModelStore;

/**
 * Activity-scoped view model of the later main screen's tools: the models its fragments share.
 */
public final class SharedViewModel extends ViewModel {
    public final ModelStore modelStore = new ModelStore();
}
