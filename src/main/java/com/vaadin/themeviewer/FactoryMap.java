/*
 * Builds a lookup from a Vaadin class's toString text, such as "class com.vaadin.ui.Label", to an
 * anonymous ComponentFactory. Each factory's buildComponent makes a sample widget with demo
 * content, and its getStates returns the set of states to render it in. The constructor fills
 * every entry. The static generateContainer supplies random caption and icon data to the selects,
 * trees and tables, and ActionHandler gives Tree, Table and TreeTable their context-menu actions.
 * Several factories build their container once and reuse it for every component they build. The
 * Window and Notification keys map to factories that build a layout of launch buttons, and those
 * two and PopupView return empty state sets.
 */
package com.vaadin.themeviewer;

import com.vaadin.data.Container;
import com.vaadin.data.Item;
import com.vaadin.data.util.HierarchicalContainer;
import com.vaadin.data.util.IndexedContainer;
import com.vaadin.event.Action;
import com.vaadin.server.ExternalResource;
import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.shared.ui.BorderStyle;
import com.vaadin.ui.Accordion;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.HorizontalLayout;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * The map extends HashMap, which is Serializable, and every factory here is an anonymous
 * serializable subclass, so the missing serialVersionUID warnings are suppressed for the whole
 * class.
 */
@SuppressWarnings("serial")
class FactoryMap extends HashMap<String, ComponentFactory<?>> {

  /**
   * Property IDs written by generateContainer and read back by the widgets through
   * setItemCaptionPropertyId, setItemIconPropertyId and setColumnCollapsed. Renaming one without
   * the other leaves captions or icons blank, or makes the Table collapse a column that does not
   * exist.
   */
  private static final String CAPTION_PROPERTY = "caption";
  private static final String ICON_PROPERTY = "icon";
  /**
   * Index and description are filled only for top-level items and are never named by a widget.
   * They still appear as Table and TreeTable columns, because those show every container property.
   */
  private static final String INDEX_PROPERTY = "index";
  private static final String DESCRIPTION_PROPERTY = "description";

  /**
   * Each put uses Class.toString as the key, so registering a second factory for the same class
   * replaces the first. The value type is ComponentFactory<?>, which lets a key such as Window map
   * to a factory whose component is a different type.
   */
  FactoryMap() {
    // The label text comes from the inherited loremIpsum, and the label uses the generic component
    // states.
    put(Label.class.toString(), new ComponentFactory<Label>("Label") {
      @Override
      protected Label buildComponent() {
        return new Label(loremIpsum());
      }

      @Override
      protected Set<State<? super Label>> getStates() {
        return getComponentStates(this);
      }
    });

    put(Button.class.toString(), new ComponentFactory<Button>("Button") {
      {
        // The instance initializer runs while the anonymous factory is being constructed, before
        // put stores it. It passes the extra style name "link" to the inherited addStyles.
        addStyles("link");
      }

      @Override
      protected Button buildComponent() {
        return new Button();
      }

      @Override
      protected Set<State<? super Button>> getStates() {
        // Button, NativeButton and Link all take their states from getButtonStates, so a change
        // there affects all three.
        return getButtonStates(this);
      }
    });

    put(NativeButton.class.toString(),
        new ComponentFactory<NativeButton>("Native button") {
          @Override
          protected NativeButton buildComponent() {
            return new NativeButton();
          }

          @Override
          protected Set<State<? super NativeButton>> getStates() {
            return getButtonStates(this);
          }
        });

    put(Link.class.toString(), new ComponentFactory<Link>("Link") {
      @Override
      protected Link buildComponent() {
        try {
          // Arguments are caption (null), resource, target window name "Vaadin", popup width 700,
          // height 400 and a minimal border. The link therefore opens a sized named window rather
          // than navigating in place.
          return new Link(null, new ExternalResource(
              new URL("http://vaadin.com/")), "Vaadin", 700, 400,
              BorderStyle.MINIMAL);
        } catch (MalformedURLException e) {
          // The URL constructor declares the checked MalformedURLException, which buildComponent
          // cannot throw. The literal always parses, but the compiler still requires the exception
          // to be caught, so it is rethrown unchecked.
          throw new RuntimeException(e);
        }
      }

      @Override
      protected Set<State<? super Link>> getStates() {
        return getButtonStates(this);
      }
    });

    put(CheckBox.class.toString(), new ComponentFactory<CheckBox>("Checkbox") {
      @Override
      protected CheckBox buildComponent() {
        return new CheckBox();
      }

      @Override
      protected Set<State<? super CheckBox>> getStates() {
        return getFieldStates(this);
      }
    });

    put(ProgressIndicator.class.toString(),
        new ComponentFactory<ProgressIndicator>("Progress indicator") {
          @Override
          protected ProgressIndicator buildComponent() {
            // The double-brace anonymous subclass sets the value during construction. Every build
            // returns a new indicator at half progress (0.5f).
            return new ProgressIndicator() {
              {
                setValue(0.5f);
              }
            };
          }

          @Override
          protected Set<State<? super ProgressIndicator>> getStates() {
            return getComponentStates(this);
          }
        });

    put(PopupDateField.class.toString(),
        new ComponentFactory<PopupDateField>("Pop-up date field") {
          @Override
          protected PopupDateField buildComponent() {
            return new PopupDateField() {
              {
                // The value is the current time when the component is built, so each build shows a
                // different moment.
                setValue(new Date());
              }
            };
          }

          @Override
          protected Set<State<? super PopupDateField>> getStates() {
            return getFieldStates(this);
          }
        });

    put(InlineDateField.class.toString(),
        new ComponentFactory<InlineDateField>("Inline date field") {
          @Override
          protected InlineDateField buildComponent() {
            return new InlineDateField() {
              {
                setValue(new Date());
              }
            };
          }

          @Override
          protected Set<State<? super InlineDateField>> getStates() {
            return getFieldStates(this);
          }
        });

    put(TextField.class.toString(),
        new ComponentFactory<TextField>("Text field") {
          @Override
          protected TextField buildComponent() {
            return new TextField() {
              {
                // Fills the field with placeholder text and stretches it to its parent's width.
                // The text area and rich text area below do the same.
                setValue(loremIpsum());
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super TextField>> getStates() {
            return getFieldStates(this);
          }
        });

    put(TextArea.class.toString(),
        new ComponentFactory<TextArea>("Text area") {
          @Override
          protected TextArea buildComponent() {
            return new TextArea() {
              {
                setValue(loremIpsum());
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super TextArea>> getStates() {
            return getFieldStates(this);
          }
        });

    put(RichTextArea.class.toString(),
        new ComponentFactory<RichTextArea>("Rich text area") {
          @Override
          protected RichTextArea buildComponent() {
            return new RichTextArea() {
              {
                setValue(loremIpsum());
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super RichTextArea>> getStates() {
            return getFieldStates(this);
          }
        });

    put(OptionGroup.class.toString(), new ComponentFactory<OptionGroup>(
        "Option group") {
      // Built once, when the factory is created: three flat items with IDs 1 to 3. Every
      // OptionGroup this factory builds views this same container instance.
      private final Container container = generateContainer(3, false);

      @Override
      protected OptionGroup buildComponent() {
        return new OptionGroup() {
          {
            setContainerDataSource(container);
            // Without this, the options would show their Integer item IDs 1 to 3 instead of the
            // placeholder captions.
            setItemCaptionPropertyId(CAPTION_PROPERTY);
          }
        };
      }

      @Override
      protected Set<State<? super OptionGroup>> getStates() {
        return getFieldStates(this);
      }
    });

    put(ComboBox.class.toString(), new ComponentFactory<ComboBox>("Combo box") {
      @Override
      protected ComboBox buildComponent() {
        return new ComboBox() {
          {
            setInputPrompt("Input prompt");
            // Unlike the other selects, the combo box gets a new 50-item container on every build,
            // so its captions and random icons differ from build to build.
            setContainerDataSource(generateContainer(50, false));
            setItemCaptionPropertyId(CAPTION_PROPERTY);
            // Only items whose random flag set an icon, plus item 1, show an icon in the dropdown.
            // The rest have null in that property.
            setItemIconPropertyId(ICON_PROPERTY);
            setWidth("100%");
          }
        };
      }

      @Override
      protected Set<State<? super ComboBox>> getStates() {
        return getFieldStates(this);
      }
    });

    put(NativeSelect.class.toString(),
        new ComponentFactory<NativeSelect>("Native select") {
          // Five shared items for the native select. The list select and twin column select below
          // use 30 each, enough to need scrolling.
          private final Container container = generateContainer(5, false);

          @Override
          protected NativeSelect buildComponent() {
            return new NativeSelect() {
              {
                setContainerDataSource(container);
                setItemCaptionPropertyId(CAPTION_PROPERTY);
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super NativeSelect>> getStates() {
            return getFieldStates(this);
          }
        });

    put(ListSelect.class.toString(),
        new ComponentFactory<ListSelect>("List select") {
          private final Container container = generateContainer(30, false);

          @Override
          protected ListSelect buildComponent() {
            return new ListSelect() {
              {
                setContainerDataSource(container);
                setItemCaptionPropertyId(CAPTION_PROPERTY);
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super ListSelect>> getStates() {
            return getFieldStates(this);
          }
        });

    put(TwinColSelect.class.toString(),
        new ComponentFactory<TwinColSelect>("Twin column select") {
          private final Container container = generateContainer(30, false);

          @Override
          protected TwinColSelect buildComponent() {
            return new TwinColSelect() {
              {
                setContainerDataSource(container);
                setItemCaptionPropertyId(CAPTION_PROPERTY);
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super TwinColSelect>> getStates() {
            return getFieldStates(this);
          }
        });

    put(Slider.class.toString(), new ComponentFactory<Slider>("Slider") {
      @Override
      protected Slider buildComponent() {
        return new Slider() {
          {
            setWidth("100%");
            // In Vaadin a null size string means undefined, so the slider takes its natural height
            // while its width fills the parent.
            setHeight(null);
          }
        };
      }

      @Override
      protected Set<State<? super Slider>> getStates() {
        // Collects all field states first, then one vertical variant per field state. Because
        // LinkedHashSet keeps insertion order, field states {A, B} give {A, B, VERTICAL+A,
        // VERTICAL+B}, which is twice the count unless equal entries collapse.
        Set<State<? super Slider>> states = new LinkedHashSet<State<? super Slider>>();
        Set<State<? super Slider>> fieldStates = getFieldStates(this);
        states.addAll(fieldStates);
        for (State<? super Slider> state : fieldStates) {
          // Each variant is a SuperState built from State.VERTICAL and one of the field states.
          states.add(new SuperState<Slider>(State.VERTICAL, state));
        }
        return states;
      }

    });

    put(Upload.class.toString(), new ComponentFactory<Upload>("Upload") {
      @Override
      protected Upload buildComponent() {
        return new Upload();
      }

      @Override
      protected Set<State<? super Upload>> getStates() {
        return getComponentStates(this);
      }
    });

    put(Tree.class.toString(), new ComponentFactory<Tree>("Tree") {
      {
        // Adds the "connectors" style name to this factory's styles, as Button does with "link".
        addStyles("connectors");
      }

      // Hierarchical data with three roots, each with four children, gives 15 items. The container
      // is shared by every tree this factory builds.
      private final Container container = generateContainer(3, true);

      @Override
      protected Tree buildComponent() {
        return new Tree() {
          {
            // Right-clicking a node offers the three actions from ActionHandler.
            addActionHandler(new ActionHandler());
            setContainerDataSource(container);
            setItemCaptionPropertyId(CAPTION_PROPERTY);
            setWidth("100%");
          }
        };
      }

      @Override
      protected Set<State<? super Tree>> getStates() {
        return getFieldStates(this);
      }
    });

    put(Table.class.toString(), new ComponentFactory<Table>("Table") {
      // Fifty shared rows. All four container properties become columns, in the order
      // generateContainer added them.
      private final Container container = generateContainer(50, false);

      @Override
      protected Table buildComponent() {
        return new Table() {
          {
            setSelectable(true);
            setContainerDataSource(container);
            // The icon property is drawn inside the row header area. Collapsing its own column
            // just below avoids showing the same resource twice.
            setItemIconPropertyId(ICON_PROPERTY);
            setColumnCollapsingAllowed(true);
            setColumnReorderingAllowed(true);
            // This call comes after setContainerDataSource, which creates the icon column, and
            // after setColumnCollapsingAllowed(true). Collapsing is only allowed once that flag is
            // on.
            setColumnCollapsed(ICON_PROPERTY, true);
            addActionHandler(new ActionHandler());
            setWidth("100%");
          }
        };
      }

      @Override
      protected Set<State<? super Table>> getStates() {
        return getComponentStates(this);
      }

    });

    put(TreeTable.class.toString(),
        new ComponentFactory<TreeTable>("Tree table") {
          // Five roots, each with four children, give 25 rows. Children have only a caption, so
          // their index and description cells stay empty.
          private final Container container = generateContainer(5, true);

          @Override
          protected TreeTable buildComponent() {
            return new TreeTable() {
              {
                setSelectable(true);
                setContainerDataSource(container);
                setItemIconPropertyId(ICON_PROPERTY);
                setColumnCollapsingAllowed(true);
                setColumnReorderingAllowed(true);
                setColumnCollapsed(ICON_PROPERTY, true);
                addActionHandler(new ActionHandler());
                setWidth("100%");
              }
            };
          }

          @Override
          protected Set<State<? super TreeTable>> getStates() {
            return getComponentStates(this);
          }
        });

    put(Panel.class.toString(), new ComponentFactory<Panel>("Panel") {
      @Override
      protected Panel buildComponent() {
        // The content is wrapped in a VerticalLayout so the panel shows both a label and a button.
        return new Panel() {
          {
            setContent(new VerticalLayout() {
              {
                addComponent(new Label("Sample panel content"));
                addComponent(new Button("Sample panel content"));
              }
            });
          }
        };
      }

      @Override
      protected Set<State<? super Panel>> getStates() {
        return getComponentStates(this);
      }
    });

    put(HorizontalSplitPanel.class.toString(),
        new ComponentFactory<HorizontalSplitPanel>("Split panel, horizontal") {
          @Override
          protected HorizontalSplitPanel buildComponent() {
            return new HorizontalSplitPanel() {
              {
                setWidth("100%");
                // A fixed 20em height gives the split a visible area. The first addComponent fills
                // the first region (left) and the second fills the other (right).
                setHeight("20em");
                addComponent(new HorizontalLayout() {
                  {
                    setMargin(true);
                    addComponent(new Button("Sample panel content"));
                  }
                });
                addComponent(new HorizontalLayout() {
                  {
                    setMargin(true);
                    addComponent(new Label("Sample panel content"));
                  }
                });
              }
            };
          }

          @Override
          protected Set<State<? super HorizontalSplitPanel>> getStates() {
            return getComponentStates(this);
          }
        });

    put(VerticalSplitPanel.class.toString(),
        new ComponentFactory<VerticalSplitPanel>("Split panel, vertical") {
          @Override
          protected VerticalSplitPanel buildComponent() {
            return new VerticalSplitPanel() {
              {
                setWidth("100%");
                // Same setup as the horizontal split, stacked instead: the button goes to the top
                // region and the label to the bottom.
                setHeight("20em");
                addComponent(new HorizontalLayout() {
                  {
                    setMargin(true);
                    addComponent(new Button("Sample panel content"));
                  }
                });
                addComponent(new HorizontalLayout() {
                  {
                    setMargin(true);
                    addComponent(new Label("Sample panel content"));
                  }
                });
              }
            };
          }

          @Override
          protected Set<State<? super VerticalSplitPanel>> getStates() {
            return getComponentStates(this);
          }
        });

    put(TabSheet.class.toString(), new ComponentFactory<TabSheet>("Tab sheet") {
      @Override
      protected TabSheet buildComponent() {
        return new TabSheet() {
          {
            setWidth("100%");
            setHeight("20em");
            // addTab returns the Tab, which allows the chained setClosable and setEnabled calls
            // below. The icon for tab 1 is the shared Attribute.ICON_RESOURCE.
            addTab(new Label("Content of tab 1: Tab with an icon"), "Tab 1",
                Attribute.ICON_RESOURCE);
            addTab(new Label("Content of tab 2"), "Tab 2", null);
            addTab(new Label("Content of tab 3: Closable tab"), "Tab 3", null)
                .setClosable(true);
            addTab(new Label("Content of tab 4: Disabled tab"),
                "Disabled Tab 4", null).setEnabled(false);
            // The very long caption widens the tab bar past the 100% width, which brings in the
            // tab-scrolling controls.
            addTab(
                new Label("Content of the filler tab"),
                "This tab is just a filler to enable tab bar scrolling in a reasonable width",
                null);
          }
        };
      }

      @Override
      protected Set<State<? super TabSheet>> getStates() {
        return getComponentStates(this);
      }
    });

    put(Accordion.class.toString(),
        new ComponentFactory<Accordion>("Accordion") {
          @Override
          protected Accordion buildComponent() {
            return new Accordion() {
              {
                setWidth("100%");
                setHeight("20em");
                // Four sections: the first has an icon, the third is disabled, and the rest are
                // plain.
                addTab(new Label("Content of tab 1: Tab with an icon"),
                    "Tab 1", Attribute.ICON_RESOURCE);
                addTab(new Label("Content of tab 2"), "Tab 2", null);
                addTab(new Label("Content of tab 3: Disabled tab"),
                    "Disabled Tab 3", null).setEnabled(false);
                addTab(new Label("Content of tab 4"), "Tab 4", null);
              }
            };
          }

          @Override
          protected Set<State<? super Accordion>> getStates() {
            return getComponentStates(this);
          }
        });

    put(MenuBar.class.toString(), new ComponentFactory<MenuBar>("Menu bar") {

      @Override
      protected MenuBar buildComponent() {
        return new MenuBar() {
          {
            // Every item is added with a null command, so choosing one runs nothing. Only
            // checkable items visibly change, because their check mark toggles.
            MenuItem file = addItem("File", null);
            MenuItem newItem = file.addItem("New\u2026", null);
            // ThemeResource paths resolve against the current theme's folder. The leading "../"
            // steps up to reach icons in the sibling runo theme folder, whichever theme is active.
            newItem.addItem("File", new ThemeResource(
                "../runo/icons/16/document.png"), null);
            newItem.addItem("Folder", new ThemeResource(
                "../runo/icons/16/folder.png"), null);
            newItem.addItem("Project...", new ThemeResource(
                "../runo/icons/16/globe.png"), null);
            file.addItem("Open\u2026", new ThemeResource(
                "../runo/icons/16/folder.png"), null);
            file.addSeparator();
            file.addItem("Close", null);
            file.addItem("Close All", null);
            file.addSeparator();
            file.addItem("Save", null);
            file.addItem("Save As\u2026", null);
            file.addItem("Save All", null);
            // Checkable and initially checked, so the menu shows a ticked item.
            MenuItem saveOnExit = file.addItem("Save on exit", null);
            saveOnExit.setCheckable(true);
            saveOnExit.setChecked(true);
            file.addSeparator();
            file.addItem("Exit", null);

            MenuItem edit = addItem("Edit", null);
            edit.addItem("Undo", null);
            // Left disabled to show the greyed-out item style.
            edit.addItem("Redo", null).setEnabled(false);
            edit.addSeparator();
            edit.addItem("Cut", null);
            edit.addItem("Copy", null);
            edit.addItem("Paste", null);
            edit.addSeparator();

            MenuItem find = edit.addItem("Find/Replace", null);
            find.addItem("Google Search", null);
            find.addSeparator();
            find.addItem("Find/Replace\u2026", null);
            find.addItem("Find Next", null);
            find.addItem("Find Previous", null);

            // The only top-level item with an icon.
            MenuItem view = addItem("View",
                new ThemeResource("../runo/icons/16/user.png"), null);
            view.addItem("Show/Hide Status Bar", null);
            view.addItem("Customize Toolbar\u2026", null);
            view.addSeparator();
            view.addItem("Actual Size", null);
            view.addItem("Zoom In", null);
            view.addItem("Zoom Out", null);

            MenuItem settings = addItem("Settings", null);
            MenuItem setting1 = settings.addItem(
                "Allow settings to be changed by all users", null);
            // The first setting starts checked. The next two are checkable but start unchecked.
            setting1.setCheckable(true);
            setting1.setChecked(true);
            settings.addItem("Convert XML files automatically", null)
                .setCheckable(true);
            settings.addItem("Convert files automatically", null).setCheckable(
                true);
            settings.addSeparator();
            settings.addItem("More settings...", null);
          }
        };
      }

      @Override
      protected Set<State<? super MenuBar>> getStates() {
        return getComponentStates(this);
      }
    });
    // The key is Window, but the factory builds a VerticalLayout of buttons that each open a new
    // subwindow. States are empty, so the layout is built with none.
    put(Window.class.toString(),
        new ComponentFactory<VerticalLayout>("Subwindow") {
          @Override
          protected VerticalLayout buildComponent() {

            final VerticalLayout vl = new VerticalLayout();
            // An undefined size lets the layout shrink to its widest button. Spacing separates the
            // three buttons.
            vl.setSizeUndefined();
            vl.setSpacing(true);

            Button b = new Button("Open a new closable subwindow");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                HorizontalLayout hl = new HorizontalLayout();
                hl.setMargin(true);
                hl.addComponent(new Label("Example of subwindow content"));

                // Each click creates a new, separate window. The three buttons differ only in
                // their resizable and modal flags; all are closable and centered.
                Window w = new Window("Closable subwindow", hl);
                w.setResizable(false);
                w.setClosable(true);
                w.center();
                // The window is attached to the UI that owns the clicked button. Center is called
                // before attaching, so the window first appears centered.
                event.getButton().getUI().addWindow(w);
              }
            });
            vl.addComponent(b);
            // With an undefined width, the layout is as wide as its widest button, so TOP_CENTER
            // centers the narrower buttons against that one.
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);

            b = new Button("Open a new resizeable subwindow");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                HorizontalLayout hl = new HorizontalLayout();
                hl.setMargin(true);
                hl.addComponent(new Label("Example of subwindow content"));

                Window w = new Window("Resizeable subwindow", hl);
                w.setResizable(true);
                w.setClosable(true);
                w.center();
                event.getButton().getUI().addWindow(w);
              }
            });
            vl.addComponent(b);
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);

            b = new Button("Open a new modal subwindow");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                HorizontalLayout hl = new HorizontalLayout();
                hl.setMargin(true);
                hl.addComponent(new Label("Example of subwindow content"));

                Window w = new Window("Modal subwindow", hl);
                w.setResizable(false);
                w.setClosable(true);
                // A modal window blocks interaction with the rest of the UI until it is closed.
                w.setModal(true);
                w.center();
                event.getButton().getUI().addWindow(w);
              }
            });
            vl.addComponent(b);
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);
            return vl;
          }

          @Override
          protected Set<State<? super VerticalLayout>> getStates() {
            // No states are offered, so the launcher buttons appear only in their default form.
            return new LinkedHashSet<State<? super VerticalLayout>>();
          }
        });

    put(PopupView.class.toString(),
        new ComponentFactory<PopupView>("Pop-up view") {
          @Override
          protected PopupView buildComponent() {
            // The first argument is the text shown while collapsed. The layout is what pops up on
            // click, and it sizes itself to its content because its size is undefined.
            return new PopupView("Click here to open popup view!",
                new VerticalLayout() {
                  {
                    setSizeUndefined();
                    addComponent(new Label(
                        "This is a sample of popup content") {
                      {
                        // The label's size is set to undefined too, so it keeps its text on one
                        // line instead of wrapping inside the undefined-width popup.
                        setSizeUndefined();
                      }
                    });
                    addComponent(new Button(
                        "Any components can reside in a POPUP_VIEW"));
                  }
                });
          }

          @Override
          protected Set<State<? super PopupView>> getStates() {
            return new LinkedHashSet<State<? super PopupView>>();
          }
        });

    // Same launcher pattern as the subwindow entry: four buttons, each showing a new notification
    // of a different Notification.Type.
    put(Notification.class.toString(),
        new ComponentFactory<VerticalLayout>("Notification") {
          @Override
          protected VerticalLayout buildComponent() {
            final VerticalLayout vl = new VerticalLayout();
            vl.setSizeUndefined();
            vl.setSpacing(true);

            Button b = new Button("Show basic notification");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                // The anonymous subclass initializer adds the shared icon before show. The
                // description is new placeholder text on every click.
                new Notification("Humanized Message", loremIpsum(),
                    Notification.Type.HUMANIZED_MESSAGE) {
                  {
                    setIcon(Attribute.ICON_RESOURCE);
                  }
                }.show(event.getButton().getUI().getPage());
              }
            });
            vl.addComponent(b);
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);

            b = new Button("Show a tray notification");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                new Notification("Tray Notification", loremIpsum(),
                    Notification.Type.TRAY_NOTIFICATION) {
                  {
                    setIcon(Attribute.ICON_RESOURCE);
                  }
                }.show(event.getButton().getUI().getPage());
              }
            });
            vl.addComponent(b);
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);

            b = new Button("Show a warning message");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                new Notification("Warning Message", loremIpsum(),
                    Notification.Type.WARNING_MESSAGE) {
                  {
                    setIcon(Attribute.ICON_RESOURCE);
                  }
                }.show(event.getButton().getUI().getPage());
              }
            });
            vl.addComponent(b);
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);

            b = new Button("Show an error message");
            b.addClickListener(new Button.ClickListener() {
              public void buttonClick(Button.ClickEvent event) {
                new Notification("Error Message", loremIpsum(),
                    Notification.Type.ERROR_MESSAGE) {
                  {
                    setIcon(Attribute.ICON_RESOURCE);
                  }
                }.show(event.getButton().getUI().getPage());
              }
            });
            vl.addComponent(b);
            vl.setComponentAlignment(b, Alignment.TOP_CENTER);
            return vl;
          }

          @Override
          protected Set<State<? super VerticalLayout>> getStates() {
            return new LinkedHashSet<State<? super VerticalLayout>>();
          }
        });
  }

  /**
   * Fills an IndexedContainer, or a HierarchicalContainer when isHierarchical is true, with size
   * top-level items whose Integer IDs run from 1 to size. Each gets a placeholder caption and
   * description, its own ID as index, and an icon on a coin flip. The hierarchical form adds four
   * String-ID children under each root. size must be at least 1, because the code after the loop
   * reads the item at index 0.
   */
  static Container generateContainer(final int size,
      final boolean isHierarchical) {

    // Seeded from the current time in milliseconds, so icon choices and childrenAllowed flags
    // change between calls. Two calls made in the same millisecond get the same sequence.
    final Random random = new Random(new Date().getTime());
    // HierarchicalContainer extends IndexedContainer, so one type serves both branches.
    final IndexedContainer container = isHierarchical ? new HierarchicalContainer()
        : new IndexedContainer();

    // Every property defaults to null. Children added later get only a caption, so their icon,
    // index and description stay null.
    container.addContainerProperty(CAPTION_PROPERTY, String.class, null);
    container.addContainerProperty(ICON_PROPERTY, Resource.class, null);
    container.addContainerProperty(INDEX_PROPERTY, Integer.class, null);
    container.addContainerProperty(DESCRIPTION_PROPERTY, String.class, null);

    // Runs for i = 1 to size inclusive. For size 3 it adds items 1, 2 and 3, and for size 0 or
    // less it adds nothing.
    for (int i = 1; i < size + 1; i++) {
      final Item item = container.addItem(i);
      item.getItemProperty(CAPTION_PROPERTY).setValue(
          ComponentFactory.loremIpsum());
      item.getItemProperty(INDEX_PROPERTY).setValue(i);
      item.getItemProperty(DESCRIPTION_PROPERTY).setValue(
          ComponentFactory.loremIpsum());

      // Each item has roughly even odds of an icon, so the number of icons varies from call to
      // call.
      if (random.nextBoolean()) {
        item.getItemProperty(ICON_PROPERTY).setValue(Attribute.ICON_RESOURCE);
      }
    }

    // The item at index 0 is item 1, because children are added only later. Forcing its icon makes
    // sure at least one item shows the icon, even when every coin flip came up false.
    container.getItem(container.getIdByIndex(0))
        .getItemProperty(ICON_PROPERTY).setValue(Attribute.ICON_RESOURCE);

    if (isHierarchical) {
      // Every top-level item gets four child items
      for (int i = 1; i < size + 1; i++) {
        for (int j = 1; j < 5; j++) {
          // Child IDs are Strings such as "2 -> 3", so they never collide with the Integer root
          // IDs. For size 3 the container ends with 3 roots and 12 children, 15 items in all.
          final String id = i + " -> " + j;

          // The cast to Container.Hierarchical holds because this branch runs only when a
          // HierarchicalContainer was created. A child whose random flag is false is shown as a
          // leaf that cannot expand.
          final Item child = container.addItem(id);
          child.getItemProperty(CAPTION_PROPERTY).setValue(
              ComponentFactory.loremIpsum());
          ((Container.Hierarchical) container).setChildrenAllowed(id,
              random.nextBoolean());
          ((Container.Hierarchical) container).setParent(id, i);
        }
      }
    }

    return container;
  }

  /**
   * Attached to Tree, Table and TreeTable. It offers "New" (with the shared icon), "Open" and
   * "Delete" in that order.
   */
  static class ActionHandler implements Action.Handler {
    public Action[] getActions(Object target, Object sender) {
      // A new array is built on every call and the target is ignored, so every row or node shows
      // the same three actions.
      return new Action[] { new Action("New", Attribute.ICON_RESOURCE),
          new Action("Open"), new Action("Delete") };
    }

    /**
     * The body is empty, so choosing an action changes neither the component nor its data.
     */
    public void handleAction(Action action, Object sender, Object target) {
    }
  }

}
