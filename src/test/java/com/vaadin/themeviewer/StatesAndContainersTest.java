/*
 * Tests for the rules the viewer's galleries rest on: how a SuperState names itself and applies
 * its sub-states, which states the Slider factory from FactoryMap yields, how FeatureTreeModel
 * puts test cases, custom components and feature groups into one hierarchy, and how big a
 * generated hierarchical container is. Each test builds its objects directly, without a
 * ThemeViewer, so a failure points at the model rather than at the UI.
 */
package com.vaadin.themeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vaadin.data.Container;
import com.vaadin.shared.ui.slider.SliderOrientation;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.Slider;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * The rules that the viewer's jobs rest on: states, the feature tree and the generated containers.
 */
public class StatesAndContainersTest {

    @Test
    @SuppressWarnings("unchecked")
    public void superStateJoinsItsNamesAndEntersItsSubStatesInOrder() {
        // Upper-cases whatever caption is already there, so it only works after a state that sets
        // a caption, because getCaption() on a fresh Button gives no text to upper-case.
        State<Component> shout = new State<Component>("Shout") {
            @Override
            Component enter(Component component) {
                component.setCaption(component.getCaption().toUpperCase());
                return component;
            }
        };
        // Order matters: CAPTION must come before shout so there is a caption to upper-case, and
        // the name joins the sub-state names with ", " in this same order.
        SuperState<Button> state = new SuperState<Button>(State.CAPTION, shout, State.DISABLED);
        assertEquals("Caption, Shout, Disabled", state.toString());
        Button button = state.enter(new Button());
        // CAPTION sets "Caption", and shout then turns it into "CAPTION", which shows the
        // sub-states ran in the order given.
        assertEquals("CAPTION", button.getCaption());
        assertFalse(button.isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sliderStatesAreTheFieldStatesThenEachAgainVertical() {
        // FactoryMap is keyed by Class.toString(), so the key is "class com.vaadin.ui.Slider", not
        // the simple name.
        ComponentFactory<Slider> factory = (ComponentFactory<Slider>) new FactoryMap()
                .get(Slider.class.toString());
        List<String> names = new ArrayList<String>();
        Slider slider = null;
        for (State<? super Slider> state : factory.getStates()) {
            names.add(state.toString());
            // Each state gets a freshly built slider, so slider ends up as the one entered by the
            // last state only.
            slider = (Slider) state.enter(factory.buildComponent());
        }
        // Ten names: the five field states, then the same five again, each preceded by "Vertical".
        assertEquals(Arrays.asList("Required", "Error", "Required, Error", "Read-only",
                "Disabled", "Vertical, Required", "Vertical, Error",
                "Vertical, Required, Error", "Vertical, Read-only", "Vertical, Disabled"),
                names);
        // The last state is "Vertical, Disabled", so this slider must be both vertical and
        // disabled.
        assertEquals(SliderOrientation.VERTICAL, slider.getOrientation());
        assertFalse(slider.isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void featureTreeModelHoldsGroupsAsRootsAndTheirItemsAsChildren() {
        FeatureGroup<Class<?>> labels = new FeatureGroup<Class<?>>("Labels", Label.class);
        FeatureGroup<Class<?>> empty = new FeatureGroup<Class<?>>("Empty");
        FeatureTreeModel model = new FeatureTreeModel(
                Arrays.<FeatureGroup<Class<?>>> asList(labels, empty), new FactoryMap());
        VerticalLayout view = new VerticalLayout();
        model.addTestCase("View", view);
        ComponentFactory<PasswordField> passwords = new ComponentFactory<PasswordField>(
                "Password field") {
            @Override
            protected PasswordField buildComponent() {
                return new PasswordField();
            }

            @Override
            protected Set<State<? super PasswordField>> getStates() {
                return getFieldStates(this);
            }
        };
        // The factory is not in the FactoryMap: addCustomComponent registers it.
        model.addCustomComponent(PasswordField.class, passwords);
        assertSame(passwords, model.getFactory(PasswordField.class));

        List<Object> roots = new ArrayList<Object>(model.rootItemIds());
        // Four roots in this order: the test-case group, the custom-components group, then labels
        // and empty in the order passed to the constructor.
        assertEquals(4, roots.size());
        assertSame(labels, roots.get(2));
        assertSame(empty, roots.get(3));
        assertSame(roots.get(0), model.getParent(view));
        // PasswordField.class is the item id under the custom group, and its factory is the
        // anonymous one registered above.
        assertSame(roots.get(1), model.getParent(PasswordField.class));
        assertEquals("Custom components",
                model.getItem(roots.get(1)).getItemProperty(FeatureTreeModel.CAPTION).getValue());
        assertEquals(Arrays.asList(Label.class), new ArrayList<Object>(model.getChildren(labels)));
        assertSame(labels, model.getParent(Label.class));
        // Feature groups are roots themselves, so they have no parent.
        assertNull(model.getParent(labels));
        assertTrue(model.hasChildren(labels));
        // A group built with no classes stays a root but reports no children and an empty child
        // collection.
        assertFalse(model.hasChildren(empty));
        assertTrue(model.getChildren(empty).isEmpty());
        // Component classes are leaves: children are allowed only under group items.
        assertFalse(model.areChildrenAllowed(Label.class));
        // getFirst is the first child of the first root, here the test case, because it comes
        // before every other group.
        assertSame(view, model.getFirst());
    }

    @Test
    public void generatedHierarchicalContainerGivesEachRootFourChildren() {
        Container.Hierarchical container = (Container.Hierarchical) FactoryMap
                .generateContainer(3, true);
        assertEquals(3, container.rootItemIds().size());
        for (Object root : container.rootItemIds()) {
            assertEquals(4, container.getChildren(root).size());
        }
        // Three roots with four children each: 3 + 3 × 4 = 15 items in all.
        assertEquals(15, container.size());
    }
}
