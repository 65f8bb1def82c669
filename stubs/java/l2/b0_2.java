package l2;

import androidx.lifecycle.Observer;

/**
 * Stand-in name: androidx.lifecycle.Observer (lifecycle 2.x) under its obfuscated name (also
 * l2.RecordStore): onChanged receives each new value of the observed LiveData.
 */
public interface b0_2 extends Observer<Object> {
}
