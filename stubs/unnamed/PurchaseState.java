package unnamed;

/**
 * Part of the billing stand-in (see BillingManager): the state of a purchase that the store reports.
 */
public enum PurchaseState
{
    PURCHASED,
    CANCELED,
    RESTORED
}
