package com.galnonor.banglacommercebd.data.model;

import java.util.ArrayList;
import java.util.List;

/** One node in the member's referral tree. */
public class NetworkNode {
    public final int id;
    public final String name;
    public final String avatarUrl;
    public final boolean verified;
    /**
     * The only non-final scalar field, so it can be filled in after construction.
     */
    public String verifiedAt;
    public final String joinedAt;
    public final String referralCode;
    /** Empty for a leaf (a member who never referred anyone). */
    public List<NetworkNode> children = new ArrayList<>();

    public NetworkNode(int id, String name, String avatarUrl, boolean verified, String joinedAt, String referralCode) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.verified = verified;
        this.joinedAt = joinedAt;
        this.referralCode = referralCode;
    }
}
