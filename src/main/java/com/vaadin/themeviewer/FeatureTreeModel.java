/*
 * Exposes feature groups and their children as a read-only Vaadin hierarchical container. Groups
 * are the roots. Their children are either component classes, whose content is a gallery built
 * from a registered ComponentFactory, or ready-made test-case views. The items map gives each
 * group and child a FeatureItem with a single caption property, and parents maps each child back
 * to its group. The standard Container mutators throw; the tree grows only through addTestCase and
 * addCustomComponent, which update both maps and then notify item-set listeners.
 */
package com.vaadin.themeviewer;

import com.vaadin.data.Container;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.ObjectProperty;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.CssLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

class FeatureTreeModel implements Container.Hierarchical,
        Container.ItemSetChangeNotifier, Container.PropertySetChangeNotifier {

    /**
     * The only property id; every item reports its caption under it.
     */
    static final String CAPTION = "caption";

    public class ClassItem extends FeatureItem {

        private final Class<?> cls;

        public ClassItem(Class<?> cls) {
            // Factories are keyed by Class.toString(), e.g. "class com.vaadin.ui.Button". If no
            // factory is registered for cls, the lookup yields null and this constructor throws
            // NullPointerException.
            super(factories.get(cls.toString()).getDisplayName());
            this.cls = cls;
        }

        @Override
        public ComponentContainer getContent() {
            // Builds a new gallery on every call instead of reusing one.
            return ComponentGallery.create(getFactory(cls));
        }
    }

    public class FeatureGroupItem extends FeatureItem {

        public FeatureGroupItem(FeatureGroup<?> group) {
            super(group.getDisplayName());
        }

        @Override
        public ComponentContainer getContent() {
            // Groups have no content of their own, so an empty layout is shown.
            return new CssLayout();
        }
    }

    public abstract class FeatureItem implements Item {

        private final String caption;

        public FeatureItem(String caption) {
            this.caption = caption;
        }

        @Override
        public boolean addItemProperty(Object id, Property property) {
            throw new UnsupportedOperationException();
        }

        public abstract ComponentContainer getContent();

        @Override
        public Property getItemProperty(Object id) {
            // Ignores id and wraps the caption in a new property on each call, so writes to it are
            // not kept.
            return new ObjectProperty(caption);
        }

        @Override
        public Collection<?> getItemPropertyIds() {
            return Arrays.asList(CAPTION);
        }

        @Override
        public boolean removeItemProperty(Object id) {
            throw new UnsupportedOperationException();
        }
    }

    public class ViewItem extends FeatureItem {

        private final ComponentContainer view;

        public ViewItem(String name, ComponentContainer view) {
            super(name);
            this.view = view;
        }

        @Override
        public ComponentContainer getContent() {
            // Unlike ClassItem, hands back the same registered container every time.
            return view;
        }

    }

    /**
     * Kept as passed in rather than copied, so addFactory writes into the caller's map.
     */
    private final Map<String, ComponentFactory<?>> factories;
    /**
     * Created up front, but listed among the roots only once the first test case is added.
     */
    private final FeatureGroup<ComponentContainer> viewGroup = new FeatureGroup<ComponentContainer>(
            "Test cases");
    private final FeatureGroup<Class<?>> customComponents = new FeatureGroup<Class<?>>(
            "Custom components");
    private final List<FeatureGroup<?>> featureGroups = new ArrayList<FeatureGroup<?>>();
    /**
     * Keys are the group and child objects themselves, so a Class or a view instance serves
     * directly as the item id.
     */
    private final Map<Object, FeatureItem> items = new HashMap<Object, FeatureItem>();
    /**
     * Links each child to its group; groups have no entry, so getParent returns null for them.
     */
    private final Map<Object, FeatureGroup<?>> parents = new HashMap<Object, FeatureGroup<?>>();
    private final Collection<ItemSetChangeListener> itemSetChangeListeners = new HashSet<ItemSetChangeListener>();

    public FeatureTreeModel(List<FeatureGroup<Class<?>>> defaults,
            Map<String, ComponentFactory<?>> factories) {
        this.factories = factories;
        for (FeatureGroup<Class<?>> group : defaults) {
            items.put(group, new FeatureGroupItem(group));
            for (Class<?> cls : group.getChildren()) {
                items.put(cls, new ClassItem(cls));
                parents.put(cls, group);
            }
        }
        // Group objects are shared rather than copied, so their child lists are read live.
        this.featureGroups.addAll(defaults);
    }

    @Override
    public boolean addContainerProperty(Object propertyId, Class<?> type,
            Object defaultValue) {
        throw new UnsupportedOperationException();
    }

    public void addTestCase(String name, ComponentContainer view) {
        // On the first test case the group is put at the top of the roots and given its item.
        if (!featureGroups.contains(viewGroup)) {
            featureGroups.add(0, viewGroup);
            items.put(viewGroup, new FeatureGroupItem(viewGroup));
        }
        viewGroup.add(view);
        items.put(view, new ViewItem(name, view));
        parents.put(view, viewGroup);
        fireItemSetChange();
    }

    public <T extends Component> void addCustomComponent(Class<T> cls,
            ComponentFactory<T> factory) {
        if (!featureGroups.contains(customComponents)) {
            // Goes right after the test-case group. indexOf gives -1 when that group is absent, so
            // the index is 0; when the group sits at 0, the index is 1.
            featureGroups.add(featureGroups.indexOf(viewGroup) + 1,
                    customComponents);
            items.put(customComponents, new FeatureGroupItem(customComponents));
        }
        customComponents.add(cls);
        // Registered first, since the ClassItem constructor looks the factory up.
        addFactory(cls, factory);
        items.put(cls, new ClassItem(cls));
        parents.put(cls, customComponents);
        fireItemSetChange();
    }

    public <T extends Component> void addFactory(Class<T> cls,
            ComponentFactory<T> factory) {
        // Replaces any factory already stored under the same class key.
        factories.put(cls.toString(), factory);
    }

    public ComponentFactory<?> getFactory(Class<?> cls) {
        return factories.get(cls.toString());
    }

    @Override
    public Object addItem() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Item addItem(Object itemId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addItemSetChangeListener(ItemSetChangeListener listener) {
        this.itemSetChangeListeners.add(listener);
    }

    @Override
    @Deprecated
    public void addListener(ItemSetChangeListener listener) {
        addItemSetChangeListener(listener);
    }

    @Override
    @Deprecated
    public void addListener(PropertySetChangeListener listener) {
        addPropertySetChangeListener(listener);
    }

    /**
     * Listeners are not stored, and this container fires no property-set events.
     */
    @Override
    public void addPropertySetChangeListener(PropertySetChangeListener listener) {
    }

    @Override
    public boolean areChildrenAllowed(Object itemId) {
        // Any FeatureGroup, even one not held here, counts as able to have children; isRoot uses
        // the same test.
        return itemId instanceof FeatureGroup;
    }

    @Override
    public boolean containsId(Object itemId) {
        return items.containsKey(itemId);
    }

    private void fireItemSetChange() {
        ItemSetChangeEvent event = new ItemSetChangeEvent() {
            @Override
            public Container getContainer() {
                return FeatureTreeModel.this;
            }
        };
        for (ItemSetChangeListener listener : itemSetChangeListeners) {
            // Listeners run synchronously in HashSet order, which need not match registration
            // order.
            listener.containerItemSetChange(event);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Collection<?> getChildren(Object itemId) {
        // Returns the group's live read-only child view; every other id, known or not, gets an
        // empty list.
        return (itemId instanceof FeatureGroup) ? ((FeatureGroup) itemId)
                .getChildren() : Collections.emptyList();
    }

    @Override
    public Property getContainerProperty(Object itemId, Object propertyId) {
        // An id missing from items makes get return null, and the call then throws
        // NullPointerException.
        return items.get(itemId).getItemProperty(propertyId);
    }

    @Override
    public Collection<?> getContainerPropertyIds() {
        return Arrays.asList(CAPTION);
    }

    public Object getFirst() {
        // Returns the first child of the first root, which is the first test case once any exists.
        // It throws if there are no roots or the first root is empty.
        return featureGroups.get(0).getChildren().iterator().next();
    }

    @Override
    public FeatureItem getItem(Object itemId) {
        return items.get(itemId);
    }

    @Override
    public Collection<?> getItemIds() {
        // Live key set holding both groups and their children.
        return items.keySet();
    }

    @Override
    public Object getParent(Object itemId) {
        return parents.get(itemId);
    }

    @Override
    public Class<?> getType(Object propertyId) {
        return String.class;
    }

    @Override
    public boolean hasChildren(Object itemId) {
        // Unlike areChildrenAllowed, an empty group reports no children.
        if (itemId instanceof FeatureGroup
                && !((FeatureGroup<?>) itemId).isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRoot(Object itemId) {
        return itemId instanceof FeatureGroup;
    }

    @Override
    public boolean removeAllItems() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeContainerProperty(Object propertyId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeItem(Object itemId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeItemSetChangeListener(ItemSetChangeListener listener) {
        this.itemSetChangeListeners.remove(listener);
    }

    @Override
    @Deprecated
    public void removeListener(ItemSetChangeListener listener) {
        removeItemSetChangeListener(listener);
    }

    @Override
    @Deprecated
    public void removeListener(PropertySetChangeListener listener) {
        removePropertySetChangeListener(listener);
    }

    @Override
    public void removePropertySetChangeListener(
            PropertySetChangeListener listener) {
    }

    @Override
    public Collection<?> rootItemIds() {
        return featureGroups;
    }

    @Override
    public boolean setChildrenAllowed(Object itemId, boolean areChildrenAllowed)
            throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean setParent(Object itemId, Object newParentId)
            throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        // Counts groups and children together.
        return items.size();
    }

}
