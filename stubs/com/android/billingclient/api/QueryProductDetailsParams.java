// Stand-in for Play Billing's QueryProductDetailsParams: which products to ask the store about (the stand-in store
// reads none of it).
package com.android.billingclient.api;

import java.util.List;

/**
 * Every setter drops its argument, so the built params name no product, unlike Play Billing's,
 * which keep the product list.
 */
public class QueryProductDetailsParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductList(List<Product> products) {
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams();
        }
    }

    public static class Product {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setProductId(String productId) {
                return this;
            }

            public Builder setProductType(String productType) {
                return this;
            }

            public Product build() {
                return new Product();
            }
        }
    }
}
