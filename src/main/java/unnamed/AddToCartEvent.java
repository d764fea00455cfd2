/*
 * An analytics event that reports itself under the name "addToCart" and carries a one-million
 * BigDecimal constant.
 */
package unnamed;

import java.math.BigDecimal;

public final class AddToCartEvent extends AnalyticsEvent<AddToCartEvent> {
    final static BigDecimal MILLION = BigDecimal.valueOf(1000000L);

    @Override
    final String getEventName() {
        return "addToCart";
    }
}
