/*
 * Builds the Swing panel for an OptionModel from editors made by an EditorFactory. Rows have a
 * label column and an editor column, or a single full-width editor for items without a label.
 * Items of a titled group go into a bordered sub-panel, and groups that share a card-group key
 * become one CardLayout panel with one card per group. buildPanel first collects the card groups.
 * layoutItems then walks the items, recursing once per card and recording placed items and groups
 * in visited so that none is laid out twice. The created editors become children of the composite.
 */
package app.ui.tableeditor;

import app.table.HashChain;
import app.util.ItemSorter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class EditorPanel extends CompositeEditor implements Editor, PropertyChangeSource {
   /**
    * When an item's attribute under this key is a Boolean, its label gets a checkbox that turns
    * the editor on and off, starting in that Boolean's state.
    */
   private static final String inlineEnabledKey = "DefaultEditorFactory.inlineEnabledEditorState";
   private JPanel panel;
   /**
    * model and editorFactory are set only while the constructor runs. They are nulled once the
    * panel is built.
    */
   private OptionModel model;
   private EditorFactory editorFactory;
   /**
    * Maps each card-group key to its CardGroup. It is filled in buildPanel's first pass, read
    * while laying out, and emptied at the end of buildPanel.
    */
   private final Map cardSets;
   /**
    * Holds items and groups already placed. It is also used to mark a title group as in use while
    * its cards are being built.
    */
   private final Set visited;
   private static final long panelKey = HashChain.create(-8304685407450554817L, 7813899632283143698L, null).derive(5491943283741L);

   /**
    * The fields must be set before buildPanel, which reads them. Clearing them afterwards means
    * getModel returns null once construction is over.
    */
   public EditorPanel(OptionModel model, EditorFactory editorFactory) {
      super(model.getItemCount());
      this.model = model;
      this.editorFactory = editorFactory;
      this.visited = new HashSet();
      this.cardSets = new HashMap();
      this.panel = this.buildPanel();
      this.model = null;
      this.editorFactory = null;
   }

   public JComponent getComponent() {
      return this.panel;
   }

   private JPanel buildPanel() {
      boolean shortCircuit = OptionItem.shortCircuit;
      Object prefixValue = this.model.getAttribute(OptionModel.PREFIX);
      // Builds the prefix for localization keys. Example: a PREFIX of "app" gives "app.", so a
      // group title "Net" is looked up as "app.GROUP.Net". A missing, non-String or empty PREFIX
      // gives "".
      String prefix = prefixValue instanceof String && ((String)prefixValue).length() > 0 ? prefixValue + "." : "";
      RowLayout layout = new RowLayout();
      JPanel root = new JPanel();
      // Margin of 6 pixels on top, left and right, with none at the bottom.
      root.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
      root.setLayout(layout);
      int count = this.model.getItemCount();
      int index = 0;

      // collect the card groups before laying out the items
      while(index < count) {
         OptionItem item = this.model.getItem(index);
         // First pass: every item that belongs to a card group registers that group with the
         // CardGroup for its key. This lets layoutItems see all cards of a set as soon as it meets
         // the set's first item.
         OptionGroup cardGroup = this.findCardGroup(item);
         if (cardGroup != null) {
            Object groupKey = cardGroup.getAttribute(EditorFactory.CARD_GROUP);
            CardGroup cardSet = (CardGroup)this.cardSets.get(groupKey);
            if (cardSet == null) {
               cardSet = new CardGroup();
               this.cardSets.put(groupKey, cardSet);
            }

            cardSet.addGroup(cardGroup);
         }

         ++index;
         if (shortCircuit) {
            break;
         }
      }

      // Second pass. The editors it creates are reported to the CardGroups collected above, so
      // finish must come after it.
      this.layoutItems(this.model.iterator(), prefix, root, layout);
      Iterator cardSetIterator = this.cardSets.values().iterator();

      while(cardSetIterator.hasNext()) {
         CardGroup cardSet = (CardGroup)cardSetIterator.next();
         // finish runs only once every card panel and editor of the set has been handed to the
         // CardGroup.
         cardSet.finish();
         if (shortCircuit) {
            return root;
         }
      }

      // The lookup tables are only needed during construction, so they are emptied once the panel
      // is complete.
      this.cardSets.clear();
      this.visited.clear();
      return root;
   }

   private void layoutItems(Iterator items, String prefix, JPanel target, RowLayout layout) {
      long key = panelKey ^ 0x11152e4093dcL;
      boolean shortCircuit = OptionItem.shortCircuit;
      // Rows inside a titled sub-panel use 3-pixel side insets, and top-level rows use 7. Label
      // and wide rows switch between these sets whenever a group panel opens or closes.
      Insets groupLabelInsets = new Insets(3, 3, 4, 4);
      Insets labelInsets = new Insets(3, 7, 4, 4);
      Insets groupEditorInsets = new Insets(1, 3, 4, 3);
      Insets editorInsets = new Insets(1, 3, 4, 7);
      Insets groupWideInsets = new Insets(1, 3, 4, 3);
      Insets wideInsets = new Insets(1, 7, 4, 7);
      double totalWeight = 0.0;
      // The label column has no fill and no weight. The editor column at gridx 1 takes all extra
      // width through weightx 1.0.
      RowConstraints labelConstraints = new RowConstraints();
      labelConstraints.gridy = 0;
      labelConstraints.anchor = GridBagConstraints.NORTHWEST;
      labelConstraints.fill = GridBagConstraints.NONE;
      labelConstraints.gridwidth = 1;
      labelConstraints.gridheight = 1;
      labelConstraints.weightx = 0.0;
      labelConstraints.weighty = 0.0;
      labelConstraints.gridx = 0;
      labelConstraints.insets = labelInsets;
      RowConstraints editorConstraints = new RowConstraints();
      editorConstraints.gridy = 0;
      editorConstraints.anchor = GridBagConstraints.NORTHWEST;
      editorConstraints.fill = GridBagConstraints.HORIZONTAL;
      editorConstraints.gridwidth = 1;
      editorConstraints.gridheight = 1;
      editorConstraints.weightx = 1.0;
      editorConstraints.weighty = 0.0;
      editorConstraints.gridx = 1;
      editorConstraints.insets = editorInsets;
      // Wide rows span both columns. They are used for editors without a label.
      RowConstraints wideConstraints = new RowConstraints();
      wideConstraints.anchor = GridBagConstraints.NORTHWEST;
      wideConstraints.fill = GridBagConstraints.BOTH;
      wideConstraints.gridwidth = 2;
      wideConstraints.gridheight = 1;
      wideConstraints.weightx = 1.0;
      wideConstraints.weighty = 0.0;
      wideConstraints.gridx = 0;
      wideConstraints.gridy = 0;
      wideConstraints.insets = wideInsets;
      // groupConstraints.gridy counts rows of target. While a group panel is open, the label,
      // editor and wide gridy values count rows inside it instead.
      RowConstraints groupConstraints = new RowConstraints();
      groupConstraints.anchor = GridBagConstraints.NORTHWEST;
      groupConstraints.fill = GridBagConstraints.BOTH;
      groupConstraints.insets.top = 4;
      groupConstraints.insets.bottom = 8;
      groupConstraints.gridwidth = 2;
      groupConstraints.gridheight = 1;
      groupConstraints.weightx = 1.0;
      groupConstraints.weighty = 0.0;
      groupConstraints.gridx = 0;
      groupConstraints.gridy = 0;
      RowConstraints cardConstraints = new RowConstraints();
      cardConstraints.anchor = GridBagConstraints.NORTHWEST;
      cardConstraints.fill = GridBagConstraints.BOTH;
      cardConstraints.insets.top = 4;
      cardConstraints.insets.bottom = 8;
      cardConstraints.gridwidth = 2;
      cardConstraints.gridheight = 1;
      cardConstraints.weightx = 1.0;
      cardConstraints.weighty = 0.0;
      cardConstraints.gridx = 0;
      cardConstraints.gridy = 0;
      RowConstraints cardPanelConstraints = new RowConstraints();
      Localizer localizer = this.editorFactory.getLocalizer();
      // The comparator orders the items of each card before that card is laid out.
      ItemComparator comparator = new ItemComparator(this);
      List sorted = new ArrayList();
      // These three variables describe the titled group that is open. While they are null, rows go
      // straight into target.
      OptionGroup currentGroup = null;
      JPanel groupPanel = null;
      PanelGroup panelGroup = null;

      while(items.hasNext()) {
         OptionItem item = (OptionItem)items.next();
         // Items already visited were placed earlier, inside a card, and are skipped here.
         boolean seen = this.visited.contains(item);
         if (shortCircuit) {
            break;
         }

         if (seen) {
            continue;
         }

         // This block covers three cases. If the item's title group is the one already open, rows
         // keep going into its panel. If it names a new, unvisited title group, a new bordered
         // panel is opened as one row of target and the row counters restart at 0 inside it.
         // Otherwise, when there is no title group or it is marked visited, the group panel is
         // closed and rows resume at target's current row.
         OptionGroup titleGroup = this.findTitledGroup(item);
         groupSetup: {
            if (titleGroup != null && !this.visited.contains(titleGroup)) {
               if (titleGroup == currentGroup) {
                  break groupSetup;
               }

               currentGroup = titleGroup;
               String title = (String)titleGroup.getAttribute("OptionGroup.title");
               if (localizer != null) {
                  // With a localizer, the raw title is replaced by the string found under prefix +
                  // "GROUP." + title.
                  title = localizer.getString(new StringBuffer().append(prefix).append("GROUP.").append(title).toString());
               }

               groupPanel = new JPanel(layout.newInstance());
               groupPanel.setBorder(BorderFactory.createTitledBorder(title));
               panelGroup = new PanelGroup(groupPanel);
               target.add(groupPanel, groupConstraints);
               // The group panel fills one row of target, so the next top-level row starts below
               // it.
               ++groupConstraints.gridy;
               labelConstraints.insets = groupLabelInsets;
               editorConstraints.insets = groupEditorInsets;
               wideConstraints.insets = groupWideInsets;
               labelConstraints.gridy = 0;
               editorConstraints.gridy = 0;
               wideConstraints.gridy = 0;
               if (!shortCircuit) {
                  break groupSetup;
               }
            }

            // Reached when the item has no title group, or when its title group is marked visited
            // during card building; in that case card items land directly in the card panel.
            groupPanel = null;
            panelGroup = null;
            labelConstraints.insets = labelInsets;
            editorConstraints.insets = editorInsets;
            wideConstraints.insets = wideInsets;
            labelConstraints.gridy = groupConstraints.gridy;
            editorConstraints.gridy = groupConstraints.gridy;
            wideConstraints.gridy = groupConstraints.gridy;
         }

         // the first item of a card group lays out the whole group, one card per group
         OptionGroup cardGroup = this.findCardGroup(item);
         // The first item met from a card set lays out the whole set. Its other items are placed
         // in the recursion, marked visited, and skipped when they come up later.
         if (cardGroup != null && !this.visited.contains(cardGroup)) {
            // The title group is marked visited for the duration of the recursion, so each card
            // does not open a copy of the same titled border. The mark is removed afterwards, so
            // later items of that group still join the open panel.
            boolean markedTitle = false;
            if (titleGroup != null && !this.visited.contains(titleGroup)) {
               this.visited.add(titleGroup);
               markedTitle = true;
            }

            JPanel cards = new JPanel(new CardLayout());
            CardGroup cardSet = (CardGroup)this.cardSets.get(cardGroup.getAttribute(EditorFactory.CARD_GROUP));
            Iterator cardIterator = cardSet.groups();

            while(cardIterator.hasNext()) {
               OptionGroup card = (OptionGroup)cardIterator.next();
               // Each group of the set becomes one card and is marked visited.
               this.visited.add(card);
               JPanel cardPanel = new JPanel(layout.newInstance());
               layout.addLayoutComponent(cardPanel, cardPanelConstraints);
               // sorted is reused for each card. The recursion uses its own local list, so
               // clearing it here does not disturb the iterator handed to it.
               sorted.clear();
               Iterator cardItems = card.items();

               while(cardItems.hasNext()) {
                  sorted.add(cardItems.next());
                  if (shortCircuit) {
                     break;
                  }
               }

               ItemSorter.sort(sorted, comparator);
               // The recursive call lays the card's items out in their own rows. It adds a filler
               // to the card when none of those items grows vertically.
               this.layoutItems(sorted.iterator(), prefix, cardPanel, layout);
               Object cardTitle = card.getAttribute("OptionGroup.title");
               if (cardTitle instanceof String) {
                  String titleText = (String)cardTitle;
                  if (localizer != null) {
                     titleText = localizer.getString(new StringBuffer().append(prefix).append("GROUP.").append(cardTitle).toString());
                  }

                  cardPanel.setBorder(BorderFactory.createTitledBorder(titleText));
               }

               // The CARD_NAME attribute is the name CardLayout uses to pick this card.
               cards.add(cardPanel, card.getAttribute(EditorFactory.CARD_NAME));
               if (shortCircuit) {
                  break;
               }
            }

            cardSet.setPanel(cards);
            // The card panel takes one row: the current row of the open group panel, or target's
            // current top-level row.
            cardConstraints.gridy = groupPanel != null ? labelConstraints.gridy : groupConstraints.gridy;
            (groupPanel != null ? groupPanel : target).add(cards, cardConstraints);
            // All counters advance by one row, since the whole card panel counts as a single row.
            ++labelConstraints.gridy;
            ++editorConstraints.gridy;
            ++wideConstraints.gridy;
            if (groupPanel == null) {
               ++groupConstraints.gridy;
            }

            // The title-group mark set at the start of this block is removed here.
            if (markedTitle) {
               this.visited.remove(titleGroup);
               if (shortCircuit) {
                  break;
               }
            }
            continue;
         }

         // This key is the base for the label text, the TOOLTIP key and the ONLINE_HELP.URL key
         // below.
         String itemKey = ItemKeys.keyFor(item);
         ItemEditor editor = this.editorFactory.createEditor(item);
         // The item is marked visited and its editor is added as a child, which subscribes the
         // composite's relay to it.
         this.visited.add(item);
         this.addChild(editor);
         // Editors of items that carry a card-group key are reported to that set's CardGroup.
         Object cardKey = item.getAttribute(EditorFactory.CARD_GROUP);
         if (cardKey != null) {
            ((CardGroup)this.cardSets.get(cardKey)).addEditor(editor);
         }

         if (panelGroup != null) {
            panelGroup.addEditor(editor);
         }

         // The row grows vertically if the item is a StretchableItem or has a positive WEIGHT.
         // Examples: WEIGHT 2.5 gives weighty 2.5; a StretchableItem without a weight gets 10;
         // WEIGHT 0 on a plain item leaves the row fixed. totalWeight decides whether a filler is
         // needed at the end.
         Object weightValue = item.getAttribute(EditorFactory.WEIGHT);
         double weight = 0.0;
         if (item instanceof StretchableItem || weightValue instanceof Number && ((Number)weightValue).doubleValue() > 0.0) {
            weight = 10.0;
            if (weightValue instanceof Number && ((Number)weightValue).doubleValue() > 0.0) {
               weight = ((Number)weightValue).doubleValue();
            }

            wideConstraints.weighty = weight;
            editorConstraints.weighty = weight;
            wideConstraints.fill = GridBagConstraints.BOTH;
            editorConstraints.fill = GridBagConstraints.BOTH;
            totalWeight += weight;
         }

         String tooltip = item.getToolTipText();
         // An explicit tooltip wins. Otherwise the localized key + ".TOOLTIP" is tried.
         if (tooltip == null && localizer != null) {
            tooltip = localizer.getString(new StringBuffer().append(itemKey).append(".TOOLTIP").toString());
            // A result ending in TOOLTIP, such as the key itself, counts as no tooltip.
            if (tooltip != null && tooltip.endsWith("TOOLTIP")) {
               tooltip = null;
            }
         }

         // The help listener is built for every item, but it is attached only when a help action
         // is found.
         HelpPopupHandler helpListener = new HelpPopupHandler();
         JComponent component;
         if (item.hasLabel()) {
            Action helpAction = null;
            // The item name is used as the label only when there is no localizer; with a
            // localizer, the localized key text replaces it.
            String labelText = item.getName();
            if (localizer != null) {
               labelText = localizer.getString(itemKey);
               helpAction = localizer.getAction(new StringBuffer().append(itemKey).append(".ONLINE_HELP.URL").toString());
            }

            // LEFT and TOP pin the text to the upper left of its cell.
            JLabel label = new JLabel(labelText, SwingConstants.LEFT);
            label.setVerticalAlignment(SwingConstants.TOP);
            label.setText(labelText);
            // The label follows the editor's enabled state from now on. The next line copies the
            // current state once.
            this.bindLabelToEditor(label, editor);
            label.setEnabled(editor.isEnabled());
            Object inlineEnabled = item.getAttribute(inlineEnabledKey);
            // A Boolean attribute puts a checkbox in front of the label. The checkbox and the
            // label share one cell of the label column through a BorderLayout panel.
            if (inlineEnabled instanceof Boolean) {
               JCheckBox toggle = new JCheckBox();
               toggle.setMargin(new Insets(0, 0, 0, 0));
               toggle.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
               EnableSwitchListener switchListener = new EnableSwitchListener(this, label, toggle, editor);
               if (editor instanceof ObservableEditor) {
                  ((ObservableEditor)editor).addPropertyListener(Toggleable.ENABLED_PROPERTY, new EnabledSyncListener(this, switchListener, toggle, editor));
               }

               toggle.addActionListener(switchListener);
               // The Boolean sets the checkbox, the label and the editor together. This overrides
               // the enabled state the label copied from the editor above.
               boolean enabled = (Boolean)inlineEnabled;
               toggle.setSelected(enabled);
               label.setEnabled(enabled);
               editor.setEnabled(enabled);
               JPanel labelPanel = new JPanel(new BorderLayout());
               labelPanel.add(toggle, BorderLayout.WEST);
               labelPanel.add(label, BorderLayout.CENTER);
               (groupPanel != null ? groupPanel : target).add(labelPanel, labelConstraints);
               if (shortCircuit) {
                  (groupPanel != null ? groupPanel : target).add(label, labelConstraints);
               }
            } else {
               (groupPanel != null ? groupPanel : target).add(label, labelConstraints);
            }

            // Clicks on the label are handled by the mouse listener. The help action is stored on
            // the label under HELP_ACTION_KEY.
            if (helpAction != null) {
               label.addMouseListener(helpListener);
               label.putClientProperty("HELP_ACTION_KEY", helpAction);
            }

            component = editor.getComponent();
            (groupPanel != null ? groupPanel : target).add(component, editorConstraints);
            // setLabelFor ties the label to the editor component, so the label's mnemonic and
            // accessibility information point to it.
            label.setLabelFor(component);
            // A non-blank tooltip is put on the label first. Below, it is also put on the editor
            // component when that component has none of its own.
            if (tooltip != null && tooltip.trim().length() > 0) {
               label.setToolTipText(tooltip);
               if (shortCircuit) {
                  component = editor.getComponent();
                  (groupPanel != null ? groupPanel : target).add(component, wideConstraints);
               }
            }
         } else {
            component = editor.getComponent();
            (groupPanel != null ? groupPanel : target).add(component, wideConstraints);
         }

         if (tooltip != null && tooltip.trim().length() > 0 && component.getToolTipText() == null) {
            component.setToolTipText(tooltip);
         }

         // Each item takes one row. The top-level row counter moves only while no group panel is
         // open, because rows inside a group are counted by the other three.
         ++labelConstraints.gridy;
         ++editorConstraints.gridy;
         ++wideConstraints.gridy;
         if (groupPanel == null) {
            ++groupConstraints.gridy;
         }

         // The row's weight and BOTH fill are reset, so only this row grows and the next row
         // starts fixed again.
         if (weight > 0.0) {
            wideConstraints.weighty = 0.0;
            editorConstraints.weighty = 0.0;
            wideConstraints.fill = GridBagConstraints.HORIZONTAL;
            editorConstraints.fill = GridBagConstraints.HORIZONTAL;
            if (shortCircuit) {
               break;
            }
         }
      }

      // without any growing editor an empty filler takes the remaining space
      if (totalWeight <= 0.0) {
         // The filler has weighty 1.0 and takes the remaining height, keeping the rows packed at
         // the top. Its RELATIVE gridy puts it after the last component added.
         RowConstraints fillerConstraints = new RowConstraints();
         fillerConstraints.weightx = 1.0;
         fillerConstraints.weighty = 1.0;
         fillerConstraints.gridwidth = 2;
         fillerConstraints.gridheight = 1;
         fillerConstraints.gridx = 0;
         fillerConstraints.gridy = GridBagConstraints.RELATIVE;
         fillerConstraints.fill = GridBagConstraints.BOTH;
         JPanel filler = new JPanel();
         // The zero minimum size keeps the filler from enlarging the panel's minimum size.
         filler.setMinimumSize(new Dimension(0, 0));
         target.add(filler, fillerConstraints);
      }

   }

   // first titled group of the item that is not a card group
   private OptionGroup findTitledGroup(OptionItem item) {
      long key = panelKey ^ 0x372c4c1bf212L;
      boolean shortCircuit = OptionItem.shortCircuit;
      // When the GROUPS attribute is missing or is not a Collection, the item has no group and the
      // result is null.
      Object groupList = item.getAttribute(OptionItem.GROUPS);
      if (groupList instanceof Collection) {
         Iterator groupIterator = ((Collection)groupList).iterator();

         while(groupIterator.hasNext()) {
            OptionGroup group = (OptionGroup)groupIterator.next();
            Object title = group.getAttribute("OptionGroup.title");
            if (title instanceof String && group.getAttribute(EditorFactory.CARD_GROUP) == null) {
               if (!shortCircuit) {
                  return group;
               }
            }
         }
      }

      return null;
   }

   // first group of the item that belongs to a card group
   private OptionGroup findCardGroup(OptionItem item) {
      // Group order in GROUPS decides which card group wins if an item lists several.
      boolean shortCircuit = OptionItem.shortCircuit;
      Object groupList = item.getAttribute(OptionItem.GROUPS);
      if (groupList instanceof Collection) {
         Iterator groupIterator = ((Collection)groupList).iterator();

         while(groupIterator.hasNext()) {
            OptionGroup group = (OptionGroup)groupIterator.next();
            if (group.getAttribute(EditorFactory.CARD_GROUP) != null) {
               if (!shortCircuit) {
                  return group;
               }
            }
         }
      }

      return null;
   }

   /**
    * Registers a LabelEnabler for the label on the editor's enabled property. A label whose editor
    * is not an ObservableEditor keeps the state it was given at layout.
    */
   private void bindLabelToEditor(JLabel label, Editor editor) {
      if (editor instanceof ObservableEditor) {
         ((ObservableEditor)editor).addPropertyListener(Toggleable.ENABLED_PROPERTY, new LabelEnabler(label));
      }

   }

   /**
    * Reads the model field, which is set only while the constructor runs.
    */
   static OptionModel getModel(EditorPanel editorPanel) {
      return editorPanel.model;
   }
}
