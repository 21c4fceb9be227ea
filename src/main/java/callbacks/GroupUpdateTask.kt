/*
 * Implements the refresh loop as a Function2, so it can be launched like a suspend block; invoke
 * starts body in the given scope.
 */
package callbacks

import com.landania.sta.fragments.system.deviceInfo.DeviceInfoOverviewFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Coroutine body for the network group: reads its rows again every [PERIOD_MS] while the view's
 * scope is active (traffic counters and addresses change).
 */
class GroupUpdateTask(private val fragment: DeviceInfoOverviewFragment, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        while (isActive) {
            // The delay comes first, so the first refresh comes 2 s after launch. delay also
            // throws when the scope is cancelled, which ends the loop.
            delay(PERIOD_MS)
            val model = fragment.infoModel
            // The read runs on the IO dispatcher and the result is assigned back on the launching
            // context. groupType and batteryIntent are read again on every round.
            model.properties.value = withContext(Dispatchers.IO) { model.repository.read(model.groupType, model.batteryIntent) }
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, completion)

    companion object {
        const val PERIOD_MS = 2000L
    }
}
