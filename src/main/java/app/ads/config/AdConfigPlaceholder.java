/*
 * Empty public class declaring no fields, constructors or methods.
 */
package app.ads.config;

public class AdConfigPlaceholder {
}
