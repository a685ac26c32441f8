/*
 * Purchase screen for the "nice_widget_prime_all" and "nice_widget_ad_free" products. onCreate
 * binds the layout, creates a RoundCornerManager, fills the two price labels and registers
 * FailReceiver. onQueryStarted builds a BackgroundTask2 for the two ids and runs or queues it
 * according to the manager's connected flag. onPurchasesLoaded writes the prime and ad-free flags
 * through Factory, while f and i post TaskRunnable work to the UI thread. onDestroy unregisters
 * the receiver and clears the shared pendingSku.
 */
package com.collection.dalnorio.billing

import android.graphics.Point
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PremiumBaseBinding
import app.click.TaggedHolder
import app.corner.InsetsListener
import app.corner.PrimeAdapter
import app.corner.PrimeClickListener
import app.billing.PurchaseCallback
import app.corner.RoundCornerManager
import app.dialog.ClickDispatcher
import util.DimenUtils
import app.jalraro.util.ArrayUtils
import app.tasks.TaskRunnable
import com.android.billingclient.api.c_2
import com.android.billingclient.api.h
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.v
import com.android.wallpaper.module.Factory
import com.welrovan.BackgroundTask2
import com.t.launcher.cool.R
import android.content.IntentFilter

class PrimeProActivity : AppCompatActivity(), PurchaseCallback, v, View.OnClickListener, o_2 {
    
    // 视图成员变量
    private lateinit var binding: PremiumBaseBinding
    
    // 数据成员变量
    private lateinit var billingManager: RoundCornerManager
    
    val screenSize: Point = Point()
    
    lateinit var failReceiver: FailReceiver
    
    /**
     * Each element must be a p_2. A purchase whose b() contains the prime-all id grants prime; the
     * ad-free id is checked only otherwise, so one purchase counts once. Both flags are written on
     * every call, so an empty list sets both false. For example, a single ad-free purchase gives
     * setAdFree true, setPrimeAll false and no toast.
     */
    override fun onPurchasesLoaded(list: ArrayList<*>) {
        var isPrimeRemoved = false
        var isWallpaperEnabled = false
        for (i in 0 until list.size) {
            val purchase = list[i] as p_2
            if (purchase.b().contains("nice_widget_prime_all")) {
                Factory.grantPrime(this)
                isWallpaperEnabled = true
            } else if (purchase.b().contains("nice_widget_ad_free")) {
                isPrimeRemoved = true
            }
        }
        Factory.setAdFree(this, isPrimeRemoved)
        Factory.setPrimeAll(this, isWallpaperEnabled)
        if (isWallpaperEnabled) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
        }
    }
    
    override fun onQueryStarted() {
        // The result's a field chooses the task form. A value of 0 uses the five-argument
        // BackgroundTask2 with a new empty list and 5; any other value uses the three-argument
        // form. Both forms get the same two product ids.
        val responseCode = (getBillingManager().handle as c_2).b("fff").a
        if (responseCode == 0) {
            val ids = ArrayUtils.toArrayList(arrayOf("nice_widget_prime_all", "nice_widget_ad_free"))
            val history = ArrayList<Any>()
            val billingManager = getBillingManager()
            val task = BackgroundTask2(billingManager, ids, this, history, 5)
            // Runs at once only when connected is true; otherwise the task is wrapped and handed
            // to the handle's h.
            if (billingManager.connected) {
                task.run()
            } else {
                val callback = TaggedHolder(billingManager, task, false, 24)
                (billingManager.handle as c_2).h(callback)
            }
        } else {
            val ids = ArrayUtils.toArrayList(arrayOf("nice_widget_prime_all", "nice_widget_ad_free"))
            val billingManager = getBillingManager()
            val task = BackgroundTask2(billingManager, ids, this)
            if (billingManager.connected) {
                task.run()
            } else {
                val callback = TaggedHolder(billingManager, task, false, 24)
                (billingManager.handle as c_2).h(callback)
            }
        }
    }
    
    override fun f(billingResult: h, list: ArrayList<*>?) {
        // Acts only on a 0 result with a non-empty list, posting one TaskRunnable per u_2 element.
        if (billingResult.a == 0 && list != null && !list.isEmpty()) {
            for (i in 0 until list.size) {
                val history = list[i] as u_2
                runOnUiThread(TaskRunnable(25, history, this))
            }
        }
    }
    
    override fun i(billingResult: h, list: ArrayList<*>?) {
        // Any other result is dropped. The list posted here may be null.
        if (billingResult.a == 0) {
            runOnUiThread(TaskRunnable(26, list, this))
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_prime_pro)
        this.binding = binding as PremiumBaseBinding
        // getBillingManager throws until this lateinit field is assigned here.
        billingManager = RoundCornerManager(this, this)
        DimenUtils.prepareWindow(window)
        DimenUtils.decorateWindow(window)
        val height = this.resources.displayMetrics.heightPixels
        val currentBinding = getBinding()
        // The screen height in pixels goes to the container's insets listener.
        currentBinding.container.setOnApplyWindowInsetsListener(InsetsListener(height, this))
        val subscribeClick = ClickDispatcher(this, 20)
        getBinding().iconView.setOnClickListener(subscribeClick)
        // These built-in prices stay until the matching preference holds a non-empty string.
        // subtitleText takes one_time_price and titleText takes remove_ad_price, and a missing key
        // keeps the default.
        getBinding().subtitleText.text = "\$9.99"
        getBinding().titleText.text = "\$3.99"
        val oneTimePrice = PreferenceManager.getDefaultSharedPreferences(this).getString("one_time_price", "")
        if (!TextUtils.isEmpty(oneTimePrice)) {
            getBinding().subtitleText.text = oneTimePrice
        }
        val removeAdPrice = PreferenceManager.getDefaultSharedPreferences(this).getString("remove_ad_price", "")
        if (!TextUtils.isEmpty(removeAdPrice)) {
            getBinding().titleText.text = removeAdPrice
        }
        failReceiver = FailReceiver(this)
        // Purchase failures arrive as ".SEND_PURCHASE_FAIL_INTENT" or, from the buy path's
        // PurchaseLauncher, "com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT", and show a message.
        val failFilter = IntentFilter(".SEND_PURCHASE_FAIL_INTENT")
        failFilter.addAction("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT")
        ContextCompat.registerReceiver(this, failReceiver, failFilter, 4)
        getBinding().itemList.adapter = PrimeAdapter()
        getBinding().itemList.layoutManager = LinearLayoutManager(this, 0, false)
        // The listeners get indexes 0 and 1, for the subtitle and title price views respectively.
        val font = PrimeClickListener(0, this)
        getBinding().subtitleText.setOnClickListener(font)
        val style = PrimeClickListener(1, this)
        getBinding().titleText.setOnClickListener(style)
    }
    
    /**
     * Throws if called before onCreate assigns binding.
     */
    fun getBinding(): PremiumBaseBinding {
        return binding
    }
    
    fun getBillingManager(): RoundCornerManager {
        return billingManager
    }
    
    override fun onClick(v: View) {
    }
    
    override fun onDestroy() {
        super.onDestroy()
        try {
            this.unregisterReceiver(failReceiver)
        } catch (e: Exception) {
        }
        // pendingSku lives in the companion and outlasts this instance, so it is cleared here.
        pendingSku = ""
    }
    
    companion object {
        @JvmField
        var pendingSku: String = ""
    }
}
