/*
 * Observer that, when built with id 2, forwards each LiveData value to a Kotlin function and
 * ignores the function's return value. Other ids drop every value.
 */
package observers;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Merged LiveData observers; case 2: the mount manager's state handler gets every state.
 */
public final class ListObserver implements Observer<Object> {
    public final int id;
    public final Function1<Object, ?> handler;

    public ListObserver(int id, Function1<Object, ?> handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public void onChanged(Object value) {
        switch (id) {
            case 2:
                // The value is passed on unchanged and unchecked, so the handler must accept
                // whatever the LiveData emits.
                handler.invoke(value);
                break;
            default:
                break;
        }
    }
}
