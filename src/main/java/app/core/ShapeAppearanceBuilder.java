/*
 * Collects the four corner styles, four corner sizes and four edge styles of a shape, then copies
 * them into a new ShapeModel in build(). The default constructor starts every corner as a
 * RoundedCorner with a fixed size of 0 and every edge as EdgeStyle 0. setAllCornerSizes changes
 * only the sizes, so styles and edges set earlier are kept.
 */
package app.core;

/**
 * Builder for {@link ShapeModel} instances.
 */
public final class ShapeAppearanceBuilder {

    /**
     * Fields are typed Object; their real types are enforced only by the casts in build().
     */
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;

    public Object topLeftSize;
    public Object topRightSize;
    public Object bottomRightSize;
    public Object bottomLeftSize;

    public Object topLeftEdge;
    public Object topRightEdge;
    public Object bottomRightEdge;
    public Object bottomLeftEdge;

    public ShapeAppearanceBuilder() {
        topLeftCorner = new RoundedCorner();
        topRightCorner = new RoundedCorner();
        bottomRightCorner = new RoundedCorner();
        bottomLeftCorner = new RoundedCorner();

        topLeftSize = new FixedCornerSize(0.0F);
        topRightSize = new FixedCornerSize(0.0F);
        bottomRightSize = new FixedCornerSize(0.0F);
        bottomLeftSize = new FixedCornerSize(0.0F);

        topLeftEdge = new EdgeStyle((byte) 0);
        topRightEdge = new EdgeStyle((byte) 0);
        bottomRightEdge = new EdgeStyle((byte) 0);
        bottomLeftEdge = new EdgeStyle((byte) 0);
    }

    /**
     * Each field is cast to its expected type here. A value of any other type fails with
     * ClassCastException at build time, not when it is assigned.
     */
    public ShapeModel build() {
        ShapeModel model = new ShapeModel(0);
        model.topLeftCorner = (CornerStyle) topLeftCorner;
        model.topRightCorner = (CornerStyle) topRightCorner;
        model.bottomRightCorner = (CornerStyle) bottomRightCorner;
        model.bottomLeftCorner = (CornerStyle) bottomLeftCorner;
        model.topLeftSize = (CornerSizeValue) topLeftSize;
        model.topRightSize = (CornerSizeValue) topRightSize;
        model.bottomRightSize = (CornerSizeValue) bottomRightSize;
        model.bottomLeftSize = (CornerSizeValue) bottomLeftSize;
        model.topLeftEdge = (EdgeStyle) topLeftEdge;
        model.topRightEdge = (EdgeStyle) topRightEdge;
        model.bottomRightEdge = (EdgeStyle) bottomRightEdge;
        model.bottomLeftEdge = (EdgeStyle) bottomLeftEdge;
        return model;
    }

    /**
     * Replaces all four sizes with new FixedCornerSize objects of the same value. For example,
     * 8.0F gives every corner size 8.0F.
     */
    public void setAllCornerSizes(float cornerSize) {
        this.topLeftSize = new FixedCornerSize(cornerSize);
        this.topRightSize = new FixedCornerSize(cornerSize);
        this.bottomRightSize = new FixedCornerSize(cornerSize);
        this.bottomLeftSize = new FixedCornerSize(cornerSize);
    }

    /**
     * Leaves all twelve fields null, so build() copies those nulls into the model unless they are
     * assigned first.
     */
    public ShapeAppearanceBuilder(int unused) {}
}
