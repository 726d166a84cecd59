/*
 * Abstract subtype of BaseEntity that adds no members.
 */
package app.core;

public abstract class BaseHolder extends BaseEntity {
}
