/*
 * Mutable holder of a retry count, with value equality on that count alone.
 */
package upload;

public final class Signal {
    public int retryTimes;

    public Signal(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof Signal))
            return false;
        Signal signal = (Signal) other;
        if (retryTimes != signal.retryTimes)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Adding retryTimes to a fixed base keeps hashCode consistent with equals; for example, 2
        // gives 38349.
        return 38347 + retryTimes;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Signal(signaled=");
        // Always prints signaled=false; no field backs this value.
        builder.append(false);
        builder.append(", retryTimes=");
        builder.append(retryTimes);
        builder.append(')');
        return builder.toString();
    }
}
