package app.security;

import android.content.Context;

/**
 * Clase base que consulta el estado de un proveedor de seguridad.
 */
public abstract class ProviderGate<T extends SecurityProvider>
{
    private final T provider;

    public ProviderGate(T provider) {
        this.provider = provider;
    }

    /**
     * Verifica si el proveedor esta disponible.
     *
     * @param context Contexto de la aplicacion
     * @return true si ya se puede usar el modulo, false si aun no esta
     * disponible.
     */
    protected final boolean isAvailable(Context context) {
        return provider.checkStatus(context) == LayoutIds.SessionCallback;
    }
}
