package com.tf.common.control;

import java.awt.Component;
import java.util.LinkedList;

/**
 * The components a tool bar has moved into its overflow popup, first in first out.
 */
class ComponentList {
    private final LinkedList components = new LinkedList();

    ComponentList(ThemeSource owner) {
    }

    boolean isEmpty() { return components.isEmpty(); }

    Component first() { return (Component) components.getFirst(); }

    Component removeFirst() { return (Component) components.removeFirst(); }

    void add(Component c) { components.add(c); }

    int size() { return components.size(); }

    Component get(int i) { return (Component) components.get(i); }
}
