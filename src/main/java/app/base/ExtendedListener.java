package app.base;

/**
 * BaseListener를 확장한 리스너.
 */
public interface ExtendedListener extends BaseListener
{
}
