package app.core;

import com.galnonor.banglacommercebd.data.model.NetworkNode;

/** The last referral tree loaded by the network screen, for its level screens and member dialogs. */
public final class NetworkCache {
    public static NetworkNode currentRoot;
}
