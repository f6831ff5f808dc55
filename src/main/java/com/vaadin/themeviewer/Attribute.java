/*
 * Defines named on/off settings for Vaadin components. Each setting is a shared constant that
 * overrides apply for the component type it needs. Callers go through set, which runs apply with
 * the toggle and returns the same component. The constants change the component directly and keep
 * no per-component state. ICON_RESOURCE is also read by State.ICON.
 */
package com.vaadin.themeviewer;

import com.vaadin.data.util.ObjectProperty;
import com.vaadin.server.ErrorMessage;
import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.shared.ui.slider.SliderOrientation;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;
import com.vaadin.ui.Slider;

import java.io.Serializable;

public abstract class Attribute<T extends Component> implements Serializable {

    public static final Attribute<Component> CAPTION = new Attribute<Component>(
            "Caption") {
        @Override
        protected void apply(Component component, boolean toggle) {
            // Only the true case acts; false leaves any caption already set in place rather than
            // clearing it.
            if (toggle) {
                component.setCaption("Caption");
            }
        }
    };
    public static Attribute<Component> DISABLED = new Attribute<Component>(
            "Disabled") {
        @Override
        protected void apply(Component component, boolean toggle) {
            // The toggle is inverted: true disables the component, false enables it.
            component.setEnabled(!toggle);
        }
    };
    public static final Attribute<Component> ICON = new Attribute<Component>(
            "Icon") {
        @Override
        protected void apply(Component component, boolean hasIcon) {
            // Unlike CAPTION, false actively clears the icon by passing null.
            component.setIcon(hasIcon ? ICON_RESOURCE : null);
        }
    };
    public static final Attribute<Field<?>> ERROR = new Attribute<Field<?>>(
            "Error") {
        @Override
        protected void apply(Field<?> component, boolean toggle) {
            // As with CAPTION, false does nothing, so an error set earlier stays. The cast
            // requires the field to also be an AbstractComponent, or a ClassCastException follows.
            if (toggle) {
                ((AbstractComponent) component)
                        .setComponentError(new ErrorMessage() {
                            @Override
                            public ErrorLevel getErrorLevel() {
                                return ErrorLevel.WARNING;
                            }

                            @Override
                            public String getFormattedHtmlMessage() {
                                return "This is an error message";
                            }
                        });
            }
        }
    };
    public static Attribute<Field<?>> READ_ONLY = new Attribute<Field<?>>(
            "Read-only") {
        @Override
        protected void apply(Field<?> component, boolean toggle) {
            component.setReadOnly(toggle);
        }
    };
    public static final Attribute<Field<?>> REQUIRED = new Attribute<Field<?>>(
            "Required") {
        @Override
        protected void apply(Field<?> component, boolean toggle) {
            component.setRequired(toggle);
        }
    };
    public static final Attribute<CheckBox> CHECKED = new Attribute<CheckBox>(
            "Checked") {
        @Override
        protected void apply(CheckBox component, boolean toggle) {
            // Binds a fresh property holding the boxed toggle, so true shows the box checked; it
            // takes the place of any earlier data source.
            component.setPropertyDataSource(new ObjectProperty(toggle));
        }
    };
    public static final Attribute<Slider> VERTICAL = new Attribute<Slider>(
            "Vertical") {
        @Override
        protected void apply(Slider component, boolean vertical) {
            component.setOrientation(vertical ? SliderOrientation.VERTICAL
                    : SliderOrientation.HORIZONTAL);
            // Only the size along the chosen orientation is set and the other dimension keeps its
            // value. For example, a later horizontal call sets width 200px but leaves the 50px
            // height from an earlier vertical call.
            if (vertical) {
                component.setHeight("50px");
            } else {
                component.setWidth("200px");
            }
        }
    };
    public static final Attribute<AbstractSelect> WITH_SELECTION = new Attribute<AbstractSelect>(
            "with selection") {
        @Override
        protected void apply(AbstractSelect component, boolean toggle) {
            if (toggle) {
                // Selects the first item id of the container; with an empty container the
                // iterator's next throws NoSuchElementException.
                component.select(component.getContainerDataSource()
                        .getItemIds().iterator().next());
            }
        }
    };

    /**
     * The path is resolved relative to the active theme's folder, so ../base points into the base
     * theme's folder.
     */
    static final Resource ICON_RESOURCE = new ThemeResource("../base/favicon.ico");

    private final String displayName;

    public Attribute(String displayName) {
        this.displayName = displayName;
    }

    protected abstract void apply(T component, boolean toggle);

    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Package-private entry point that runs the subclass's apply and returns the component typed
     * as a plain Component.
     */
    final Component set(T component, boolean toggle) {
        apply(component, toggle);
        return component;
    }

}
