/*
 * Extends Spring's RedisCacheManager so each looked-up cache name is namespaced by application
 * name and, when tenancy is enabled, by the current tenant number, while a name may carry its own
 * TTL after '#'. getCache rewrites the name before delegating, and when the parent builds a
 * missing cache for that rewritten name, createRedisCache reads the TTL part.
 */
package im.shs.tick.redis.config;

import cn.hutool.core.util.StrUtil;

import im.shs.tick.tenant.TenantContextHolder;
import im.shs.tick.tenant.TenantProperties;

import java.time.temporal.ChronoUnit;
import java.util.Map;

import org.springframework.boot.convert.DurationStyle;
import org.springframework.cache.Cache;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.RedisCacheWriter;
import org.springframework.lang.Nullable;

/**
 * 缓存管理器，缓存名可用 "名称#过期时间" 的形式指定过期时间
 */
public class RedisAutoCacheManager  extends RedisCacheManager{

    private final static String SPLIT_FLAG = "#";

    private final static int CACHE_LENGTH = 2;

    private RedisProperties redisProperties;

    private TenantProperties tenantProperties;

    public RedisAutoCacheManager(RedisCacheWriter cacheWriter,
                                 RedisCacheConfiguration defaultCacheConfiguration,
                                 Map<String, RedisCacheConfiguration> initialCacheConfigurations,
                                 boolean allowInFlightCacheCreation,
                                 RedisProperties redisProperties,
                                 TenantProperties tenantProperties) {
        super(cacheWriter, defaultCacheConfiguration, initialCacheConfigurations, allowInFlightCacheCreation);
        this.redisProperties = redisProperties;
        this.tenantProperties = tenantProperties;
    }

    @Override
    protected RedisCache createRedisCache(String name, @Nullable RedisCacheConfiguration cacheConfig) {
        if (!StrUtil.isBlank(name) && name.contains(SPLIT_FLAG)) {
            String[] cacheArray = name.split(SPLIT_FLAG);
            // split drops trailing empty parts, so "orders#" yields one element and gets the
            // default TTL.
            if (cacheArray.length < CACHE_LENGTH) {
                return super.createRedisCache(name, cacheConfig);
            }
            // 这里修改了缓存的默认时间
            if (cacheConfig != null) {
                // Bare numbers count as seconds: "orders#600" gives 600 seconds, "orders#10m" ten
                // minutes; text after a second '#' is ignored.
                cacheConfig = cacheConfig.entryTtl(DurationStyle.detectAndParse(cacheArray[1], ChronoUnit.SECONDS));
            }
            // The full name, TTL suffix included, remains the cache name.
            return super.createRedisCache(name, cacheConfig);
        }
        return super.createRedisCache(name, cacheConfig);
    }

    @Override
    public Cache getCache(String name) {
        // Global names skip the tenant segment and are shared across tenants: "gl:dict" becomes
        // "tick:gl:dict" with the default app name.
        if (name.startsWith("gl:")) {
            return super.getCache(redisProperties.getAppName() + ":" + name);
        }
        if (tenantProperties.getEnabled()){
            // The tenant is read on every call, so "user" maps to "tick:T1:user" for tenant T1 and
            // to a separate cache for each other tenant.
            return super.getCache(redisProperties.getAppName() + ":" + TenantContextHolder.getTenantNo() + ":" + name);
        }
        return super.getCache(redisProperties.getAppName() + ":" + name);
    }
}
