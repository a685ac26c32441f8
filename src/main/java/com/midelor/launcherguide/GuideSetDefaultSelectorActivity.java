package com.midelor.launcherguide;

/**
 * The same guide, shown over the system's home chooser instead of its settings screen.
 */
public class GuideSetDefaultSelectorActivity extends GuideSetDefaultActivity {
}
