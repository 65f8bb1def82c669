package app.flags;

import android.content.Context;

/**
 * Value class pairing an Android context with optional hermetic file overrides.
 *
 * <p>Its {@code equals()}/{@code hashCode()} implementations treat values as interchangeable.
 */
public final class FlagsContext {

  /** Override for hermetic config file loading; may be null. */
  public final supply.ValueSupplier hermeticFileOverrides;

  /** The Android context. */
  public final Context context;

  public FlagsContext(
      Context context,
      supply.ValueSupplier hermeticFileOverrides) {
    this.hermeticFileOverrides = hermeticFileOverrides;
    this.context = context;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FlagsContext)) {
      return false;
    }
    FlagsContext that = (FlagsContext) o;
    return this.context.equals(that.context)
        && (this.hermeticFileOverrides == null
            ? that.hermeticFileOverrides == null
            : this.hermeticFileOverrides.equals(that.hermeticFileOverrides));
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ = (h$ * 0xf4243) ^ context.hashCode();
    h$ *= 1000003;
    h$ ^= this.hermeticFileOverrides == null ? 0 : this.hermeticFileOverrides.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "FlagsContext{"
        + "context="
        + this.context
        + ", "
        + "hermeticFileOverrides="
        + this.hermeticFileOverrides
        + "}";
  }
}
