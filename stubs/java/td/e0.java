package td;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Stand-in name: the body that okhttp3's RequestBody.create(content, type, offset, byteCount)
 * makes, under its obfuscated name: byteCount bytes of content from offset.
 */
public final class e0 extends RequestBody {
    private final MediaType contentType;
    private final int byteCount;
    private final byte[] content;
    private final int offset;

    public e0(MediaType contentType, int byteCount, byte[] content, int offset) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content, offset, byteCount);
    }
}
