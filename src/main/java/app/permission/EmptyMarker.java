package app.permission;

/**
 * Marker interface with no methods.
 */
public interface EmptyMarker {
}
