/*
 * QuickActionPopup.onClick passes each tapped row's shortcut id here.
 */
package ui.quickaction;

/**
 * 快捷功能选择监听
 */
public interface ShortcutListener {
  void onShortcutSelected(int id);
}
