/*
 * A lifecycle component that builds its children from factories when constructed. It forwards
 * start and stop to those children in the order the factories were given.
 */
package app.ui;

import java.util.ArrayList;

import app.core.SwitchedHolder;

public final class CompositeLifecycle implements ComponentLifecycle {
    public final SwitchedHolder owner;

    public final ArrayList children;

    public CompositeLifecycle(BaseApplication app, SwitchedHolder owner, LifecycleFactory... providers) {
        this.owner = owner;

        ArrayList created = new ArrayList(providers.length);
        for (LifecycleFactory provider : providers) {
            // Each factory receives this instance as parent before children is assigned. A factory
            // that calls start or stop on it during creation would hit a null list.
            created.add(provider.create(app, this));
        }

        this.children = created;
    }

    @Override
    public final void start() {
        for (ComponentLifecycle component : (ArrayList<ComponentLifecycle>) this.children) {
            component.start();
        }

    }

    @Override
    public final void stop() {
        for (ComponentLifecycle component : (ArrayList<ComponentLifecycle>) this.children) {
            component.stop();
        }

    }
}
