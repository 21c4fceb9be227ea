// Stand-in for androidx.databinding:viewbinding (not served to this build): the interface the
// app's hand-written bindings in com.pridalio.sta.databinding implement, under its real name.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
