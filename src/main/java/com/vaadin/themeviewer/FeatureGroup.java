/*
 * Holds a display name and an ordered, growable list of children; it serves as a root node of the
 * feature tree.
 */
package com.vaadin.themeviewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class FeatureGroup<T> implements Serializable {

    private final String displayName;
    private final List<T> children;

    FeatureGroup(String displayName, T... children) {
        this.displayName = displayName;
        // Copied into an ArrayList because the list backed by the varargs array has a fixed size
        // and add would fail on it.
        this.children = new ArrayList<T>(Arrays.asList(children));
    }

    public String getDisplayName() {
        return displayName;
    }

    public Collection<T> getChildren() {
        // A read-only view that still reflects later add calls.
        return Collections.unmodifiableCollection(children);
    }

    public boolean isEmpty() {
        return children.isEmpty();
    }

    public int size() {
        return children.size();
    }

    public void add(T child) {
        children.add(child);
    }

}
