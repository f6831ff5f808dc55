/*
 * Combines several states into one, named by joining their names with ", " (e.g. "Disabled, Icon,
 * Caption"). Entering it applies each sub-state in the given order.
 */
package com.vaadin.themeviewer;

import com.vaadin.ui.Component;

import java.util.Arrays;
import java.util.List;

public class SuperState<T extends Component> extends State<T> {

    private final List<State<? super T>> subStates;

    public SuperState(State<? super T>... subStates) {
        super(toString(subStates));
        this.subStates = Arrays.asList(subStates);
    }

    private static <S extends Component> String toString(
            State<? super S>... subStates) {
        StringBuilder builder = new StringBuilder();
        for (State<? super S> state : subStates) {
            builder.append(state + ", ");
        }
        // Drops the trailing separator; with no sub-states the length is 0, so substring(0, -2)
        // throws.
        return builder.substring(0, builder.length() - ", ".length());
    }

    @Override
    public T enter(T component) {
        for (State<? super T> state : subStates) {
            state.enter(component);
        }
        return component;
    }
    
}
