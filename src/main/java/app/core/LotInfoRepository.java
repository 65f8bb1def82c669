package app.core;

/**
 * The customer and lot contexts that this build knows, looked up by their identifier (an SDK key
 * or a lot code). This build ships none, so every lookup finds nothing and the defaults apply.
 */
public final class LotInfoRepository {
    public static final SdkContext[] entries = new SdkContext[0];

    private LotInfoRepository() {
    }

    /** The context whose identifier is key, or null. */
    public static SdkContext find(String key) {
        for (SdkContext context : entries) {
            if (context.identifier.equals(key)) {
                return context;
            }
        }
        return null;
    }
}
