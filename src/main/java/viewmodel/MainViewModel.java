/*
 * Keeps the later main screen's state across recreations of its activity: the lock-page fields,
 * the security module built lazily by initBlocking, and the config, menu and navigation holders,
 * which are built with the view model and never reassigned.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.landania.andromeda.AndromedaManager;

import lists.MenuLists;

/**
 * State of the later main screen, kept in its activity's store and shared with its fragments: the
 * security module, the lock page, the remote config, the menu lists and the menu navigation.
 */
public final class MainViewModel extends ViewModel {
    public AndromedaManager andromeda;
    public boolean isVerified;
    // Three tries, as on the program's lock screen.
    public int availableAttempts = 3;
    public boolean isHintEnabled;
    public String password;
    public String passwordHint;
    public boolean incLaunched;
    public final RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
    public final MenuLists menuLists = new MenuLists();
    public final NavigationState navigationState = new NavigationState();

    /**
     * Creates the security module on the calling thread, once per view model; loading its native
     * library throws UnsatisfiedLinkError when the library is absent.
     */
    public void initBlocking() {
        // Only the first call constructs the module; later calls keep that same instance.
        if (andromeda == null) {
            andromeda = new AndromedaManager();
        }
    }
}
