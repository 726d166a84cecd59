package com.galnonor.banglacommercebd.data.model.api;

import com.galnonor.banglacommercebd.data.model.NetworkNode;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Network response shape:
 *   {
 *     "root": { id, name, avatar, verified, verified_at, joined_at, children: [...] },
 *     "levels": [
 *       { "level": 1, "total": N, "verified": M },
 *       { "level": 2, ... },
 *       ...
 *     ],
 *     "total_referrals":  int,
 *     "total_verified_referrals": int
 *   }
 *
 * {@link NetworkNode} tree-shape (recursive children)-এর সাথে
 * map করতে helper `toNetworkNode()`।
 */
public class NetworkResponse {

    @SerializedName("root")
    public Node root;

    @SerializedName("total_referrals")
    public int totalReferrals;

    /**
     * The Java name differs from the key: total_verified_referrals maps to totalVerified.
     */
    @SerializedName("total_verified_referrals")
    public int totalVerified;

    /** Per-level summary. */
    @SerializedName("levels")
    public List<Level> levels;

    public static class Level {
        @SerializedName("level")
        public int level;

        @SerializedName("total")
        public int total;

        @SerializedName("verified")
        public int verified;

        public Level() {}

        public Level(int level) {}
    }

    /** Recursive node shape — backend returns nested {@code children[]}. */
    public static class Node {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("verified")
        public boolean verified;

        @SerializedName("verified_at")
        public String verifiedAt;

        @SerializedName("joined_at")
        public String joinedAt;

        @SerializedName("children")
        public List<Node> children;
    }

    /**
     * Convert backend tree → {@link NetworkNode} tree.
     *
     * @param apiNode backend response root
     * @param rootReferralCode text passed to the root node; null becomes empty,
     *                          children always get an empty string
     */
    public static NetworkNode toNetworkNode(Node apiNode,
                                            String rootReferralCode) {
        // Null input returns null, which lets the child loop drop null entries.
        if (apiNode == null) return null;
        // A null name becomes "—" and a null joinedAt becomes ""; avatar passes through as is.
        NetworkNode out = new NetworkNode(
            apiNode.id,
            apiNode.name == null ? "—" : apiNode.name,
            apiNode.avatar,
            apiNode.verified,
            apiNode.joinedAt == null ? "" : apiNode.joinedAt,
            rootReferralCode == null ? "" : rootReferralCode
        );
        out.verifiedAt = apiNode.verifiedAt;
        // children is always a fresh non-null list, even for leaves, so collectLevels can copy it.
        out.children = new ArrayList<>();
        if (apiNode.children != null) {
            for (Node child : apiNode.children) {
                // Only the root receives the referral code; descendants pass null, which becomes
                // empty.
                NetworkNode c = toNetworkNode(child, null);
                if (c != null) out.children.add(c);
            }
        }
        return out;
    }

    /**
     * Flatten the recursive tree into per-level rows (max 5).
     *   Level 1 = direct children, level 2 = their children, etc.
     */
    public static java.util.ArrayList<java.util.List<NetworkNode>> collectLevels(
            NetworkNode root) {
        java.util.ArrayList<java.util.List<NetworkNode>> out = new java.util.ArrayList<>();
        // A null root gives an empty list, never null.
        if (root == null) return out;
        // Requires root.children to be non-null; toNetworkNode always sets it.
        java.util.ArrayList<NetworkNode> current =
            new java.util.ArrayList<>(root.children);
        // Stops after five levels or at the first empty level; e.g. a chain seven deep yields five
        // rows.
        while (!current.isEmpty() && out.size() < 5) {
            out.add(current);
            java.util.ArrayList<NetworkNode> next = new java.util.ArrayList<>();
            for (NetworkNode n : current) {
                if (n.children != null) next.addAll(n.children);
            }
            current = next;
        }
        return out;
    }
}
