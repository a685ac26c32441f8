/*
 * Runs the alternate premium screen, which PrimeActivity.launch opens when showCloseAdPrime is
 * set. It has buttons for a one-time purchase, an ad-removal purchase and a rewarded ad, plus a
 * horizontal feature list. onCreate binds the layout and creates the billing manager first, then
 * wires clicks, shows cached prices, registers a purchase-fail receiver and sets up the list.
 * Among the billing callbacks, onQueryStarted requests details for two in-app ids and the yearly
 * subscription. i and f post each result to the UI thread through PrefsCommitTask, and
 * onPurchasesLoaded records premium and ad-removal state.
 */
package com.t.prime;

import app.databinding.PrimeCloseAdLayoutBinding;

import app.tasks.DelegatingCallback;

import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.PurchaseCallback;
import app.corner.RoundCornerManager;
import app.launcher.util.AdRewardAction;
import app.prime.ui.CloseAdAdapter;
import app.prime.ui.CloseAdSpacingDecoration;
import app.receivers.DispatchReceiver;
import app.ui.click.ClickDispatcher;
import app.util2.MultiTypeHandler;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i0;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.welrovan.BackgroundTask2;
import com.t.launcher.cool.R;

import prefs.PrefsCommitTask;

import util.DimenUtils;

import java.util.ArrayList;

public class PrimeCloseAdActivity extends AppCompatActivity implements PurchaseCallback, v, View.OnClickListener, o_2 {


    public static final int NO_FLAG = 0;
    /** How often the offer has been shown; its insets callback (DelegatingCallback kind 29) reads it, nothing counts it. */
    public static int sShowCount;
    public PrimeCloseAdLayoutBinding binding;
    public RoundCornerManager billingManager;
    /**
     * removeAdPending and oneTimePending are each set just before their purchase request starts.
     */
    public boolean removeAdPending;
    public DispatchReceiver finishReceiver;
    public boolean oneTimePending;
    /**
     * 8 dp converted to pixels in onCreate, before the spacing decoration is attached.
     */
    public int spacingPx;

    /**
     * featureTitles and featureIcons both hold eight entries, ordered so entry i of one matches
     * entry i of the other in topic. Reordering one array means reordering the other.
     */
    public final int[] featureTitles = {R.string.prime_feature_more_theme, R.string.prime_feature_no_ad,
            R.string.prime_feature_widget_color, R.string.prime_feature_widget_stack,
            R.string.prime_feature_transition_anime, R.string.prime_feature_hide_app, R.string.prime_feature_gesture, R.string.prime_feature_icon_size
    };

    public final int[] featureIcons = {R.drawable.prime_themes, R.drawable.prime_ad_free, R.drawable.prime_custom_widget,
            R.drawable.prime_widget_stack, R.drawable.prime_desktop_effect, R.drawable.prime_hide_app,
            R.drawable.prime_gestures, R.drawable.prime_icon_size,
    };

    @Override // app.billing.PurchaseCallback
    public final void onPurchasesLoaded(ArrayList arrayList) {
        if (arrayList != null) {
            boolean z2 = false;
            for (int i = 0; i < arrayList.size(); i++) {
                p_2 purchase = (p_2) arrayList.get(i);
                if (purchase.b().contains("cool_pixel_launcher_subs_monthly") || purchase.b().contains("cool_pixel_launcher_subs_half_yearly") || purchase.b().contains("cool_r_launcher_subs_yearly")) {
                    z2 = true;
                } else if (purchase.b().contains("cool_r_prime_one_time_pay")) {
                    e_2.X(this);
                    z2 = true;
                } else if (purchase.b().contains("cool_s20_remove_ad")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).commit();
                }

            }
            e_2.Z(this, z2);
            if (z2) {
                Toast.makeText(this, R.string.primed_user, 1).show();
            }
        }
    }

    @Override // app.billing.PurchaseCallback
    public final void onQueryStarted() {

        ArrayList<String> oneTimeIds = new ArrayList<>();
        oneTimeIds.add("cool_r_prime_one_time_pay");
        oneTimeIds.add("cool_s20_remove_ad");
        ArrayList<String> subscriptionIds = new ArrayList<>();
        subscriptionIds.add("cool_r_launcher_subs_yearly");
        if (((c_2) this.billingManager.handle).b("fff").a == 0) {
            RoundCornerManager billingManager = this.billingManager;
            BackgroundTask2 task =
                    new BackgroundTask2(billingManager, oneTimeIds, this, subscriptionIds, 8);
            if (billingManager.isShowing) {
                task.run();
            } else {
                ((c_2) billingManager.handle).h(new MultiTypeHandler(25, billingManager, task));
            }

        } else {
            RoundCornerManager billingManager2 = this.billingManager;
            BackgroundTask2 task2 = new BackgroundTask2(billingManager2, oneTimeIds, "inapp", this, 9);
            if (billingManager2.isShowing) {
                task2.run();
            } else {
                ((c_2) billingManager2.handle).h(new MultiTypeHandler(25, billingManager2, task2));
            }
            RoundCornerManager billingManager3 = this.billingManager;
            BackgroundTask2 task3 =
                    new BackgroundTask2(billingManager3, subscriptionIds, "subs", this, 9);
            if (billingManager3.isShowing) {
                task3.run();
            } else {
                ((c_2) billingManager3.handle).h(new MultiTypeHandler(25, billingManager3, task3));
            }
        }
    }

    @Override
    public void onClick(View v) {
        String message;
        if (v == this.binding.oneTimeButton) {
            if (d_2.T(this)) {
                Toast.makeText(this, R.string.primed_user, 1).show();
                return;

            }
            this.oneTimePending = true;
            this.billingManager.runWhenConnected("cool_r_prime_one_time_pay", "inapp");
            return;
        }
        if (v == this.binding.removeAdButton) {
            if (d_2.T(this)) {
                Toast.makeText(this, R.string.primed_user, 1).show();
                return;
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
                    Toast.makeText(this, "You had remove AD, Thanks!", Toast.LENGTH_LONG).show();
                    return;
                }
                this.removeAdPending = true;
                this.billingManager.runWhenConnected("cool_s20_remove_ad", "inapp");
                return;
            }
        }
        if (v == this.binding.rewardAdButton) {
            if (i0.h(this).k(this, new AdRewardAction(this, 2))) {
                return;
            }
            message = "No reward Ad for now, please try later ";
        } else {
            return;
        }
        Toast.makeText(this, message, 0).show();
    }

    @Override
    public final void i(h billingResult, ArrayList arrayList) {
        if (billingResult.a == 0 && com.bumptech.glide.f.H(arrayList)) {
            for (int i = 0; i < arrayList.size(); i++) {
                n_2 productDetails = (n_2) arrayList.get(i);
                if (productDetails != null && TextUtils.equals(productDetails.d, "inapp")) {
                    runOnUiThread(new PrefsCommitTask(this, productDetails, false, 11));
                } else if (productDetails != null) {
                    TextUtils.equals(productDetails.d, "subs");
                }
            }
        }
    }

    @Override
    public final void f(h billingResult, ArrayList skuDetails) {
        if (billingResult.a != 0 || skuDetails == null || skuDetails.size() <= 0) {
            return;
        }
        for (int i = 0; i < skuDetails.size(); i++) {
            u_2 detail = (u_2) skuDetails.get(i);
            runOnUiThread(new PrefsCommitTask(this, detail, false, 12));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding =
                (PrimeCloseAdLayoutBinding) DataBindingUtil.setContentView(this, R.layout.prime_close_ad_layout);

        // Created right after binding, so the billing manager exists before any click listener is
        // attached.
        billingManager = new RoundCornerManager(this, this);
        DimenUtils.applyImmersiveNavigationBar(getWindow());
        DimenUtils.applyImmersiveStatusBar(getWindow());
        // Window insets on the decor view go to DelegatingCallback kind 29.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new DelegatingCallback(this, 29));
        // The close button has its own dispatcher, which is why onClick has no close branch.
        this.binding.closeButton.setOnClickListener(new ClickDispatcher(this, 7));
        this.binding.removeAdButton.setOnClickListener(this);
        this.binding.oneTimeButton.setOnClickListener(this);
        this.binding.rewardAdButton.setOnClickListener(this);

        // Cached remove-ad and one-time prices replace the button text only when non-empty, so a
        // first launch shows the layout's defaults.
        String remoAdPrice = PreferenceManager.getDefaultSharedPreferences(this).getString("remove_ad_price", "");
        if (!TextUtils.isEmpty(remoAdPrice)) {
            binding.removeAdButton.setText(remoAdPrice);
        }
        String oneTimePrice = PreferenceManager.getDefaultSharedPreferences(this).getString("one_time_paid_price", "");
        if (!TextUtils.isEmpty(oneTimePrice)) {
            binding.oneTimeButton.setText(oneTimePrice);
        }

        // Listens for the purchase-fail broadcast, registered as not exported. It is unregistered
        // inside a try in onDestroy.
        finishReceiver = new DispatchReceiver(this, 15);
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT"), ContextCompat.RECEIVER_NOT_EXPORTED);

        binding.featureList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.featureList.setAdapter(new CloseAdAdapter(this));
        this.spacingPx = DimenUtils.dpToPx(8.0F, this.getResources().getDisplayMetrics());
        binding.featureList.addItemDecoration(new CloseAdSpacingDecoration(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The try keeps an unregister error from escaping onDestroy.
            unregisterReceiver(this.finishReceiver);
        } catch (Exception e) {

        }
    }
}
