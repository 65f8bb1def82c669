package app.flags;

/**
 * A {@link supply.ValueSupplier} that returns the {@link FlagOverrides} held by a
 * {@link supply.LazyValue}.
 */
public final class FlagsSupplier implements supply.ValueSupplier {
  public static final FlagsSupplier INSTANCE = new FlagsSupplier();

  public final supply.LazyValue lazyValue =
      new supply.LazyValue(new FlagOverridesLoader());

  public FlagsSupplier() {
  }

  @Override
  public final Object get() {
    return (FlagOverrides) lazyValue.value;
  }
}
