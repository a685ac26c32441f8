/*
 * Hosts the two-tab main screen: home and mine fragments swap in one container, and the tab icons
 * change to match. onCreate sets static size defaults on ShortcutStyleWidgetView and opens a guide
 * screen with an exit receiver until the guide preference is set. When a saved switch is on, it
 * also rebinds the notification listener and may start a floating window service. It counts
 * launches to show a rating sheet. onPurchasesLoaded turns loaded purchases into ad-free and prime
 * flags through Factory. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.collection.dalnorio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.widget.DispatchReceiver
import app.click.ActionClickListener
import com.android.billingclient.api.h
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.v
import com.android.wallpaper.module.Factory
import com.collection.dalnorio.customview.PermissionView
import com.collection.dalnorio.widgets.FloatingWindowService
import com.collection.dalnorio.widgets.NotificationMonitorService
import com.t.launcher.cool.R
import app.billing.PurchaseCallback
import app.corner.RoundCornerManager
import app.widget5.HomeFragment
import app.widget5.MineFragment
import app.rating.RatingDialogFragment
import util.DimenUtils
import java.util.ArrayList

/**
 * Of the callback overrides, only onPurchasesLoaded has a body.
 */
open class MainActivity : AppCompatActivity(), PurchaseCallback, o_2,
    v {
    lateinit var fragmentContainer: FrameLayout
    lateinit var titleIcon: ImageView
    lateinit var mineTab: RelativeLayout
    lateinit var homeTab: RelativeLayout
    lateinit var homeIcon: ImageView
    lateinit var mineIcon: ImageView

    /**
     * Non-null only after a launch that opened the guide screen.
     */
    var exitReceiver: DispatchReceiver? = null

    companion object {
        private var purchases = ArrayList<p_2>()

        @JvmField
        var initialized = false
    }

    override fun onQueryStarted() {
    }

    /**
     * Each element is cast to p_2, so any other type throws ClassCastException. Because of the
     * else, a purchase whose b() contains both strings counts only as ad-free.
     */
    override fun onPurchasesLoaded(purchases: java.util.ArrayList<*>) {
        purchases.size

        var freeClock = false
        var vipClock = false
        for (i in purchases.indices) {
            val purchase = purchases[i]
            purchase as p_2
            if (purchase.b()
                    .contains("nice_widget_ad_free")
            ) {
                freeClock = true
            }
            else if (purchase.b().contains("nice_widget_prime_all")) {
                Factory.grantPrime(this)
                vipClock = true
            }
        }

        // Both flags are written after the loop, so an empty list sets both to false.
        Factory.setAdFree(this, freeClock)
        Factory.setPrimeAll(this, vipClock)
    }

    override fun f(result: h, items: ArrayList<*>) {
    }

    override fun i(result: h, items: ArrayList<*>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = resources.getColor(R.color.white)

        // Setting this replaces any other UI visibility flags; with the light flag, status bar
        // icons draw dark on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(R.layout.activity_main)
        RoundCornerManager(this, this)
        val dm: DisplayMetrics = getResources().getDisplayMetrics()
        // These are assigned on the class, so every ShortcutStyleWidgetView in the process reads
        // these sizes, converted for this display.
        com.dalnorio.lib.base.ShortcutStyleWidgetView.defaultSpan =
            DimenUtils.dpToPx(60f, dm)
        com.dalnorio.lib.base.ShortcutStyleWidgetView.maxTextHeight =
            DimenUtils.dpToPx(80f, dm)
        com.dalnorio.lib.base.ShortcutStyleWidgetView.iconSize =
            DimenUtils.dpToPx(48f, dm)
        com.dalnorio.lib.base.ShortcutStyleWidgetView.horizontalPadding = DimenUtils.dpToPx(7f, dm)
        // 12 sp at a scaled density of 2.75 gives 33, rounded to a whole pixel count before it is
        // stored as a float.
        val defaultTextSize =
            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, dm)).toFloat()
        com.dalnorio.lib.base.ShortcutStyleWidgetView.textSize =
            defaultTextSize

        com.dalnorio.lib.base.ShortcutStyleWidgetView.showText = true
        com.dalnorio.lib.base.ShortcutStyleWidgetView.hasShadow = false

        com.dalnorio.lib.base.ShortcutStyleWidgetView.textColor = Color.WHITE

        com.dalnorio.lib.base.ShortcutStyleWidgetView.iconPadding = 8f

        fragmentContainer = findViewById(R.id.fragment_container)
        titleIcon = findViewById(R.id.iv_title)
        mineTab = findViewById(R.id.mine_rl)
        homeTab = findViewById(R.id.home_rl)
        homeIcon = findViewById(R.id.home_iv)
        mineIcon = findViewById(R.id.mine_iv)

        // Each fragment is created once and reused on every click of its tab.
        val homeFragment = HomeFragment()
        val mineFragment = MineFragment()

        // Shows home first, which also marks the home icon as selected.
        showFragment(homeFragment)

        // The activity goes in as the listener's data (the untyped constructor), where kinds 14
        // and 15 read it; the fragment to show is its context.
        homeTab.setOnClickListener(
            ActionClickListener(
                14, this as Any,
                homeFragment
            )
        )

        mineTab.setOnClickListener(
            ActionClickListener(
                15, this as Any,
                mineFragment
            )
        )

        supportFragmentManager.findFragmentById(R.id.fragment_container)


        val isFirstChecked = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("first_guide_pref", false)
        // Until first_guide_pref is true, every launch opens GuideActivity and registers a kind-20
        // receiver for exit_app; because the receiver is not exported, only broadcasts from this
        // app reach it.
        if (!isFirstChecked) {
            val intent = Intent(this, com.collection.widgetbox.GuideActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            exitReceiver =
                DispatchReceiver(
                    this,
                    20
                )
            ContextCompat.registerReceiver(
                this,
                exitReceiver!!,
                IntentFilter("exit_app"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // Disable and re-enable the notification listener so the system rebinds it
        if (getSharedPreferences("PermissionSwitch", 0).getBoolean("aSwitch4", false)) {
            // DONT_KILL_APP keeps this process running across both state changes.
            packageManager.setComponentEnabledSetting(
                ComponentName(this, NotificationMonitorService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            packageManager.setComponentEnabledSetting(
                ComponentName(this, NotificationMonitorService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // lastApp is cleared and the service started only when overlay and notification access
            // are both granted. commit writes synchronously, so the cleared value is stored before
            // startService.
            if (PermissionView.isOverlayPermissionGranted(this) &&
                PermissionView.isNotificationAccessGranted(this)
            ) {
                baseContext.getSharedPreferences("Island", 0)
                    .edit()
                    .putString("lastApp", null)
                    .commit()
                startService(Intent(this, FloatingWindowService::class.java))
            }
        }

        // The count starts at 0 and rises after the check, so the sheet shows when the stored
        // count is 1, 4, 7 and so on, that is on the second, fifth and eighth launch; it stops
        // once hasGotoRate is true.
        if (!androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("hasGotoRate",false)){
            if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getInt("showRateCount", 0) % 3 == 1){
                val fragmentManager = supportFragmentManager
                val bottomSheetDialogFragment = RatingDialogFragment(R.layout.rating_app_dialog_layout)
                bottomSheetDialogFragment.show(fragmentManager, "ColorPickerBottomSheetFragment")
            }
            val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
            val count = preferences.getInt("showRateCount", 0)
            preferences.edit().putInt("showRateCount", count + 1).apply()
        }
    }

    /**
     * commit only schedules the replacement, while the icons change at once. Any fragment whose
     * class simple name does not contain MineFragment marks home as selected.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment).commit()

        if (fragment.javaClass.simpleName.contains("MineFragment")) {
            homeIcon.setImageResource(R.drawable.home_unselected)
            mineIcon.setImageResource(R.drawable.mine_selected)
        } else {
            homeIcon.setImageResource(R.drawable.home_selected)
            mineIcon.setImageResource(R.drawable.mine_unselected)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering, such as for a receiver already removed, is ignored.
        exitReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }
}
