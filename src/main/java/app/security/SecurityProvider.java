package app.security;

import android.content.Context;

public interface SecurityProvider {

    /**
     * Retorna el nombre del proveedor.
     *
     * @return Nombre del proveedor.
     */
    String getName();

    /**
     * Inicia el proceso de instalacion del proveedor de seguridad, debe
     * ser llamado cuando el status es LayoutIds.SessionCallback
     *
     * @param context Contexto de la aplicacion
     */
    void install(Context context);

    /**
     * Indica el estado de disponibilidad del proveedor.
     *
     * @param context Contexto de la aplicacion.
     * @return LayoutIds.SessionCallback si el proveedor esta disponible.
     */
    LayoutIds checkStatus(Context context);
}
