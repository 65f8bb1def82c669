package niska.sdk.internal;

import app.core.CallbackDatabase;

/**
 * AppDatabase_Impl supplies the open helper, the table tracker and the migration settings.
 */
public abstract class AppDatabase extends CallbackDatabase {

}
