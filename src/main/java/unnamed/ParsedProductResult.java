/*
 * Holds the fields of a scanned product code as a ParsedResultBase of type PRODUCT. The
 * constructor stores each argument as given, the getters return them, and getDisplayResult shows
 * only the product id. equals and hashCode use thirteen of the fields and leave out productId and
 * size, so two results that differ only in those two count as equal.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

import java.util.Map;
import java.util.Objects;

public final class ParsedProductResult extends ParsedResultBase {
    public static final String EMPTY_NAME = "";
    public static final String EMPTY_TYPE = "";

    private final String productId;
    /**
     * Unlike productId, this field takes part in equals and hashCode.
     */
    private final String normalizedProductId;
    private final String brand;
    private final String model;
    private final String color;
    private final String size;
    private final String category;
    private final String description;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String rating;
    private final String price;
    private final String currency;
    private final String sku;
    /**
     * The map is stored and returned by reference, so changes made to it after construction also
     * change the results of equals and hashCode.
     */
    private final Map<String, String> attributes;

    /**
     * Arguments follow the order of the fields. Null arguments are handled, because equals and
     * hashCode go through Objects methods that accept null and getDisplayResult uses
     * String.valueOf.
     */
    public ParsedProductResult(String productId,
            String normalizedProductId,
            String brand,
            String model,
            String color,
            String size,
            String category,
            String description,
            String imageUrl,
            String thumbnailUrl,
            String rating,
            String price,
            String currency,
            String sku,
            Map<String, String> attributes) {
        super(ParsedResultType.PRODUCT);
        this.productId = productId;
        this.normalizedProductId = normalizedProductId;
        this.brand = brand;
        this.model = model;
        this.color = color;
        this.size = size;
        this.category = category;
        this.description = description;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.rating = rating;
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.attributes = attributes;
    }

    @Override
    public String getDisplayResult() {
        // String.valueOf turns a null productId into the text "null" instead of throwing.
        StringBuilder result = new StringBuilder(String.valueOf(productId));
        return result.toString();
    }

    /**
     * Returns the raw id that getDisplayResult shows, which equals ignores.
     */
    public String getProductId() {
        return productId;
    }

    public String getNormalizedProductId() {
        return normalizedProductId;
    }

    public String getSku() {
        return sku;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getRating() {
        return rating;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also returns false for null.
        if (!(o instanceof ParsedProductResult)) {
            return false;
        }
        ParsedProductResult other = (ParsedProductResult) o;
        // productId and size are not compared here.
        return Objects.equals(normalizedProductId, other.normalizedProductId) &&
                Objects.equals(brand, other.brand) &&
                Objects.equals(model, other.model) &&
                Objects.equals(color, other.color) &&
                Objects.equals(category, other.category) &&
                Objects.equals(description, other.description) &&
                Objects.equals(imageUrl, other.imageUrl) &&
                Objects.equals(thumbnailUrl, other.thumbnailUrl) &&
                Objects.equals(rating, other.rating) &&
                Objects.equals(price, other.price) &&
                Objects.equals(currency, other.currency) &&
                Objects.equals(this.sku, other.sku) &&
                Objects.equals(attributes, other.attributes);
    }

    @Override
    public int hashCode() {
        // Combines the same thirteen fields that equals compares, so results that are equal also
        // hash alike.
        return Objects.hashCode(normalizedProductId) ^
                Objects.hashCode(brand) ^
                Objects.hashCode(model) ^
                Objects.hashCode(color) ^
                Objects.hashCode(category) ^
                Objects.hashCode(description) ^
                Objects.hashCode(imageUrl) ^
                Objects.hashCode(thumbnailUrl) ^
                Objects.hashCode(rating) ^
                Objects.hashCode(price) ^
                Objects.hashCode(currency) ^
                Objects.hashCode(sku) ^
                Objects.hashCode(attributes);
    }

}
