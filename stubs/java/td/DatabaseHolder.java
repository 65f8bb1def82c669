package td;

/** Stand-in name (Room, renamed; TaskAction kind 3): a database with its query runner. */
public class DatabaseHolder {
    public p6.RoomCoroutines coroutines;
}
