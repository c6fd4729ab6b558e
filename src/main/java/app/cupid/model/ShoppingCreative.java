/*
 * Plain public fields with no logic or checks; a field the parser never sets keeps its Java
 * default (null, 0 for source, false for needAdBadge).
 */
package app.cupid.model;

/**
 * A shopping (goods) ad creative as StartTimeAdParser reads it.
 */
public class ShoppingCreative {
    public String promotion;
    public String imgUrl;
    public String posterUrl;
    public String description;
    /**
     * Prices are kept as text, not numbers.
     */
    public String price;
    public String discountedPrice;
    public String volume;
    public String detailUrl;
    public String goodsId;
    public String badge;
    public String brand;
    public int source;
    public String buttonTitle;
    public String needShoppingBadge;
    public boolean needAdBadge;
    public String appName;
    public String packageName;
    public String deeplink;
}
