package jc;

/**
 * Stand-in name: kotlin.Unit (kotlin-stdlib) under another name, as TaskAction declares its
 * result. kotlin.Unit is final, so this is a type of its own with one instance, the "no value" result.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
