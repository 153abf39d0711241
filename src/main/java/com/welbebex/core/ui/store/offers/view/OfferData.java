/*
 * Holds one store offer's data: identity, names, category, prices, expiration, provider, supplier
 * details, sibling offers and an array of flexible data blocks with their links. Fields are
 * package-private, so the views in this package read some of them directly and others through the
 * getters. onType dispatches on the offer's type string to a listener, passing that type's color
 * and badge resources. OfferDetailsView uses this dispatch both to style the screen and to choose
 * the purchase action.
 */
package com.welbebex.core.ui.store.offers.view;

import android.net.Uri;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DrawableIds;

import org.joda.time.DateTime;

public class OfferData {
    /**
     * Provider key matched by isProvider. The delivery adapter offers only post delivery to offers
     * from this provider.
     */
    public static final String PROVIDER_LEUMI = "leumi";
    public static final String CONTEXT_GENERAL = "general";
    public static final String CONTEXT_GROUP = "group";
    public static final String CONTEXT_MAIN_SCREEN = "main-screen";

    public class Sibling {
        String id;
        String name;
        String image;
        double price;
    }

    /**
     * These are the only type values onType recognizes. Any other type string reaches no callback
     * at all.
     */
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_VOUCHER = "voucher";
    public static final String TYPE_GIFTCARD = "giftcard";

    String id;
    String shortName;
    String title;
    String type;
    String categoryId;
    String categoryName;
    String subCategoryId;
    String subCategoryName;
    DateTime expirationDate;
    double minPrice;
    double maxPrice;
    double value;
    String promoLabel;
    double price;
    boolean fixedPrice;
    String packageImg;
    String companyProvider;
    Sibling[] siblings;

    SupplierDetails supplierDetails;

    boolean showSponsoredBy;
    String sponsorImg;

    /**
     * One collapsible info block shown by FlexibleDataView. It is an inner, non-static class, so
     * every instance is tied to an enclosing OfferData.
     */
    public class FlexibleData {
        public static final String ICON_DESC = "description";
        private static final String ICON_DETAILS = "details";
        private static final String ICON_MERCHANT = "merchant";

        public class Link {
            String text;

            String type;
            String targetValue;

            /**
             * Prefixes a URI scheme based on the type. For example, type "phone" with target "123"
             * gives "tel:123", and type "email" adds "mailto:". "web" and unrecognized types parse
             * the target unchanged. A null type throws NullPointerException in the String switch.
             */
            public Uri getUri() {
                switch(type) {
                    case "web": {
                        return Uri.parse(targetValue);
                    }
                    case "phone": {
                        return Uri.parse("tel:" + targetValue);
                    }
                    case "email": {
                        return Uri.parse("mailto:" + targetValue);
                    }
                }

                return Uri.parse(targetValue);
            }

            public void onType(OnLinkTypeListener listener) {
                switch(type) {
                    case "web": {
                        break;
                    }
                    case "phone": {
                        break;
                    }
                    case "email": {
                        break;
                    }
                }
            }
        }

        String icon;
        String title;
        String fullText;
        Link[] links;

        /**
         * Maps the icon key to a drawable id. An unrecognized key falls back to the description
         * icon, the same as "description" itself. A null key throws NullPointerException.
         */
        public int getIconResourceId() {
            int iconResId;
            switch(icon) {
                case ICON_DESC: {
                    iconResId = DrawableIds.flexibleDescriptionIcon;
                    break;
                }
                case ICON_DETAILS: {
                    iconResId = DrawableIds.flexibleDetailsIcon;
                    break;
                }
                case ICON_MERCHANT: {
                    iconResId = DrawableIds.flexibleMerchantIcon;
                    break;
                }
                default: {
                    iconResId = DrawableIds.flexibleDescriptionIcon;
                    break;
                }
            }
            return iconResId;
        }
    }

    public interface OnLinkTypeListener {

    }

    public class SupplierDetails {
        String id;
        String name;
        String logo;
        String site;
        String note;
    }

    /**
     * Each callback receives the color resource id and the badge drawable id for its offer type.
     */
    public interface OnOfferTypeListener {
        void onCoupon(int color_res_id, int icon_res_id);
        void onGiftcard(int color_res_id, int icon_res_id);
        void onVoucher(int color_res_id, int icon_res_id);
    }

    FlexibleData[] flexData;
    boolean comingSoon;

    boolean fullData;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPackageImage() {
        return packageImg;
    }

    public String getSponsorImage() {
        return sponsorImg;
    }

    public boolean showSponsoredBy() {
        return showSponsoredBy;
    }

    public String getPromoLabel() {
        return promoLabel;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getPrice() {
        return price;
    }

    public boolean isFixedPrice() {
        return fixedPrice;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public boolean isFullData() {
        return fullData;
    }

    /**
     * A null provider gives false. Otherwise the match is exact and case-sensitive.
     */
    public boolean isProvider(String provider) {
        return companyProvider != null && companyProvider.contentEquals(provider);
    }

    public String getProvider() { return companyProvider; }

    /**
     * This and the other supplier getters read supplierDetails directly, so they require it to be
     * non-null.
     */
    public String getSupplierName() {
        return supplierDetails.name;
    }

    public String getSupplierLogo() {
        return supplierDetails.logo;
    }

    public String getSupplierWebSite() {
        return supplierDetails.site;
    }

    public String getSupplierId() { return supplierDetails.id; }

    /**
     * A null type throws NullPointerException. An unrecognized type calls no method, so, for
     * example, OfferDetailsView.onPurchase then does nothing.
     */
    public void onType(OnOfferTypeListener listener) {
        switch(type) {
            case TYPE_COUPON: {
                listener.onCoupon(ColorRes.coupon, DrawableIds.couponBadge);
                break;
            }
            case TYPE_VOUCHER: {
                listener.onVoucher(ColorRes.voucher, DrawableIds.voucherBadge);
                break;
            }
            case TYPE_GIFTCARD: {
                listener.onGiftcard(ColorRes.giftcard, DrawableIds.giftcardBadge);
                break;
            }
        }
    }
}
