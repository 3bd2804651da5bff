/*
 * Encodes cache values with Protostuff by wrapping each one in a holder, so one fixed schema
 * handles values of any class and reading needs no target type.
 */
package im.shs.tick.redis.serializer;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * ProtoStuff 序列化
 */
public class ProtoStuffSerializer implements RedisSerializer<Object> {
    /**
     * Built once and reused by every call; it describes Holder, not the value's own class.
     */
    private static final Schema<Holder> SCHEMA = RuntimeSchema.getSchema(Holder.class);

    @Override
    public byte[] serialize(Object value) {
        // The holder's Object field carries the value's type
        return ProtostuffIOUtil.toByteArray(new Holder(value), SCHEMA, LinkedBuffer.allocate());
    }

    @Override
    public Object deserialize(byte[] bytes) {
        // Starts from an empty Holder and fills its single field from the bytes.
        Holder holder = SCHEMA.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes, holder, SCHEMA);
        return holder.value;
    }

    @AllArgsConstructor
    @NoArgsConstructor
    private static class Holder {
        private Object value;
    }
}
