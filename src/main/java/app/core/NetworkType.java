/*
 * Lists network kinds and maps integer ids to them through a SparseArray that is filled once, when
 * the enum class loads.
 */
package app.core;

import android.util.SparseArray;

public enum NetworkType {
    MOBILE,
    WIFI,
    MOBILE_MMS,
    MOBILE_SUPL,
    MOBILE_DUN,
    MOBILE_HIPRI,
    WIMAX,
    BLUETOOTH,
    DUMMY,
    ETHERNET,
    MOBILE_FOTA,
    MOBILE_IMS,
    MOBILE_CBS,
    WIFI_P2P,
    MOBILE_IA,
    MOBILE_EMERGENCY,
    PROXY,
    VPN,
    NONE;

    /**
     * Keys 0 through 17 follow declaration order, so byId.get(5) gives MOBILE_HIPRI; any
     * unregistered key returns null from SparseArray.get.
     */
    public static final SparseArray<NetworkType> byId;

    static {
        byId = new SparseArray<>();
        byId.put(0, MOBILE);
        byId.put(1, WIFI);
        byId.put(2, MOBILE_MMS);
        byId.put(3, MOBILE_SUPL);
        byId.put(4, MOBILE_DUN);
        byId.put(5, MOBILE_HIPRI);
        byId.put(6, WIMAX);
        byId.put(7, BLUETOOTH);
        byId.put(8, DUMMY);
        byId.put(9, ETHERNET);
        byId.put(10, MOBILE_FOTA);
        byId.put(11, MOBILE_IMS);
        byId.put(12, MOBILE_CBS);
        byId.put(13, WIFI_P2P);
        byId.put(14, MOBILE_IA);
        byId.put(15, MOBILE_EMERGENCY);
        byId.put(16, PROXY);
        byId.put(17, VPN);
        // NONE is registered under -1 rather than its ordinal 18.
        byId.put(-1, NONE);
    }
}
