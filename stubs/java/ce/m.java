package ce;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Stand-in name: okhttp3's RequestBody.create under its obfuscated facade; i(text, type) is create(text, type). */
public final class m {
    private m() {
    }

    public static RequestBody i(String content, MediaType contentType) {
        return RequestBody.create(content, contentType);
    }
}
