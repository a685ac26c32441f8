package com.t.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.collection.dalnorio.billing.PrimeProActivity;
import com.t.launcher.cool.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The prime screen (jobs 22/23) asks the store for the user's purchases when it opens: the billing
 * stand-in reports none, so prime stays locked; a one-time prime the store reports unlocks it. A
 * refused purchase falls back to the yearly offer once, then says it failed. The ad-removal offer and
 * the widget collection's premium screen can't sell here either and say so, the offer's rewarded ad
 * has nothing to show, and the collection's screen closes by its back arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {
    @After
    public void forgetPurchases() {
        BillingClientImpl.clearPurchases();
    }

    @Test
    public void primeScreenOpensAndPrimeStaysLocked() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.one_time_buy_container));
        assertFalse(com.bumptech.glide.d_2.T(activity));
    }

    @Test
    public void aPrimePurchaseTheStoreReportsUnlocksPrime() {
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(com.bumptech.glide.d_2.T(activity));
    }

    @Test
    public void aRefusedPurchaseFallsBackToTheYearlyOfferOnceAndSaysSo() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.one_time_buy_container).performClick();
        // The refusal comes back as a broadcast; a fallback that never ends keeps the queue busy.
        for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(activity.getString(R.string.prime_fail_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(com.bumptech.glide.d_2.T(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theOtherOffersSellNothingHereAndHaveNoRewardAd() {
        PrimeCloseAdActivity offer = Robolectric.buildActivity(PrimeCloseAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        offer.findViewById(R.id.one_time_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.bumptech.glide.d_2.T(offer));
        assertEquals(offer.getString(R.string.prime_fail_msg), ShadowToast.getTextOfLatestToast());
        offer.findViewById(R.id.reward_ad_button).performClick();
        assertEquals("No reward Ad for now, please try later ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCollectionsPremiumScreenOpenedAloneSaysItsPurchaseWasRefused() {
        PrimeProActivity collection = Robolectric.buildActivity(PrimeProActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-time price buys the whole prime ("nice_widget_prime_all").
        collection.getBinding().subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.bumptech.glide.d_2.T(collection));
        assertEquals(collection.getString(R.string.prime_fail_msg), ShadowToast.getTextOfLatestToast());
        // Its back arrow closes it.
        collection.getBinding().iconView.performClick();
        assertTrue(collection.isFinishing());
    }
}
