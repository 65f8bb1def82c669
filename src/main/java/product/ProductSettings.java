package product;

/**
 * The product that this build scans for; null stands for the app's own product.
 */
public final class ProductSettings {
    public static volatile String productName;

    private ProductSettings() {
    }
}
