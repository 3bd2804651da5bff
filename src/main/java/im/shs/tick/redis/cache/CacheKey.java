/*
 * Holds a Redis key string with an optional expiry; the one-argument constructor leaves expire
 * null.
 */
package im.shs.tick.redis.cache;

import java.time.Duration;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

import org.springframework.lang.Nullable;

/**
 * 缓存key
 */
@Getter
@ToString
@AllArgsConstructor
public class CacheKey {
    private String key;
    @Nullable
    private Duration expire;

    public CacheKey(String key) {
        this.key = key;
    }


}
