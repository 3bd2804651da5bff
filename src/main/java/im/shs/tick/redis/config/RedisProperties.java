/*
 * Binds spring.redis settings, adding the application name used as the cache prefix and the
 * serializer choice.
 */
package im.shs.tick.redis.config;

import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("spring.redis")
@Getter
@Setter
public class RedisProperties {
    /**
     * Comes from tick.appName rather than the spring.redis prefix, defaulting to "tick".
     */
    @Value("${tick.appName:tick}")
    private String appName;


    /**
     * JDK serialization unless configured otherwise.
     */
    private SerializerType serializerType = SerializerType.JDK;

    public static enum SerializerType{
        ProtoStuff,
        JSON,
        JDK
    }
}
