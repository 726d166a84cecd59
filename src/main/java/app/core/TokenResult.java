/*
 * Immutable value holding a token string, its expiration timestamp and an int response code, with
 * value equality, hashing and a readable toString. Code 0 is treated as unset: it equals only
 * another 0 and hashes to 0, while other codes are compared and hashed through FormKeys.
 */
package app.core;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    /**
     * The parameter order (code, expiry, token) differs from the order in which the fields are
     * declared.
     */
    public TokenResult(int responseCode, long tokenExpirationTimestamp, String str) {
        this.token = str;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            // Two null tokens count as equal; response codes go through FormKeys.sameCode unless
            // this one is 0.
            if (!(this.token == null ? tokenResult.token == null : this.token.equals(tokenResult.token))
                    || this.tokenExpirationTimestamp != tokenResult.tokenExpirationTimestamp
                    || !(this.responseCode == 0 ? tokenResult.responseCode == 0 : FormKeys.sameCode(this.responseCode, tokenResult.responseCode))) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int result = this.token == null ? 0 : this.token.hashCode();
        long j = this.tokenExpirationTimestamp;
        // Mixes the fields with the multiplier 1000003, folding the long's high and low halves by
        // XOR; for example, with a null token, expiry 1 and code 0, the result is ((0 ^ 1000003) *
        // 1000003 ^ 1) * 1000003 with int overflow.
        return (((result ^ 1000003) * 1000003) ^ ((int) ((j >>> 32) ^ j))) * 1000003 ^ (this.responseCode != 0 ? FormKeys.hashCodeOf(this.responseCode) : 0);
    }

    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("TokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.tokenExpirationTimestamp);
        sb.append(", responseCode=");
        int i = this.responseCode;
        // Maps 1 to OK, 2 to BAD_CONFIG and 3 to AUTH_ERROR; any other code, 0 included, prints as
        // null.
        if (i != 1) {
            str = i != 2 ? i != 3 ? null : "AUTH_ERROR" : "BAD_CONFIG";
        } else {
            str = "OK";
        }
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }
}
