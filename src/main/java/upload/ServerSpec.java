package upload;

/**
 * Address and port of a target server; user and password are fixed.
 */
public final class ServerSpec {
    /**
     * Must be non-null: equals and hashCode call methods on it.
     */
    public final String address;
    public final int port;

    public ServerSpec(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other instanceof ServerSpec) {
            ServerSpec spec = (ServerSpec) other;
            // Only address and port are compared, since user and password never differ.
            if (!address.equals(spec.address))
                return false;
            if (port != spec.port)
                return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 101730 is the hash code of the fixed user name "ftp"; the empty password adds 0
        return ((address.hashCode() * 31 + port) * 31 + 101730) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ServerSpec(address=");
        builder.append(address);
        builder.append(", port=");
        builder.append(port);
        // The fixed credentials are written as literals, so the password always prints empty.
        builder.append(", user=ftp, password=");
        builder.append(')');
        return builder.toString();
    }
}
