package r8;

import okhttp3.MediaType;

/** Stand-in name: okhttp3's MediaType companion under its obfuscated name; o(text) is MediaType.get(text). */
public final class b_2 {
    private b_2() {
    }

    public static MediaType o(String mediaType) {
        return MediaType.get(mediaType);
    }
}
