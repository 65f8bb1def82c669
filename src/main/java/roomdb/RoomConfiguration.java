package roomdb;

import java.util.Set;

import app.camera.ObjectWrapper;

/**
 * The migration settings that room.schema.RoomOpenCallback reads when a database's version
 * changes.
 */
public final class RoomConfiguration {
    /**
     * The registered migrations: an ObjectWrapper of type 13, whose LinkedHashMap maps each start
     * version to a TreeMap of end version to migration.
     */
    public final ObjectWrapper wrapper;
    /**
     * Whether a missing migration path is an error; when false the tables are dropped and created
     * again instead.
     */
    public final boolean destructive;
    /**
     * Start versions from which a missing path drops and recreates the tables even when
     * destructive is set; null when there are none.
     */
    public final Set destructiveVersions;

    public RoomConfiguration(ObjectWrapper wrapper, boolean destructive, Set destructiveVersions) {
        this.wrapper = wrapper;
        this.destructive = destructive;
        this.destructiveVersions = destructiveVersions;
    }
}
