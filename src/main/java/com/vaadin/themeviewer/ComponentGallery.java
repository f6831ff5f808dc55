/*
 * Lays out the variations a ComponentFactory describes as a grid, with one column per CSS style,
 * one row per state and a leading column of state labels. The constructor builds everything in one
 * pass. For each cell it creates a fresh component from the factory, applies the style and then
 * the state, and records the component in components. The listeners share that set: editing any
 * field copies its value into the others, and an optional checkbox toggles captions on all of
 * them.
 */
package com.vaadin.themeviewer;

import com.vaadin.data.Property;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Label;

import java.util.HashSet;
import java.util.Set;

public class ComponentGallery<T extends Component> extends GridLayout {

    private final Set<State<? super T>> states;
    private final Set<String> styles;
    /**
     * Every component built for the grid, across all styles and states; both listeners iterate it.
     */
    final Set<T> components = new HashSet<T>();

    private ComponentGallery(ComponentFactory<T> factory) {
        this.states = factory.getStates();
        this.styles = factory.getStyles();
        setMargin(true);
        setSpacing(true);
        setWidth("100%");
        int x = 0;
        if (!states.isEmpty()) {
            setCursorX(x);
            // With more than one style, row 0 holds the style headers, so the labels start one row
            // lower to line up with the components.
            setCursorY(styles.size() > 1 ? 1 : 0);
            // Labels the row of the base component that carries only the style.
            addLabel("-");
            for (State<? super T> state : states) {
                addLabel("" + state);
            }
            // Ratio 0 keeps the label column at its natural width while the style columns, at
            // ratio 1, split the rest equally.
            setColumnExpandRatio(x, 0);
            x++;
        }
        for (String style : styles) {
            setCursorX(x);
            setCursorY(0);
            setColumnExpandRatio(x, 1);
            if (styles.size() > 1) {
                addComponent(new Label((style.isEmpty() ? "normal"
                                : "<i>\"" + style + "\"</i>")
                                + " style", ContentMode.HTML));
            }
            addComponent(factory, style);
            for (State<? super T> state : states) {
                T newComponent = addComponent(factory, style);
                state.enter(newComponent);
                // The state name becomes the tooltip. Components that are not AbstractComponent
                // get it as their caption instead, which overwrites any caption the state set.
                if (newComponent instanceof AbstractComponent) {
                    ((AbstractComponent) newComponent).setDescription(""
                            + state);
                } else {
                    newComponent.setCaption("" + state);
                }
            }
            x++;
        }
        // The toggle appears only when Caption is not already one of the states and there are at
        // least two components. It takes cell (0,0), which holds the "-" label when there are
        // states and a single style.
        if (!states.contains(State.CAPTION) && components.size() > 1) {
            removeComponent(0, 0);
            addComponent(new CheckBox("Show captions", false) {
                {
                    addValueChangeListener(new ValueChangeListener() {
                        @Override
                        public void valueChange(Property.ValueChangeEvent event) {
                            String caption = getValue() ? "Caption" : null;
                            for (Component c : components) {
                                c.setCaption(caption);
                            }
                            // Marks every child for resending so that all the changed captions
                            // reach the client.
                            ComponentGallery.this.markAsDirtyRecursive();
                        }
                    });
                }
            }, 0, 0);
        }
        markAsDirtyRecursive();
    }

    private T addComponent(ComponentFactory<T> factory, String style) {
        T component = factory.buildComponent();
        component.addStyleName(style);
        addValueChangeListener(component);
        addComponent(component);
        setComponentAlignment(component, Alignment.TOP_CENTER);
        components.add(component);
        return component;
    }

    private void addValueChangeListener(final T component) {
        if (component instanceof Field) {
            final Field<?> field = (Field<?>) component;
            // Immediate mode sends each edit to the server at once, so the other variants update
            // without waiting for another request.
            if (field instanceof AbstractComponent) {
                ((AbstractComponent) field).setImmediate(true);
            }
            field.addValueChangeListener(new Property.ValueChangeListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void valueChange(Property.ValueChangeEvent event) {
                    // Works on a copy so the source field can be dropped without altering
                    // components, then writes the new value into every other variant.
                    Set<T> fields = new HashSet<T>(components);
                    fields.remove(field);
                    for (T f : fields) {
                        boolean readOnly = f.isReadOnly();
                        // A read-only field would reject setValue, so the flag is lifted for the
                        // write and then restored.
                        f.setReadOnly(false);
                        ((Field<Object>) f).setValue(event.getProperty()
                                .getValue());
                        f.setReadOnly(readOnly);
                    }
                }
            });
        }
    }

    private void addLabel(String caption) {
        addComponent(new Label(caption) {
            {
                setWidth(null);
            }
        });
    }

    @Override
    public void focus() {
        // Focuses the first child returned by the layout's iterator, falling back to the layout
        // itself; an empty gallery makes next throw.
        Component first = iterator().next();
        if (first instanceof Focusable) {
            ((Focusable) first).focus();
        } else {
            super.focus();
        }
    }

    public static <T extends Component> ComponentGallery<T> create(
            ComponentFactory<T> factory) {
        return new ComponentGallery<T>(factory);
    }

}
