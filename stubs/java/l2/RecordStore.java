package l2;

import androidx.lifecycle.Observer;

/**
 * Stand-in name: androidx.lifecycle.Observer (lifecycle 2.x) under one of the obfuscated names the
 * decompiled fragments implement (also l2.b0_2): onChanged receives each new value of the observed
 * LiveData.
 */
public interface RecordStore extends Observer<Object> {
}
