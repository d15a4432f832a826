package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ByteBufCodecs: booleans, UTF-8 strings (length first) and lists (size first). */
public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
		@Override
		public Boolean decode(ByteBuf buffer) {
			return buffer.readBoolean();
		}

		@Override
		public void encode(ByteBuf buffer, Boolean value) {
			buffer.writeBoolean(value);
		}
	};

	StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
		@Override
		public String decode(ByteBuf buffer) {
			return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString();
		}

		@Override
		public void encode(ByteBuf buffer, String value) {
			byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
			// The length is a 4-byte int with no limit, while Minecraft writes a VarInt and caps
			// the length.
			buffer.writeInt(bytes.length).writeBytes(bytes);
		}
	};

	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return element -> new StreamCodec<>() {
			@Override
			public List<V> decode(B buffer) {
				List<V> list = new ArrayList<>();
				for (int i = buffer.readInt(); i > 0; i--) list.add(element.decode(buffer));
				return list;
			}

			@Override
			public void encode(B buffer, List<V> list) {
				// The size is a 4-byte int, not Minecraft's VarInt.
				buffer.writeInt(list.size());
				list.forEach(value -> element.encode(buffer, value));
			}
		};
	}
}
