package com.vaadin.themeviewer;

import com.vaadin.ui.Component;
import com.vaadin.ui.Field;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * Factory for creating variations of a component that are displayed in the
 * {@link ComponentGallery}.
 * <p>
 * The only methods that are required to implement are {@link #buildComponent()}
 * and {@link #getStates()}, i.e. methods for creating the component and the
 * variations of that component to be displayed. In addition to that
 * {@link #addStyles(String...)} can be used to create variations that are
 * based on applying different CSS styles.
 * </p>
 * 
 * @param <T>
 *            the component type
 * 
 */
public abstract class ComponentFactory<T extends Component> implements
        Serializable {

    /**
     * Sample texts for factories that need filler content; loremIpsum picks one at random.
     */
    private static final String[] LOREM_IPSUM = new String[] {
            "Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
            "Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
            "Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.",
            "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum." };

    private static final Random random = new Random();

    protected static String loremIpsum() {
        return LOREM_IPSUM[random.nextInt(LOREM_IPSUM.length)];
    }
    
    private final String displayName;
    /**
     * Starts with the empty style so the unstyled variant is always the first column; the
     * LinkedHashSet keeps insertion order and drops duplicate names.
     */
    private final Set<String> styles = new LinkedHashSet<String>(Arrays.asList(""));

    public ComponentFactory(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Adding a name that is already present has no effect.
     */
    public final void addStyles(String... names) {
        styles.addAll(Arrays.asList(names));
    }

    /**
     * Must return a new instance of the component each time it's called.
     */
    protected abstract T buildComponent();

    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Each returned state becomes one row in the gallery, in iteration order.
     */
    protected abstract Set<State<? super T>> getStates();
    
    /**
     * Returns the live set, so changes made through it alter later galleries.
     */
    public final Set<String> getStyles() {
        return styles;
    }

    /**
     * States for caption/icon/disabled combinations, with combined states built as SuperState; the
     * instance argument only fixes the type parameter S.
     */
    protected static <S extends Component> Set<State<? super S>> getButtonStates(
            ComponentFactory<S> instance) {
        return new LinkedHashSet<State<? super S>>() {
            {
                add(State.ICON);
                add(State.CAPTION);
                add(new SuperState<S>(State.ICON, State.CAPTION));
                add(State.DISABLED);
                add(new SuperState<S>(State.DISABLED, State.ICON));
                add(new SuperState<S>(State.DISABLED, State.CAPTION));
                add(new SuperState<S>(State.DISABLED, State.ICON, State.CAPTION));
            }
        };
    }

    protected static <S extends Component> Set<State<? super S>> getComponentStates(
            ComponentFactory<S> instance) {
        // The inner set is typed for Component and then copied into a set typed for S, which the
        // wildcard allows because Component is a supertype of S.
        return new LinkedHashSet<State<? super S>>(
                new LinkedHashSet<State<? super Component>>() {
                    {
                        add(State.DISABLED);
                    }
                });
    }

    protected static <S extends Field<?>> Set<State<? super S>> getFieldStates(
            ComponentFactory<S> instance) {
        // Same copying trick as getComponentStates, with states typed for Field.
        return new LinkedHashSet<State<? super S>>(
                new LinkedHashSet<State<? super Field<?>>>() {
                    {
                        add(State.REQUIRED);
                        add(State.ERROR);
                        add(new SuperState<Field<?>>(State.REQUIRED, State.ERROR));
                        add(State.READ_ONLY);
                        add(State.DISABLED);
                    }
                });
    }

}
