/*
 * Named, reusable changes that put a component into one visual state; each is a shared constant
 * overriding enter for the component type it needs. enter changes the given component in place and
 * returns it. toString yields the name the gallery shows as a label and tooltip. SuperState chains
 * several of these.
 */
package com.vaadin.themeviewer;

import com.vaadin.server.UserError;
import com.vaadin.shared.ui.slider.SliderOrientation;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;
import com.vaadin.ui.Slider;

import java.io.Serializable;

public abstract class State<T extends Component> implements Serializable {

    static final State<Component> DISABLED = new State<Component>("Disabled") {
        @Override
        public Component enter(Component component) {
            component.setEnabled(false);
            return component;
        }
    };
    static final State<Component> ICON = new State<Component>("Icon") {
        @Override
        public Component enter(Component component) {
            // Uses the same theme icon as the ICON attribute.
            component.setIcon(Attribute.ICON_RESOURCE);
            return component;
        }
    };
    static final State<Component> CAPTION = new State<Component>("Caption") {
        @Override
        public Component enter(Component component) {
            component.setCaption("Caption");
            return component;
        }
    };
    static final State<Field<?>> REQUIRED = new State<Field<?>>("Required") {
        @Override
        public Field<?> enter(Field<?> field) {
            field.setRequired(true);
            return field;
        }
    };
    static final State<Field<?>> ERROR = new State<Field<?>>("Error") {
        // The field must also be an AbstractComponent, or the cast throws ClassCastException.
        @Override
        public Field<?> enter(Field<?> field) {
            ((AbstractComponent) field)
                    .setComponentError(new UserError("Error message"));
            return field;
        }
    };
    static final State<Field<?>> READ_ONLY = new State<Field<?>>("Read-only") {
        @Override
        public Field<?> enter(Field<?> field) {
            field.setReadOnly(true);
            return field;
        }
    };
    static final State<Slider> VERTICAL = new State<Slider>("Vertical") {
        @Override
        public Slider enter(Slider slider) {
            slider.setOrientation(SliderOrientation.VERTICAL);
            // The undefined width lets the slider shrink to its content, while the 20em height
            // gives the vertical track its length.
            slider.setWidth(null);
            slider.setHeight("20em");
            return slider;
        }
    };

    private final String name;

    public State(String name) {
        this.name = name;
    }

    /**
     * Each implementation shown returns the same component it receives.
     */
    abstract T enter(T component);

    @Override
    public String toString() {
        return name;
    }
}
