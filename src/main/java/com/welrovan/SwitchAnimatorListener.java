/*
 * Supplies many different animator callbacks from one class and picks the behavior by type; what
 * target and payload hold depends on that type. Types 3 to 9 set an animating or dragging flag on
 * the target at start, clear it at end, and forward each call to the payload listener. Type 1
 * moves a folder's lastState to 1 at start and 2 at end, and type 2 runs one runnable at start and
 * another at end. Types 0 and 10 act only at end, and any other type shows the payload view and
 * commits the folder rename at end.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.t.launcher.cool.R;
import com.t.launcher.folder.FolderPagedView;

import app.dispatch2.DispatchRunnable;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
   public final int type;
   public final Object target;
   public final Object payload;

   public SwitchAnimatorListener(int type, Object target, Object payload) {
      super();
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch (this.type) {
         case 0:
            // Type 0: target is a CellLayout and payload a SearchRingView, which is removed from
            // the layout's container when the animation ends.
            SearchRingView ringView = (SearchRingView) this.payload;

            if (ringView != null) {
               ((CellLayout) this.target).container.removeView(ringView);
            }

            super.onAnimationEnd(animator);
            break;
         case 1:
            Folder folder = (Folder) this.target;
            folder.lastState = 2;

            // lastState becomes 2 before the after-close runnable runs, so the runnable already
            // sees the final state.
            if (folder.afterCloseRunnable != null) {
               folder.afterCloseRunnable.run();
            }

            Launcher launcher = (Launcher) this.payload;
            Cling cling = null;

            // Show the folder cling once, unless it was dismissed or touch exploration is active.
            if (!launcher.sharedPrefs.getBoolean("cling_gel.folder.dismissed", false) && !ActivityManager.isRunningInTestHarness() &&
                (!Launcher.isAccessibilityMode || !((AccessibilityManager) launcher.getSystemService("accessibility")).isTouchExplorationEnabled())) {
               cling = launcher.showCling(R.id.folder_cling, R.id.cling_scrim, true);
            } else {
               // When no cling is shown, an existing folder cling is handed to a DispatchRunnable
               // posted on its parent rather than handled inside this callback.
               View folderCling = launcher.findViewById(R.id.folder_cling);

               if (folderCling != null) {
                  ViewGroup parent = (ViewGroup) folderCling.getParent();
                  parent.post(new DispatchRunnable(22, parent, folderCling));
               }
            }

            // The order matters: the cling's view, then the folder, then the cling itself are
            // brought forward, which leaves the cling above the folder.
            if (cling != null) {
               if (cling.view != null) {
                  cling.view.bringToFront();
               }

               folder.bringToFront();
               cling.bringToFront();
            }

            // Focus goes to the cell at 0, 0 of the current page for paged folders, or of the
            // single content layout otherwise; an empty cell leaves focus unchanged.
            FolderPagedView folderPages = folder.folderPages;
            if (folderPages != null) {
               CellLayout page = (CellLayout) folderPages.getChildAt(folderPages.getCurrentPage());
               if (page != null) {
                  View firstChild = page.container.getViewAt(0, 0);
                  if (firstChild != null) {
                     firstChild.requestFocus();
                  }
               }
            } else {
               View firstChild = folder.contentLayout.container.getViewAt(0, 0);
               if (firstChild != null) {
                  firstChild.requestFocus();
               }
            }

            // Layer type 0 is View.LAYER_TYPE_NONE, which drops any hardware layer on the folder
            // and its view.
            folder.setLayerType(0, null);
            folder.folderView.setLayerType(0, null);
            break;
         case 2:
            super.onAnimationEnd(animator);
            // Type 2 runs target at end but payload at start; either may be null.
            Runnable runnable = (Runnable) this.target;
            if (runnable != null) {
               runnable.run();
            }
            break;
         case 3:
            ((FolderPreviewRenderer) this.target).dragging = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 4:
            ((FolderPreview) this.target).dragging = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 5:
            ((CellHolderC) this.target).animating = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 6:
            ((FolderPreviewGrid) this.target).animating = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 7:
            ((FolderPreviewStack) this.target).animating = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 8:
            ((CellHolderF) this.target).animating = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 9:
            ((FolderPreviewDrawer2) this.target).animating = false;
            ((AnimatorListenerAdapter) this.payload).onAnimationEnd(animator);
            break;
         case 10:
            ((Launcher)this.target).workspace.deleteFolder((FolderInfo) this.payload);
            break;
         default:
            // The default end makes the payload view visible again and commits the target folder's
            // pending rename.
            super.onAnimationEnd(animator);
            ((android.view.View) this.payload).setVisibility(View.VISIBLE);
            ((Folder) this.target).commitRename();
      }
   }

   @Override
   public void onAnimationStart(Animator animator) {
      Object payload = this.payload;
      Object target = this.target;

      switch (this.type) {
         case 1:
            Folder folder = (Folder) target;
            FolderPagedView folderPages = folder.folderPages;
            String announcement;

            // Both branches fill the folder_opened text with columns, then rows; a 4 by 3 grid
            // passes 4 and 3.
            if (folderPages != null) {
               announcement = folderPages.getContext().getString(
                  R.string.folder_opened,
                  folderPages.gridColumns,
                  folderPages.gridRows
               );
            } else {
               announcement = String.format(
                  folder.getContext().getString(R.string.folder_opened),
                  folder.contentLayout.countX,
                  folder.contentLayout.countY
               );
            }

            folder.announceForAccessibility(announcement);
            folder.lastState = 1;
            break;
         case 2:
            super.onAnimationStart(animator);
            Runnable runnable = (Runnable) payload;
            if (runnable != null) {
               runnable.run();
            }
            break;
         // Types 3 to 9 set the target's flag before forwarding, and the end callback clears it
         // before forwarding, so the payload listener always sees the flag already updated.
         case 3:
            ((FolderPreviewRenderer) target).dragging = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         case 4:
            ((FolderPreview) target).dragging = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         case 5:
            ((CellHolderC) target).animating = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         case 6:
            ((FolderPreviewGrid) target).animating = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         case 7:
            ((FolderPreviewStack) target).animating = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         case 8:
            ((CellHolderF) target).animating = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         case 9:
            ((FolderPreviewDrawer2) target).animating = true;
            ((AnimatorListenerAdapter) payload).onAnimationStart(animator);
            break;
         default:
            super.onAnimationStart(animator);
      }
   }

   /**
    * The argument order differs from the first constructor, and the boolean is not stored.
    */
   public SwitchAnimatorListener(Object payload, Object target, boolean unusedFlag, int type) {
      super();
      this.type = type;
      this.payload = payload;
      this.target = target;
   }
}
