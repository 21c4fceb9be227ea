/*
 * Coroutine body written as a Kotlin Function2. Invoking it calls MountViewModel.load on the
 * dispatcher that runs it and completes with Unit.
 */
package mount;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The mount manager's first load, launched in the view model's scope on the IO dispatcher: reads
 * the mount table.
 */
public final class LoadMountsTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final MountViewModel viewModel;

    public LoadMountsTask(MountViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // load posts its result through the view model's LiveData itself, so only Unit is returned
        // here.
        viewModel.load();
        return Unit.INSTANCE;
    }
}
