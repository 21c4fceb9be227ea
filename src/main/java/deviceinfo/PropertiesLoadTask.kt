/*
 * Lets the model's rows be read in a coroutine: the body reads on the IO dispatcher and sets the
 * flow once back on the caller's context.
 */
package deviceinfo

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body that reads the chosen group's rows off the main thread and publishes them.
 */
class PropertiesLoadTask(private val model: DeviceInfoModel, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        model.properties.value = withContext(Dispatchers.IO) { model.repository.read(model.groupType, model.batteryIntent) }
    }

    /**
     * Starts the body with scope as its receiver and returns either its result or the suspension
     * marker when it suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, completion)
}
