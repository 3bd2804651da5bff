/*
 * Builds CacheKey values from an implementation's prefix and optional suffix parts, attaching the
 * expiry only when getExpire returns non-null.
 */
package im.shs.tick.redis.cache;

import im.shs.tick.core.utils.ObjectUtil;
import im.shs.tick.core.utils.StringUtil;

import java.time.Duration;

import javax.annotation.Nullable;

/**
 * 缓存key
 */
public interface  ICacheKey {

    String getPrefix();

    @Nullable
    default Duration getExpire(){
        return null;
    }

    default CacheKey getKey(Object ...suffix){
        String key;
        String prefix = getPrefix();
        if (ObjectUtil.isEmpty(suffix)) {
            key = prefix;
        } else {
            // The joined suffix is appended directly to the prefix, so any separator between them
            // must already end the prefix.
            key = prefix.concat(StringUtil.join(suffix,":"));
        }
        Duration expire = getExpire();
        return expire==null?new CacheKey(key):new CacheKey(key,expire);
    }
}
