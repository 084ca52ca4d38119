// Stand-in for Play Billing's BillingFlowParams: what a purchase flow would buy (the stand-in store reads none of it).
package com.android.billingclient.api;

import java.util.List;

/**
 * Every builder drops its argument, so the built params hold no product, unlike Play Billing's,
 * which keep the chosen product details.
 */
public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static class ProductDetailsParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }
    }
}
