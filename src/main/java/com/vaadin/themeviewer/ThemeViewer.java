/*
 * Builds a two-pane Vaadin view: the left pane holds a tree backed by a FeatureTreeModel, and the
 * right pane shows a panel with the content the model returns for the selected tree item.
 * Selecting an item replaces the right-hand panel with a new one wrapping that content. The public
 * add methods extend the model after construction, expand the parent of the new entry and select
 * the model's first item. The tree and demoArea fields are shared between the selection listener
 * and these methods, so the tree must be built and bound to the model before expandAll and
 * selectFirst run.
 */
package com.vaadin.themeviewer;

import com.vaadin.data.Property;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Accordion;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.HorizontalSplitPanel;
import com.vaadin.ui.InlineDateField;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.ListSelect;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.NativeButton;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.Panel;
import com.vaadin.ui.PopupDateField;
import com.vaadin.ui.PopupView;
import com.vaadin.ui.ProgressIndicator;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.Slider;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.TreeTable;
import com.vaadin.ui.TwinColSelect;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;
import com.vaadin.ui.Window;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ThemeViewer extends HorizontalSplitPanel implements View {

    /**
     * Serves as the tree's container data source and supplies the content shown for each selected
     * item.
     */
    private final FeatureTreeModel model;

    private Tree tree;
    /**
     * The panel now in the right-hand slot; the listener removes it by this reference, so it must
     * always point to the component actually added.
     */
    private Component demoArea;

    public ThemeViewer() {
        // The model starts from the fixed groups in FeatureGroupList plus a FactoryMap.
        model = new FeatureTreeModel(new FeatureGroupList(),
                new FactoryMap());

        setSizeFull();

        addComponent(new Panel() {
            {
                setSizeFull();
                setContent(new VerticalLayout() {
                    {
                        setMargin(true);
                        // Assigned inside the initializer so the outer code can bind the data
                        // source to it; the listener reads the field when the event fires.
                        tree = new Tree() {
                            {
                                setWidth("100%");
                                // The user cannot deselect to an empty value, which the listener
                                // would otherwise pass on to model.getItem.
                                setNullSelectionAllowed(false);
                                setSelectable(true);
                                // Sends selection changes to the server at once, so the demo area
                                // updates on each click.
                                setImmediate(true);
                                addValueChangeListener(new Property.ValueChangeListener() {
                                    @Override
                                    public void valueChange(Property.ValueChangeEvent event) {
                                        // The split panel has only two slots, so the old
                                        // right-hand panel must be removed before the new one can
                                        // take the second slot.
                                        ThemeViewer.this.removeComponent(demoArea);
                                        demoArea = demoArea(model.getItem(
                                                tree.getValue()).getContent());
                                        ThemeViewer.this.addComponent(demoArea);
                                    }
                                });

                            }
                        };
                        addComponent(tree);
                        // Gives the tree all spare vertical space in the layout.
                        setExpandRatio(tree, 1.0f);
                    }
                });
                tree.setContainerDataSource(model);
                // Tree captions come from the model's CAPTION property instead of the item ids.
                tree.setItemCaptionPropertyId(FeatureTreeModel.CAPTION);
            }
        });
        addComponent(demoArea = demoArea(new VerticalLayout() {
            {
                setSizeFull();
                // Full width but undefined height, so the layout grows with its content and the
                // enclosing panel can scroll.
                setHeight(null);
                setMargin(true);
            }
        }));

        setSplitPosition(20, Sizeable.Unit.PERCENTAGE);

        // Expands every item before selecting, so the first selected entry is visible.
        expandAll();
        selectFirst();

        tree.focus();
    }

    /**
     * Adds the component with its factory to the model, which registers the factory, then applies
     * the styles through that factory; returns this so calls can be chained.
     */
    public <T extends Component> ThemeViewer addCustomComponent(
            Class<T> componentType, ComponentFactory<T> componentFactory,
            String... styleNames) {
        model.addCustomComponent(componentType, componentFactory);
        addStyles(componentType, styleNames);
        // Expands the parent so the newly added entry is visible in the tree.
        tree.expandItem(model.getParent(componentType));
        selectFirst();
        return this;
    }

    public ThemeViewer addStyles(Class<? extends Component> componentType,
            String... styleNames) {
        // The factory must already be registered for this type, otherwise getFactory returns null
        // and the call fails.
        model.getFactory(componentType).addStyles(styleNames);
        return this;
    }

    public ThemeViewer addTestCase(String name, ComponentContainer container) {
        model.addTestCase(name, container);
        // The parent is looked up by the container instance that was just added.
        tree.expandItem(model.getParent(container));
        selectFirst();
        return this;
    }

    /**
     * Each call creates a new full-size panel, which fills whichever split panel slot it is added
     * to.
     */
    private Panel demoArea(final ComponentContainer componentContainer) {
        return new Panel() {
            {
                setSizeFull();
                setContent(componentContainer);
            }
        };
    }

    /**
     * Does nothing on navigation; all setup happens in the constructor.
     */
    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
    }

    private void expandAll() {
        for (Object itemId : tree.getItemIds()) {
            tree.expandItem(itemId);
        }
    }

    private void selectFirst() {
        tree.select(model.getFirst());
    }

    /**
     * Five fixed groups, each a caption plus the component classes listed under it, in the order
     * they are added to the model.
     */
    private static class FeatureGroupList extends
            ArrayList<FeatureGroup<Class<?>>> {
        private FeatureGroupList() {
            add(new FeatureGroup<Class<?>>("Non-interactive widgets", Label.class,
                            ProgressIndicator.class, Notification.class));
            add(new FeatureGroup<Class<?>>("Action controls", Link.class, Button.class,
                            NativeButton.class, Upload.class, MenuBar.class));
            add(new FeatureGroup<Class<?>>("Input controls", TextField.class, TextArea.class,
                            RichTextArea.class, PopupDateField.class,
                            InlineDateField.class, ComboBox.class,
                            NativeSelect.class, ListSelect.class,
                            TwinColSelect.class, OptionGroup.class,
                            CheckBox.class, Slider.class));
            add(new FeatureGroup<Class<?>>("Complex controls", Tree.class, Table.class, TreeTable.class));
            add(new FeatureGroup<Class<?>>("Container widgets", Panel.class,
                            HorizontalSplitPanel.class, VerticalSplitPanel.class,
                            TabSheet.class, Accordion.class, Window.class,
                            PopupView.class));
        }
    }
}
