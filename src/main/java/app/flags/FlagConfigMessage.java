/*
 * Defines a lite message type whose behaviour is reached through dynamicMethod, which maps a
 * request number through InvokeKinds.map and returns a new instance, a builder, schema info, the
 * shared default instance or the parser. The default instance is created and registered with
 * LiteMessage when the class loads, before any request can ask for it.
 */
package app.flags;

public final class FlagConfigMessage extends LiteMessage {
    private static final FlagConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private long number;
    private String string;

    static {
        DEFAULT_INSTANCE = new FlagConfigMessage();
        LiteMessage.registerDefaultInstance(FlagConfigMessage.class, DEFAULT_INSTANCE);
    }

    public FlagConfigMessage() {
        this.string = "";
    }

    @Override
    public final Object dynamicMethod(final int n) {
        switch (InvokeKinds.map[n - 1]) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 7: {
                return null;
            }
            case 6: {
                return (byte)1;
            }
            case 5: {
                MessageParser parser_;
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second check inside the lock keeps racing threads from each installing their
                // own parser.
                if ((parser_ = FlagConfigMessage.PARSER) == null) {
                    synchronized (FlagConfigMessage.class) {
                        if ((parser_ = FlagConfigMessage.PARSER) == null) {
                            parser_ = new TaggedHandler(7);
                            FlagConfigMessage.PARSER = parser_;
                        }
                    }
                }
                return parser_;
            }
            case 4: {
                return FlagConfigMessage.DEFAULT_INSTANCE;
            }
            case 3: {
                final Object[] array = {"", "", ""};
                final FlagConfigMessage default_INSTANCE = FlagConfigMessage.DEFAULT_INSTANCE;
                return new SchemaInfo(default_INSTANCE, "", array);
            }
            case 2: {
                return new MessageBuilder(FlagConfigMessage.DEFAULT_INSTANCE);
            }
            case 1: {
                return new FlagConfigMessage();
            }
        }
    }
}
