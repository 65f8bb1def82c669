package td;

/** Stand-in name (Room, renamed; TaskAction kind 3): a prepared request; request.key is its SQL. */
public class RequestHolder {
    public final Request request;

    public RequestHolder(String sql) {
        this.request = new Request(sql);
    }

    public static final class Request {
        public final String key;

        public Request(String key) {
            this.key = key;
        }
    }
}
