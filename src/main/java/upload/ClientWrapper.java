/*
 * Value holder pairing an FTP client with its server string and a mutable root, with equality,
 * hashing and text form built from all three fields.
 */
package upload;

import kotlin.jvm.internal.Intrinsics;

/**
 * A helper class to group up useful variables into one group.
 */
public final class ClientWrapper {
    public final FtpClient client;
    public final String server;
    /**
     * Root starts null and is the only mutable field. Changing it after the wrapper is stored in a
     * hash set or used as a map key changes hashCode, and the entry can no longer be found.
     */
    public String root;

    public ClientWrapper(FtpClient client, String server) {
        this.client = client;
        this.server = server;
        this.root = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other instanceof ClientWrapper) {
            ClientWrapper wrapper = (ClientWrapper) other;
            if (!Intrinsics.areEqual(client, wrapper.client))
                return false;
            if (!Intrinsics.areEqual(server, wrapper.server))
                return false;
            return Intrinsics.areEqual(root, wrapper.root);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Client and server are dereferenced here, so hashing needs both to be non-null, while
        // equals accepts nulls through Intrinsics.areEqual. A null root adds 0.
        return ((client.hashCode() * 31 + server.hashCode())
                * 31 + (root == null ? 0 : root.hashCode()));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ClientWrapper(client=");
        builder.append(client);
        builder.append(", server=");
        builder.append(server);
        builder.append(", root=");
        builder.append(root);
        builder.append(')');
        return builder.toString();
    }
}
