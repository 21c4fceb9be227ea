/*
 * Gives ViewModelLazy the activity's default creation extras, read each time the lambda is
 * invoked.
 */
package com.pridalio.sta.root.build_prop_editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
