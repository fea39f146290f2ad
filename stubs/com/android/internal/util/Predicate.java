package com.android.internal.util;

/**
 * Stand-in for the framework interface that Fresco 1.3.0 links against and that newer Android
 * releases (the SDK 35 host here) no longer ship.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
