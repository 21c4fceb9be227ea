/*
 * Ties a flow's collection to a lifecycle owner, with a static entry point for Java callers.
 */
package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collects a flow into a collector while the owner is at least started. */
object FlowObserver {
    /**
     * Collection stops when the owner drops below started and restarts on start, so a state flow
     * delivers its latest value again; the launch ends with the owner's lifecycle scope.
     */
    @JvmStatic
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect(collector)
            }
        }
    }
}
