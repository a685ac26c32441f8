// Stand-in for two Play Billing library builders under the name the code uses, picked by kind:
// 3 builds BillingFlowParams.ProductDetailsParams (product details and offer token), 4 holds the
// SkuDetailsParams of a sku query (type and sku list).
package params;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.n_2;

import java.util.List;

public final class ParamsBuilder {
    public final int kind;
    public String skuType;
    public List skuList;
    public n_2 productDetails;
    public String offerToken;

    public ParamsBuilder(int kind) {
        this.kind = kind;
    }

    /** A one-time product brings its own offer token. */
    public void setProductDetails(n_2 productDetails) {
        this.productDetails = productDetails;
        if (productDetails.a() != null && productDetails.a().b != null) {
            this.offerToken = productDetails.a().b;
        }
    }

    public void setOfferToken(String offerToken) {
        if (offerToken == null || offerToken.isEmpty()) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        this.offerToken = offerToken;
    }

    public e_2 buildParams() {
        if (productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (productDetails.h != null && offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        return new e_2(this);
    }
}
