/*
 * Feeds the all-apps RecyclerView with one vertical list: an optional block of predicted items,
 * then one divider entry, then the regular app list. getItemAt turns an adapter position into an
 * item. getItemViewType maps that item to view type 8 for the divider, 4 for folders and 2 for
 * everything else. onCreateViewHolder inflates the matching view, and onBindViewHolder fills app
 * and folder icons with listeners, badges and padding. Sizes come from the DeviceProfile read once
 * in the constructor, and setPredictedItems refills the prediction block in place.
 */
package com.welrovan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import java.util.ArrayList;

import launcher.prefs.LauncherPrefs;
import recent.RecentItemStore;

public final class AppsGridAdapter extends RecyclerView.Adapter {
   public final ArrayList predictedItems;
   public final ArrayList appItems;
   public final Launcher launcher;
   public final AppsCustomizePagedView pagedView;
   public final ViewGroup container;
   public final boolean isSingleRow;
   public final DeviceProfile deviceProfile;
   public final androidx.recyclerview.widget.GridLayoutManager layoutManager;
   /**
    * Sentinel for the divider between predicted and regular items; getItemViewType recognises it
    * by identity, so this same object anywhere in the lists would also be shown as a divider.
    */
   public final ItemInfo2 footerItem = new ItemInfo2();
   /**
    * Height applied to every icon and folder cell, 1.1 times the profile's cellHeight; a
    * cellHeight of 100 gives 110.
    */
   public int iconHeight;
   /**
    * Vertical space reserved for labels; half of it becomes each cell's top padding unless
    * isSingleRow is set.
    */
   public int labelSpace;
   public int displayMode = 1;
   /** The grid's column count, as the page that holds it set it. */
   public int columns;

   public AppsGridAdapter(ArrayList appItems, Launcher launcher, AppsCustomizePagedView pagedView, RecyclerView container) {
      this.appItems = appItems;
      this.predictedItems = new ArrayList();
      this.launcher = launcher;
      this.pagedView = pagedView;
      this.container = container;
      int[] defaultGridSize = LauncherPrefs.defaultGridSize;
      boolean twoLineLabels = PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_drawer_display_label_as_two_lines", false);
      LauncherAppState appState = LauncherAppState.getInstance(launcher);
      this.deviceProfile = (DeviceProfile)appState.dispatcher.target;
      this.iconHeight = (int)((float)this.deviceProfile.cellHeight * 1.1F);
      DeviceProfile profile = this.deviceProfile;
      // True only when the profile uses compact labels at its default text size; such cells get no
      // top padding.
      this.isSingleRow = profile.compactLabels && profile.labelTextSize == profile.defaultTextSize;
      // labelSpace is 10, plus 20 for two-line labels, plus 40 on tablets or 60 otherwise; a phone
      // with two-line labels gets 10 + 20 + 60 = 90, which gives a top padding of 45.
      byte baseLabelSpace = 10;
      this.labelSpace = baseLabelSpace;
      if (twoLineLabels) {
         this.labelSpace = baseLabelSpace + 20;
      }

      if (Launcher.isTablet) {
         this.labelSpace += 40;
      } else {
         this.labelSpace += 60;
      }

      // The manager starts with a span count of 1 and a vertical orientation, not reversed; span
      // sizes per position come from GridSpanSizeLookup, which is given this adapter.
      GridLayoutManager manager = new GridLayoutManager(launcher, 1, 1, false);
      this.layoutManager = manager;
      manager.setSpanSizeLookup(new GridSpanSizeLookup(this));
   }

   // Predicted items come first, then a divider item, then the regular app list.
   public final ItemInfo2 getItemAt(int position) {
      ArrayList predicted = this.predictedItems;
      ArrayList apps;
      // When the check on predictedItems fails, positions map straight onto appItems with no
      // divider. Otherwise, with 4 predicted items, positions 0 to 3 are predictions, 4 is
      // footerItem and 5 is appItems[0], because one is subtracted for the divider. A position at
      // or past getItemCount makes get throw IndexOutOfBoundsException.
      if (com.bumptech.glide.f.H(predicted)) {
         int predictedCount = predicted.size();
         if (position >= predictedCount) {
            if (position == predicted.size()) {
               return this.footerItem;
            }

            apps = this.appItems;
            return (ItemInfo2)apps.get(position - predicted.size() - 1);
         }

         return (ItemInfo2)predicted.get(position);
      }

      apps = this.appItems;
      return (ItemInfo2)apps.get(position);
   }

   /**
    * A null list is ignored. When the number of predicted items stays the same, only the first two
    * rows' positions are refreshed. Otherwise the whole set is reloaded.
    */
   public final void setPredictedItems(ArrayList items, boolean notify) {
      if (items != null) {
         ArrayList predicted = this.predictedItems;
         int oldSize = predicted.size();
         DeviceProfile profile = this.deviceProfile;
         // allAppsNumCols must not be zero, or these integer divisions throw ArithmeticException.
         int oldRows = oldSize / profile.allAppsNumCols;
         int newSize = items.size();
         boolean rowCountChanged;
         // Example with 5 columns: going from 5 to 5 items leaves rowCountChanged false and
         // refreshes positions 0 to 9. Going from 5 to 4 reloads everything, because the divider
         // and every app shift by one position.
         if (oldSize != newSize || oldRows != newSize / profile.allAppsNumCols) {
            rowCountChanged = true;
         } else {
            rowCountChanged = false;
         }

         // The list object is kept and refilled, so getItemAt and getItemCount see the new items
         // at once; with notify false, nothing here tells the RecyclerView about the change.
         predicted.clear();
         predicted.addAll(items);
         if (notify) {
            if (rowCountChanged) {
               this.notifyDataSetChanged();
            } else {
               this.notifyItemRangeChanged(0, profile.allAppsNumCols * 2);
            }
         }
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      AppsViewHolder viewHolder = (AppsViewHolder)holder;
      int viewType = viewHolder.getItemViewType();
      DeviceProfile profile = this.deviceProfile;
      boolean singleRow = this.isSingleRow;
      int labelSpace = this.labelSpace;
      Launcher launcher = this.launcher;
      AppsCustomizePagedView pagedView = this.pagedView;
      // Only types 2 and 4 are bound; the divider (type 8) needs no data and returns here.
      if (viewType != 2) {
         if (viewType != 4) {
            return;
         }

         // The type-4 view was chosen because the item has itemType 2, and on that basis the item
         // is cast to FolderInfo.
         FolderInfo folderInfo = (FolderInfo)this.getItemAt(position);
         FolderIcon folderIcon = (FolderIcon)viewHolder.itemView;
         // Rebind only when the icon shows a different folder.
         if (folderIcon.mFolderInfo != folderInfo) {
            folderIcon.mFolderName.setText(folderInfo.title);
            DeviceProfile iconProfile = (DeviceProfile)LauncherAppState.getInstance(folderIcon.getContext()).dispatcher.target;
            ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams)folderIcon.mPreviewBackground.getLayoutParams();
            float scale = 1.0F;
            if (launcher.scaleFolderIcons) {
               scale = FolderIcon.getPreviewScale((int)folderInfo.cellIndex, launcher);
            }

            // The preview is the profile's all-apps icon size times the scale, rounded up; 48 px
            // at scale 0.9 gives 43.2, so 44 px.
            previewParams.width = (int)Math.ceil((double)((float)iconProfile.allAppsIconSizePx * scale));
            previewParams.height = (int)Math.ceil((double)((float)iconProfile.allAppsIconSizePx * scale));
            folderInfo.dirty = true;
            folderInfo.placed = false;
            folderIcon.setTag(folderInfo);
            folderIcon.setOnClickListener(launcher);
            folderIcon.mFolderInfo = folderInfo;
            folderIcon.mLauncher = launcher;

            // A failure while formatting the accessibility description is swallowed, and the icon
            // keeps its previous description.
            try {
               folderIcon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
            } catch (Exception e) {
            }

            Folder folder = folderIcon.mFolder;
            folder.dropManager = launcher.dragController;
            folder.folderIcon = folderIcon;
            folderInfo.markChanged();
            folderIcon.mFolder.bind(folderInfo);
            folderIcon.updatePreviewBackground(folderInfo, false);
            folderIcon.mDropTarget = new FolderRingAnimator(launcher, folderIcon);
            folderInfo.addListener(folderIcon);
         }

         // Everything from here runs on every bind, even when the same folder is shown again, so
         // touch and key listeners and sizing always follow the current pagedView and profile.
         folderIcon.invalidate();
         folderIcon.setOnTouchListener(pagedView);
         folderIcon.setOnKeyListener(pagedView);
         ViewGroup.LayoutParams layoutParams = folderIcon.getLayoutParams();
         if (layoutParams == null) {
            // Width -1 is MATCH_PARENT; the height is overwritten on the next step either way, so
            // reused params also get the current iconHeight.
            layoutParams = new AbsListView.LayoutParams(-1, this.iconHeight, 2);
         }

         layoutParams.height = this.iconHeight;
         float halfLabelSpace = labelSpace / 2.0F;
         float topPadding = 0.0F;
         // A negative labelSpace clamps the top padding to 0; a labelSpace of 90 gives 45.
         if (halfLabelSpace >= 0.0F) {
            topPadding = halfLabelSpace;
         }

         int top;
         if (singleRow) {
            top = 0;
         } else {
            top = (int)topPadding;
         }

         // Horizontal padding splits allAppsIconPadding evenly and truncates, so 13 px gives 6 on
         // each side; bottom padding is always 0.
         int sidePadding = (int)((float)profile.allAppsIconPadding / 2.0F);
         folderIcon.setPadding(sidePadding, top, sidePadding, 0);
         folderIcon.setLayoutParams(layoutParams);
         folderIcon.setOnLongClickListener(pagedView);
      } else {
         PagedViewIcon icon = (PagedViewIcon)viewHolder.itemView;
         icon.setOnClickListener(pagedView);
         // Long click is skipped here while the search text equals "NEWWIDGETS"; the AppInfo
         // branch below sets it regardless.
         if (!TextUtils.equals(pagedView.searchText, "NEWWIDGETS")) {
            icon.setOnLongClickListener(pagedView);
         }

         icon.setOnTouchListener(pagedView);
         icon.setOnKeyListener(pagedView);
         ItemInfo2 item = this.getItemAt(position);
         if (item instanceof AppListEntry) {
            AppListEntry target = (AppListEntry)item;
            pagedView.bindAppIcon(icon, target, position);
            icon.setState(false, false, false);
            icon.setHighlighted(false);
            // sizeIndex carries a status: 101 and 102 get a badge, and 107 skips applyInfo
            // entirely and keeps whatever badgeBitmap the recycled view had. Any other value
            // applies the info with no badge.
            int status = target.sizeIndex;
            if (status != 101 && status != 102) {
               if (status != 107) {
                  icon.applyInfo(target, pagedView);
                  icon.badgeBitmap = null;
               }
            } else {
               // 101 marks a newly installed app, 102 an updated one.
               if (pagedView.newInstalledBitmap == null) {
                  pagedView.newInstalledBitmap = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.ic_app_new_installed);
               }

               if (pagedView.newUpdatedBitmap == null) {
                  pagedView.newUpdatedBitmap = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.ic_app_newupdate);
               }

               Bitmap badge;
               if (target.sizeIndex == 101) {
                  badge = pagedView.newInstalledBitmap;
               } else {
                  badge = pagedView.newUpdatedBitmap;
               }

               icon.badgeBitmap = badge;
               // The badge is attached but left hidden here.
               icon.badgeVisible = false;
               icon.applyInfo(target, pagedView);
            }
         } else {
            // Anything that is not an AppListEntry is cast to AppInfo, so items of any other class
            // must not reach view type 2.
            icon.badgeBitmap = null;
            AppInfo appInfo = (AppInfo)item;
            icon.applyInfo(appInfo, pagedView);
            icon.setOnClickListener(pagedView);
            icon.setOnLongClickListener(pagedView);
            RecentItemStore store = RecentItemStore.getInstance(launcher);
            // The map is keyed by component name; the value is null when the app has no recorded
            // use.
            Long lastUsed = (Long)store.getLastUsedMap().get(appInfo.componentName);
            // Three days ago.
            long cutoff = System.currentTimeMillis() - 259200000L;
            Long threshold = lastUsed;
            if (lastUsed == null) {
               threshold = cutoff;
            }

            long installTime = appInfo.firstInstallTime;
            boolean isNew = false;
            // An app is highlighted only when it was installed within the last three days, after
            // launcherLastUpdateTime, and after its last recorded use. An app installed one day
            // ago and opened two hours ago fails the last test. One installed a day ago and never
            // opened uses the cutoff as its threshold, so only the first two tests matter.
            if (installTime > cutoff && installTime > AppsCustomizePagedView.launcherLastUpdateTime && installTime > threshold) {
               isNew = true;
            }

            icon.setHighlighted(isNew);
         }

         // Same sizing as folder cells: iconHeight tall, a top padding of half labelSpace unless
         // isSingleRow is set, and a side padding of half allAppsIconPadding.
         ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
         if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(-1, this.iconHeight, 2);
         }

         layoutParams.height = this.iconHeight;
         float halfLabelSpace = labelSpace / 2.0F;
         float topPadding = 0.0F;
         if (halfLabelSpace >= 0.0F) {
            topPadding = halfLabelSpace;
         }

         int top;
         if (singleRow) {
            top = 0;
         } else {
            top = (int)topPadding;
         }

         int sidePadding = (int)((float)profile.allAppsIconPadding / 2.0F);
         icon.setPadding(sidePadding, top, sidePadding, 0);
         icon.setLayoutParams(layoutParams);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Launcher launcher = this.launcher;
      AppsViewHolder holder;
      // Type 2 inflates an app icon, 4 builds a folder icon, 8 inflates the divider, and any other
      // type yields a null holder.
      if (viewType != 2) {
         if (viewType != 4) {
            if (viewType != 8) {
               holder = null;
            } else {
               holder = new AppsViewHolder(LayoutInflater.from(launcher).inflate(R.layout.all_apps_recent_apps_divider, parent, false));
            }
         } else {
            boolean previewFlag = FolderIcon.sRestoreFlag;
            FolderIcon folderIcon = (FolderIcon)LayoutInflater.from(launcher).inflate(R.layout.folder_icon, parent, false);
            folderIcon.setClipToPadding(false);
            folderIcon.mFolderName = (BubbleTextView)folderIcon.findViewById(R.id.folder_icon_name);
            int nameColor = LauncherPrefs.getDrawerIconLabelColor(launcher);
            folderIcon.mFolderName.setTextColor(nameColor);
            DeviceProfile profile = (DeviceProfile)LauncherAppState.getInstance(launcher).dispatcher.target;
            float labelTextSize = profile.labelTextSize;
            // A label size of 0 hides the folder name; otherwise the size is applied in sp (unit
            // 2), with shadow and typeface from the profile.
            if (labelTextSize == 0.0F) {
               folderIcon.mFolderName.setTextVisible(false);
            } else {
               folderIcon.mFolderName.setTextSize(2, labelTextSize);
               folderIcon.mFolderName.setShadowEnabled(Launcher.folderShadowEnabled);
               if (profile.labelTypeface != null) {
                  folderIcon.mFolderName.setTypeface(profile.labelTypeface, profile.labelTypefaceStyle);
               }
            }

            // The root's params are cast to GridLayoutManager.LayoutParams; the view was inflated
            // against the RecyclerView parent, which generates its params through its layout
            // manager.
            ViewGroup.MarginLayoutParams iconParams = (GridLayoutManager.LayoutParams)folderIcon.getLayoutParams();
            folderIcon.mPreviewBackground = (ImageView)folderIcon.findViewById(R.id.preview_background);
            ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams)folderIcon.mPreviewBackground.getLayoutParams();
            float scale = 1.0F;
            if (launcher instanceof Launcher && launcher.scaleFolderIcons) {
               scale = FolderIcon.getPreviewScale(-200, launcher) * 1.0F;
               folderIcon.mFolderName.applyIconScale(scale);
            }

            // Preview width, preview height and icon height share one rounded-up size; scale stays
            // 1.0 unless the launcher scales folder icons.
            double previewSize = (double)((float)profile.allAppsIconSizePx * scale);
            previewParams.width = (int)Math.ceil(previewSize);
            int previewHeight = (int)Math.ceil(previewSize);
            previewParams.height = previewHeight;
            iconParams.height = previewHeight;
            String defaultName = Folder.defaultFolderName;
            Folder folder = Folder.createFolder(launcher, LayoutInflater.from(launcher));
            // A placeholder FolderInfo with the default title is bound here. It is never an item
            // from the lists, so the first onBindViewHolder for this view always takes the rebind
            // path.
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.title = launcher.getResources().getString(R.string.folder_name);
            folderIcon.mFolderInfo = folderInfo;
            folderInfo.dirty = true;
            folderInfo.placed = false;
            folderIcon.mLauncher = launcher;
            folder.dropManager = launcher.dragController;
            folder.folderIcon = folderIcon;
            folderIcon.mFolderName.applyIconScale(scale);
            folderIcon.mFolderInfo.markChanged();
            folder.bind(folderIcon.mFolderInfo);
            folderIcon.mFolder = folder;
            int labelColor = LauncherPrefs.getDrawerIconLabelColor(launcher);
            BubbleTextView folderName = folderIcon.mFolderName;
            if (folderName != null) {
               folderName.setTextColor(labelColor);
            }

            folderIcon.updateNameVisibility(true);
            holder = new AppsViewHolder(folderIcon);
         }
      } else {
         // App icons are inflated against this.container, not the parent passed in, and are not
         // attached to it.
         holder = new AppsViewHolder((PagedViewIcon)launcher.getLayoutInflater().inflate(R.layout.apps_customize_application, this.container, false));
      }

      return holder;
   }

   @Override
   public final int getItemCount() {
      ArrayList predicted = this.predictedItems;
      // When the check passes, the count adds up predictions, the divider and apps: 4, 1 and 30
      // give 35.
      boolean hasPredicted = com.bumptech.glide.f.H(predicted);
      int extraCount = 0;
      if (hasPredicted) {
         // Predicted items plus the divider.
         extraCount = predicted.size() + 1;
      }

      return extraCount + this.appItems.size();
   }

   @Override
   public final long getItemId(int position) {
      return this.getItemAt(position).id;
   }

   @Override
   public final int getItemViewType(int position) {
      ItemInfo2 item = this.getItemAt(position);
      int viewType;
      // The sentinel is compared by identity. Any other item with itemType 2 becomes a folder view
      // (4), and itemType 0 or any other value becomes an app icon view (2).
      if (item == this.footerItem) {
         viewType = 8;
      } else {
         int itemType = item.itemType;
         if (itemType == 0) {
            viewType = 2;
         } else if (itemType == 2) {
            viewType = 4;
         } else {
            viewType = 2;
         }
      }

      return viewType;
   }
}
