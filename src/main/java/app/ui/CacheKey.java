package app.ui;

import java.security.MessageDigest;

/** A key that stands for one object: equal objects give equal keys and the same digest. */
public final class CacheKey implements DigestConsumer {
    public final Object object;

    public CacheKey(Object object) {
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(object.toString().getBytes(charset));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && object.equals(((CacheKey) other).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
