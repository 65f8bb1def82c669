package app.core;

/**
 * Anything with a name qualifies. An enum constant satisfies it through its built-in name().
 */
public interface Labeled {
    String name();
}
