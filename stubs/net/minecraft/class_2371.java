// Stand-in for Minecraft 1.20.1 DefaultedList (intermediary class_2371): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) { this.delegate = delegate; this.initialElement = initialElement; }
    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); } // of
    public static <E> class_2371<E> method_10213(int p0, E p1) { // ofSize(size, default)
        Objects.requireNonNull(p1);
        Object[] a = new Object[p0];
        Arrays.fill(a, p1);
        @SuppressWarnings("unchecked") List<E> l = (List<E>) Arrays.asList(a);
        return new class_2371<>(l, p1);
    }

    public E get(int i) { return delegate.get(i); }
    public E set(int i, E e) { return delegate.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { delegate.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return delegate.remove(i); }
    public int size() { return delegate.size(); }
    public void clear() { if (initialElement == null) delegate.clear(); else for (int i = 0; i < size(); i++) set(i, initialElement); }
}
