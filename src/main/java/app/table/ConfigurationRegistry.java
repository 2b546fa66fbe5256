/*
 * Keeps named bundles of view styles and applies them to graph nodes. A caller fills a map from
 * `newMap` with style objects keyed by their `Class`, and `register` turns it into a `ViewConfig`
 * stored under a name. Lookups then either fetch one style by class (`getValue`) or attach the
 * whole bundle to a `GraphNode` (`assignConfiguration`). Attaching runs `apply`, which lets the
 * optional viewport style configure the node before the node refreshes and notifies listeners.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.table.common.ArrowDecorator;

public final class ConfigurationRegistry {
   private final ViewConfig defaultConfig;
   /**
    * Maps each registered name to its `ViewConfig`; `put` in `register` silently replaces an
    * earlier entry with the same name.
    */
   Map configurations;
   /**
    * Read-only view over the live key set of `configurations`, so later `register` and
    * `unregister` calls show through it, but callers cannot remove names via it.
    */
   Set configurationNames;
   private static final long seed;

   private ConfigurationRegistry() {
      long seed = ConfigurationRegistry.seed ^ 0x57a7731e599eL;
      this.defaultConfig = new ViewConfig("DEFAULT");
      this.configurations = new HashMap();
      this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
   }

   /**
    * Returns an empty map that a caller fills with `Class`-to-style entries before passing it to
    * `register`.
    */
   public Map newMap() {
      return new HashMap();
   }

   /**
    * Nodes that already hold the replaced `ViewConfig` keep that old object, because nodes store
    * the reference rather than the name.
    */
   public void register(String name, Map configMap) {
      ViewConfig config = createConfiguration(name, configMap);
      this.configurations.put(name, config);
   }

   /**
    * Returns null both for an unknown name and for a class not in the list below. Classes are
    * compared with `==`, so passing a subclass's `Class` object also yields null; for example
    * `getValue("x", EdgeStyle.class)` returns the `edgeStyle` of the "x" bundle.
    */
   public Object getValue(String name, Class type) {
      long seed = ConfigurationRegistry.seed ^ 0x389245755f85L;
      ViewConfig config = (ViewConfig)this.configurations.get(name);
      if (config == null) {
         return null;
      } else if (type == NodeLabelStyle.class) {
         return config.nodeLabelStyle;
      } else if (type == EdgeStyle.class) {
         return config.edgeStyle;
      } else if (type == PortStyle.class) {
         return config.portStyle;
      } else if (type == NodeLabelModel.class) {
         return config.nodeLabelModel;
      } else if (type == NodeShape.class) {
         return config.nodeShape;
      } else if (type == LabelPlacement.class) {
         return config.labelPlacement;
      } else if (type == EdgeLabelStyle.class) {
         return config.edgeLabelStyle;
      } else if (type == GroupStyle.class) {
         return config.groupStyle;
      } else if (type == OverviewStyle.class) {
         return config.overviewStyle;
      } else if (type == TableStyle.class) {
         return config.tableStyle;
      } else if (type == ArrowStyle.class) {
         return config.arrowStyle;
      } else if (type == ArrowDecorator.class) {
         return config.arrowDecorator;
      } else if (type == HighlightStyle.class) {
         return config.highlightStyle;
      } else if (type == ViewportStyle.class) {
         return config.viewportStyle;
      } else if (type == SelectionStyle.class) {
         return config.selectionStyle;
      } else if (type == ImageStyle.class) {
         return config.imageStyle;
      } else {
         return type == FallbackStyle.class ? config.fallbackStyle : null;
      }
   }

   ViewConfig getDefaultConfig() {
      return this.defaultConfig;
   }

   /**
    * Unlike `getValue`, an unknown name is an error here and raises `IllegalArgumentException`.
    */
   ViewConfig getConfiguration(String name) {
      long seed = ConfigurationRegistry.seed ^ 0x3a4675234babL;
      ViewConfig config = (ViewConfig)this.configurations.get(name);
      if (config == null) {
         throw new IllegalArgumentException(new StringBuffer().append("Given configuration for GenericNodeRealizer does not exist: \"").append(name).append("\"").toString());
      }
      return config;
   }

   /**
    * The reference check makes a repeated assignment of the same bundle a no-op. Re-registering a
    * name creates a new object, so assigning that name again does reapply.
    */
   public void assignConfiguration(GraphNode node, String name) {
      ViewConfig config = this.getConfiguration(name);
      if (node.config != config) {
         node.config = config;
         apply(node);
      }
   }

   public Set getConfigurationNames() {
      return this.configurationNames;
   }

   /**
    * Nodes that were given this bundle keep using it after removal.
    */
   public void unregister(String name) {
      this.configurations.remove(name);
   }

   /**
    * A null viewport style is skipped, but the node is always refreshed and a change is always
    * signalled.
    */
   static void apply(GraphNode node) {
      ViewportStyle viewportStyle = node.config.viewportStyle;
      if (viewportStyle != null) {
         viewportStyle.configure(node);
      }

      node.refresh();
      node.notifyChanged();
   }

   /**
    * Builds a bundle that is never put in the registry and applies it at once, with no reference
    * check.
    */
   static void setConfiguration(GraphNode node, String name, Map configMap) {
      node.config = createConfiguration(name, configMap);
      apply(node);
   }

   /**
    * A class missing from the map leaves its field null. A value of the wrong type under a class
    * key throws `ClassCastException` at the cast.
    */
   private static ViewConfig createConfiguration(String name, Map configMap) {
      long seed = ConfigurationRegistry.seed ^ 0x53caf66de8c6L;
      ViewConfig config = new ViewConfig(name);
      config.nodeLabelStyle = (NodeLabelStyle)configMap.get(NodeLabelStyle.class);
      config.edgeStyle = (EdgeStyle)configMap.get(EdgeStyle.class);
      config.portStyle = (PortStyle)configMap.get(PortStyle.class);
      config.nodeLabelModel = (NodeLabelModel)configMap.get(NodeLabelModel.class);
      config.nodeShape = (NodeShape)configMap.get(NodeShape.class);
      config.labelPlacement = (LabelPlacement)configMap.get(LabelPlacement.class);
      config.edgeLabelStyle = (EdgeLabelStyle)configMap.get(EdgeLabelStyle.class);
      config.groupStyle = (GroupStyle)configMap.get(GroupStyle.class);
      config.overviewStyle = (OverviewStyle)configMap.get(OverviewStyle.class);
      config.tableStyle = (TableStyle)configMap.get(TableStyle.class);
      config.arrowStyle = (ArrowStyle)configMap.get(ArrowStyle.class);
      config.arrowDecorator = (ArrowDecorator)configMap.get(ArrowDecorator.class);
      config.highlightStyle = (HighlightStyle)configMap.get(HighlightStyle.class);
      config.viewportStyle = (ViewportStyle)configMap.get(ViewportStyle.class);
      config.selectionStyle = (SelectionStyle)configMap.get(SelectionStyle.class);
      config.imageStyle = (ImageStyle)configMap.get(ImageStyle.class);
      config.fallbackStyle = (FallbackStyle)configMap.get(FallbackStyle.class);
      return config;
   }

   /**
    * Lets other classes in the package construct the registry by delegating to the private
    * constructor.
    */
   ConfigurationRegistry(ConstructorMarker marker) {
      this();
   }

   static {
      seed = ValueStore.combine(-8625824051310448190L, 7481625193097004799L, (Object)null).advance(192135609259219L);
   }
}
