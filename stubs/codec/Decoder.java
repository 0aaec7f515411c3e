package codec;

/**
 * Stand-in for the string-hiding tool's runtime, whose tables are not in this source. It decodes
 * nothing: every id gives '#' and the six low hex digits of its upper 32 bits, so that the
 * placeholder serves as shown text, as a key and as a colour.
 */
public final class Decoder {
	public static String decode(long id) {
		return String.format("#%06x", (id >>> 32) & 0xFFFFFFL);
	}
}
