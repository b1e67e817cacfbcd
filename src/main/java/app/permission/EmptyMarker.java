package app.permission;

/**
 * Interface đánh dấu, không có phương thức
 */
public interface EmptyMarker {
}
