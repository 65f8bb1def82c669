package roomdb;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room's RoomOpenHelper.Delegate with the hooks that room.schema.RoomOpenCallback calls made
 * public, so that the project's open helper drives a database's schema delegate as Room's own
 * RoomOpenHelper does.
 */
public abstract class DatabaseCallback extends RoomOpenHelper.Delegate {

    public DatabaseCallback(int version) {
        super(version);
    }

    @Override
    public abstract void createAllTables(SupportSQLiteDatabase database);

    @Override
    public abstract void dropAllTables(SupportSQLiteDatabase database);

    @Override
    public abstract void onOpen(SupportSQLiteDatabase database);

    @Override
    public void onPreMigrate(SupportSQLiteDatabase database) {
        super.onPreMigrate(database);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
        super.onPostMigrate(database);
    }

    /**
     * Compares the tables found in the database with the expected schema (Room's onValidateSchema).
     */
    public SchemaValidationResult validateSchema(SupportSQLiteDatabase database) {
        RoomOpenHelper.ValidationResult result = onValidateSchema(database);
        return new SchemaValidationResult(result.isValid, result.expectedFoundMsg);
    }
}
