/*
 * Builds a fixed list of nineteen "label - value" rows describing the device and its system.
 * Values come from android.os.Build fields, Java system properties and the secure ANDROID_ID
 * setting, and are read again on every bind rather than cached. The fragment supplies the label
 * strings, the theme applied to each row and the activity whose content resolver is needed for the
 * ID.
 */
package com.pridalio.sta.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

class DeviceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Source of label strings, the theme and the activity context used while binding.
     */
    final DeviceInfoFragment fragment;

    DeviceInfoAdapter(DeviceInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Must equal the number of cases in onBindViewHolder, 0 to 18; a higher position would
        // match no case and bind an empty string.
        return 19;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the battery list, no theme is applied here; colors are set on each bind instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_default, parent, false);
        return new DeviceInfoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TextView textView = (TextView)viewHolder.itemView;
        // Stays empty if the switch matches no case, so setText then clears the row.
        String output = "";
        // Applied on every bind, so recycled views always get the theme's colors again.
        fragment.theme.applyTextViewColors(textView);

        switch(position){
            case 0:
                String androidVersion = android.os.Build.VERSION.RELEASE;
                output = fragment.getString(R.string.SU_DIA_group_android) + " - " + androidVersion;
                break;
            case 1:
                // An int, appended as its decimal digits by string concatenation.
                int APIVersion = android.os.Build.VERSION.SDK_INT;
                output = fragment.getString(R.string.SU_DIA_group_android_api) + " - " +APIVersion;
                break;
            case 2:
                String buildBootloader = android.os.Build.BOOTLOADER;
                output = fragment.getString(R.string.SU_DIA_group_android_bootloader) + " - " +buildBootloader;
                break;
            case 3:
                String deviceTags = android.os.Build.TAGS;
                output = fragment.getString(R.string.SU_DIA_group_android_tags) + " - " +deviceTags;
                break;
            case 4:
                String buildNumberInc = android.os.Build.VERSION.INCREMENTAL;
                output = fragment.getString(R.string.SU_DIA_group_android_incremental) + " - " +buildNumberInc;
                break;
            case 5:
                String buildId = android.os.Build.ID;
                output = fragment.getString(R.string.SU_DIA_group_android_id) + " - " +buildId;
                break;
            case 6:
                // Holds the development codename, e.g. "REL" on release builds, not the release
                // number shown in row 0.
                String fullAndroidVersion = android.os.Build.VERSION.CODENAME;
                output = fragment.getString(R.string.SU_DIA_group_android_codeName) + " - " +fullAndroidVersion;
                break;
            case 7:
                String buildType = android.os.Build.TYPE;
                output = fragment.getString(R.string.SU_DIA_group_android_type) + " - " +buildType;
                break;
            case 8:
                String buildUser = android.os.Build.USER;
                output = fragment.getString(R.string.SU_DIA_group_android_user) + " - " +buildUser;
                break;
            case 9:
                // System.getProperty returns null for a missing key, and concatenation then shows
                // the text "null"; the same holds for rows 10 to 15.
                String buildJavaVersion = System.getProperty("java.runtime.version");
                output = fragment.getString(R.string.SU_DIA_group_android_javaRuntimeVersion) + " - " + buildJavaVersion;
                break;
            case 10:
                String buildCoreArchitecture = System.getProperty("os.arch");
                output = fragment.getString(R.string.SU_DIA_group_android_coreArchitecture) + " - " + buildCoreArchitecture;
                break;
            case 11:
                // Android-specific property key; only present where the runtime defines it.
                String opensslVersion = System.getProperty("android.openssl.version");
                output = fragment.getString(R.string.SU_DIA_group_android_opensslVersion) + " - " + opensslVersion;
                break;
            case 12:
                String zlibVersion = System.getProperty("android.zlib.version");
                output = fragment.getString(R.string.SU_DIA_group_android_zlibVersion) + " - " + zlibVersion;
                break;
            case 13:
                String IcuCldrVersion = System.getProperty("android.icu.cldr.version");
                output = fragment.getString(R.string.SU_DIA_group_android_icuCldrVersion) + " - " + IcuCldrVersion;
                break;
            case 14:
                String IcuLibrairyVersion = System.getProperty("android.icu.library.version");
                output = fragment.getString(R.string.SU_DIA_group_android_icuLibraryVersion) + " - " + IcuLibrairyVersion;
                break;
            case 15:
                String unicodeVersionIcu = System.getProperty("android.icu.unicode.version");
                output = fragment.getString(R.string.SU_DIA_group_android_unicodeVersionIcu) + " - " + unicodeVersionIcu;
                break;
            case 16:
                // Needs the fragment attached to an activity, since the content resolver comes
                // from getActivity.
                String androidId = android.provider.Settings.Secure.getString(fragment.getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                output = fragment.getString(R.string.SU_DIA_group_android_androidId) + " - " + androidId;
                break;
            case 17:
                // Full build fingerprint string, distinct from the shorter DISPLAY value used in
                // row 18.
                String buildIdentifier = android.os.Build.FINGERPRINT;
                output = fragment.getString(R.string.SU_DIA_group_android_buildIdentifier) + " - " + buildIdentifier;
                break;
            case 18:
                String buildIdentifier_18 = android.os.Build.DISPLAY;
                output = fragment.getString(R.string.SU_DIA_group_android_buildId) + " - " + buildIdentifier_18;
                break;
        }

        textView.setText(output);
    }
}
