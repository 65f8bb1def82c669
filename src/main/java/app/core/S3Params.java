/*
 * Value object holding S3 upload settings, with equality and hashing over all five fields.
 */
package app.core;

public final class S3Params {
    public final String accessPoint;
    public final String host;
    public final boolean isChina;
    public final String suffix;
    /**
     * uploadId is the only field that hashCode treats as nullable.
     */
    public final String uploadId;

    public S3Params(String suffix, String accessPoint, boolean isChina, String host, String uploadId) {
        this.suffix = suffix;
        this.accessPoint = accessPoint;
        this.isChina = isChina;
        this.host = host;
        this.uploadId = uploadId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof S3Params)) {
            return false;
        }
        S3Params parms = (S3Params) obj;
        if (!wc.i_2.a(this.suffix, parms.suffix) || !wc.i_2.a(this.accessPoint, parms.accessPoint) || this.isChina != parms.isChina || !wc.i_2.a(this.host, parms.host) || !wc.i_2.a(this.uploadId, parms.uploadId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // suffix, accessPoint and host are dereferenced directly and must not be null, while a
        // null uploadId counts as 0. Booleans add 1231 or 1237, the same values Boolean.hashCode
        // uses.
        int hashCode = ((((this.suffix.hashCode() * 31 + this.accessPoint.hashCode()) * 31 + (this.isChina ? 1231 : 1237)) * 31 + this.host.hashCode()) * 31 + (this.uploadId == null ? 0 : this.uploadId.hashCode()));
        return hashCode;
    }

    @Override
    public final String toString() {
        // Labels differ from the field names: the class is printed as "S3Parms" and accessPoint as
        // "ap".
        return new StringBuilder("S3Parms(suffix=").append(this.suffix).append(", ap=").append(this.accessPoint)
                .append(", isChina=").append(this.isChina).append(", host=").append(this.host).append(", uploadId=")
                .append(this.uploadId).append(')').toString();
    }
}
