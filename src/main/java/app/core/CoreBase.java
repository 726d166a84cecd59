/*
 * Abstract base that adds no members to BaseEntity.
 */
package app.core;

public abstract class CoreBase extends BaseEntity {

}
