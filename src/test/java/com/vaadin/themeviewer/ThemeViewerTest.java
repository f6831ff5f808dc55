/*
 * Tests that drive a real ThemeViewer the way a caller builds it and a user clicks it: they select
 * tree items and then inspect the GridLayout gallery or container shown in the right-hand panel.
 * The helper methods walk the viewer's fixed layout, with a Panel holding the tree on the left and
 * a Panel holding the shown content on the right, so the tests depend on that layout. The tests
 * cover the default groups and selection, the rows and style columns of a gallery, the addStyles,
 * addCustomComponent and addTestCase builders, the caption toggle, values shared across field
 * variants, and the launchers for windows and notifications.
 */
package com.vaadin.themeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vaadin.server.Page;
import com.vaadin.server.VaadinRequest;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * One test a job: the viewer is built as a caller builds it, and its tree is selected as a user
 * selects it.
 */
public class ThemeViewerTest {

    /**
     * The tree is the first component inside the VerticalLayout of the left panel; if that layout
     * changes, every test here fails at this cast.
     */
    private static Tree tree(ThemeViewer viewer) {
        return (Tree) ((VerticalLayout) ((Panel) viewer.getFirstComponent())
                .getContent()).getComponent(0);
    }

    /**
     * Whatever the current selection shows: a gallery for a component class, or the container
     * itself for a test case.
     */
    private static Component shown(ThemeViewer viewer) {
        return ((Panel) viewer.getSecondComponent()).getContent();
    }

    private static GridLayout gallery(ThemeViewer viewer) {
        return (GridLayout) shown(viewer);
    }

    /**
     * Captions come out in the tree's root order, which the tests compare against the expected
     * group order.
     */
    private static List<String> rootCaptions(Tree tree) {
        List<String> captions = new ArrayList<String>();
        for (Object root : tree.rootItemIds()) {
            captions.add(tree.getItemCaption(root));
        }
        return captions;
    }

    @Test
    public void newViewerShowsTheFiveGroupsExpandedAndTheLabelGallery() {
        ThemeViewer viewer = new ThemeViewer();
        Tree tree = tree(viewer);
        assertEquals(Arrays.asList("Non-interactive widgets", "Action controls",
                "Input controls", "Complex controls", "Container widgets"),
                rootCaptions(tree));
        for (Object root : tree.rootItemIds()) {
            assertTrue(tree.isExpanded(root));
        }
        // With nothing added, Label is selected at start, so its gallery is shown without any
        // click.
        assertEquals(Label.class, tree.getValue());
        assertTrue(gallery(viewer).getComponent(1, 0) instanceof Label);
    }

    @Test
    public void selectingButtonShowsAVariantPerStyleAndState() {
        ThemeViewer viewer = new ThemeViewer();
        tree(viewer).select(Button.class);
        GridLayout gallery = gallery(viewer);
        // Row 0 of a styled gallery is a header: column 1 names the unstyled column, and each
        // later column quotes its style name.
        assertEquals("normal style", ((Label) gallery.getComponent(1, 0)).getValue());
        assertTrue(((Label) gallery.getComponent(2, 0)).getValue().contains("\"link\""));
        // The header, the unmodified row and seven states.
        assertEquals(9, gallery.getRows());
        for (int row = 1; row < gallery.getRows(); row++) {
            String state = ((Label) gallery.getComponent(0, row)).getValue();
            for (int column = 1; column <= 2; column++) {
                Button button = (Button) gallery.getComponent(column, row);
                // The state name is the assertion message, so a failure says which row is wrong; a
                // button is disabled exactly when its row name mentions Disabled.
                assertEquals(state, state.contains("Disabled"), !button.isEnabled());
                assertEquals(state, state.contains("Icon"), button.getIcon() != null);
                // Column 1 has no style name and column 2 has the "link" style, in every row.
                assertEquals(column == 2, "link".equals(button.getStyleName()));
            }
        }
    }

    @Test
    public void addStylesAddsAColumnOnlyForANewName() {
        // "link" already has a column, so only "primary" is added: the state column, normal, link
        // and primary make four columns.
        ThemeViewer viewer = new ThemeViewer().addStyles(Button.class, "primary", "link");
        tree(viewer).select(Button.class);
        GridLayout gallery = gallery(viewer);
        assertEquals(4, gallery.getColumns());
        assertTrue(((Label) gallery.getComponent(3, 0)).getValue().contains("\"primary\""));
    }

    @Test
    public void addCustomComponentShowsItFirstThroughItsFactory() {
        // Adding a custom component puts its group first and selects it; "small" becomes a style
        // column in its gallery.
        ThemeViewer viewer = new ThemeViewer().addCustomComponent(PasswordField.class,
                new ComponentFactory<PasswordField>("Password field") {
                    @Override
                    protected PasswordField buildComponent() {
                        PasswordField field = new PasswordField();
                        field.setValue("secret");
                        return field;
                    }

                    @Override
                    protected Set<State<? super PasswordField>> getStates() {
                        return getFieldStates(this);
                    }
                }, "small");
        Tree tree = tree(viewer);
        assertEquals("Custom components", rootCaptions(tree).get(0));
        assertEquals(PasswordField.class, tree.getValue());
        assertEquals("Password field", tree.getItemCaption(PasswordField.class));
        // Column 2 is the "small" style and row 1 is the first variant row under the header, so
        // this is the unmodified field in that style.
        PasswordField small = (PasswordField) gallery(viewer).getComponent(2, 1);
        assertEquals("small", small.getStyleName());
        // The value comes from the factory's buildComponent, which shows variants are built
        // through that factory.
        assertEquals("secret", small.getValue());
    }

    @Test
    public void addTestCaseShowsItsContainerFirst() {
        VerticalLayout form = new VerticalLayout(new Button("Sign in"));
        ThemeViewer viewer = new ThemeViewer().addTestCase("Login form", form);
        Tree tree = tree(viewer);
        assertEquals("Test cases", rootCaptions(tree).get(0));
        assertEquals("Login form", tree.getItemCaption(form));
        // A test case is shown as the same container instance that was passed in, not a copy or a
        // gallery.
        assertSame(form, tree.getValue());
        assertSame(form, shown(viewer));
    }

    @Test
    public void showCaptionsTogglesTheCaptionOfEveryVariant() {
        ThemeViewer viewer = new ThemeViewer();
        GridLayout gallery = gallery(viewer);
        // In the Label gallery, cell (0,0) holds the caption checkbox; rows 0 and 1 of column 1
        // are variants whose captions it sets and clears.
        CheckBox showCaptions = (CheckBox) gallery.getComponent(0, 0);
        showCaptions.setValue(true);
        assertEquals("Caption", gallery.getComponent(1, 0).getCaption());
        assertEquals("Caption", gallery.getComponent(1, 1).getCaption());
        showCaptions.setValue(false);
        assertNull(gallery.getComponent(1, 0).getCaption());
        assertNull(gallery.getComponent(1, 1).getCaption());

        tree(viewer).select(Button.class);
        // The caption toggle belongs only to the Label gallery; the button gallery has no checkbox
        // in any cell.
        for (Component component : gallery(viewer)) {
            assertFalse(component instanceof CheckBox);
        }
    }

    @Test
    public void aValueSetInOneFieldReachesEveryVariant() {
        ThemeViewer viewer = new ThemeViewer();
        tree(viewer).select(TextField.class);
        GridLayout gallery = gallery(viewer);
        ((TextField) gallery.getComponent(1, 0)).setValue("typed");
        for (int row = 0; row < gallery.getRows(); row++) {
            assertEquals("typed", ((TextField) gallery.getComponent(1, row)).getValue());
        }
        // Row 0 is the unmodified field, and field states follow in order: Required, Error,
        // "Required, Error", then Read-only at row 4.
        assertEquals("Read-only", ((Label) gallery.getComponent(0, 4)).getValue());
        assertTrue(gallery.getComponent(1, 4).isReadOnly());
    }

    @Test
    public void launchersOpenAWindowAndShowANotification() {
        final List<Notification> shown = new ArrayList<Notification>();
        // A UI whose page is created once and whose showNotification only records the
        // notification, so the test can count notifications without a client.
        UI ui = new UI() {
            private Page page;

            @Override
            protected void init(VaadinRequest request) {
            }

            @Override
            public Page getPage() {
                if (page == null) {
                    page = new Page(this, getState(false).pageState) {
                        @Override
                        public void showNotification(Notification notification) {
                            shown.add(notification);
                        }
                    };
                }
                return page;
            }
        };
        ThemeViewer viewer = new ThemeViewer();
        // The viewer must be attached to a UI so the launchers have somewhere to add windows and a
        // page to show notifications on.
        ui.setContent(viewer);

        tree(viewer).select(Window.class);
        ((Button) ((VerticalLayout) gallery(viewer).getComponent(0, 0)).getComponent(0)).click();
        // One click opens exactly one window in the UI.
        assertEquals(1, ui.getWindows().size());

        tree(viewer).select(Notification.class);
        ((Button) ((VerticalLayout) gallery(viewer).getComponent(0, 0)).getComponent(0)).click();
        assertEquals(1, shown.size());
    }
}
