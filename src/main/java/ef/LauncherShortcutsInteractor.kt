/*
 * Launcher shortcuts store whose single call removes every shortcut.
 */
package ef

interface LauncherShortcutsInteractor {
  fun clearAllShortcuts()
}
