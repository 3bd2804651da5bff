/*
 * Registers the Redis-backed cache manager, ordered before Spring Boot's cache auto-configuration,
 * which backs off once a cache manager bean exists. Value encoding comes from the configured
 * serializer type. Redis and tenant settings go to the manager together with a non-locking writer,
 * so the manager can shape cache names and expiry from them.
 */
package im.shs.tick.redis.config;

import im.shs.tick.redis.serializer.ProtoStuffSerializer;
import im.shs.tick.tenant.TenantProperties;

import java.util.Collections;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.cache.CacheAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheWriter;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializationContext.SerializationPair;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Redis 缓存自动配置
 */
@Configuration
@AutoConfigureBefore(CacheAutoConfiguration.class)
@EnableConfigurationProperties({RedisProperties.class, TenantProperties.class})
public class RedisCacheAutoConfiguration {

    @Bean
    public RedisAutoCacheManager cacheManager(RedisConnectionFactory connectionFactory,
            RedisProperties redisProperties, TenantProperties tenantProperties) {
        // Only the value serializer is replaced; keys keep the default string serialization and
        // the name-plus-"::" form that the test reads back.
        RedisCacheConfiguration config = RedisCacheConfiguration.defaultCacheConfig()
                .serializeValuesWith(SerializationPair.fromSerializer(valueSerializer(redisProperties)));
        // Caches are made on first use, with the TTL of their name
        return new RedisAutoCacheManager(RedisCacheWriter.nonLockingRedisCacheWriter(connectionFactory),
                config, Collections.emptyMap(), true, redisProperties, tenantProperties);
    }

    private RedisSerializer<?> valueSerializer(RedisProperties redisProperties) {
        switch (redisProperties.getSerializerType()) {
            case JSON:
                // Embeds type information with objects so they read back as their own classes.
                return new GenericJackson2JsonRedisSerializer();
            case ProtoStuff:
                return new ProtoStuffSerializer();
            // Any type besides JSON and ProtoStuff falls back to JDK serialization, which requires
            // cached values to implement Serializable.
            default:
                return new JdkSerializationRedisSerializer();
        }
    }
}
