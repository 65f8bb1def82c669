package app.camera;

import android.content.Context;

import app.core.ActionLambda;
import java.util.List;
import p6.RoomCoroutines;
import t1.CorruptionHandler;
import t1.DataStore;
import t1.DataStoreImpl;
import vc.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one lazily created DataStore for app config, shared by every caller.
 */
public abstract class AppConfigKt {

    public static final bd.c_2[] delegatedProperties;

    public static final s1.b_2 appConfigStoreDelegate;

    static {
        // Property reference passed to the delegate; getAppConfigStore reads it at index 0.
        wc.l_2 propertyReference = new wc.l_2(wc.a_2.k, AppConfigKt.class, "appConfigStore",
                "getAppConfigStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        wc.s_2.a.getClass();
        delegatedProperties = new bd.c_2[]{propertyReference};
        s1.a_2 produceMigrations = s1.a_2.l;
        md.c_2 dispatcher = fd.f0_2.b;
        fd.k1_2 job = new fd.k1_2(null);
        dispatcher.getClass();
        kd.e_2 scope = fd.y_2.b(n6.a_2.w(dispatcher, job));
        appConfigStoreDelegate = new s1.b_2(new e2.b_2(12), null, produceMigrations, scope);
    }

    /**
     * The fast path returns an existing store without locking. Only the application context is
     * kept, not the given one.
     */
    public static final DataStore getAppConfigStore(Context context) {
        s1.b_2 dataStoreSpec = appConfigStoreDelegate;
        bd.c_2 propertyRef = delegatedProperties[0];
        dataStoreSpec.getClass();
        Intrinsics.checkNotNullParameter(propertyRef, "property");
        DataStoreImpl dataStoreImpl = (DataStoreImpl) dataStoreSpec.f;
        if (dataStoreImpl != null) {
            return dataStoreImpl;
        }
        // the store is created once, under the delegate's lock
        synchronized (dataStoreSpec.d) {
            // Checked again under the lock so that two concurrent first callers cannot both create
            // a store.
            if (((DataStoreImpl) dataStoreSpec.f) == null) {
                Context applicationContext = context.getApplicationContext();
                v1.g_2 storage = new v1.g_2(ie.r_2.a, (e2.b_2) dataStoreSpec.e, new ActionLambda(4, applicationContext, dataStoreSpec));
                CorruptionHandler corruptionHandler = dataStoreSpec.a;
                Function1 migrationsProducer = dataStoreSpec.b;
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                List list = (List) migrationsProducer.invoke(applicationContext);
                fd.w_2 scope = dataStoreSpec.c;
                Intrinsics.checkNotNullParameter(list, "migrations");
                // Falls back to a default corruption handler when none was configured.
                CorruptionHandler handler = corruptionHandler == null ? new e2.b_2(14) : corruptionHandler;
                List initTasks = RoomCoroutines.runMigrations(new t1.e_2(list, null));
                dataStoreSpec.f = new DataStoreImpl(storage, initTasks, handler, scope);
            }
            dataStoreImpl = (DataStoreImpl) dataStoreSpec.f;
            Intrinsics.checkNotNull(dataStoreImpl);
        }
        return dataStoreImpl;
    }
}
