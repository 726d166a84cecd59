package app.core;

/** Kind 1: a colour picked in the cart sheet shows that colour's photo. */
public final class SheetAction implements ColorPresenter {
    public final byte kind;
    public final CartEditSheet sheet;

    public SheetAction(CartEditSheet sheet, byte kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void select(ColorOption option) {
        sheet.loadImage(sheet.cartItem.product.getColorImage(option.value));
    }
}
