/*
 * Gives ViewModelLazy the activity's default view model factory, looked up each time it is invoked
 * rather than at construction.
 */
package com.pridalio.sta.root.build_prop_editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
