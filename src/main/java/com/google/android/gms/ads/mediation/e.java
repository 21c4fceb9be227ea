package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * Three members are deprecated, yet implementers must still supply all seven.
 */
public interface e {
    Set<String> getKeywords();

    Location getLocation();

    boolean ƀƔớ();

    int ȒṒ4ỿƢ28џȒẅ();

    @Deprecated
    Date џ4();

    @Deprecated
    boolean ớṠ5();

    @Deprecated
    int Ừƍџ();
}
