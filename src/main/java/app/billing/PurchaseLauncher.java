/*
 * Starts the store purchase flow for one SKU, using the client in billing.handle, the activity in
 * billing.layoutParams and the manager's cached detail lists. When handle.b("fff") returns a
 * result whose a is not 0, the SKU is looked up in hideMethod or showMethod; otherwise it is
 * looked up in toast or toastTn, unless both are empty. With nothing cached, it starts an
 * asynchronous query whose callback receives this launcher. A failed launch, or a SKU missing from
 * the chosen list, ends in the purchase-fail broadcast.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.corner.RoundCornerManager;
import app.util2.MultiTypeHandler;

import billingflow.FlowParamsBuilder;
import callbacks.MultiTypeCallback;
import params.ParamsBuilder;

import com.android.billingclient.api.h;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.u_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PurchaseLauncher implements Runnable {
	public final String sku, skuType;
	public final RoundCornerManager billing;

	public PurchaseLauncher(RoundCornerManager billing, String sku, String skuType) {
		this.billing = billing; this.sku = sku; this.skuType = skuType;
	}
	
	@Override public void run() {
		FlowParamsBuilder flow = com.android.billingclient.api.g_2.a();
		
        boolean b = ((com.android.billingclient.api.c_2) billing.handle).b("fff").a == 0;
        if (!b) {
        	// product details are not supported: look for the SKU among the cached SKU details first
        	boolean found = false;
        	// showMethod is searched only when hideMethod is empty, so a non-empty hideMethod
        	// without this SKU falls through to the query. Each scan holds the list's lock, so a
        	// thread that locks the same list cannot change it mid-scan.
        	if (((ArrayList) billing.hideMethod).size() > 0) {
        		synchronized ((ArrayList) billing.hideMethod) {
	        		 for (int i = 0; i < ((ArrayList) billing.hideMethod).size(); i++) {
	                     if (TextUtils.equals(sku, ((u_2) ((ArrayList) billing.hideMethod).get(i)).b())) {
	                         flow.setSkuDetails((u_2) ((ArrayList) billing.hideMethod).get(i));
	                         found = true;
	                         break;
	                     }
	                 }
        		}
        	} else if (((ArrayList) billing.showMethod).size() > 0) {
        		synchronized ((ArrayList) billing.showMethod) {
	        		 for (int i = 0; i < ((ArrayList) billing.showMethod).size(); i++) {
	                     if (TextUtils.equals(sku, ((u_2) ((ArrayList) billing.showMethod).get(i)).b())) {
	                         flow.setSkuDetails((u_2) ((ArrayList) billing.showMethod).get(i));
	                         found = true;
	                         break;
	                     }
	                 }
        		}
        	}
        	if (found) {
        		
	    	     h billingResult = ((com.android.billingclient.api.c_2) billing.handle).d((Activity) billing.layoutParams, flow.build());
	    	     
	    		 // A launch result with a equal to 0 ends the task; any other value sends the fail
	    		 // broadcast without trying the query.
	    		 if (billingResult.a == 0) {
	    			 return;
	    	     }
	    		 
	    		 Intent intent = new Intent("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT").setPackage("com.t.launcher.cool");
	             ((Activity) billing.layoutParams).sendBroadcast(intent);
	             return;
        	}
        	// not cached: query the SKU details
        	ArrayList skuList = new ArrayList<>();
        	skuList.add(sku);
        	ArrayList skus = new ArrayList<>(skuList);
        	String type = skuType;
        	com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) billing.handle;
        	// The type is checked only after a cache miss, so a null skuType with a cached SKU
        	// still launches.
        	if (type == null) {
        		throw new IllegalArgumentException("SKU type must be set");
        	}
        	ParamsBuilder skuDetailsParams = new ParamsBuilder(4);
        	skuDetailsParams.skuType = type;
        	skuDetailsParams.skuList = skus;
        	client.g(skuDetailsParams, new MultiTypeCallback(this, 7));
        }
        else if(((ArrayList) billing.toast).isEmpty() && ((ArrayList) billing.toastTn).isEmpty()) {
        	ArrayList skuList = new ArrayList();
            s_2 product = new s_2(0);
            product.c = TextUtils.equals("inapp", skuType) ? "inapp" : "subs";
            product.b = sku;
            skuList.add(product.a());
            r_2 skuDetailsParams = new r_2();
            skuDetailsParams.a(skuList);
            ((com.android.billingclient.api.c_2) billing.handle).e(new r_2(skuDetailsParams), new MultiTypeHandler(26, this, flow));
        }        	
        else {
        	// Only the list for the requested type is searched: skuType "inapp" uses toast, and
        	// anything else uses toastTn. If that list is the empty one, for example "subs" with
        	// only toast filled, the loop never runs and the fail broadcast follows.
        	boolean b2 = TextUtils.equals(skuType, "inapp");
        	com.android.billingclient.api.g_2 flowParams = null;
        	for (int i = 0; i < (b2 ? ((ArrayList) billing.toast).size() : ((ArrayList) billing.toastTn).size()); ++i) {
        		 n_2 productDetails = (n_2) (b2 ? ((ArrayList) billing.toast).get(i) : ((ArrayList) billing.toastTn).get(i));
                 String productId = productDetails.c;
                 if (TextUtils.equals(sku, productId)) {
                	 ArrayList products = new ArrayList<>();
                     ParamsBuilder a = new ParamsBuilder(3);
                     a.setProductDetails(productDetails);
                     if (!b2) {
                         // subscriptions use the token of the first offer
                         List offers = productDetails.h;
                         // Subscriptions take the token of the first entry in h, but only when
                         // com.bumptech.glide.f.H(offers) returns true; otherwise no token is set.
                         if (com.bumptech.glide.f.H(offers)) {
                             String offerToken = ((m) offers.get(0)).a;
                             a.setOfferToken(offerToken);
                         }
                     }
                     productDetails.toString();
                     products.add(a.buildParams());
                     flow.setProductDetailsParamsList(products);
                     flowParams = flow.build();
                     break;
                 }
        	}

            h responseCode = null;
            if (flowParams != null) {
                responseCode = ((com.android.billingclient.api.c_2) billing.handle).d((Activity) billing.layoutParams, flowParams);
            }
            
            Objects.toString(responseCode);
            // flowParams stays null without a match, so a miss and a non-zero a send the same
            // broadcast.
            if (responseCode == null || responseCode.a != 0) {
                Intent intent = new Intent("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT").setPackage("com.t.launcher.cool");
                ((Activity) billing.layoutParams).sendBroadcast(intent);
            }
        }
	}
}
