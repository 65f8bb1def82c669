package app.core;

/**
 * The SDK settings of each product line known to the app, looked up by identifier.
 */
public final class LotInfoRepository {
    public static final SdkContext[] entries = {};

    private LotInfoRepository() {
    }

    public static SdkContext find(String identifier) {
        for (SdkContext entry : entries) {
            if (entry.identifier.equals(identifier)) {
                return entry;
            }
        }
        return null;
    }
}
