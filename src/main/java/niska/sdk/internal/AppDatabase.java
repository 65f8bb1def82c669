package niska.sdk.internal;

import room.BaseDatabase;

/**
 * AppDatabase_Impl supplies the open helper, the table tracker and the migration settings.
 */
public abstract class AppDatabase extends BaseDatabase {

}
