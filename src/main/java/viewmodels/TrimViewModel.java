/*
 * fstrimRepository starts null and is typed Object, so users must set it and cast it; the final
 * Repositories wrapper itself never changes.
 */
package viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder of the fstrim screen's repository, so it outlives the screen's view.
 */
public final class TrimViewModel extends ViewModel {
    public final Repositories repositories = new Repositories();

    public static final class Repositories {
        public Object fstrimRepository;
    }
}
