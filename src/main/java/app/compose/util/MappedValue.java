package app.compose.util;

/**
 * A value produced by a mapping.ValueMapper.
 */
public interface MappedValue {
}
