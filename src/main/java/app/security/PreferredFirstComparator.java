package app.security;

import java.util.Comparator;

/**
 * Comparador que nos permite reordenar la lista de proveedores
 * colocando primero al nombre que se especifique.
 */
final class PreferredFirstComparator implements Comparator {

    private String preferredName;

    PreferredFirstComparator(String preferredName) {
        this.preferredName = preferredName;
    }

    @Override
    public int compare(Object o1, Object o2) {

        SecurityProvider p1 = (SecurityProvider) o1;
        SecurityProvider p2 = (SecurityProvider) o2;

        if (p1.getName().equals(preferredName)) {
            return -1;
        }

        if (p2.getName().equals(preferredName)) {
            return 1;
        }

        return 0;
    }

}
