package unnamed;

/**
 * The store's items: 0 to 2 are the enzyme packs, 3 to 5 the vitamin packs, 6 the towers and the
 * platform, 7 the double vitamin. amounts[0] is a pack's enzymes, amounts[1] its vitamins.
 */
final class Shop
{
    static final class Item
    {
        final int[] amounts;
        boolean purchased;

        Item(final int enzymes, final int vitamins) {
            this.amounts = new int[] { enzymes, vitamins };
        }
    }

    final Item[] items = {
        new Item(500, 0),
        new Item(1500, 0),
        new Item(4000, 0),
        new Item(0, 20),
        new Item(0, 60),
        new Item(0, 150),
        new Item(0, 0),
        new Item(0, 0)
    };
    boolean redrawPurchased;
    boolean towersPurchased;
    boolean platformPurchased;
    boolean doubleVitaminPurchased;
}
