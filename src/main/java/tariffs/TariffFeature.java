/*
 * Mutable row model that TariffFragment reads to build one feature line.
 */
package tariffs;

/**
 * One feature row of a tariff page: its title and whether the tariff includes it.
 */
public final class TariffFeature {
    public int titleRes;
    public boolean available;
}
