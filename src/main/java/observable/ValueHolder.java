package observable;

/**
 * One shared value that the camera set-up records and the reports read back.
 */
public final class ValueHolder extends holder.ValueHolder {

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public void update(Object value) {
        this.value = value;
    }
}
