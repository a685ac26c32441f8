/*
 * Builds and shows the dialog that assigns swipe-up and swipe-down actions to a dock item or
 * folder. showDialog inflates the layout, creates the action adapter, and fills the up and down
 * fields (action index, label, intent URI). It takes them from the saved preference string or,
 * when useSavedState is set, from values the fields already hold, and then clears useSavedState.
 * The two buttons show the current choice through updateUpLabel and updateDownLabel, which call
 * getActionLabel, and open AppChooserClickListener with 0 for up and 1 for down. Confirm hands the
 * parsed saved entries to DialogClickHandler.
 */
package com.welrovan;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

import app.dialog.DialogActionListener;
import app.dialog.DialogClickHandler;
import app.jalraro.util.EffectUtils;
import launcher.prefs.LauncherPrefs;

import java.net.URISyntaxException;

public final class GestureDialogHelper {
   public Launcher launcher;
   public ArrayAdapter actionAdapter;
   public AlertDialog dialog;
   public Button swipeUpSpinner;
   public Button swipeDownSpinner;
   public int upActionIndex;
   public String upIntentUri;
   public String upLabel;
   public int downActionIndex;
   public String downIntentUri;
   public String downLabel;
   public boolean useSavedState;
   public ItemInfo2 item;

   /**
    * Action 6 shows the third piece of the stored label when it splits and otherwise falls back to
    * the adapter entry. Action 7 shows the shortcut name stored in the intent URI, or the adapter
    * entry when the extra is absent or the URI does not parse. If that adapter lookup is also out
    * of range, null is returned. Every other index reads the adapter entry at that position.
    */
   public final CharSequence getActionLabel(int selectedAction, boolean isUp) {
      String label;
      String intentUri;
      if (isUp) {
         label = this.upLabel;
         intentUri = this.upIntentUri;
      } else {
         label = this.downLabel;
         intentUri = this.downIntentUri;
      }

      if (selectedAction == 6) {
         String[] parts = com.bumptech.glide.f.splitAppLabel(label);
         if (parts != null) {
            return parts[2];
         }
      } else if (selectedAction == 7) {
         String shortcutName = null;
         try {
            shortcutName = Intent.parseUri(intentUri, 0).getStringExtra("shortcut_extra_name");
            if (shortcutName == null) {
               return (CharSequence)this.actionAdapter.getItem(selectedAction);
            }
         } catch (URISyntaxException e) {
            try {
               return (CharSequence)this.actionAdapter.getItem(selectedAction);
            } catch (IndexOutOfBoundsException ignored) {
            }
         }

         return shortcutName;
      }

      return (CharSequence)this.actionAdapter.getItem(selectedAction);
   }

   /**
    * Does nothing before showDialog has created actionAdapter; a null label is set as it is.
    */
   public final void updateDownLabel(int actionIndex) {
      if (this.actionAdapter != null) {
         CharSequence label = this.getActionLabel(actionIndex, false);
         this.swipeDownSpinner.setText(label);
      }

   }

   /**
    * Unlike the down label, a null label makes this retry with action 0, whose label comes
    * straight from the adapter.
    */
   public final void updateUpLabel(int actionIndex) {
      if (this.actionAdapter != null) {
         CharSequence label = this.getActionLabel(actionIndex, true);
         if (label != null) {
            this.swipeUpSpinner.setText(label);
         } else {
            this.updateUpLabel(0);
         }
      }

   }

   public final void showDialog() {
      Launcher launcher = this.launcher;
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(launcher, EffectUtils.getMaterialDialogTheme(launcher));
      View dialogView = (ViewGroup)DialogViewInflater.inflate(builder, R.layout.dialog_guestures_dock, null);
      builder.setView(dialogView);
      ItemInfo2 item = this.item;
      if (item instanceof FolderInfo) {
         CharSequence title = item.title;
         // Null or empty titles fall back to the generic folder or dock gesture title.
         if (title == null || title.equals("")) {
            builder.setTitle(R.string.folder_gestures);
         } else {
            builder.setTitle(item.title);
         }
      } else {
         CharSequence title = item.title;
         if (title == null || title.equals("")) {
            builder.setTitle(R.string.dock_gestures);
         } else {
            builder.setTitle(item.title);
         }
      }

      // The buttons and the adapter must exist before any update call below, because those methods
      // write to the buttons and read the adapter.
      this.swipeUpSpinner = (Button)dialogView.findViewById(R.id.dockSwipeUpSpinner);
      this.swipeDownSpinner = (Button)dialogView.findViewById(R.id.dockSwipeDownSpinner);
      this.actionAdapter = ArrayAdapter.createFromResource(launcher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_item);
      int[] defaultGridSize = LauncherPrefs.defaultGridSize;
      String savedGestures = PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_dock_app_up_and_down", (String)null);
      String[] entries;
      if (savedGestures != null) {
         // The preference holds fields joined by "::"; with nothing saved, entries stays null and
         // both directions show action 0.
         entries = savedGestures.split("::");
      } else {
         entries = null;
      }

      // A fresh open resets both directions to action 0, label "null_string" and an intent for the
      // Launcher activity, before any saved values override them.
      if (!this.useSavedState) {
         this.upActionIndex = 0;
         this.downActionIndex = 0;
         this.upLabel = "null_string";
         this.downLabel = "null_string";
         this.upIntentUri = (new Intent(launcher, Launcher.class)).toURI();
         this.downIntentUri = (new Intent(launcher, Launcher.class)).toURI();
         if (entries != null) {
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("");
            keyBuilder.append(item.id);
            String itemKey = keyBuilder.toString();
            if (itemKey != null) {
               // Both labels are set to action 0 first, so a direction with no saved group still
               // shows a label.
               this.updateUpLabel(0);
               this.updateDownLabel(0);

               // Saved entries come in groups of five: item id, gesture ("3" up, "4" down), action index, label, intent URI.
               for(int index = 0; index < entries.length; index += 5) {
                  // The stored string must hold whole groups of five, because a match reads up to
                  // index + 4. For item 12, "12::3::5::lbl::uri" sets the up action to 5, the
                  // label to "lbl" and the URI to "uri".
                  if (entries[index].equals(itemKey)) {
                     int parsedAction = com.bumptech.glide.f.parseIntOrMinusOne(entries[index + 2]);
                     int actionIndex = parsedAction;
                     if (parsedAction == -1) {
                        actionIndex = 0;
                     }

                     if (entries[index + 1].equals("3")) {
                        this.upActionIndex = actionIndex;
                        this.upLabel = entries[index + 3];
                        this.upIntentUri = entries[index + 4];
                        this.updateUpLabel(actionIndex);
                     } else if (entries[index + 1].equals("4")) {
                        this.downActionIndex = actionIndex;
                        this.downLabel = entries[index + 3];
                        this.downIntentUri = entries[index + 4];
                        this.updateDownLabel(actionIndex);
                     }
                  }
               }
            }
         } else {
            this.updateUpLabel(0);
            this.updateDownLabel(0);
         }
      } else {
         this.updateUpLabel(this.upActionIndex);
         this.updateDownLabel(this.downActionIndex);
      }

      // Cleared so that the next showDialog rereads the preferences unless a caller sets it again.
      this.useSavedState = false;
      this.swipeUpSpinner.setOnClickListener(new AppChooserClickListener(this, 0));
      this.swipeDownSpinner.setOnClickListener(new AppChooserClickListener(this, 1));
      builder.setNegativeButton(R.string.cancel, new DialogActionListener(this, 1));
      builder.setPositiveButton(R.string.confirm, new DialogClickHandler(2, this, entries));
      this.dialog = builder.create();
      this.dialog.show();
   }
}
