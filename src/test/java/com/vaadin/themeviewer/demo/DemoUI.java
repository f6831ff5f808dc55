/*
 * A runnable example of how an application uses ThemeViewer: it extends the default viewer with an
 * extra Button style, a custom PasswordField with its own factory and a "small" style, and a login
 * form test case, then shows the viewer as the Navigator's default view. The nested servlet maps
 * the whole context path to this UI.
 */
package com.vaadin.themeviewer.demo;

import com.vaadin.annotations.VaadinServletConfiguration;
import com.vaadin.navigator.Navigator;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.themeviewer.ComponentFactory;
import com.vaadin.themeviewer.State;
import com.vaadin.themeviewer.ThemeViewer;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.util.Set;

import javax.servlet.annotation.WebServlet;

/**
 * Example of a UI that uses the viewer: started by mvn jetty:run at http://localhost:8080/.
 */
@SuppressWarnings("serial")
public class DemoUI extends UI {

    /**
     * Serves DemoUI on every path, with production mode off.
     */
    @WebServlet("/*")
    @VaadinServletConfiguration(ui = DemoUI.class, productionMode = false)
    public static class Servlet extends VaadinServlet {
    }

    @Override
    protected void init(VaadinRequest request) {
        ThemeViewer viewer = new ThemeViewer();
        // Adds a "primary" column to the Button gallery next to the built-in styles.
        viewer.addStyles(Button.class, "primary");
        viewer.addCustomComponent(PasswordField.class,
                new ComponentFactory<PasswordField>("Password field") {
                    @Override
                    protected PasswordField buildComponent() {
                        // An instance initializer sets the value, so every variant of the gallery
                        // shows a filled-in password.
                        return new PasswordField() {
                            {
                                setValue("secret");
                            }
                        };
                    }

                    @Override
                    protected Set<State<? super PasswordField>> getStates() {
                        return getFieldStates(this);
                    }
                }, "small");
        // The form is shown as it is, under the test-case group, which comes first in the tree.
        viewer.addTestCase("Login form", new FormLayout() {
            {
                addComponent(new TextField("User name"));
                addComponent(new PasswordField("Password"));
                addComponent(new Button("Sign in"));
            }
        });
        Navigator navigator = new Navigator(this, this);
        // Registered under the empty view name, so the viewer is shown when the URL names no view.
        navigator.addView("", viewer);
    }
}
