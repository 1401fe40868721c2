/*
 * Models one fixed push distributor: every instance equals every other, all share one constant
 * hash code, and each prints the same text.
 */
package io.element.android.libraries.pushproviders.api;

public final class Distributor {
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Distributor);
    }

    @Override
    public final int hashCode() {
        return -2028089216;
    }

    @Override
    public final String toString() {
        return "Distributor(value=JPush, name=JPush)";
    }
}
