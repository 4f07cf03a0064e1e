/*
 * Declares an empty final class with no fields or methods.
 */
package it.melnomex.virtualroads;

public final class PlaceholderHolder
{
}
