// Stand-in for the Play Billing library's BillingFlowParams.Builder under the name the code uses:
// takes the sku details or the list of product details params, and builds a g_2.
package billingflow;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.u_2;

import java.util.ArrayList;
import java.util.List;

public class FlowParamsBuilder {
    private u_2 skuDetails;
    private List productDetailsParams;

    public FlowParamsBuilder setSkuDetails(u_2 skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    public FlowParamsBuilder setProductDetails(u_2 skuDetails) {
        return setSkuDetails(skuDetails);
    }

    public FlowParamsBuilder setProductDetailsParamsList(List productDetailsParams) {
        this.productDetailsParams = new ArrayList(productDetailsParams);
        return this;
    }

    public g_2 build() {
        if (skuDetails == null && (productDetailsParams == null || productDetailsParams.isEmpty())) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new g_2(skuDetails, productDetailsParams);
    }
}
