/*
 * Boots the application against Redis and checks, through the cache manager and raw Redis reads,
 * how cache names become key prefixes and expiries. It also checks that ProtoStuff round-trips a
 * value whose type is not declared.
 */
package im.shs.tick.redis.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.shs.tick.redis.serializer.ProtoStuffSerializer;
import im.shs.tick.tenant.TenantContextHolder;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * App name shop, tenancy on and JSON values produce the prefixes and the quoted string asserted
 * below.
 */
@SpringBootTest(properties = {"tick.appName=shop", "tick.tenant.enabled=true", "spring.redis.serializer-type=JSON"})
class RedisCacheAutoConfigurationTest {
    @SpringBootApplication
    static class App {
    }

    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private StringRedisTemplate redis;

    @Test
    void namesAreScopedByAppAndTenantAndTtlComesFromName() {
        TenantContextHolder.setTenantNo("t1");
        cacheManager.getCache("users#30").put("k", "v");
        // Cache users#30 under tenant t1 in app shop lands at shop:t1:users#30::k, and JSON stores
        // v as a quoted string.
        assertEquals("\"v\"", redis.opsForValue().get("shop:t1:users#30::k"));
        // The #30 suffix gives a 30-second expiry, so the remaining TTL is between 1 and 30.
        long ttl = redis.getExpire("shop:t1:users#30::k");
        assertTrue(ttl > 0 && ttl <= 30);

        TenantContextHolder.setTenantNo("t2");
        // The same cache name under tenant t2 maps to another key, so nothing is found.
        assertNull(cacheManager.getCache("users#30").get("k"));

        cacheManager.getCache("gl:dict").put("k", "v");
        // A gl: name leaves out the tenant, and with no # it never expires, which Redis reports as
        // -1.
        assertEquals(-1, redis.getExpire("shop:gl:dict::k"));

        // A non-numeric TTL after # is rejected when the cache is looked up.
        assertThrows(IllegalArgumentException.class, () -> cacheManager.getCache("x#abc"));
    }

    @Test
    void protoStuffReadsBackAnObjectOfUnknownType() {
        ProtoStuffSerializer serializer = new ProtoStuffSerializer();
        List<Object> value = Arrays.asList("a", 1L);
        assertEquals(value, serializer.deserialize(serializer.serialize(value)));
    }
}
