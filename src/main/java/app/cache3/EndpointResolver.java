package app.cache3;

import android.content.Context;

import app.codec.TeaDecipher;
import app.endpoint.Endpoint;
import app.endpoint.Source;
import app.text.LabelSource;
import app.text.ShiftLabel;
import drawable.loader.DefaultFileLoader;
import drawable.loader.FileLoader;

import java.net.URI;
import java.util.Objects;

public final class EndpointResolver implements CacheRequest  {

    private final Endpoint config;

    private static char firstKey = '\ud9eb', secondKey = '\u9653';
    private static char thirdKey = '\ue928', fourthKey = '\u4fd1';

    public EndpointResolver(String host) {
        this.config = new Endpoint(host);
    }

    // Deciphers the string two chars at a time; the first deciphered char holds the length.
     private static String decode(String h) {
        char[] s = h.toCharArray();
        char[] targets = new char[s.length];
        char[] a = new char[2];
        int i = 0;
        while (i < s.length) {
            a[0] = s[i];
            a[1] = s[i + 1];
            TeaDecipher.teaDecrypt(a, firstKey, secondKey, thirdKey, fourthKey);
            targets[i] = a[0];
            targets[i + 1] = a[1];
            i += 2;
        }
        return new String(targets, 1, targets[0]);
    }

    @Override public final FileLoader getDecoder() {
        return  DefaultFileLoader.INSTANCE;
    }

    @Override
    public final LabelSource getType() {
        return ShiftLabel.INSTANCE;
    }

    @Override
    public final String getKey() {
        return config.getHost();
    }

    public final URI resolveUri(Context context) {
        try {
            return ImageCache.getInstance().get(context, this);
        } catch (ResolveException e) {
            return null;
        }
    }

    public final Endpoint getConfig() {
        return config;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null )) {
            return false;
        }

        if (!EndpointResolver.class.equals(o.getClass())) {
            return false;
        }

        EndpointResolver other = (EndpointResolver) o;
        boolean r = Objects.equals(config, other.config);
        return r;
    }

    @Override
    public final Source getSource() {
        return config;
    }

    @Override
    public final String toString() {
        String str = decode("").intern() +
                ShiftLabel.INSTANCE.toString() +
                decode("").intern() +
                config.toString() +
                (decode("")).intern() +
                (DefaultFileLoader.INSTANCE.toString()) +
                '}';
        return str;
    }
}
