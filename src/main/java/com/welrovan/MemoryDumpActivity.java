package com.welrovan;

import android.app.Activity;

/** A screen of the memory tools; DelayedReceiverTask kind 12 closes it. */
public final class MemoryDumpActivity extends Activity {
}
