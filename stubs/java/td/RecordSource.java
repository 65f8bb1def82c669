package td;

import java.util.List;

/** Stand-in name (Room, renamed; TaskAction kind 3): the bound arguments of a query. */
public interface RecordSource {
    List getAll();
}
