/*
 * Runs the premium upgrade screen: an image carousel that snaps page by page, auto-scrolls and has
 * a dot indicator, plus a one-time purchase entry and a yearly subscription entry. onCreate builds
 * the views, shows prices cached in default SharedPreferences, registers a finish receiver and a
 * purchase-fail receiver, and creates the billing manager with this activity as its callback. The
 * manager's onQueryStarted call starts product queries, whose results come back in i and f; these
 * post price text to the UI thread and cache the yearly price. onPurchasesLoaded records the
 * user's premium state, and clicks hand a product id and type to runWhenConnected. The auto-scroll
 * task is posted in onCreate or onResume and removed in onStop, guarded by autoScrolling.
 */
package com.t.prime;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseCallback;
import app.corner.RoundCornerManager;
import app.dispatch3.TaskRunnable;
import app.prime.ui.AutoScrollTask;
import app.prime.ui.DismissAdClickListener;
import app.prime.ui.DotIndicatorListener;
import app.prime.ui.ImageCarouselAdapter;
import app.prime.ui.PriceUpdater;
import app.prime.ui.PrimeFinishReceiver;
import app.prime.ui.SnapScrollListener;
import app.util2.MultiTypeHandler;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.welrovan.BackgroundTask2;
import com.welrovan.HolographicTouchListener;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsCommitTask;

import util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimeActivity extends AppCompatActivity implements PurchaseCallback, View.OnClickListener, v, o_2 {
    /**
     * Default for the "flag" intent extra. Any other value is passed to the dot indicator as the
     * page to select.
     */
    public static final int NO_FLAG = 0;
    public boolean autoScroll = true;
    public RecyclerView pagerView;
    public LinearLayout dotContainer;
    public TextView yearPriceView, oneTimePriceView;
    /**
     * Eight carousel pages. The array's length also sets how many dots onCreate creates, so adding
     * a drawable adds both a page and a dot.
     */
    public final int[] drawableIds = {
            R.drawable.prime_ad_free,
            R.drawable.prime_notification_badges,
            R.drawable.prime_themes,
            R.drawable.prime_gestures,
            R.drawable.prime_applock_security,
            R.drawable.prime_hide_app,
            R.drawable.prime_color_mode,
            R.drawable.prime_video_wallpaper
    };

    public ImageCarouselAdapter pagerAdapter;
    public PagerSnapHelper snapHelper;
    /**
     * True while autoScrollTask is posted. scheduleAutoScroll checks it so the task is never
     * queued twice, and onStop clears it after removing the task.
     */
    public boolean autoScrolling = false;

    /**
     * Assigned as the last step of onCreate, and ended in onDestroy. While it is null, the
     * purchase buttons show a loading overlay instead of starting a purchase.
     */
    public RoundCornerManager billingManager;
    public ViewGroup mainContent;

    public View loadingView;
    public View yearSubContainer;

    /**
     * Built in the constructor rather than in onCreate, so it already exists when onCreate
     * registers it for "receiver_finish" and when onDestroy unregisters it.
     */
    public final PrimeFinishReceiver finishReceiver;

    /**
     * Created while the activity object is constructed on the main thread, so the auto-scroll
     * posts run on the main looper.
     */
    public final Handler handler = new Handler();

    public final AutoScrollTask autoScrollTask = new AutoScrollTask(this);

    /**
     * Set in onCreate with kind 1 and unregistered inside a try in onDestroy.
     */
    public PrimeFinishReceiver purchaseFailReceiver;

    public PrimeActivity() {
        finishReceiver = new PrimeFinishReceiver(this, 0);
    }

    /**
     * LauncherConfig.showCloseAdPrime chooses between this screen and PrimeCloseAdActivity. If the
     * activity cannot be started, the exception is swallowed and nothing else happens.
     */
    public static void launch(Context context) {
        if (!LauncherConfig.showCloseAdPrime) {
            Intent intent = new Intent(context, PrimeActivity.class);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e2) {
                return;
            }
        }
        Intent closeAdIntent = new Intent(context, PrimeCloseAdActivity.class);
        // Only the close-ad intent gets flags; the plain path starts the activity with none.
        closeAdIntent.setFlags(268435456);
        try {
            context.startActivity(closeAdIntent);
        } catch (Exception e3) {
        }
    }

    /**
     * Both id lists are built first. When handle's b("fff") returns result code 0, one task kind 8
     * queries both lists together. Otherwise two kind 9 tasks query them separately, as "inapp"
     * and "subs". Each task runs at once while billingManager.isShowing is set; otherwise it is
     * handed to handle.h wrapped in MultiTypeHandler kind 25.
     */
    @Override // app.billing.PurchaseCallback
    public final void onQueryStarted() {
        // billingManager is assigned at the end of onCreate and is null before that.
        if (this.billingManager != null) {
            ArrayList<String> list1 = new ArrayList<>();
            list1.add("cool_r_prime_one_time_pay");
            ArrayList<String> list2 = new ArrayList<>();
            list2.add("cool_r_launcher_subs_yearly");
            if (((c_2) this.billingManager.handle).b("fff").a == 0) {
                RoundCornerManager billingManager = this.billingManager;
                BackgroundTask2 task =
                        new BackgroundTask2(billingManager, list1, this, list2, 8);
                if (billingManager.isShowing) {
                    task.run();
                    return;
                } else {
                    ((c_2) billingManager.handle).h(new MultiTypeHandler(25, billingManager, task));
                    return;
                }
            } else {
                RoundCornerManager billingManager2 = this.billingManager;
                BackgroundTask2 task =
                        new BackgroundTask2(billingManager2, list1, "inapp", this, 9);
                if (billingManager2.isShowing) {
                    task.run();
                } else {
                    ((c_2) billingManager2.handle).h(new MultiTypeHandler(25, billingManager2, task));
                }
                RoundCornerManager billingManager3 = this.billingManager;
                BackgroundTask2 task3 =
                        new BackgroundTask2(billingManager3, list2, "subs", this, 9);
                if (billingManager3.isShowing) {
                    task3.run();
                } else {
                    ((c_2) billingManager3.handle).h(new MultiTypeHandler(25, billingManager3, task3));
                }
            }
        }
    }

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
                }
            }
            e_2.Z(this, z2);
            if (z2) {
                Toast.makeText(this, R.string.primed_user, 1).show();
            }
        }

        View loadingView = this.loadingView;
        // loadingView is only assigned by the purchase buttons. While autoScroll is set (until a
        // failed purchase has fallen back to the yearly offer), clearing it also starts the yearly
        // subscription flow.
        if (loadingView != null && loadingView.getParent() != null && this.billingManager != null) {
            if (autoScroll) {
                this.billingManager.runWhenConnected("cool_r_launcher_subs_yearly", "subs");
            }
            ((ViewGroup) this.loadingView.getParent()).removeView(this.loadingView);
            // Cleared once it is removed, so the next button press inflates a fresh overlay.
            this.loadingView = null;
        }
    }

    @Override
    public final void i(h billingResult, ArrayList arrayList) {
        n_2 productDetails;
        if (billingResult.a == 0 && com.bumptech.glide.f.H(arrayList)) {
            for (int i = 0; i < arrayList.size(); i++) {
                productDetails = (n_2) arrayList.get(i);
                if (TextUtils.equals("cool_r_launcher_subs_yearly", productDetails.c)) {
                    List<m> offerDetails = productDetails.h;
                    // Both checks must pass before either get(0), so an empty offer list or an
                    // empty pricing list is skipped rather than indexed.
                    if (com.bumptech.glide.f.H(offerDetails) && ((m) offerDetails.get(0)).b.b.size() > 0) {
                        String priceMinus = ((k_2) ((m) offerDetails.get(0)).b.b.get(0)).a;
                        runOnUiThread(new PrefsCommitTask(10, this, priceMinus));
                        // Cached so the next onCreate can show the yearly price before any query
                        // returns.
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prime_year_price", priceMinus).commit();
                    }
                } else if (TextUtils.equals("cool_r_prime_one_time_pay", productDetails.c)) {
                    j_2 j_2Var = productDetails.a();
                    if (j_2Var != null) {
                        String price = j_2Var.a;
                        if (!TextUtils.isEmpty(price)) {
                            runOnUiThread(new TaskRunnable(22, this, price));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because Android only accepts window features requested
        // before content is set.
        requestWindowFeature(1);
        setContentView(R.layout.activity_prime_new);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 沉浸式
        DimenUtils.applyImmersiveStatusBar(getWindow());
        DimenUtils.applyImmersiveNavigationBar(getWindow());
        toolbar.setTitle("");
        setTitle("");

        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("receiver_finish");
        ContextCompat.registerReceiver(this, this.finishReceiver, finishFilter, 4);

        // 去掉背景色
        getWindow().setBackgroundDrawable(null);
        // 初始化视图组件
        mainContent = findViewById(R.id.ll_main_content);
        dotContainer = (LinearLayout) findViewById(R.id.dot_horizontal);
        oneTimePriceView = (TextView) findViewById(R.id.one_time_buy_container);
        yearSubContainer = findViewById(R.id.year_sub_container);
        pagerView = findViewById(R.id.vp_main_pager);

        pagerAdapter = new ImageCarouselAdapter(pagerView, drawableIds);
        DotIndicatorListener indicator = new DotIndicatorListener();
        indicator.pageCount = drawableIds.length;
        indicator.dots = new ArrayList<>();
        indicator.selectedDrawable = R.drawable.prime_dot_select;
        indicator.unselectedDrawable = R.drawable.prime_dot_normal;
        // one dot per page, the first one selected
        for (int i = 0; i < indicator.pageCount; i++) {
            View dot = new ImageView(this);
            ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(-2, -2);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(wrapParams);
            // Margins are raw pixel values, set on each dot before it is added.
            dotParams.leftMargin = 10;
            dotParams.rightMargin = 10;
            dot.setBackgroundResource(i == 0 ? indicator.selectedDrawable : indicator.unselectedDrawable);
            dotContainer.addView(dot, dotParams);
            indicator.dots.add(dot);
        }

        pagerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pagerView.setAdapter(pagerAdapter);

        // A nonzero flag is passed only to indicator.onPageSelected. pagerView itself is not
        // scrolled here, and the default 0 leaves the first dot selected.
        int flag = getIntent().getIntExtra("flag", NO_FLAG);
        if (flag != NO_FLAG) {
            indicator.onPageSelected(flag);
        }
        yearPriceView = findViewById(R.id.one_year_paid_tv);
        // A cached price of "$9.99" becomes "Subscription $9.99/year". An empty cache leaves the
        // layout's own text.
        String yearPrice = PreferenceManager.getDefaultSharedPreferences(this).getString("prime_year_price", "");
        if (!TextUtils.isEmpty(yearPrice)) {
            String monthlyPrice = "Subscription " + yearPrice + "/year";
            yearPriceView.setText(monthlyPrice);
        }

        // A cached "$19.99" shows as "One time paid $19.99", and an empty value leaves the layout
        // text as it is.
        String oneTimePrice = PreferenceManager.getDefaultSharedPreferences(this).getString("one_time_paid_price", "");
        if (!TextUtils.isEmpty(oneTimePrice)) {
            String oneTimePrice1 = "One time paid " + oneTimePrice;
            oneTimePriceView.setText(oneTimePrice1);
        }

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(pagerView);
        // The scroll listener gets both this activity and the indicator, tying the page shown to
        // the dots.
        SnapScrollListener scrollListener = new SnapScrollListener(this, indicator);

        pagerView.addOnScrollListener(scrollListener);
        // The first auto-scroll runs 2000 ms from now. The onResume that follows on first launch
        // finds autoScrolling already set and posts nothing.
        scheduleAutoScroll();
        findViewById(R.id.close).setOnClickListener(this);

        pagerView.setOnTouchListener(new HolographicTouchListener(this, 7));
        oneTimePriceView.setOnClickListener(this);
        yearSubContainer.setOnClickListener(this);

        this.purchaseFailReceiver = new PrimeFinishReceiver(this, 1);
        IntentFilter filter = new IntentFilter("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT");
        ContextCompat.registerReceiver(this, this.purchaseFailReceiver, filter, 4);
        // Created after every view and listener is in place, with this activity passed as both
        // constructor arguments.
        this.billingManager = new RoundCornerManager(this, this);
    }

    @Override
    public final void onStop() {
        // Removing the task and clearing the flag lets the next onResume post it again.
        super.onStop();
        if (autoScrolling && pagerView != null) {
            handler.removeCallbacks(autoScrollTask);
            autoScrolling = false;
        }
    }

    public final void scheduleAutoScroll() {
        // The flag is set only after posting, so a second call before onStop returns early.
        // Without the guard, two copies of autoScrollTask would be queued.
        if (autoScrolling || pagerView == null) return;
        handler.postDelayed(autoScrollTask, 2000L);
        autoScrolling = true;
    }

    @Override
    public final void f(h billingResult, ArrayList skuDetails) {
        if (billingResult.a != 0 || skuDetails == null || skuDetails.size() <= 0) {
            return;
        }
        for (int i = 0; i < skuDetails.size(); i++) {
            u_2 detail = (u_2) skuDetails.get(i);
            if (detail != null) {
                if (TextUtils.equals("cool_r_launcher_subs_yearly", detail.b())) {
                    runOnUiThread(new PriceUpdater(this, detail, 0));
                    String priceMinus = detail.a();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prime_year_price", priceMinus).commit();
                } else if (TextUtils.equals("cool_r_prime_one_time_pay", detail.b())) {
                    runOnUiThread(new PriceUpdater(this, detail, 1));
                }
            }
        }
    }

    /**
     * Does not call super, so the back key leaves the screen open; the close button's finish() is
     * the exit.
     */
    @Override
    public final void onBackPressed() { // 空实现
    }

    @Override
    public void onClick(View view) {
        String type;
        String key;
        if (view.getId() == R.id.close) {
            finish();
            return;
        }
        if (view.getId() == R.id.one_time_buy_container) {
            if (d_2.T(this)) {
                Toast.makeText(this, R.string.primed_user, 1).show();
                return;
            }
            if (this.billingManager == null) {
                // Inflated without a parent and added straight onto the decor view, so it covers
                // the whole window, toolbar included.
                View inflate = LayoutInflater.from(this).inflate(R.layout.prime_loading_progress, null);
                this.loadingView = inflate;
                ((ViewGroup) getWindow().getDecorView()).addView(this.loadingView);
                this.loadingView.setOnClickListener(new DismissAdClickListener(this, 0));
                return;
            }
            key = "cool_r_prime_one_time_pay";
            type = "inapp";

        } else if (view.getId() == R.id.year_sub_container) {
            if (d_2.T(this)) {
                Toast.makeText(this, R.string.primed_user, 1).show();
                return;
            }
            if (this.billingManager == null) {
                this.loadingView = LayoutInflater.from(this).inflate(R.layout.prime_loading_progress, null);
                ((ViewGroup) getWindow().getDecorView()).addView(this.loadingView);
                this.loadingView.setOnClickListener(new DismissAdClickListener(this, 1));
                return;
            }
            key = "cool_r_launcher_subs_yearly";
            type = "subs";

        } else {
            return;
        }
        this.billingManager.runWhenConnected(key, type);
    }

    @Override
    public final void onDestroy() {
        // finishReceiver is unregistered directly. purchaseFailReceiver sits in a try, so an error
        // while unregistering it does not escape onDestroy.
        super.onDestroy();
        if (finishReceiver != null) unregisterReceiver(this.finishReceiver);
        if (this.billingManager != null) this.billingManager.endConnection();
        if (purchaseFailReceiver != null)
            try {
                this.unregisterReceiver(purchaseFailReceiver);
            } catch (Exception e) {
            }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Restarts the carousel after onStop removed the pending task.
        scheduleAutoScroll();

    }
}
