/*
 * Checks how an ICacheKey builds keys from its prefix, given suffixes and an optional expiry.
 */
package im.shs.tick.redis.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ICacheKeyTest {

    @Test
    void buildsKeyFromPrefixSuffixesAndExpiry() {
        ICacheKey plain = () -> "user:";
        // Suffixes are joined by colons after the prefix: "user:" with 1 and "a" gives "user:1:a",
        // and no suffixes leave the bare prefix.
        assertEquals("user:1:a", plain.getKey(1, "a").getKey());
        assertEquals("user:", plain.getKey().getKey());
        // With getExpire not overridden, built keys carry a null expiry.
        assertNull(plain.getKey(1).getExpire());

        ICacheKey expiring = new ICacheKey() {
            public String getPrefix() {
                return "user:";
            }

            public Duration getExpire() {
                return Duration.ofMinutes(5);
            }
        };
        assertEquals(Duration.ofMinutes(5), expiring.getKey(1).getExpire());
    }
}
