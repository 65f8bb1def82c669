/*
 * SDK configuration handled as a value. Twelve fields fixed at construction define equality,
 * hashing and the text form, while the mutable initialized flag is left out of all three. The
 * constructor's last argument, defaultsMask, can force disableTorch and allowOffline to false.
 */
package app.core;

public final class SdkContext {
    public final String identifier;
    public final String customerName;
    /**
     * filterBrand, initId and version may be null, and equality and hashing handle null for these
     * three.
     */
    public final Integer filterBrand;
    public final Integer initId;
    public final boolean dynamicFiltering;
    public final Integer version;
    public final boolean requireLocation;
    public final boolean allowSelfCalibration;
    public final boolean checkUpdate;
    public final boolean infoOnly;
    public final boolean disableTorch;
    public final boolean allowOffline;
    /** Whether the SDK has been started; state, not part of the value (equals and hashCode). */
    public boolean initialized;

    /**
     * initialized starts false; it is not a constructor parameter.
     */
    public SdkContext(String identifier, String customerName, Integer filterBrand, Integer initId, boolean dynamicFiltering,
            Integer version, boolean requireLocation, boolean allowSelfCalibration, boolean checkUpdate, boolean infoOnly,
            boolean disableTorch, boolean allowOffline, int defaultsMask) {
        // bits of defaultsMask select the default value for the trailing flags
        boolean torch = (defaultsMask & 1024) != 0 ? false : disableTorch;
        // Bit 1024 forces disableTorch to false and bit 2048 forces allowOffline to false; other
        // bits are ignored here. For example, mask 3072 with both flags passed as true stores both
        // as false, while mask 0 keeps them as passed.
        boolean offline = (defaultsMask & 2048) != 0 ? false : allowOffline;
        // identifier and customerName must not be null, since equals and hashCode call methods on
        // them directly.
        this.identifier = identifier;
        this.customerName = customerName;
        this.filterBrand = filterBrand;
        this.initId = initId;
        this.dynamicFiltering = dynamicFiltering;
        this.version = version;
        this.requireLocation = requireLocation;
        this.allowSelfCalibration = allowSelfCalibration;
        this.checkUpdate = checkUpdate;
        this.infoOnly = infoOnly;
        this.disableTorch = torch;
        this.allowOffline = offline;
    }

    @Override
    public final boolean equals(Object obj) {
        SdkContext sdkContext = this;
        if (sdkContext == obj) {
            return true;
        }
        if (!(obj instanceof SdkContext)) {
            return false;
        }
        SdkContext context = (SdkContext) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!sdkContext.identifier.equals(context.identifier)) {
            return false;
        }
        if (!sdkContext.customerName.equals(context.customerName)) {
            return false;
        }
        // The nullable Integer fields go through wc.i_2.a instead of equals.
        if (!wc.i_2.a(sdkContext.filterBrand, context.filterBrand)) {
            return false;
        }
        if (!wc.i_2.a(sdkContext.initId, context.initId)) {
            return false;
        }
        if (sdkContext.dynamicFiltering != context.dynamicFiltering) {
            return false;
        }
        if (!wc.i_2.a(sdkContext.version, context.version)) {
            return false;
        }
        if (sdkContext.requireLocation != context.requireLocation) {
            return false;
        }
        if (sdkContext.allowSelfCalibration != context.allowSelfCalibration) {
            return false;
        }
        if (sdkContext.checkUpdate != context.checkUpdate) {
            return false;
        }
        if (sdkContext.infoOnly != context.infoOnly) {
            return false;
        }
        if (sdkContext.disableTorch != context.disableTorch) {
            return false;
        }
        if (sdkContext.allowOffline != context.allowOffline) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over the same twelve fields in the same order as equals, so
        // equal contexts get equal hashes.
        int f = (this.identifier.hashCode() * 31 + this.customerName.hashCode()) * 31;
        Integer num = this.filterBrand;
        // A null Integer contributes 0.
        int hashCode = (f + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.initId;
        // Booleans add 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        int hashCode2 = ((hashCode + (num2 == null ? 0 : num2.hashCode())) * 31 + (this.dynamicFiltering ? 1231 : 1237)) * 31;
        Integer num3 = this.version;
        return ((((((hashCode2 + (num3 != null ? num3.hashCode() : 0)) * 31 + (this.requireLocation ? 1231 : 1237)) * 31
                + (this.allowSelfCalibration ? 1231 : 1237)) * 31 + (this.checkUpdate ? 1231 : 1237)) * 31
                + (this.infoOnly ? 1231 : 1237)) * 31 + (this.disableTorch ? 1231 : 1237)) * 31 + (this.allowOffline ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Some labels differ from the field names: the prefix is "SDKContext", initId is printed
        // as "initID" and dynamicFiltering as "dynamic_filtering".
        StringBuilder n = new StringBuilder("SDKContext(identifier=");
        n.append(this.identifier);
        n.append(", customerName=");
        n.append(this.customerName);
        n.append(", filterBrand=");
        n.append(this.filterBrand);
        n.append(", initID=");
        n.append(this.initId);
        n.append(", dynamic_filtering=");
        n.append(this.dynamicFiltering);
        n.append(", version=");
        n.append((Object) this.version);
        n.append(", requireLocation=");
        n.append(this.requireLocation);
        n.append(", allowSelfCalibration=");
        n.append(this.allowSelfCalibration);
        n.append(", checkUpdate=");
        n.append(this.checkUpdate);
        n.append(", infoOnly=");
        n.append(this.infoOnly);
        n.append(", disableTorch=");
        n.append(this.disableTorch);
        n.append(", allowOffline=");
        n.append(this.allowOffline);
        n.append(')');
        return n.toString();
    }
}
