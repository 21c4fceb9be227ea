/*
 * Holds the fetch state; configFlow is the same object as configState, exposed read-only, so
 * collectors see the current value of configState, first the initial null.
 */
package viewmodel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Remote config state of the later main screen: whether a fetch is under way and the last config
 * received (null until one is).
 */
public final class RemoteConfigManager {
    public boolean isFetchRequested;
    public final MutableStateFlow<Object> configState = StateFlowKt.MutableStateFlow(null);
    public final Flow<Object> configFlow = configState;
}
