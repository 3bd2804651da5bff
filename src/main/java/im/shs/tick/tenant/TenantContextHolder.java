/*
 * Keeps a tenant number per thread; an unset thread reads null, and a value stays until replaced.
 */
package im.shs.tick.tenant;

/**
 * 当前线程的租户编号
 */
public class TenantContextHolder {
    private static final ThreadLocal<String> TENANT_NO = new ThreadLocal<>();

    public static String getTenantNo() {
        return TENANT_NO.get();
    }

    public static void setTenantNo(String tenantNo) {
        TENANT_NO.set(tenantNo);
    }
}
