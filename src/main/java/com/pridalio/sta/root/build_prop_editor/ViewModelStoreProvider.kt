/*
 * Gives ViewModelLazy the activity's view model store, fetched when invoked rather than when
 * constructed.
 */
package com.pridalio.sta.root.build_prop_editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
