/*
 * Binds multi-tenancy settings under the tick.tenant prefix.
 */
package im.shs.tick.tenant;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 多租户配置
 */
@ConfigurationProperties("tick.tenant")
@Getter
@Setter
public class TenantProperties {
    /**
     * Off unless tick.tenant.enabled is set to true.
     */
    private Boolean enabled = false;
}
